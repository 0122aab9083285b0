/*
 * Hosts the search screen: a text field, a history page (EmptySearchFragment) and a results page
 * (LiteSearchFragment). Both pages are wired to one SearchInputPresenterImpl query holder. Typing
 * updates the holder's query and asks it to show the search bar. A search, whether submitted or
 * picked from history, saves the keyword, hides the keyboard and switches from history to results.
 * Clearing the text switches back to history. onSearchBarToggled flips the two pages by swapping
 * their visibility.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.ads.AdManager;
import free.music.player.tube.songs.musicbox.imusic.databinding.ActivityLiteSearchBinding;
import free.music.player.tube.songs.musicbox.imusic.base.BaseActivity;
import free.music.player.tube.songs.musicbox.imusic.base.BasePlayerFragment;
import free.music.player.tube.songs.musicbox.imusic.event.ShareDialogEvent;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.ui.search.SearchFactory;
import free.music.player.tube.songs.musicbox.imusic.ui.search.presenter.SearchInputContract;
import free.music.player.tube.songs.musicbox.imusic.ui.search.presenter.SearchListener;
import free.music.player.tube.songs.musicbox.imusic.ui.search.presenter.SearchInputPresenterImpl;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiteSearchActivity extends BasePlayerFragment<ActivityLiteSearchBinding>
        implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, SearchListener {

    private LiteSearchFragment liteFragment;
    private EmptySearchFragment emptyFragment;
    private SearchInputContract.SearchInputView presenter;
    /**
     * Set just before a programmatic setText so that the resulting afterTextChanged call does not
     * treat the text as user typing.
     */
    private boolean skipTextChange;

    public static LiteSearchActivity newInstance(Bundle bundle) {
        LiteSearchActivity youTubePlayerFragment = new LiteSearchActivity();
        youTubePlayerFragment.setArguments(bundle);
        return youTubePlayerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setSuppressTheme(true);

        // The query holder is built before the base onCreate runs and reports page switches back
        // to this fragment.
        presenter = new SearchInputPresenterImpl(SearchFactory.SearchSource.SOUND_CLOUD, this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindListeners();

        handleArguments();

        // Marks a search ad as pending; onBackPressedSupport later asks AdManager whether to show
        // it.
        AdManager.searchAdPending = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The watcher is removed so that the binding's text field no longer calls back into this
        // fragment once its view is gone.
        binding.searchInput.removeTextChangedListener(LiteSearchActivity.this);
    }

    @Override
    public boolean onBackPressedSupport() {
        AdManager.getInstance().showSearchAdIfAllowed(getAppContext());

        return super.onBackPressedSupport();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLiteMethod(ShareDialogEvent event) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).checkShareDialog();
        }
    }

    @Override
    public void onSearchRequested(String query, boolean fromHistory) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        //Update query
        presenter.setQuery(query);
        doSearch(true);
        // setText fires afterTextChanged at once; the flag makes that call skip setQuery and
        // setSearchBarVisible(true), so the bar stays hidden after the search.
        skipTextChange = true;
        binding.searchInput.setText(query);
        binding.searchInput.setSelection(query.length());
    }

    @Override
    public void onSearchBarToggled(boolean showHistory) {
        // Pages whose views are not created yet are left alone. INVISIBLE keeps both pages laid
        // out while only one shows.
        View liteFragmentView = liteFragment.getView();
        if (liteFragmentView != null) {
            liteFragmentView.setVisibility(showHistory ? View.INVISIBLE : View.VISIBLE);
        }

        View emptyFragmentView = emptyFragment.getView();
        if (emptyFragmentView != null) {
            emptyFragmentView.setVisibility(showHistory ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void doSearch(boolean fromEditorAction) {
        // Searches started from the text field read the trimmed input; history picks already set
        // the query.
        if (fromEditorAction == false) {
            presenter.setQuery(binding.searchInput.getText().toString().trim());
        }
        hideKeyboard(binding.searchInput);
        // An empty query is ignored by saveSearchRecord.
        emptyFragment.saveSearchRecord(presenter.getQuery());

        if (PreferenceUtils.getBoolean("QUIT_RECOMMEND_SEARCH", true)) {
            // The preference is only written the first time it is still true.
            PreferenceUtils.putBoolean("QUIT_RECOMMEND_SEARCH", false);
        }

        onSearchBarToggled(false);
        // The holder forwards this to the registered results page, or records it as pending when
        // no page is registered yet.
        presenter.setSearchBarVisible(false);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) {
            return;
        }

        if (TextUtils.isEmpty(s.toString())) {
            binding.youtubeContainer.setVisibility(View.GONE);
            binding.editCloseButton.setVisibility(View.INVISIBLE);
        } else {
            binding.youtubeContainer.setVisibility(View.VISIBLE);
            binding.editCloseButton.setVisibility(View.VISIBLE);
        }
        binding.queryText.setText(s);
        String query = s.toString();
        // Empty text clears the query and shows history. Text set in code only consumes the skip
        // flag. Typed text updates the query and shows the search bar.
        if (TextUtils.isEmpty(query)) {
            //Update query
            presenter.clearQuery();
            onSearchBarToggled(true);
        } else if (skipTextChange) {
            skipTextChange = false;
        } else {
            //Update query
            presenter.setQuery(query);
            presenter.setSearchBarVisible(true);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            doSearch(false);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_close:
                binding.searchInput.setText("");
                break;
            case R.id.containerSearchYoutube:
                // When online playback is blocked, the query is opened as a web search through
                // IntentNavigator; otherwise the in-app YouTube search page is pushed.
                if (LocalMusicUtils.isOnlinePlaybackBlocked()) {
                    IntentNavigator.openYoutubePlaylist(getContext(), "https://m.youtube.com/results?search_query=" + Uri.encode(presenter.getQuery()));
                } else {
                    openYoutubeSearch();
                }
                hideKeyboard(binding.searchInput);
                break;
            case R.id.iv_back:
                hideSoftInput();
                goBack();
                break;
            case R.id.search_item_btn:
                doSearch(false);
                break;
        }
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getAppContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The hide request is made only while the input method is active.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
        }
    }

    private void openYoutubeSearch() {
        // The raw field text is passed, not the trimmed query that the holder keeps.
        addFragment(YouTubeSearchActivity.newInstance(binding.searchInput.getText().toString()));
        IntentNavigator.preloadNativeAds(getAppContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lite_search;
    }


    private void handleArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        String query;
        query = arguments.getString("KEY_YOUTUBE_TYPENAME");
        if (!TextUtils.isEmpty(query)) {
            // This setText runs through afterTextChanged as typing, which sets the query and shows
            // the search bar.
            binding.searchInput.setText(query);
            binding.searchInput.setSelection(query.length());
            // The search runs 200 ms later on the main thread, after view setup has returned.
            rx.Observable
                    .just(query)
                    .delay(200L, TimeUnit.MILLISECONDS)
                    .subscribeOn(rx.schedulers.Schedulers.computation())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<String>() {
                        @Override
                        public void onNext(String s) {
                            super.onNext(s);
                            doSearch(false);
                        }
                    });
        }
    }

    private void bindListeners() {
        binding.backButton.setOnClickListener(this);
        binding.searchInput.setOnEditorActionListener(this);
        binding.searchInput.addTextChangedListener(this);
        binding.editCloseButton.setOnClickListener(this);
        onImported();
        binding.youtubeContainer.setOnClickListener(this);
        binding.searchItemButton.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    private void onImported() {
        // Child fragments that already exist, for example after recreation, are reused. Their
        // listeners are set again because the new instances of this fragment start with empty
        // fields.
        emptyFragment = findFragment(EmptySearchFragment.class);
        if (emptyFragment == null) {
            emptyFragment = new EmptySearchFragment();
        }
        // This has to happen before the history page creates its view, because that page passes
        // the listener to its adapter only at that point.
        emptyFragment.setSearchListener(this);

        liteFragment = findFragment(LiteSearchFragment.class);
        if (liteFragment == null) {
            liteFragment = new LiteSearchFragment();
        }
        liteFragment.setSearchCallback(presenter);

        // Both pages are added only when the history page is not already attached, which avoids
        // adding them twice.
        if (!emptyFragment.isAdded()) {
            addFragment(R.id.fragment, 0, emptyFragment, liteFragment);
        }
    }

    @Override
    protected void onPlayServiceConnected() {

    }
}
