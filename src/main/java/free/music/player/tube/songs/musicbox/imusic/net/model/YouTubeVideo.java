/*
 * Song model for a YouTube video, used both as an item for the multi-type list adapter and as a
 * MusicEntity for the player. TitleSplitter divides the title: part 0 serves as the artist name
 * and part 1 as the shown title, with the full title as fallback. The large thumbnail stands in
 * for both cover and avatar, getPath returns the video id, and the download file is found by a
 * name built from the title.
 */
package free.music.player.tube.songs.musicbox.imusic.net.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.Album;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Artist;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeManager;
import free.music.player.tube.songs.musicbox.imusic.util.FileUtils;
import free.music.player.tube.songs.musicbox.imusic.util.TitleSplitter;

import java.io.File;

public class YouTubeVideo implements MultiItemEntity, MusicEntity {

    private String videoId;
    private String thumbnailurl;
    private String thumbnailLargeurl;
    private String simpleTitle;
    private long duration;

    /**
     * Selection state is UI-only: transient keeps it out of Java serialization and Gson, and it is
     * not written to the Parcel either.
     */
    public transient boolean isSelected;
    private transient int downloadId;
    /**
     * album and artist are not written to the Parcel, so a parceled copy comes back without them.
     */
    private Album album;
    private Artist artist;
    private long index;
    private String playlistId;

    /**
     * Adapter view type: 2 for normal videos, while YouTubeVideoAd sets 1. It is not parceled, so
     * a rebuilt copy always returns to 2.
     */
    private int mItemType = 2;

    public void setItemType(int itemType) {
        mItemType = itemType;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    public YouTubeVideo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: videoId, two thumbnails, title,
     * index, duration, playlistId. Adding a field means changing both methods in step.
     */
    protected YouTubeVideo(Parcel in) {
        videoId = in.readString();
        thumbnailurl = in.readString();
        thumbnailLargeurl = in.readString();
        simpleTitle = in.readString();
        index = in.readLong();
        duration = in.readLong();
        playlistId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(thumbnailurl);
        dest.writeString(thumbnailLargeurl);
        dest.writeString(simpleTitle);
        dest.writeLong(index);
        dest.writeLong(duration);
        dest.writeString(playlistId);
    }

    public String getSimpleTitle() {
        // Null becomes an empty string, so callers never receive null here.
        return simpleTitle == null ? "" : simpleTitle;
    }

    @Override
    public long getAlbumId() {
        return 0;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailurl = thumbnailUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailurl == null ? "" : thumbnailurl;
    }

    public void setSimpleTitle(String simpleTitle) {
        this.simpleTitle = simpleTitle;
    }


    @Override
    public Music.MusicType getMusicType() {
        return Music.MusicType.YOUTUBE;
    }

    @Override
    public long getViewCount() {
        return 0;
    }

    @Override
    public String getShowTitle() {
        // If splitPart returns "Song" for part 1 of the title, that is shown; when it returns null
        // or empty, the whole title is used, or "" when the title is null.
        String sep1 = TitleSplitter.splitPart(simpleTitle, 1);
        if (!TextUtils.isEmpty(sep1)) {
            return sep1;
        }
        return simpleTitle == null ? "" : simpleTitle;
    }

    public String getThumbnailLargeUrl() {
        return thumbnailLargeurl == null ? "" : thumbnailLargeurl;
    }

    public void setThumbnailLargeUrl(String thumbnailLargeurl) {
        this.thumbnailLargeurl = thumbnailLargeurl;
    }

    @Override
    public String getAvatarPath() {
        return getThumbnailLargeUrl();
    }

    @Override
    public String getArtistName() {
        // Unlike getShowTitle, this checks only for null, so an empty part 0 is returned as it is
        // rather than falling back.
        String sep0 = TitleSplitter.splitPart(simpleTitle, 0);
        if (sep0 != null) {
            return sep0;
        }
        return "";
    }

    @Override
    public String getCoverPath() {
        return getThumbnailLargeUrl();
    }

    @Override
    public void setSelect(boolean select) {
        isSelected = select;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public String getVideoFilePath() {
        // The path is the download directory followed by the sanitized title plus ".mp4". Because
        // the name always ends in ".mp4", trim can only strip leading spaces. Two videos with the
        // same title resolve to the same file.
        return FileUtils.getDownloadDir() + (FileUtils.getValidFileName(getSimpleTitle())
                + ".mp4").trim();
    }

    public boolean isDownloaded() {
        // Both must hold: LikeManager has the path recorded as downloaded and the file still
        // exists on disk. A deleted file therefore reads as not downloaded.
        return LikeManager.getInstance().isDownloaded(getVideoFilePath())
                && new File(getVideoFilePath()).exists();
    }

    @Override
    public String getPath() {
        // For this entity the player's path is the video id, not a file location.
        return videoId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    /**
     * Always builds a plain YouTubeVideo, including for subclasses that inherit this field.
     */
    public static final Parcelable.Creator<YouTubeVideo> CREATOR = new Parcelable.Creator<YouTubeVideo>() {
        public YouTubeVideo createFromParcel(Parcel in) {
            return new YouTubeVideo(in);
        }

        public YouTubeVideo[] newArray(int size) {
            return new YouTubeVideo[size];
        }

    };

}
