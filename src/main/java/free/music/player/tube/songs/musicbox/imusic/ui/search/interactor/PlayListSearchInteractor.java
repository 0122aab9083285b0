/*
 * Contract for searching local PlayList records by query, plus refresh support and online-playlist
 * favorite toggling.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import rx.Observable;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.data.IPlayList;

import java.util.List;

public interface PlayListSearchInteractor extends RefreshableInteractor<IPlayList>, OnlinePlayListSaver {

    Observable<List<PlayList>> searchPlayLists(String query);
}
