/*
 * Shows OnlinePlayList rows with a single view type and a checkbox-style selection held in each
 * item's checked field. Rows flagged isAll are left out when deciding whether everything is
 * checked and when counting, but checkAll and uncheckAll set them too. None of the check methods
 * notify the adapter, so rows change on screen only after the caller refreshes them.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.databinding.OnlinePlayListBinding;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.musicstore.holder.OnlinePlayListHolder2;

public class OnlinePlayListAdapter extends BaseAdapter<BaseViewHolder2, OnlinePlayList> {

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int i) {
        return new OnlinePlayListHolder2(OnlinePlayListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, int i) {
        super.bindItem(holder, i);
        holder.bind(items.get(i));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns true for an empty list. Example: for [isAll row, A checked, B unchecked], the result
     * is false because B is unchecked.
     */
    public boolean isAllChecked() {
        for (OnlinePlayList onlinePlayList : items) {
            if (!onlinePlayList.isAll && !onlinePlayList.checked) {
                return false;
            }
        }
        return true;
    }

    public boolean hasCheckedItem() {
        for (OnlinePlayList onlinePlayList : items) {
            // Unlike the other checks, a checked isAll row makes this return true.
            if (onlinePlayList.checked){
                return true;
            }
        }
        return false;
    }

    public void checkAll() {
        for (OnlinePlayList onlinePlayList : items) {
            onlinePlayList.checked = true;
        }
    }

    public void uncheckAll() {
        for (OnlinePlayList onlinePlayList : items) {
            onlinePlayList.checked = false;
        }
    }

    /**
     * For the example list [isAll row, A checked, B unchecked], the count is 1: the isAll row is
     * skipped, only A is checked, and B is not.
     */
    public int getCheckedCount() {
        int checkCount = 0;
        for (OnlinePlayList onlinePlayList : items) {
            if (!onlinePlayList.isAll) {
                if (onlinePlayList.checked) checkCount++;
            }
        }
        return checkCount;
    }
}
