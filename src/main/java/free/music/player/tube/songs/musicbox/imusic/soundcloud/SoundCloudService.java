/*
 * Declares the SoundCloud endpoints as Retrofit methods that each emit one parsed response. Track
 * search and playlist tracks map to TrackPage, playlist search maps to SoundCloudCollection, and a
 * single playlist maps to SoundCloudPlayList. Every path carries a fixed client_id query and takes
 * linked_partitioning, limit and offset for paging.
 */
package free.music.player.tube.songs.musicbox.imusic.soundcloud;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

import free.music.player.tube.songs.musicbox.imusic.data.SoundCloudPlayList;
import free.music.player.tube.songs.musicbox.imusic.data.SoundCloudCollection;
import free.music.player.tube.songs.musicbox.imusic.soundcloud.model.TrackPage;

public interface SoundCloudService {
    /**
     * The leading slash makes Retrofit resolve each path against the host root of whichever base
     * URL the service was built with, dropping any path segment in that base URL.
     */
    @GET("/search/tracks?client_id=YOUR_SOUNDCLOUD_CLIENT_ID")
    Observable<TrackPage> searchTracks(@Query("linked_partitioning") int linkedPartitioning,
                                @Query("q") String search,
                                @Query("limit") int limit,
                                @Query("offset") int offset);

    /**
     * playlistId is URL-encoded into the path, and a null value makes Retrofit throw when the call
     * is built.
     */
    @GET("/playlists/{playlistId}/tracks?client_id=YOUR_SOUNDCLOUD_CLIENT_ID")
    Observable<TrackPage> getPlaylistTracks(@Path("playlistId") String playlistId,
                                     @Query("linked_partitioning") int linkedPartitioning,
                                     @Query("limit") int limit,
                                     @Query("offset") int offset);

    /**
     * Unlike the track endpoints this returns a SoundCloudCollection, so paging for playlist
     * search is read from that type rather than from TrackPage.
     */
    @GET("/search/playlists?client_id=YOUR_SOUNDCLOUD_CLIENT_ID")
    Observable<SoundCloudCollection> searchPlaylists(@Query("linked_partitioning") int linkedPartitioning,
                                              @Query("q") String search,
                                              @Query("limit") int limit,
                                              @Query("offset") int offset);

    @GET("/playlists/{playlistId}?client_id=YOUR_SOUNDCLOUD_CLIENT_ID")
    Observable<SoundCloudPlayList> getPlaylist(@Path("playlistId") String playlistId,
                                        @Query("linked_partitioning") int linkedPartitioning,
                                        @Query("limit") int limit,
                                        @Query("offset") int offset);

}
