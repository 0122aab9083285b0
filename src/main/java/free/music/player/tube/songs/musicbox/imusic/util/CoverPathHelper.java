package free.music.player.tube.songs.musicbox.imusic.util;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;

public class CoverPathHelper {
    /**
     * Returns a drawable id, an album art value or a String path, so callers must accept all
     * three.
     */
    public static Object resolveCover(MusicEntity data) {
        Object cover;
        if (data == null) {
            cover = R.mipmap.ic_default_video_small_lite;
        } else if (data.getMusicType() == Music.MusicType.LOCAL_MP3) {
            cover = LocalMusicUtils.getAlbumArtUri(data.getAlbumId());
        } else if (data.getMusicType() == Music.MusicType.LOCAL_MP4) {
            String showTitle = data.getShowTitle();
            if (data instanceof Music) {
                showTitle = ((Music) data).getTitle();
            }
            // A local mp4 cover is the video file itself in the download directory, named from the
            // simple title when the entity is a Music.
            String fileName = FileUtils.getValidFileName(showTitle) + ".mp4";
            cover = FileUtils.getDownloadDir() + fileName.trim();
        } else {
            cover = data.getCoverPath();
        }
        return cover;
    }
}
