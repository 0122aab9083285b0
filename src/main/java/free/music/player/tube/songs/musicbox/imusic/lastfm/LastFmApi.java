package free.music.player.tube.songs.musicbox.imusic.lastfm;

import e.c.f_2;
import e.c.t;

import f.e_2;

import free.music.player.tube.songs.musicbox.imusic.lastfm.model.ArtistResponse;

/**
 * LastFM的API接口
 *
 */
public interface LastFmApi {

    /**
     * Every call must pass all four values; nothing here supplies a default for method, key,
     * artist or format.
     */
    @f_2(a = "2.0")
    e_2<ArtistResponse> getArtistInfo(@t(a = "method") String method, @t(a = "api_key") String apiKey, @t(a = "artist") String artistName, @t(a = "format") String format);

}
