/*
 * Contract for loaders that can restart a load with new query data.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import java.util.List;

public interface RefreshableInteractor<D> {

    rx.Observable<List<D>> refresh(boolean isIndicatorShown, String data);
}
