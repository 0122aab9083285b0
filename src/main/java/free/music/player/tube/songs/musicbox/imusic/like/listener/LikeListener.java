/*
 * Status callbacks from the like download manager: queue changes, items added or removed, and
 * likes starting or finishing.
 */
package free.music.player.tube.songs.musicbox.imusic.like.listener;

import free.music.player.tube.songs.musicbox.imusic.data.IDownloadItem;

public interface LikeListener {

    void onQueueChanged();

    void onMusicAdded(IDownloadItem task);

    void onMusicRemoved(IDownloadItem task);

    void onLikeStarted();

    void onLikeFinished();
}
