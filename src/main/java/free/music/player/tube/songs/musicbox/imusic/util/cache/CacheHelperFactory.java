/*
 * Creates MusicCacheHelper instances bound to one music type; outside their package this is the
 * only way to get one, because the constructor is package-private.
 */
package free.music.player.tube.songs.musicbox.imusic.util.cache;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;

/**
 * Builds the play-cache helpers; each helper caches only songs of its own type.
 */
public class CacheHelperFactory {

    public static MusicCacheHelper createSoundCloudHelper() {
        return new MusicCacheHelper(Music.MusicType.SOUND_CLOUD);
    }

    public static MusicCacheHelper createYoutubeHelper() {
        return new MusicCacheHelper(Music.MusicType.YOUTUBE);
    }
}
