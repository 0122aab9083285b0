/*
 * A YouTube playlist that callers build field by field through the setters and that is shown as an
 * online playlist row and parcelled between screens. The playlist id serves both as its address
 * and as part of its playing list key. The selection flag lives only in memory, likes are always 0
 * and ordering is ignored.
 */
package free.music.player.tube.songs.musicbox.imusic.data;

import android.os.Parcel;
import android.os.Parcelable;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayList;

/**
 * A YouTube playlist found by search: title, cover and playlist id.
 */
public class YouTubePlayList implements IOnlinePlayList {

    private String title;
    private String cover;
    private String playListId;
    private int musicCount;
    /**
     * transient and not parcelled, so a copy rebuilt from a parcel starts unselected.
     */
    private transient boolean isSelected;

    /**
     * Empty start for building through the setters; until setPlayListId runs, the address is null.
     */
    public YouTubePlayList() {
    }

    /**
     * Reads title, cover, id and count in the order writeToParcel writes them.
     */
    protected YouTubePlayList(Parcel in) {
        title = in.readString();
        cover = in.readString();
        playListId = in.readString();
        musicCount = in.readInt();
    }

    public static final Parcelable.Creator<YouTubePlayList> CREATOR = new Parcelable.Creator<YouTubePlayList>() {
        @Override
        public YouTubePlayList createFromParcel(Parcel in) {
            return new YouTubePlayList(in);
        }

        @Override
        public YouTubePlayList[] newArray(int size) {
            return new YouTubePlayList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(playListId);
        dest.writeInt(musicCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPlayListId(String playListId) {
        this.playListId = playListId;
    }

    @Override
    public String getPlayingListIdLiteMethod() {
        // Example: id "PL1" gives "YOUTUBEPL1"; with no id set, Java string concatenation gives
        // "YOUTUBEnull".
        return getPlayListType().name() + playListId;
    }

    @Override
    public String getDisPlayNameLiteMethod() {
        return title;
    }

    @Override
    public Object getDisPlayCoverLiteMethod() {
        return cover;
    }

    @Override
    public void setDisPlayCover(String cover) {
        this.cover = cover;
    }

    @Override
    public int getMusicCount() {
        // Stays 0 until setMusicCount is called.
        return musicCount;
    }

    @Override
    public void setMusicCount(int musicCount) {
        this.musicCount = musicCount;
    }

    @Override
    public int getLikesCount() {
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
     * Left empty, so calls to set an order have no effect on this list.
     */
    @Override
    public void setPlayListOrder(long order) {
    }

    @Override
    public String getOnlineAddress() {
        return playListId;
    }

    @Override
    public OnlinePlayList.OnlinePlayListType getPlayListType() {
        return OnlinePlayList.OnlinePlayListType.YOUTUBE;
    }

    @Override
    public int getItemType() {
        // Row type 2, the same as the other online playlists.
        return 2;
    }
}
