/*
 * Shared base for song lists of Music items: it tracks which song is playing and lets subclasses
 * remove a song with a removal animation. playingMusicId starts at -1 and isPlaying at false until
 * setPlayingState is called, and that setter stores state without rebinding any row.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.adapter;

import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseAdapter;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.musicstore.holder.BaseMusicHolder;

public abstract class BaseSongAdapter extends BaseAdapter<BaseMusicHolder, Music> {
    protected long playingMusicId = -1;
    protected boolean isPlaying;

    public void removeSong(Music song) {
        if (items.contains(song)) {
            // The index must be read before removal because notifyItemRemoved needs the song's old
            // position. With duplicates, indexOf and remove both act on the first match, so they
            // agree.
            int index = items.indexOf(song);
            items.remove(song);
            notifyItemRemoved(index);
        }
    }

    public void setPlayingState(long playingMusicId, boolean playing, boolean animating) {
        this.playingMusicId = playingMusicId;
        this.isPlaying = playing;
        this.selectionMode = animating;
    }

}
