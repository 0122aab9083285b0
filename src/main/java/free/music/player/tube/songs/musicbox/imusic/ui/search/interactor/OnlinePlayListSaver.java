/*
 * Contract for flipping an online playlist between favorite and not favorite.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import free.music.player.tube.songs.musicbox.imusic.data.IOnlinePlayList;

public interface OnlinePlayListSaver {

    void toggleFavorite(IOnlinePlayList data);
}
