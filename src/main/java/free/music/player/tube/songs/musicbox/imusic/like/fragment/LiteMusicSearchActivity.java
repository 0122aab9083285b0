/*
 * Searches the user's liked songs as the user types. Each text change re-queries the repository's
 * liked list on an IO thread, keeps downloaded songs that match the keyword, and shows them on the
 * main thread. onSearchBarToggled switches between the empty-state layout and the result list and
 * updates the count from the adapter's data. Playback-service callbacks refresh the playing
 * highlight through updatePlayingState. Tapping a row plays or opens the song, and the row menu
 * offers play-next and add-to-playlist.
 */
package free.music.player.tube.songs.musicbox.imusic.like.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.file.downloader.util.FileUtil;
import com.free.music.lite.business.rx.SimpleSubscriber;
import com.free.music.lite.common.event.EventBusHelper;

import rx.functions.Func1;
import rx.Subscription;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BasePlayerFragment;
import free.music.player.tube.songs.musicbox.imusic.base.BottomMenuDialog;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.LoadMoreView;
import free.music.player.tube.songs.musicbox.imusic.databinding.SearchSongsBinding;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.data.RepeatRunnable;
import free.music.player.tube.songs.musicbox.imusic.event.IntentHolder;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;
import free.music.player.tube.songs.musicbox.imusic.like.adapter.MusicSearchAdapter;
import free.music.player.tube.songs.musicbox.imusic.like.repository.LikeRepository;
import free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.DividerItemDecoration2;
import free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.LitePlayListSelectFragment;
import free.music.player.tube.songs.musicbox.imusic.ui.search.fragment.LiteSearchActivity;
import free.music.player.tube.songs.musicbox.imusic.ui.search.presenter.SearchListener;

import java.util.ArrayList;
import java.util.List;

