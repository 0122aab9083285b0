/*
 * Online album that Gson fills from the server's JSON and that is shown as a playlist row; it
 * plays as a YouTube playlist whose id is playListId. The parcel carries the five JSON fields in a
 * fixed order, while the selection flag lives only in memory. Likes are always 0 and the list
 * order is ignored.
 */
package free.music.player.tube.songs.musicbox.imusic.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayList;

/**
 * An album of an online artist from the server's record list; its songs are a YouTube playlist.
 */
public class OnlineArtistAlbum implements IOnlinePlayList {

    /**
     * The YouTube playlist id; it feeds both getOnlineAddress and the playing list key.
     */
    @SerializedName("playlist_id")
    private String playListId;

    @SerializedName("name")
    private String name;

    @SerializedName("cover")
    private String cover;

    @SerializedName("count")
    private int musicCount;

    @SerializedName("subtitle")
    private String subtitle;

    /**
     * transient keeps Gson from reading or writing it, and writeToParcel skips it too, so a
     * parcelled copy always arrives unselected.
     */
    private transient boolean isSelected;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later value.
     */
    protected OnlineArtistAlbum(Parcel in) {
        playListId = in.readString();
        name = in.readString();
        cover = in.readString();
        musicCount = in.readInt();
        subtitle = in.readString();
    }

    /**
     * Lets Android rebuild albums from a parcel through the protected constructor.
     */
    public static final Parcelable.Creator<OnlineArtistAlbum> CREATOR = new Parcelable.Creator<OnlineArtistAlbum>() {
        @Override
        public OnlineArtistAlbum createFromParcel(Parcel in) {
            return new OnlineArtistAlbum(in);
        }

        @Override
        public OnlineArtistAlbum[] newArray(int size) {
            return new OnlineArtistAlbum[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playListId);
        dest.writeString(name);
        dest.writeString(cover);
        dest.writeInt(musicCount);
        dest.writeString(subtitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getPlayingListIdLiteMethod() {
        // Example: playlist_id "PL1" gives "YOUTUBEPL1", the same key a YouTubePlayList with that
        // id produces, so both rows match the same playing list.
        return getPlayListType().name() + playListId;
    }

    @Override
    public String getDisPlayNameLiteMethod() {
        return name;
    }

    @Override
    public Object getDisPlayCoverLiteMethod() {
        return cover;
    }

    @Override
    public void setDisPlayCover(String cover) {
        // Overwrites the cover from the server; later parcels carry the new value.
        this.cover = cover;
    }

    @Override
    public int getMusicCount() {
        return musicCount;
    }

    @Override
    public void setMusicCount(int musicCount) {
        // Overwrites the count from the server; later parcels carry the new value.
        this.musicCount = musicCount;
    }

    @Override
    public int getLikesCount() {
        // Always 0, because the album fields hold no likes.
        return 0;
    }

    @Override
    public boolean isLocalPlayList() {
        return false;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    /**
     * Left empty, so calls to set an order have no effect on an album.
     */
    @Override
    public void setPlayListOrder(long order) {
    }

    /**
     * The YouTube playlist id of the album.
     */
    @Override
    public String getOnlineAddress() {
        return playListId;
    }

    @Override
    public OnlinePlayList.OnlinePlayListType getPlayListType() {
        // Always YOUTUBE, which also sets the prefix of the playing list key.
        return OnlinePlayList.OnlinePlayListType.YOUTUBE;
    }

    @Override
    public int getItemType() {
        // Row type 2, the same as the other online playlists in this package.
        return 2;
    }
}
