/*
 * Feeds a three-page ViewPager with the previous track at 0, the current track at 1 and the next
 * track at 2, all taken from a PlayService. refreshItemCount sets the page count to 3 when there
 * is a current track and a non-empty playlist, and to 1 otherwise. It then notifies the pager.
 * Because getItemPosition returns POSITION_NONE, every notify rebuilds each page. Page holders are
 * recycled through a queue: destroyItem clears a holder and stores it, and instantiateItem reuses
 * it.
 */
package free.music.player.tube.songs.musicbox.imusic.mainpage;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.constant.PlayMode;
import free.music.player.tube.songs.musicbox.imusic.databinding.MusicItemBinding;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.mainpage.holder.MusicViewHolder;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

public class PlayerPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private PlayService playService;
    private BaseAdapter.OnItemClickListener clickListener;
    /**
     * Stays 0 until refreshItemCount is first called, so the pager shows nothing before then.
     */
    private int itemCount;

    private Queue<MusicViewHolder> recycledHolders;

    public PlayerPagerAdapter(PlayService playService) {
        this.playService = playService;
        recycledHolders = new ArrayDeque<>();
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A holder freed by destroyItem is reused when one is available. Otherwise a new one is
        // inflated.
        MusicViewHolder holder = recycledHolders.poll();
        if (holder == null) {
            holder = new MusicViewHolder(MusicItemBinding.inflate(LayoutInflater.from(container.getContext()),
                    container, false));
        }
        // The holder is stored as the view's tag so destroyItem can find it from the view alone.
        holder.itemView.setTag(holder);
        holder.itemView.setOnClickListener(this);
        Music music;
        // Position 1 always shows the current track. Lower positions get the previous track and
        // higher ones the next.
        if (position == 1) {
            music = playService.getCurrentMusic();
        } else if (position > 1) {
            music = nextMusic();
        } else {
            music = previousMusic();
        }
        holder.bind(music);
        container.addView(holder.itemView);
        return holder.itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            View view = (View) object;
            container.removeView(view);
            MusicViewHolder holder = (MusicViewHolder) view.getTag();
            holder.clear();
            recycledHolders.add(holder);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all pages,
        // so each one binds again to whatever track is current.
        return POSITION_NONE;
    }

    public void setItemClickListener(BaseAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Every tap is reported as position 1, the current-track slot, whichever page view was
            // tapped.
            clickListener.onItemClick(v, 1);
        }
    }

    public void refreshItemCount() {
        this.itemCount = playService != null &&
                playService.getCurrentMusic() != null &&
                !playService.getPlaylist().isEmpty()
                ? 3 : 1;
        notifyDataSetChanged();
    }

    private Music nextMusic() {
        if (playService == null) {
            return null;
        }
        // In SINGLE play mode the neighbour pages repeat the current track.
        if (playService.getPlayMode() == PlayMode.SINGLE) {
            return playService.getCurrentMusic();
        }
        List<Music> playlist = playService.getPlaylist();
        if (playlist == null || playlist.size() <= 0) {
            return null;
        }
        int current = playService.getCurrentIndex();
        // Wraps to the start after the last track, and also when the index is negative. With 5
        // tracks, current 2 gives 3, current 4 gives 0, and -1 gives 0.
        int index = current < 0 || current >= playlist.size() - 1
                ? 0 : current + 1;
        return playlist.get(index);
    }

    private Music previousMusic() {
        if (playService == null) {
            return null;
        }
        if (playService.getPlayMode() == PlayMode.SINGLE) {
            return playService.getCurrentMusic();
        }
        List<Music> playlist = playService.getPlaylist();
        if (playlist == null || playlist.size() <= 0) {
            return null;
        }
        int current = playService.getCurrentIndex();
        // Wraps to the end before the first track, and also when the index is out of range. With 5
        // tracks, current 3 gives 2, while current 0 or 5 gives 4.
        int index = current < 1 || current >= playlist.size()
                ? playlist.size() - 1 : current - 1;
        return playlist.get(index);
    }
}
