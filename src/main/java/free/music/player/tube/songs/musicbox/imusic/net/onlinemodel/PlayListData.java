/*
 * A playlist entry parsed from the online feed (keys id, title, playlist_id, count) and exposed to
 * the rest of the app through IOnlinePlayList. The service id is its identity: getOnlineAddress
 * returns it, equals compares on it, and the playing-list id is built from it. cover is set later
 * through setDisPlayCover. playingListId and isSelected are transient, so Gson skips them, and the
 * Parcel form carries only title, serviceId, videoId, musicCount and cover.
 */
package free.music.player.tube.songs.musicbox.imusic.net.onlinemodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.data.HashComparator;
import free.music.player.tube.songs.musicbox.imusic.data.IOnlinePlayList;

import java.util.ArrayList;
import java.util.Collections;

public class PlayListData implements IOnlinePlayList, Cloneable {

    @SerializedName(value = "id")
    private String serviceId;

    @SerializedName(value = "title")//名字
    private String title;
    @SerializedName(value = "playlist_id")
    private ArrayList<String> videoId;
    @SerializedName(value = "count")
    private int musicCount;

    private String cover;
    private transient String playingListId;
    private transient boolean isSelected;

    /**
     * Delegates to copy(). Object.clone is shallow, so the clone shares the videoId list with the
     * original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public PlayListData() {

    }


    public PlayListData(String title, ArrayList<String> videoId, String serviceId) {
        this.title = title;
        this.videoId = videoId;
        this.serviceId = serviceId;
    }

    /**
     * The field order here must match writeToParcel: title, serviceId, videoId, musicCount, cover.
     */
    protected PlayListData(Parcel in) {
        title = in.readString();
        serviceId = in.readString();
        videoId = in.createStringArrayList();
        musicCount = in.readInt();
        cover = in.readString();
    }

    public static final Parcelable.Creator<PlayListData> CREATOR = new Parcelable.Creator<PlayListData>() {
        @Override
        public PlayListData createFromParcel(Parcel in) {
            return new PlayListData(in);
        }

        @Override
        public PlayListData[] newArray(int size) {
            return new PlayListData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(serviceId);
        dest.writeStringList(videoId);
        dest.writeInt(musicCount);
        dest.writeString(cover);

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Builds a comma-separated id string from videoId. It keeps at most the first 50 entries,
     * sorts them with HashComparator, and strips the brackets from List.toString. Trimming and
     * sorting change the stored list itself. A sorted two-id list prints as "[x, y]" and is
     * returned as "x, y". A null or empty list returns an empty string.
     */
    public String getVideoIdsText() {
        if (videoId != null && videoId.size() > 0) {


            try {
                // Removes entries from the end so that only the first 50 in their original order
                // remain. For example, 53 ids give a subCount of 3, which means three removals.
                if (videoId.size() > 50) {
                    int subCount = videoId.size() - 50;
                    for (int i = 0; i < subCount; i++) {
                        videoId.remove(videoId.size() - 1);
                    }
                }

                // Any exception from trimming or sorting is swallowed, and the string is still
                // built from the list as it stands.
                Collections.sort(videoId, HashComparator.INSTANCE);
            } catch (Exception ignored) {
            }
            String videoInput = videoId.toString();
            try {
                if (videoInput.startsWith("[") && videoInput.endsWith("]")) {
                    videoInput = videoInput.substring(1, videoInput.length() - 1);
                }

            } catch (Exception ignored) {
            }
            return videoInput;
        } else {
            return "";
        }
    }

    public String getServiceId() {
        return serviceId;
    }

    @Override
    public String getDisPlayNameLiteMethod() {
        return getTitle();
    }

    @Override
    public int getItemType() {
        return 2;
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
    public void setPlayListOrder(long order) {

    }

    @Override
    public int getMusicCount() {
        return musicCount;
    }

    @Override
    public int getLikesCount() {
        return 0;
    }

    @Override
    public boolean isLocalPlayList() {
        return false;
    }

    /**
     * Two playlists are equal when their online addresses match as strings, whatever their
     * concrete class, and TextUtils.equals counts two nulls as equal. Objects that are not
     * IOnlinePlayList fall back to identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IOnlinePlayList) {
            return TextUtils.equals(getOnlineAddress(), ((IOnlinePlayList) obj).getOnlineAddress());
        }
        return super.equals(obj);
    }

    @Override
    public void setMusicCount(int musicCount) {
        this.musicCount = musicCount;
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
     * Built on first use and then cached: the LOCAL type name followed by serviceId, so serviceId
     * "42" gives "LOCAL42". The field is transient and not parcelled, so parsed or unparcelled
     * copies rebuild it.
     */
    @Override
    public String getPlayingListIdLiteMethod() {
        if (playingListId == null) {
            playingListId = OnlinePlayList.OnlinePlayListType.LOCAL.name() + serviceId;
        }
        return playingListId;
    }

    @Override
    public String getOnlineAddress() {
        return getServiceId();
    }

    @Override
    public OnlinePlayList.OnlinePlayListType getPlayListType() {
        return OnlinePlayList.OnlinePlayListType.LOCAL;
    }

    /**
     * Returns a shallow copy from Object.clone, or returns this same instance if cloning throws.
     */
    public PlayListData copy() {
        try {
            return (PlayListData) super.clone();
        } catch (ClassCastException | CloneNotSupportedException e) {
            return this;
        }
    }
}
