/*
 * Lists OnlineArtist rows built from ContentMusicItemBinding and highlights the artist whose
 * online key matches the playing list id stored in preferences. refreshPlayingArtist remembers the
 * highlighted row in selectedPosition and rebinds it with payload 1 before searching, so the old
 * highlight is redrawn and then the new one. editMode is only stored and exposed through its
 * getter and setter.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.free.music.lite.common.log.Logger;

import free.music.player.tube.songs.musicbox.imusic.data.OnlineArtist;
import free.music.player.tube.songs.musicbox.imusic.databinding.ContentMusicItemBinding;
import free.music.player.tube.songs.musicbox.imusic.musicstore.holder.OnlineArtistListHolder;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

public class OnlineArtistListAdapter extends BaseQuickAdapter<OnlineArtist, OnlineArtistListHolder> {
    /**
     * -1 means no row is highlighted.
     */
    private int selectedPosition = -1;
    protected boolean editMode;

    public OnlineArtistListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(OnlineArtistListHolder helper, OnlineArtist item) {
        bindListItem(helper, item);
    }

    @Override
    protected OnlineArtistListHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createListHolder(parent, viewType);
    }

    protected OnlineArtistListHolder createListHolder(ViewGroup parent, int viewType) {
        return new OnlineArtistListHolder(ContentMusicItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    protected void bindListItem(OnlineArtistListHolder holder, OnlineArtist item) {
        holder.bind(item);
    }

    public void refreshPlayingArtist() {
        try {
            //noinspection ConstantConditions
            if (mData == null || mData.size() <= 0) {
                return;
            }

            if (selectedPosition != -1) {
                // Rebinds the previously highlighted row with payload 1 so its holder redraws it
                // before a new row is picked.
                notifyItemChanged(selectedPosition, 1);
            }

            String playingArtistKeyId = PreferenceUtils.getPlayingListId();
            // With no playing id stored, nothing is highlighted and the search is skipped.
            if (TextUtils.isEmpty(playingArtistKeyId)) {
                selectedPosition = -1;
                return;
            }

            for (int i = 0; i < mData.size(); i++) {
                OnlineArtist artist = mData.get(i);
                // Null entries are skipped, and the first artist whose key equals the playing id
                // wins. For example, if the item at index 3 matches, selectedPosition becomes 3
                // and only that row is rebound with payload 1. If no row matches, selectedPosition
                // keeps its old value.
                if (artist != null && TextUtils.equals(artist.getOnlineKey(), playingArtistKeyId)) {
                    selectedPosition = i;
                    notifyItemChanged(i, 1);
                    break;
                }
            }
        } catch (Exception e) {
            Logger.log("TAG", e.toString());
        }
    }

    public boolean getEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

}
