/*
 * Declares the Last.fm artist request as a Retrofit GET whose four query parameters are appended
 * to the relative path 2.0.
 */
package free.music.player.tube.songs.musicbox.imusic.lastfm;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import free.music.player.tube.songs.musicbox.imusic.lastfm.model.ArtistResponse;

/**
 * LastFM的API接口
 *
 */
public interface LastFmApi {

    @GET("2.0")
    Observable<ArtistResponse> getArtistInfo(@Query("method") String method, @Query("api_key") String apiKey, @Query("artist") String artistName, @Query("format") String format);

}
