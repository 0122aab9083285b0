/*
 * Answers download questions for music entities by concrete type: Track, YouTubeVideo and Music
 * each report their own downloaded flag, while null and other types give false.
 */
package free.music.player.tube.songs.musicbox.imusic.like.data;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.soundcloud.model.Track;

public class DownloadUtils {

    public static boolean isDownloaded(MusicEntity music) {
        if (music == null) {
            return false;
        }
        // The instanceof checks run in order, so an object matching more than one branch takes the
        // first.
        if (music instanceof Track) {
            return isTrackDownloaded((Track) music);
        } else if (music instanceof YouTubeVideo) {
            return isVideoDownloaded((YouTubeVideo) music);
        } else if (music instanceof Music) {
            return ((Music) music).isDownloaded();
        }
        return false;
    }

    public static boolean isTrackDownloaded(Track track) {
        return track != null && track.isDownloaded();
    }

    public static boolean isVideoDownloaded(YouTubeVideo video) {
        return video != null && video.isDownloaded();
    }

    /**
     * Returns the number of downloaded primary keys held by the LikeManager instance through
     * getDownloadedCount.
     */
    public static int getDownloadLimit() {
        return LikeManager.getInstance().getDownloadedCount();
    }
}
