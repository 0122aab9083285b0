/*
 * Supplies lists of custom video entries as an Rx Observable for play list loaders.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import free.music.player.tube.songs.musicbox.imusic.data.CustomVideoData;

import java.util.List;

/**
 * Video data provider
 *
 */

public interface CustomVideoSource {

    rx.Observable<List<CustomVideoData>> getCustomVideos();
}
