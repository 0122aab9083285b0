/*
 * Base for music list row holders. It adds an updatePlaying hook, empty here, that subclasses can
 * override to show a row's playing state.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.holder;

import android.databinding.ViewDataBinding;

import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;

public abstract class BaseMusicHolder<D, V extends ViewDataBinding> extends BaseViewHolder2<D, V> {

    public BaseMusicHolder(V binding) {
        super(binding);
    }

    public void updatePlaying(boolean isSelect, boolean isAnim) {
    }

}
