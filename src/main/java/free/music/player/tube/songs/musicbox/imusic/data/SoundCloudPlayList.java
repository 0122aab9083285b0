/*
 * A SoundCloud playlist that Gson parses from the API and that is shown as an online playlist row;
 * it plays by its numeric id. The cover comes from the API's artwork or, through
 * setCoverFromTracks, from the first track that has artwork. Selection is kept only in memory, and
 * the list order is ignored.
 */
package free.music.player.tube.songs.musicbox.imusic.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.soundcloud.model.Track;

import java.util.List;

/**
 * A SoundCloud playlist as the SoundCloud API returns it.
 */
public class SoundCloudPlayList implements IOnlinePlayList {

    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("artwork_url")
    private String artworkUrl;

    @SerializedName("track_count")
    private int trackCount;

    @SerializedName("likes_count")
    private int likesCount;

    /**
     * transient keeps Gson off this field, and the parcel skips it, so a rebuilt copy starts
     * unselected.
     */
    private transient boolean isSelected;

    /**
     * Same order as writeToParcel (long, string, string, int, int); a mismatch shifts every later
     * field.
     */
    protected SoundCloudPlayList(Parcel in) {
        id = in.readLong();
        title = in.readString();
        artworkUrl = in.readString();
        trackCount = in.readInt();
        likesCount = in.readInt();
    }

    public static final Parcelable.Creator<SoundCloudPlayList> CREATOR = new Parcelable.Creator<SoundCloudPlayList>() {
        @Override
        public SoundCloudPlayList createFromParcel(Parcel in) {
            return new SoundCloudPlayList(in);
        }

        @Override
        public SoundCloudPlayList[] newArray(int size) {
            return new SoundCloudPlayList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(artworkUrl);
        dest.writeInt(trackCount);
        dest.writeInt(likesCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The same value as getDisPlayCoverLiteMethod, typed as String.
     */
    public String getCoverUrl() {
        return artworkUrl;
    }

    /**
     * Takes the first track artwork as the cover.
     */
    public void setCoverFromTracks(List<Track> tracks) {
        // A null track list leaves the current artwork untouched.
        if (tracks == null) {
            return;
        }
        // Stops at the first track with a non-empty large artwork; if no track has one, artworkUrl
        // keeps its old value. Example: tracks with artwork "", "a" and "b" set "a".
        for (Track track : tracks) {
            String url = track.getLargeArtworkUrl();
            if (!TextUtils.isEmpty(url)) {
                artworkUrl = url;
                return;
            }
        }
    }

    @Override
    public String getPlayingListIdLiteMethod() {
        // Example: id 12345 gives "SOUND_CLOUD12345".
        return getPlayListType().name() + getOnlineAddress();
    }

    @Override
    public String getDisPlayNameLiteMethod() {
        return title;
    }

    @Override
    public Object getDisPlayCoverLiteMethod() {
        return artworkUrl;
    }

    @Override
    public void setDisPlayCover(String cover) {
        this.artworkUrl = cover;
    }

    @Override
    public int getMusicCount() {
        return trackCount;
    }

    @Override
    public void setMusicCount(int musicCount) {
        this.trackCount = musicCount;
    }

    @Override
    public int getLikesCount() {
        // Taken from the API's likes_count; the YouTube lists in this package return 0.
        return likesCount;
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

    /**
     * The SoundCloud playlist id.
     */
    @Override
    public String getOnlineAddress() {
        // The numeric id as text, so 12345 gives "12345"; an id missing from the JSON gives "0".
        return String.valueOf(id);
    }

    @Override
    public OnlinePlayList.OnlinePlayListType getPlayListType() {
        return OnlinePlayList.OnlinePlayListType.SOUND_CLOUD;
    }

    @Override
    public int getItemType() {
        // Row type 2, shared with the other online playlist rows.
        return 2;
    }
}
