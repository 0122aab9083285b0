/*
 * Callback through which the search pages ask the host to swap pages or to run a search.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.presenter;

public interface SearchListener {
    void onSearchBarToggled(boolean isLoading);
    void onSearchRequested(String query, boolean fromHistory);
}
