/*
 * Holds the query text and search source shared by the search screen and its result pages. A page
 * registers through setPresenter. setSearchBarVisible forwards to that page if one is registered,
 * or else only sets a pending flag. clearQuery and setEmptyVisible relay, in turn, to the
 * registered page and to the SearchListener.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.presenter;

import free.music.player.tube.songs.musicbox.imusic.ui.search.SearchFactory;
import free.music.player.tube.songs.musicbox.imusic.ui.search.presenter.SearchInputContract.SearchInputPresenter;
import free.music.player.tube.songs.musicbox.imusic.ui.search.presenter.SearchInputContract.SearchInputView;

public class SearchInputPresenterImpl implements SearchInputView {
    /**
     * Starts as an empty string; clearQuery sets it to null, so callers may see either value.
     */
    private String query = "";
    private SearchFactory.SearchSource songsView;
    private SearchInputPresenter view;
    private boolean searchPending;
    private SearchListener searchListener;

    public SearchInputPresenterImpl(SearchFactory.SearchSource songsView, SearchListener searchListener) {
        this.songsView = songsView;
        this.searchListener = searchListener;
    }

    @Override
    public void setPresenter(SearchInputPresenter presenter) {
        view = presenter;
    }

    @Override
    public void execute() {

    }

    @Override
    public SearchFactory.SearchSource getSearchSource() {
        return songsView;
    }

    @Override
    public void clearQuery() {
        // The registered page, if any, is told to reset after the query is dropped.
        query = null;
        if (view != null) {
            view.resetQuery();
        }
    }

    @Override
    public void setEmptyVisible(boolean isLoading) {
        // The listener must be non-null here; it comes from the constructor.
        searchListener.onSearchBarToggled(isLoading);
    }

    @Override
    public boolean hasPendingQuery() {
        return searchPending;
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public void setSearchBarVisible(boolean searchBarVisible) {
        if (view != null) {
            view.showSearchBar(searchBarVisible);
            // Only the flag is kept, not the requested visibility: a call with false made while no
            // page is registered is reported by hasPendingQuery just like a call with true.
            searchPending = false;
        } else {
            searchPending = true;
        }
    }
}
