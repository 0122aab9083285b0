/*
 * Declares the two sides of the search-input link. SearchInputView holds the query, the search
 * source and the pending state. SearchInputPresenter is the page that receives that holder through
 * ValueCallback, then gets showSearchBar and resetQuery calls back from it.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.presenter;

import free.music.player.tube.songs.musicbox.imusic.base.ActionCallback;
import free.music.player.tube.songs.musicbox.imusic.base.ValueCallback;
import free.music.player.tube.songs.musicbox.imusic.ui.search.SearchFactory;

public interface SearchInputContract {
    interface SearchInputView extends ActionCallback {
        SearchFactory.SearchSource getSearchSource();

        String getQuery();

        void setQuery(String inputValue);

        void setSearchBarVisible(boolean enable);

        void setPresenter(SearchInputPresenter presenter);

        boolean hasPendingQuery();

        void clearQuery();

        void setEmptyVisible(boolean isLoading);
    }

    interface SearchInputPresenter extends ValueCallback<SearchInputView> {
        void showSearchBar(boolean value);

        void resetQuery();
    }
}
