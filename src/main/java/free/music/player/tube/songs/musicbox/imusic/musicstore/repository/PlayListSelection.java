/*
 * Lets a caller ask whether the play list screen is in selection mode and which
 * PlayListAdapter.PlayListMode applies to that selection.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.repository;

import free.music.player.tube.songs.musicbox.imusic.musicstore.adapter.PlayListAdapter;

public interface PlayListSelection {
    boolean isSelectionMode();
    PlayListAdapter.PlayListMode getSelectionCallback();
}
