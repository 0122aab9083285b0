/*
 * Holds only a nullable row id, which YouTubeCacheDao sets after an insert; null means the object
 * has no row yet.
 */
package free.music.player.tube.songs.musicbox.imusic.dao.entity;

/**
 * Entity mapped to table "YOU_TUBE_CACHE"; part of schema 13, read by no screen.
 */
public class YouTubeCache {

    private Long youTubeCacheId;

    public YouTubeCache(Long youTubeCacheId) {
        this.youTubeCacheId = youTubeCacheId;
    }

    public YouTubeCache() {
    }

    public Long getYouTubeCacheId() {
        return youTubeCacheId;
    }

    public void setYouTubeCacheId(Long youTubeCacheId) {
        this.youTubeCacheId = youTubeCacheId;
    }
}
