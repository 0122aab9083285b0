/*
 * Hosts a YouTube search screen as a fragment. It owns the search box and loads a
 * LiteSearchFragment child into R.id.youtube_fragment. onCreate builds a SearchInputPresenterImpl
 * for the YOUTUBE source before any view exists, and onViewCreated later hands that presenter to
 * the child. The keyword passed to newInstance is read back from the arguments, typed into the box
 * and set as the presenter's query. Submitting, by keyboard action or by the search button, sends
 * the trimmed text to the presenter and hides the search bar.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.ads.AdManager;
import free.music.player.tube.songs.musicbox.imusic.base.BaseActivity;
import free.music.player.tube.songs.musicbox.imusic.base.BasePlayerFragment;
import free.music.player.tube.songs.musicbox.imusic.databinding.ActivitySearchBinding;
import free.music.player.tube.songs.musicbox.imusic.event.ShareDialogEvent;
import free.music.player.tube.songs.musicbox.imusic.ui.search.SearchFactory;
import free.music.player.tube.songs.musicbox.imusic.ui.search.presenter.SearchInputContract;
import free.music.player.tube.songs.musicbox.imusic.ui.search.presenter.SearchInputPresenterImpl;
import free.music.player.tube.songs.musicbox.imusic.ui.search.presenter.SearchListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YouTubeSearchActivity extends BasePlayerFragment<ActivitySearchBinding> implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, SearchListener {
    private String keyword;
    private SearchInputContract.SearchInputView listener;

    /**
     * The type string is stored under KEY_YOUTUBE_TYPENAME and becomes the initial search keyword
     * in readArguments.
     */
    public static YouTubeSearchActivity newInstance(String type) {
        YouTubeSearchActivity fragment = new YouTubeSearchActivity();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_YOUTUBE_TYPENAME", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSuppressTheme(true);
        // The presenter is created here so it already exists when setupSearchFragment hands it to
        // the child fragment.
        listener = new SearchInputPresenterImpl(SearchFactory.SearchSource.YOUTUBE, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        setupSearchFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onImported adds this text watcher every time the view is built, so it is removed here as
        // the view goes away.
        binding.searchEdit.removeTextChangedListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youtube_search;
    }

    @Override
    protected void onPlayServiceConnected() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLiteMethod(ShareDialogEvent event) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).checkShareDialog();
        }
    }


    @Override
    public boolean onBackPressedSupport() {
        // A search ad is requested on every back press before the default back handling runs.
        AdManager.getInstance().showSearchAd(getAppContext());
        return super.onBackPressedSupport();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) {
            return;
        }
        if (binding != null) {
            // The clear button is visible only while the box holds text, so clearing it with
            // edit_close also hides the button.
            if (TextUtils.isEmpty(s.toString())) {
                binding.editClose.setVisibility(View.GONE);
            } else {
                binding.editClose.setVisibility(View.VISIBLE);
            }
        }

        if (TextUtils.isEmpty(s.toString())) {

            return;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A hardware Enter key reports IME_NULL, so it runs a search just like the keyboard's
        // search action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            search();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_close:
                if (binding != null) {
                    binding.searchEdit.setText("");
                }
                break;
            case R.id.search_item_btn:
                if (binding == null) {
                    return;
                }
                search();
                break;
            case R.id.iv_back:
                hideSoftInput();
                goBack();
            default:
                break;
        }
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Without arguments, keyword stays null, so no text is filled in and setQuery receives
        // null.
        if (args == null) {
            return;
        }
        keyword = args.getString("KEY_YOUTUBE_TYPENAME");
    }

    private void setupSearchFragment() {
        // An existing child found by findChildFragment is reused, and a new LiteSearchFragment is
        // created only when none is found.
        LiteSearchFragment fragment = findChildFragment(LiteSearchFragment.class);
        if (fragment == null) {
            fragment = new LiteSearchFragment();
        }
        fragment.setSearchCallback(listener);
        loadChildFragment(R.id.youtube_fragment, fragment);
        // The listeners and the pre-filled text are set up before the presenter receives the
        // keyword.
        onImported();
        listener.setQuery(keyword);
        fragment.setSearchCallback(listener);
        binding.ivBack.setOnClickListener(this);

    }

    private void onImported() {
        binding.editClose.setOnClickListener(this);
        binding.searchItemBtn.setOnClickListener(this);

        binding.searchEdit.setOnEditorActionListener(this);
        binding.searchEdit.addTextChangedListener(this);
        // The cursor is placed after the pre-filled keyword. For example, "pop" gives a selection
        // at index 3.
        if (!TextUtils.isEmpty(keyword)) {
            binding.searchEdit.setText(keyword);
            binding.searchEdit.requestFocus();
            binding.searchEdit.setSelection(keyword.length());
        }

    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method service exists and is active.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    public void search() {
        hideKeyboard(binding.searchEdit);
        // The query is trimmed before it is sent, so "  rock " becomes "rock".
        listener.setQuery(binding.searchEdit.getText().toString().trim());
        listener.setSearchBarVisible(false);
    }

    @Override
    public void onSearchRequested(String query, boolean hide) {

    }

    @Override
    public void onSearchBarToggled(boolean closed) {

    }
}
