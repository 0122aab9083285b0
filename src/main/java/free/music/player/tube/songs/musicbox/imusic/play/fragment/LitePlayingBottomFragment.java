/*
 * A bottom dialog that shows the play service's queue. It binds to PlayService in onCreate and
 * unbinds in onDestroy. Once connected, it registers for player and load callbacks, sets the
 * play-mode icon, fills the list, and allows load-more only when the service has a playlist
 * source. Service callbacks go through refreshList and updateCurrentInfo, which push the current
 * index and playing flag into the adapter. Row taps play a track, the remove button drops it, and
 * the toolbar clears the queue, sends it to playlist selection, or switches the play mode.
 */
package free.music.player.tube.songs.musicbox.imusic.play.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.player.MusicPlayer;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.databinding.DialogPlayingBinding;
import free.music.player.tube.songs.musicbox.imusic.base.BaseBottomDialog;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.LoadMoreView;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;
import free.music.player.tube.songs.musicbox.imusic.play.adapter.PlayingAdapter;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.service.PlayServiceListener;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListInteractor2;
import free.music.player.tube.songs.musicbox.imusic.constant.PlayMode;

import java.util.ArrayList;
import java.util.List;

public class LitePlayingBottomFragment extends BaseBottomDialog<DialogPlayingBinding> implements ServiceConnection, View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, PlayServiceListener, PlayListInteractor2.BooleanCallback {

    private PlayingAdapter<Music> adapter;
    private PlayService playService;

