package free.music.player.tube.songs.musicbox.imusic.soundcloud;

import e.c.f_2;
import e.c.s;
import e.c.t;

import f.e_2;

import free.music.player.tube.songs.musicbox.imusic.data.SoundCloudPlayList;
import free.music.player.tube.songs.musicbox.imusic.data.SoundCloudCollection;
import free.music.player.tube.songs.musicbox.imusic.soundcloud.model.TrackPage;

public interface SoundCloudService {
    @f_2(a = "/search/tracks?client_id=YOUR_SOUNDCLOUD_CLIENT_ID")
    e_2<TrackPage> searchTracks(@t(a = "linked_partitioning") int linkedPartitioning,
                                @t(a = "q") String search,
                                @t(a = "limit") int limit,
                                @t(a = "offset") int offset);

    @f_2(a = "/playlists/{playlistId}/tracks?client_id=YOUR_SOUNDCLOUD_CLIENT_ID")
    e_2<TrackPage> getPlaylistTracks(@s(a = "playlistId") String playlistId,
                                     @t(a = "linked_partitioning") int linkedPartitioning,
                                     @t(a = "limit") int limit,
                                     @t(a = "offset") int offset);

    @f_2(a = "/search/playlists?client_id=YOUR_SOUNDCLOUD_CLIENT_ID")
    e_2<SoundCloudCollection> searchPlaylists(@t(a = "linked_partitioning") int linkedPartitioning,
                                              @t(a = "q") String search,
                                              @t(a = "limit") int limit,
                                              @t(a = "offset") int offset);

    @f_2(a = "/playlists/{playlistId}?client_id=YOUR_SOUNDCLOUD_CLIENT_ID")
    e_2<SoundCloudPlayList> getPlaylist(@s(a = "playlistId") String playlistId,
                                        @t(a = "linked_partitioning") int linkedPartitioning,
                                        @t(a = "limit") int limit,
                                        @t(a = "offset") int offset);

}
