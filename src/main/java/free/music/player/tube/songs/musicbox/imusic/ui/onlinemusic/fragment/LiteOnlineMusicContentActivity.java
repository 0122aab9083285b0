/*
 * Shows the second-level entries of one online type as a two-column grid and marks the entry that
 * holds the playlist now playing. onViewCreated reads the title and type from the arguments before
 * building the toolbar and grid. When arguments are missing it calls pop(), but initViews still
 * runs with an empty fallback type. A play click compares the clicked playlist's id with the
 * stored playing-list id: a match toggles play/pause, while any other id starts that playlist and
 * stores its id. Playback callbacks from the base class go through setPlayingState, which sets the
 * adapter's selection mode and redraws only the play/pause image of the affected rows.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BasePlayerFragment;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.databinding.ContentMusicItemBinding;
import free.music.player.tube.songs.musicbox.imusic.databinding.OnlineMusicBinding;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.CustomizedSecondType;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineMusicBean;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineSecondType;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.PlayListData;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder.BaseOnlineHolder;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListVideoInteractor;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

import com.free.music.lite.common.log.Logger;

import java.util.List;

public class LiteOnlineMusicContentActivity extends BasePlayerFragment<OnlineMusicBinding> implements BaseAdapter.PlaylistItemListener {

    /**
     * Title for the toolbar, read from the arguments; null is shown as an empty title.
     */
    private String title;
    /**
     * Type whose contents fill the grid; replaced by an empty instance when the arguments carry
     * none.
     */
    private OnlineMusicBean.OnlineTypeData typeData;
    /**
     * Null until initViews runs, so every playback callback checks it before use.
     */
    private ContentAdapter adapter;

    /**
     * The bundle is expected to carry the title under KEY_TITLE_CONTENT_ACTIVITY and the
     * parcelable type under KEY_LIST_CONTENT_ACTIVITY, as readArguments reads them.
     */
    public static LiteOnlineMusicContentActivity newInstance(Bundle args) {
        LiteOnlineMusicContentActivity fragment = new LiteOnlineMusicContentActivity();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAware(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // readArguments must run first, because initViews reads title and typeData.
        readArguments();
        initViews();
    }

    @Override
    protected boolean needsStatusBarPadding() {
        return true;
    }

    @Override
    protected void onPlayServiceConnected() {
        // playService may still be null here, so the grid only picks up the current playing state
        // once a service is present.
        if (playService != null) {
            setPlayingState(playService.isPlaying());
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onSearchItemClick(ImageView view, PlayListData playListData) {

    }

    @Override
    protected View getContentView() {
        return binding.toolbar;
    }

    @Override
    public void onPlayItemClick(ImageView view, PlayListData playListData) {
        // The stored id is compared with the clicked playlist's id, and TextUtils.equals treats
        // two nulls as equal. Example: stored "A" and clicked "A" toggles play/pause; clicked "B"
        // plays B from index 0 with no preset music list, stores "B" and marks the grid as
        // playing.
        String id = PreferenceUtils.getPlayingListId();
        if (playListData == null) {
            return;
        }

        if (TextUtils.equals(id, playListData.getPlayingListIdLiteMethod())) {
            if (playService != null) {
                playService.playPause();
            }
        } else {
            if (playService != null) {
                playService.playFromSource(new PlayListVideoInteractor(playListData), null, 0);
                // The new id is stored only when a service exists, so a click without a service
                // changes nothing.
                PreferenceUtils.setPlayingListId(playListData.getPlayingListIdLiteMethod());
                // The marker is set at once rather than waiting for onPlayStart, so the grid
                // updates right after the click.
                setPlayingState(true);
            }
        }
    }

    @Override
    public void onPauseItemClick(ImageView view, PlayListData playListData) {
        if (playService != null) {
            playService.pause();
        }
    }

    @Override
    public void onMusicChanged(Music lastMusic) {
        if (playService != null && adapter != null) {
            // Only the selection mode changes here; no rows are redrawn, unlike in
            // setPlayingState.
            adapter.setSelectionMode(playService.isPlaying() || playService.isPreparing());
        }
    }

    @Override
    public void onPlayStart() {
        setPlayingState(true);
    }

    @Override
    public void onPlayPause() {
        setPlayingState(false);
    }

    @Override
    public void onPlaylistCleared() {
        if (adapter != null) {
            // After the playlist is cleared, selection is switched off and every row is rebound
            // with a full bind.
            adapter.setSelectionMode(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemLongClick(ImageView view, PlayListData playListData) {

    }

    /**
     * Shared by the play, pause and connect paths: it sets the selection mode first, so that the
     * partial redraws in updatePlayingIndicator see the new state.
     */
    private void setPlayingState(boolean playing) {
        if (adapter != null) {
            adapter.setSelectionMode(playing);
            adapter.updatePlayingIndicator();
        }
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            pop();
            return;
        }
        title = args.getString("KEY_TITLE_CONTENT_ACTIVITY");
        typeData = args.getParcelable("KEY_LIST_CONTENT_ACTIVITY");
    }

    private void initViews() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        binding.toolbar.setTitle(title == null ? "" : title);
        // The fallback keeps typeData non-null, so getContents() can be called on the next lines.
        if (typeData == null) {
            typeData = new OnlineMusicBean.OnlineTypeData();
        }
        adapter = new ContentAdapter();
        adapter.setData(typeData.getContents());
        adapter.setBaseListener(this);
        // Two columns per row, in the fragment's activity context.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        binding.onlineMusic.recyclerView.setLayoutManager(layoutManager);
        binding.onlineMusic.recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lite_online_music_content;
    }

    /**
     * Rows come from items. Every holder is a SecondTypeViewHolder, whatever the view type.
     */
    class ContentAdapter extends BaseAdapter<BaseViewHolder2, OnlineSecondType> {



        /**
         * Index of the row last marked as playing, or NO_POSITION when none;
         * updatePlayingIndicator redraws it before moving the mark.
         */
        private int selectedPosition = RecyclerView.NO_POSITION;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            // The cast holds because createHolder builds every holder.
            bindItem((BaseViewHolder2) holder, position, payloads);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public BaseViewHolder2 createHolder(ViewGroup parent, int viewType) {
            BaseViewHolder2 holder = new SecondTypeViewHolder(
                    ContentMusicItemBinding.inflate(
                            LayoutInflater.from(parent.getContext()),
                            parent,
                            false));
            // The holder is linked back to this adapter before it is returned.
            holder.setAdapter(this);
            return holder;
        }

        @Override
        public void bindItem(BaseViewHolder2 holder, int position, List payloads) {
            super.bindItem(holder, position, payloads);
            // Payloads are passed through so that a partial refresh reaches
            // SecondTypeViewHolder.bind(data, payloads) and redraws only the play/pause image.
            holder.bind(items.get(position), payloads);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        // Refreshes the previously marked row and marks the row holding the playing playlist
        private void updatePlayingIndicator() {
            // A non-empty payload (1) asks for a partial redraw. The break leaves only the inner
            // loop, so every row containing the id is redrawn, and selectedPosition ends on the
            // last of them. Example: if the mark was on row 0 and row 2 holds the playing id, row
            // 0 and then row 2 are redrawn, and selectedPosition becomes 2. Any exception is
            // logged and the update stops.
            try {
                if (items != null && items.size() > 0) {
                    if (selectedPosition != RecyclerView.NO_POSITION) {
                        notifyItemChanged(selectedPosition, 1);
                    }

                    String id = PreferenceUtils.getPlayingListId();
                    // With no stored id, no row is marked; the old row was already redrawn above.
                    if (TextUtils.isEmpty(id)) {
                        selectedPosition = RecyclerView.NO_POSITION;
                        return;
                    }

                    for (int i = 0; i < items.size(); i++) {
                        OnlineSecondType onlineSecondType = items.get(i);
                        if (onlineSecondType != null && onlineSecondType.getPlayListData() != null) {
                            for (int j = 0; j < onlineSecondType.getPlayListData().size(); j++) {
                                PlayListData playListData = onlineSecondType.getPlayListData().get(j);
                                if (playListData != null && TextUtils.equals(playListData.getPlayingListIdLiteMethod(), id)) {
                                    selectedPosition = i;
                                    notifyItemChanged(selectedPosition, 1);
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error("TAG", e.toString());
            }
        }

        class SecondTypeViewHolder extends BaseOnlineHolder<OnlineSecondType, ContentMusicItemBinding> {

            SecondTypeViewHolder(ContentMusicItemBinding binding) {
                super(binding);
            }

            @Override
            public void bind(OnlineSecondType data, List<Object> payloads) {
                super.bind(data, payloads);
                // An empty payload list means a full bind (click listener, text, cover). A
                // non-empty one redraws only the play/pause image from the data the holder keeps.
                if (payloads.isEmpty()) {
                    bind(data);
                } else {
                    bindSecondType(this.data, binding.playPauseImage);
                }
            }

            @Override
            public void bind(OnlineSecondType data) {
                super.bind(data);
                bindSecondType(this.data, binding.playPauseImage);
                // The listener is set again on each full bind, so it always reads the holder's
                // current data.
                binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A CustomizedSecondType, or a type holding exactly one playlist, opens
                        // that playlist directly at index 0. Any other type opens its second-level
                        // list. A non-customized type with null getPlayListData() also opens
                        // its second-level list.
                        if (!(SecondTypeViewHolder.this.data instanceof CustomizedSecondType)
                                && (SecondTypeViewHolder.this.data.getPlayListData() == null
                                || SecondTypeViewHolder.this.data.getPlayListData().size() != 1)) {
                            IntentNavigator.openOnlineSecondList(binding.getRoot().getContext(), SecondTypeViewHolder.this.data);
                        } else {
                            IntentNavigator.openPlaylistWithAds(binding.getRoot().getContext(), SecondTypeViewHolder.this.data, 0);
                        }
                    }
                });
                // The title and cover are set only on a full bind; the cover fades in when loaded.
                binding.contentText.setText(this.data.getTitle());
                GlideHelper.with(binding.getRoot())
                        .load(this.data.getImg())
                        .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                        .into(binding.coverImage);
            }
        }
    }
}