    public static LitePlayingBottomFragment newInstance() {
        return new LitePlayingBottomFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onServiceConnected uses adapter and binding, and both are set up in initViews.
        bindPlayService();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.playing_music_dialog_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the service is not connected yet, onServiceConnected fills this in later instead.
        if (playService != null) updateCurrentInfo(playService.getCurrentMusic());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playService != null) {
            playService.removePlayerListener(this);
            playService.removeLoadListener(this);
        }
        // Pairs with the bindService call in bindPlayService.
        getContext().unbindService(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                if (playService != null) {
                    playService.clearPlaylist();
                }
                dismiss();
                break;
            case R.id.iv_add_list:
                if (playService != null) {
                    IntentNavigator.openPlaylistSelect(getActivity(), (ArrayList<Music>) playService.getPlaylist());
                }
                dismiss();
                break;
            case R.id.iv_shuffle:
                // The icon is not changed here. updatePlayMode runs from onPlayModeChanged.
                if (playService != null)
                    playService.switchPlayMode();
                break;
        }
    }

    @Override
    public void initViews() {
        binding.ivAddList.setOnClickListener(this);
        binding.ivClear.setOnClickListener(this);
        binding.ivShuffle.setOnClickListener(this);
        // Multiplying before dividing keeps precision in integer math. For a 2340 px screen,
        // 2340*257/640 gives 939, while dividing first would give 3*257, which is 771.
        binding.container.getLayoutParams().height = ScreenUtils.getScreenHeight() * 257 / 640;
        // The adapter starts with no data, and rows arrive through refreshList.
        adapter = new PlayingAdapter<>(R.layout.holder_playing, null);
        adapter.bindToRecyclerView(binding.recyclerView);
        adapter.disableLoadMoreIfNotFullPage();
        adapter.setLoadMoreView(new LoadMoreView());
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Empty and header views move from the layout into the adapter
        binding.container.removeView(binding.emptyView);
        binding.container.removeView(binding.headerView);
        adapter.setEmptyView(binding.emptyView);
        // With this header in place, adapter positions are one ahead of data indexes, and
        // PlayingAdapter allows for that.
        adapter.addHeaderView(binding.headerView);
        adapter.setOnLoadMoreListener(this, binding.recyclerView);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Only the service's LocalBinder is accepted. Any other binder leaves playService null.
        if (iBinder instanceof PlayService.LocalBinder) {
            playService = ((PlayService.LocalBinder) iBinder).getService();
            if (playService == null) return;
            playService.addPlayerListener(this);
            playService.addLoadListener(this);
            updatePlayMode(playService.getPlayMode());
            List<Music> playlist = playService.getPlaylist();
            // An empty queue is not pushed into the adapter, so the empty view stays.
            if (playlist != null && playlist.size() > 0) {
                refreshList(playlist);
            }
            adapter.setEnableLoadMore(playService.hasPlaylistSource());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }

    @Override
    public void onMusicChanged(Music music) {
        updateCurrentInfo(music);
    }

    @Override
    public void onPlayStart() {
        if (playService != null) updateCurrentInfo(playService.getCurrentMusic());
    }

    @Override
    public void onPlayPause() {
        if (playService != null) updateCurrentInfo(playService.getCurrentMusic());
    }

    @Override
    public void onPlaylistChanged() {
        if (playService != null) refreshList(playService.getPlaylist());
    }

    @Override
    public void onPlaylistLoaded() {

    }

    @Override
    public void onPlayModeChanged(PlayMode playMode) {
        updatePlayMode(playMode);
    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onPlayStop() {

    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onInfo(MusicPlayer player, int what, int extra) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onPlaylistCleared() {
        if (isAdded()) {
            // A dialog fragment's dismiss can throw IllegalStateException once its state is saved.
            // Here it is printed and ignored.
            try {
                dismiss();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both branches play the tapped index. The only difference is that tapping the current
        // track while it plays or prepares does nothing, so a paused current track restarts
        // through playIndex.
        if (playService != null) {
            Music currentMusic = playService.getCurrentMusic();
            Music music = this.adapter.getData().get(position);
            if (music != null && currentMusic != null && music.equals(currentMusic)) {
                if (playService.isPlaying() || playService.isPreparing()) {
                    return;
                }
                playService.playIndex(position);
            } else {
                playService.playIndex(position);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // This bounds check compares against getItemCount, which also counts header and load-more
        // rows.
        if (playService == null || position >= this.adapter.getItemCount() || position < 0) {
            return;
        }
        Music music = this.adapter.getItem(position);
        playService.removeMusic(music);
        // The list is refreshed right away rather than waiting for onPlaylistChanged.
        refreshList(playService.getPlaylist());
    }

    private void bindPlayService() {
        Intent playService = new Intent(getContext(), PlayService.class);
        getContext().bindService(playService, this, Context.BIND_AUTO_CREATE);
    }

    private void updatePlayMode(PlayMode playMode) {
        // The image level is the mode's ordinal, so the drawable's levels must follow the order in
        // which PlayMode declares its values.
        binding.ivShuffle.setImageLevel(playMode.ordinal());
    }

    @Override
    public void onLoadMoreRequested() {
        if (playService != null) {
            // When there is a source, loading is ended in onResult. Without one, load-more is
            // turned off and the end view is hidden.
            if (playService.hasPlaylistSource()) {
                playService.refreshPlaylist();
            } else {
                adapter.setEnableLoadMore(false);
                adapter.loadMoreEnd(true);
            }
        }
    }

    private void refreshList(List<Music> playlist) {
        // replaceData swaps the rows, and updateCurrentInfo then notifies a second time after
        // setting the play state.
        adapter.replaceData(playlist);
        adapter.notifyDataSetChanged();
        if (playService != null) updateCurrentInfo(playService.getCurrentMusic());
    }

    private void updateCurrentInfo(Music music) {
        // A null service or null music leaves the label and row state unchanged.
        if (playService ==null || music ==null) {
            return;
        }
        int currentIndex = playService.getCurrentIndex();
        // The index is shown 1-based. With currentIndex 0 in a queue of 12 songs, the arguments
        // are 1 and 12.
        binding.tvPosition.setText(getString(R.string.play_list_current_postion_lite, currentIndex + 1, playService.getPlaylist().size()));
        // Preparing counts as playing, so the indicator animates while a track is buffering.
        adapter.setPlayState(currentIndex, playService.isPlaying() || playService.isPreparing());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(boolean result) {
        // The boolean result is ignored, so any outcome ends the load-more spinner and reloads the
        // queue.
        if (this.adapter.isLoading()) {
            this.adapter.loadMoreComplete();
        }
        if (playService != null) {
            refreshList(playService.getPlaylist());
        }
    }

}