public class LiteMusicSearchActivity extends BasePlayerFragment<SearchSongsBinding>
        implements TextWatcher, View.OnClickListener,
        TextView.OnEditorActionListener, BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, SearchListener {

    /**
     * Created in onCreate, before the view exists, so it is ready when the first text change
     * arrives.
     */
    private LikeRepository loader;
    private MusicSearchAdapter adapter;
    /**
     * Holds the latest query; it is unsubscribed before a new one starts, so results for an older
     * keyword can't replace newer ones.
     */
    private Subscription searchSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);

        loader = new LikeRepository();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the addTextChangedListener in initViews, so the text field stops calling back
        // into this fragment once its view is torn down.
        binding.searchEt.removeTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_close:
                // Clearing the text fires afterTextChanged with an empty keyword, which hides this
                // button, clears the results and shows the empty state.
                binding.searchEt.setText("");
                break;

            case R.id.iv_play_all:
                if (playService != null) {
                    List<Music> musicList = adapter.getData();
                    // An empty result list is never sent to the player.
                    if (musicList.size() > 0) {
                        playService.playList(musicList);
                    }
                }
                break;

            case R.id.iv_back:
                goBack();
                break;
            case R.id.search_item_btn:
                submitSearch();
                break;
            case R.id.scan_audio_btn:
                startFragment(new LiteSearchActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onSearchBarToggled(boolean isOpen) {
        // isOpen true means no results are shown: the list is hidden and the count reset to 0. The
        // empty layout appears only if some text was typed. For example, "abc" with no matches
        // shows it, while an empty field hides it.
        binding.commonLoading.emptyLayout.setVisibility(isOpen && !TextUtils.isEmpty(binding.searchEt.getText().toString())
                ? View.VISIBLE : View.INVISIBLE);
        binding.rvSongs.setVisibility(isOpen ? View.INVISIBLE : View.VISIBLE);
        if (isOpen) {
            binding.title.setVisibility(View.GONE);
            binding.tvCount.setText(getString(R.string.play_list_local_songs_count_lite, 0));
        } else {
            // Count and title are read from the adapter, so callers must replace the adapter data
            // before passing false.
            List<Music> musicList = adapter.getData();
            binding.tvCount.setText(getString(R.string.play_list_local_songs_count_lite, musicList.size()));
            binding.title.setVisibility(musicList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ivMenu:
                showSongMenu(adapter, position);
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) {
            return;
        }
        if (TextUtils.isEmpty(s.toString())) {
            binding.editClose.setVisibility(View.GONE);
        } else {
            binding.editClose.setVisibility(View.VISIBLE);
        }

        final String keyword = s.toString();
        // An empty keyword starts no query; the list is cleared directly instead.
        if (TextUtils.isEmpty(keyword)) {
            onSearchBarToggled(true);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            return;
        }
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        // Hidden again in onCompleted, which the error path also reaches.
        binding.emptyView.progressBar.setVisibility(View.VISIBLE);
        // The whole liked list is fetched and filtered again on every keystroke; no earlier result
        // is reused.
        searchSubscription = loader.queryLikedMusic(true)
                .flatMap(new Func1<List<Music>, rx.Observable<List<Music>>>() {
                    @Override
                    public rx.Observable<List<Music>> call(List<Music> musicList) {
                        // Keep only downloaded songs that match the keyword
                        List<Music> searchResults = new ArrayList<>();
                        for (Music music : musicList) {
                            // Both tests must pass. Of a matching downloaded song A and a matching
                            // song B that is not downloaded, only A is kept.
                            if (music.contain(keyword) && music.isDownloaded()) {
                                searchResults.add(music);
                            }
                        }
                        return rx.Observable.just(searchResults);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<List<Music>>() {
                    @Override
                    public void onNext(List<Music> musicList) {
                        super.onNext(musicList);
                        if (musicList != null && musicList.size() > 0) {
                            // Replacing the data before toggling lets the count read the new size,
                            // so 3 results show a count of 3 and a visible title.
                            adapter.replaceData(musicList);
                            onSearchBarToggled(false);
                        } else {
                            onSearchBarToggled(true);
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error path calls onCompleted() so that the progress bar is hidden here as
                        // well.
                        onCompleted();
                        onSearchBarToggled(true);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        binding.emptyView.progressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onSearchRequested(String query, boolean isTopResult) {
        // Setting the text fires afterTextChanged, which runs the actual search; an empty query is
        // ignored.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        binding.searchEt.setText(query);
        binding.searchEt.setSelection(query.length()); // Move cursor to the end
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (playService == null) {
            return;
        }
        Object item = adapter.getItem(position);
        // Only MusicEntity items pass; of those, only Music instances are acted on.
        if (!(item instanceof MusicEntity)) {
            return;
        }

        if (item instanceof Music) {
            final Music music = (Music) item;
            // Playable songs are inserted before the current track; other songs open a YouTube
            // watch URL built with their path as the v parameter.
            if (LocalMusicUtils.isPlayableMusic(music)) {
                EventBusHelper.getInstance().post(new IntentHolder());
                playService.insertBeforeCurrent(music);
            } else {
                IntentNavigator.openYoutubePlaylist(getContext(), "https://m.youtube.com/watch?v=" + music.getPath());
            }
        }
    }

    @Override
    public boolean onEditorAction(final TextView textView, final int id, final KeyEvent event) {
        // Only the search action or IME_NULL is consumed; returning false leaves other actions to
        // default handling. submitSearch only hides the keyboard, because searching already
        // follows the text changes.
        if (id != EditorInfo.IME_ACTION_SEARCH && id != EditorInfo.IME_NULL) {
            return false;
        }
        submitSearch();
        return true;
    }

    public void updatePlayingState(Music playingMusic) {
        if (playService == null || playingMusic == null) {
            return;
        }
        Long musicId = playingMusic.getMusicId();
        if (musicId == null) {
            // A song without a musicId falls back to the hash code of its file name, widened to
            // long, so the adapter still gets a key.
            musicId = (long) FileUtil.getFileName(playingMusic.getPath()).hashCode();
        }
        // Counts a song that is still preparing as playing, so its row is highlighted before audio
        // starts.
        adapter.setPlayingState(musicId, playService.isPlaying() || playService.isPreparing());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayStart() {
        if (playService != null) {
            updatePlayingState(playService.getCurrentMusic());
        }
    }

    @Override
    public void onPlayPause() {
        if (playService != null) {
            updatePlayingState(playService.getCurrentMusic());
        }
    }

    @Override
    protected void onPlayServiceConnected() {
        // Relies on the service being bound at this callback; updatePlayingState still checks for
        // null.
        updatePlayingState(playService.getCurrentMusic());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lite_local_search;
    }

    private void initViews() {
        binding.searchItemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSearch();
            }
        });
        binding.searchEt.setHint(R.string.local_search_hint_text_lite);
        binding.searchEt.setOnEditorActionListener(this);
        binding.searchEt.addTextChangedListener(this);

        binding.commonLoading.emptyButton.setVisibility(View.GONE);
        binding.commonLoading.emptyText.setText(R.string.local_search_empty_content_lite);
        binding.commonLoading.emptyImage.setImageResource(R.mipmap.img_playlist_empty_lite);

        // BaseQuickAdapter turns null data into an empty list, so getData().clear() and size()
        // work before any search.
        adapter = new MusicSearchAdapter(R.layout.holder_playlist_detail, null);
        adapter.bindToRecyclerView(binding.rvSongs);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        binding.rvSongs.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvSongs.addItemDecoration(new DividerItemDecoration2(getActivity(), 1));
        binding.rvSongs.setAdapter(adapter);

        binding.editClose.setOnClickListener(this);
        binding.ivPlayAll.setOnClickListener(this);
        binding.commonLoading.emptyText.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);

        // Starting state: list visible, count 0 from the empty adapter, title hidden.
        onSearchBarToggled(false);
    }

    private void submitSearch() {
        hideSoftKeyboard(binding.searchEt);
    }

    private void hideSoftKeyboard(View view) {
        InputMethodManager imm =
                (InputMethodManager) getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the input method service is missing or inactive.
        if (imm == null || !imm.isActive()) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    private void showSongMenu(BaseQuickAdapter adapter, int position) {
        Object item = adapter.getItem(position);
        if (!(item instanceof Music)) {
            return;
        }

        final Music music = (Music) item;

        BottomMenuDialog dialog = new BottomMenuDialog();
        ArrayList<RepeatRunnable> list = new ArrayList<>();
        // Play-next is offered only when online playback is not blocked or the song can be played
        // locally; add-to-playlist is always offered.
        if (!LocalMusicUtils.isOnlinePlaybackBlocked() ||
                LocalMusicUtils.isPlayableMusic(music)) {
            list.add(new RepeatRunnable(R.string.next_song_lite, R.mipmap.ic_dialog_next_play_lite) {
                @Override
                public void run() {
                    if (playService != null) {
                        playService.insertAfterCurrent(music);
                    }
                }
            });
        }
        list.add(new RepeatRunnable(R.string.add_play_list_lite, R.mipmap.ic_dialog_add_to_playlist_lite) {
            @Override
            public void run() {
                startFragment(LitePlayListSelectFragment.newInstance(music));
            }
        });
        dialog.show(getString(R.string.bottom_sheet_song_title_lite, music.getTitle()), list, getFragmentManager());
    }
}
