/*
 * Base row holder that wires a play button either to a single playlist or to a loaded list of
 * videos. The button is hidden while online playback is blocked. It shows as selected only when
 * the stored playing list id matches the row and the adapter is in selection mode. Clicks go to
 * the adapter's base listener, and the listener's type decides which callback is called.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder;

import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.free.music.lite.common.event.EventBusHelper;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.CustomizedSecondType;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineSecondType;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.PlayListData;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListVideoInteractor;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOnlineHolder<D, V extends ViewDataBinding> extends BaseViewHolder2<D, V> {

    public BaseOnlineHolder(V v) {
        super(v);
    }

    /**
     * The button shows only when there is exactly one playlist; 0 or 2 playlists, or a null type,
     * hide it and remove its click listener so a recycled view keeps no old handler.
     */
    protected void bindSecondType(final OnlineSecondType types, final ImageView view) {
        if (types == null || types.getPlayListData() == null || types.getPlayListData().size() != 1) {
            view.setVisibility(View.GONE);
            view.setOnClickListener(null);
            return;
        }
        view.setVisibility(LocalMusicUtils.isOnlinePlaybackBlocked() ? View.GONE : View.VISIBLE);

        // Customized types send a tap on a selected button to onItemLongClick and any other tap to
        // onSearchItemClick; other types use onPauseItemClick and onPlayItemClick.
        if (types instanceof CustomizedSecondType) {
            final ArrayList<PlayListData> playLists = types.getPlayListData();
            // The selected state is only refreshed when the holder is attached to an adapter.
            if (adapter != null) {
                updateSelection(view, playLists, adapter.isSelectionMode());
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        BaseAdapter.BaseItemListener listener = adapter.getBaseListener();
                        if (playLists != null && listener != null && listener instanceof BaseAdapter.PlaylistItemListener) {
                            // A selected button means this list is playing, so the tap acts as
                            // pause; only the start path needs the network.
                            if (view.isSelected()) {
                                ((BaseAdapter.PlaylistItemListener) listener).onItemLongClick(view, playLists.get(0));
                            } else {
                                // Without a network a toast is shown and no listener is called.
                                if (!NetworkUtils.isNetworkAvailable(context)) {
                                    ToastUtils2.showShortToast(R.string.no_network_lite);
                                    return;
                                }
                                ((BaseAdapter.PlaylistItemListener) listener).onSearchItemClick(view, playLists.get(0));
                            }
                        }
                    }
                }
            });
        } else {
            final ArrayList<PlayListData> playLists = types.getPlayListData();
            if (adapter != null) {
                updateSelection(view, playLists, adapter.isSelectionMode());
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        BaseAdapter.BaseItemListener listener = adapter.getBaseListener();
                        if (playLists != null && listener != null && listener instanceof BaseAdapter.PlaylistItemListener) {
                            if (view.isSelected()) {
                                ((BaseAdapter.PlaylistItemListener) listener).onPauseItemClick(view, playLists.get(0));
                            } else {
                                if (!NetworkUtils.isNetworkAvailable(context)) {
                                    ToastUtils2.showShortToast(R.string.no_network_lite);
                                    return;
                                }
                                ((BaseAdapter.PlaylistItemListener) listener).onPlayItemClick(view, playLists.get(0));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * With null videos the button is unregistered from the event bus, hidden and left without a
     * click handler.
     */
    void bindPlayButton(final PlayListVideoInteractor interactor, final List<YouTubeVideo> videos, final String token, final ImageView view) {
        if (videos == null) {
            EventBusHelper.getInstance().unregister(view);
            view.setVisibility(View.GONE);
            view.setOnClickListener(null);
            return;
        }

        if (adapter != null) {
            updateSelectionForId(view, token, adapter.isSelectionMode());
        }

        view.setVisibility(LocalMusicUtils.isOnlinePlaybackBlocked() ? View.GONE : View.VISIBLE);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    BaseAdapter.BaseItemListener listener = adapter.getBaseListener();
                    // Only a VideoItemListener, such as LiteOnlineSecondListActivity, gets play
                    // and pause taps; other listener types ignore the click.
                    if (listener != null && listener instanceof BaseAdapter.VideoItemListener) {
                        if (view.isSelected()) {
                            ((BaseAdapter.VideoItemListener) listener).onPlayListPause(view, videos, token, interactor);
                        } else {
                            ((BaseAdapter.VideoItemListener) listener).onPlayListPlay(view, videos, token, interactor);
                        }
                    }
                }
            }
        });
    }

    /**
     * Resets the button to enabled and not selected, then selects it only if some playlist id
     * equals the stored playing id. For example, stored id "A", playlists "B" and "A" with
     * selection mode on gives a selected button; with selection mode off it stays unselected.
     */
    private void updateSelection(ImageView view, ArrayList<PlayListData> playLists, boolean isSelectionMode) {
        if (view == null || playLists == null) {
            return;
        }
        view.setEnabled(true);
        view.setSelected(false);

        for (PlayListData playlist : playLists) {
            if (TextUtils.equals(PreferenceUtils.getPlayingListId(), playlist.getPlayingListIdLiteMethod())) {
                view.setSelected(isSelectionMode);
                break;
            }
        }
    }

    /**
     * Same reset as updateSelection, but for one id; two null ids also count as equal under
     * TextUtils.equals.
     */
    private void updateSelectionForId(ImageView view, String id, boolean isSelectionMode) {
        if (view == null) {
            return;
        }
        view.setEnabled(true);
        view.setSelected(false);
        if (TextUtils.equals(PreferenceUtils.getPlayingListId(), id)) {
            view.setSelected(isSelectionMode);
        }
    }
}
