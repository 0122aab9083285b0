/*
 * Represents a SoundCloud track as Gson parses it and exposes it through the app's MusicEntity
 * contract, deriving the stream URL, artwork, artist name and download location from the raw
 * fields. It is Parcelable with a reduced field set: only title, duration, stream URL, artwork and
 * user travel through the parcel. Because id does not travel, the stream URL is resolved before
 * writing. Selection state and download id are transient, so Gson skips them.
 */
package free.music.player.tube.songs.musicbox.imusic.soundcloud.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.Album;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Artist;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.constants.ArtworkSize;
import free.music.player.tube.songs.musicbox.imusic.util.FileUtils;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeManager;

import java.io.File;

public class Track implements MusicEntity {
    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("duration")
    private int duration;

    @SerializedName("stream_url")
    private String streamUrl;

    @SerializedName("playback_count")
    private long viewCount;

    @SerializedName("artwork_url")
    private String artworkUrl;

    private User user;
    private Album album;
    private Artist artist;
    public transient boolean isSelected;
    private transient int downloadId;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    protected Track(Parcel in) {
        title = in.readString();
        duration = in.readInt();
        streamUrl = in.readString();
        artworkUrl = in.readString();
        user = in.readParcelable(User.class.getClassLoader());
    }

    @Override
    public Music.MusicType getMusicType() {
        return Music.MusicType.SOUND_CLOUD;
    }


    @Override
    public String getShowTitle() {
        return title;
    }

    @Override
    public String getAvatarPath() {
        return getLargeArtworkUrl();
    }

    @Override
    public String getArtistName() {
        User user = getUser();
        return user == null ? "<unknown>" : user.getDisplayName();
    }

    @Override
    public String getCoverPath() {
        return getAvatarPath();
    }

    @Override
    public void setSelect(boolean isSelect) {
        this.isSelected = isSelect;
    }

    @Override
    public boolean isSelected() {
        return this.isSelected;
    }

    public String getLocalPath() {
        // Slashes and backslashes in the sanitized title become underscores so the name stays a
        // single path segment. The result is appended to the download directory with no separator
        // added.
        String fileName = (FileUtils.getValidFileName(getShowTitle()) + ".mp3").trim().replace('/', '_').replace('\\', '_');
        return FileUtils.getDownloadDir() + fileName;
    }

    public boolean isDownloaded() {
        // Both the LikeManager record and the file on disk must exist; the disk check runs only
        // when the record is present.
        return LikeManager.getInstance().isDownloaded(this.getLocalPath()) && new File(getLocalPath()).exists();
    }

    @Override
    public String getPath() {
        return resolveStreamUrl();
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getAlbumId() {
        return 0;
    }

    @Override
    public long getViewCount() {
        return viewCount;
    }

    /**
     * Falls back to the tracks stream endpoint built from id and caches it in streamUrl. For id
     * 123 with a null or empty stream_url, this and every later call return a URL ending in
     * /tracks/123/stream.
     */
    public String resolveStreamUrl() {
        if (TextUtils.isEmpty(streamUrl)) {
            streamUrl = "https://api.soundcloud.com/tracks/" + id + "/stream";
        }
        return streamUrl;
    }

    /**
     * Null or empty artwork yields an empty string. Otherwise every occurrence of the LARGE size
     * token is replaced by the T500X500 token, and URLs without that token pass through unchanged.
     */
    public String getLargeArtworkUrl() {
        if (TextUtils.isEmpty(artworkUrl)) {
            return "";
        }
        if (artworkUrl.contains(ArtworkSize.LARGE.toString())) {
            return artworkUrl.replace(ArtworkSize.LARGE.toString(), ArtworkSize.T500X500.toString());
        }
        return artworkUrl;
    }

    public User getUser() {
        return user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(duration);
        // A track rebuilt from the parcel has id 0, so the URL must be resolved here while the
        // real id is still known.
        if (TextUtils.isEmpty(streamUrl)) {
            streamUrl = resolveStreamUrl();
        }
        dest.writeString(streamUrl);
        dest.writeString(artworkUrl);
        dest.writeParcelable(user, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getItemType() {
        // item type of SoundCloud tracks
        return 3;
    }

    public static final Parcelable.Creator<Track> CREATOR = new Parcelable.Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };
}
