/*
 * Drives a multi-type, expandable list of play lists. It mixes controller headers, a local library
 * row, import, add-new and survey rows, and system, online and user play lists. Each view type
 * maps to its own holder, and every holder receives this adapter as a PlayListSelection, which
 * exposes the edit flag and the list mode. Controller rows toggle the expansion of their group.
 * refreshPlayingList and resetRecentPlay each rebind single rows with payload 0: the first moves
 * the playing highlight, the second updates the recent-play list.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.free.music.lite.common.log.Logger;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.data.IPlayList;
import free.music.player.tube.songs.musicbox.imusic.databinding.ControllerBinding;
import free.music.player.tube.songs.musicbox.imusic.databinding.LocalPlayListBinding;
import free.music.player.tube.songs.musicbox.imusic.databinding.SystemPlayListBinding;
import free.music.player.tube.songs.musicbox.imusic.databinding.OnlinePlayListItemBinding;
import free.music.player.tube.songs.musicbox.imusic.databinding.PlayListAddNewItemBinding;
import free.music.player.tube.songs.musicbox.imusic.databinding.PlayListItemBinding;
import free.music.player.tube.songs.musicbox.imusic.databinding.QuickSurveyBinding;
import free.music.player.tube.songs.musicbox.imusic.databinding.YoutubeImportBinding;
import free.music.player.tube.songs.musicbox.imusic.musicstore.entity.HeaderItem;
import free.music.player.tube.songs.musicbox.imusic.musicstore.holder.BasePlayingHolder;
import free.music.player.tube.songs.musicbox.imusic.musicstore.holder.ControllerHolder;
import free.music.player.tube.songs.musicbox.imusic.musicstore.holder.LocalPlayListHolder;
import free.music.player.tube.songs.musicbox.imusic.musicstore.holder.OnlinePlayListHolder;
import free.music.player.tube.songs.musicbox.imusic.musicstore.holder.PlayListAddNewHolder;
import free.music.player.tube.songs.musicbox.imusic.musicstore.holder.PlayListHolder;
import free.music.player.tube.songs.musicbox.imusic.musicstore.holder.QuickSurveyHolder;
import free.music.player.tube.songs.musicbox.imusic.musicstore.holder.SystemPlayListHolder;
import free.music.player.tube.songs.musicbox.imusic.musicstore.holder.YoutubeImportHolder;
import free.music.player.tube.songs.musicbox.imusic.musicstore.repository.PlayListSelection;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

public class PlayListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BasePlayingHolder>
        implements PlayListSelection {
    /**
     * Index of the row last highlighted as playing, or -1 when none has been highlighted.
     */
    private int selectedPosition = -1;

    public enum PlayListMode {
        LIST,
        SELECT
    }

    /**
     * Fixed at construction and handed to holders through getSelectionCallback.
     */
    private PlayListMode mode;

    /**
     * Reported to holders through isSelectionMode; setting it does not rebind any row, so the
     * caller refreshes the list afterwards.
     */
    private boolean editMode;

    public PlayListAdapter(PlayListMode mode) {
        // No data list is given here, and the row-scanning methods below check mData for null or
        // empty before using it.
        super(null);
        this.mode = mode;
    }

    @Override
    protected void convert(BasePlayingHolder helper, MultiItemEntity item) {
        bindItem(helper, item);
    }

    @Override
    protected BasePlayingHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Maps item types to holders: -5 survey, -4 local play list, -3 import, -2 controller header,
     * -1 add-new, 0 system play list, 2 online play list. Any other type, including 1, falls to
     * the generic PlayListHolder. Every layout is inflated without attaching it to the parent.
     */
    protected BasePlayingHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case -5:
                return new QuickSurveyHolder(QuickSurveyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false),this);
            case -4:
                return new LocalPlayListHolder(LocalPlayListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false),this);
            case -3:
                return new YoutubeImportHolder(YoutubeImportBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false),this);
            case -2:
                return new ControllerHolder(ControllerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false),this);
            case -1:
                return new PlayListAddNewHolder(PlayListAddNewItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false),this);
            case 0:
                return new SystemPlayListHolder(SystemPlayListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false),this);
            case 2:
                return new OnlinePlayListHolder(OnlinePlayListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false),this);
            default:
                return new PlayListHolder(PlayListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false),this);
        }
    }

    /**
     * Binding is delegated to the holder; only controller rows get extra wiring here.
     */
    protected void bindItem(BasePlayingHolder holder, MultiItemEntity item) {
        holder.bind(item);
        // the controller row expands or collapses its group on click
        if (holder.getItemViewType() == -2) {
            // The cast assumes that every item shown with view type -2 is a HeaderItem.
            HeaderItem headerItem = (HeaderItem) item;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when clicked, not captured at bind time, because
                    // expanding or collapsing groups shifts the rows. A detached or stale holder
                    // gives a negative or out-of-range position, and the click is then ignored.
                    int position = holder.getAdapterPosition();
                    if (position < 0 || position >= getItemCount()) {
                        return;
                    }

                    // expand and collapse are the library's expandable-item operations, which
                    // insert or remove the group's child rows after this position.
                    if(headerItem.isExpanded()){
                        collapse(position);
                    }else{
                        expand(position);
                    }
                }
            });
        }
    }

    /**
     * Finds the first PlayList whose type is RECENT_PLAY, calls resetPlayMusicTables on it and
     * rebinds only that row with payload 0. Nothing happens when no such list is present or the
     * data is empty.
     */
    public void resetRecentPlay(){
        //noinspection ConstantConditions
        if (mData == null || mData.size() <= 0) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            MultiItemEntity entity = mData.get(i);
            if (entity instanceof PlayList) {
                PlayList playList = (PlayList) entity;
                PlayList.PlayListType playListType = playList.getPlayListType();
                if(playListType != null && playListType == PlayList.PlayListType.RECENT_PLAY){
                    playList.resetPlayMusicTables();
                    notifyItemChanged(i, 0);
                    break;
                }
            }
        }
    }

    public void refreshPlayingList() {
        try {
            //noinspection ConstantConditions
            if (mData == null || mData.size() <= 0) {
                return;
            }

            // The old highlighted row is rebound first so its holder can redraw without the
            // highlight before a new row is chosen.
            if (selectedPosition != -1) {
                notifyItemChanged(selectedPosition, 0);
            }
            String playingPlayListKeyId = PreferenceUtils.getPlayingListId();
            for (int i = 0; i < getItemCount(); i++) {
                MultiItemEntity entity = mData.get(i);
                // Local play list rows use a fixed id, and rows that implement IPlayList supply
                // their own. For any other row the id stays null.
                String listId = null;
                // -4 is the local play list row
                if (entity.getItemType() == -4) {
                    listId = "LOCAL_PLAY_LIST_ID";
                }else if(entity instanceof IPlayList){
                    listId = ((IPlayList)entity).getPlayingListIdLiteMethod();
                }
                // TextUtils.equals treats two nulls as equal, so when no playing id is stored, the
                // first row whose listId stays null is selected. Example: if the stored id matches
                // the list at index 5, selectedPosition becomes 5 and that row is rebound with
                // payload 0.
                if (TextUtils.equals(playingPlayListKeyId, listId)) {
                    // If no row matches, selectedPosition keeps its previous value.
                    selectedPosition = i;
                    notifyItemChanged(i, 0);
                    break;
                }
            }
        } catch (Exception e) {
            Logger.log("TAG", e.toString());
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Holders read the edit flag through the PlayListSelection interface under this name.
     */
    @Override
    public boolean isSelectionMode() {
        return editMode;
    }

    @Override
    public PlayListMode getSelectionCallback() {
        return mode;
    }
}
