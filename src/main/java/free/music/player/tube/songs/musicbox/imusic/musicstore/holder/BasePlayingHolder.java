/*
 * Base for the playlist screen's view holders. It keeps the PlayListSelection callback so
 * subclasses can query the current list mode and selection state while binding.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.holder;

import android.databinding.ViewDataBinding;

import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper.BaseQuickHolder;
import free.music.player.tube.songs.musicbox.imusic.musicstore.repository.PlayListSelection;

public class BasePlayingHolder<D, V extends ViewDataBinding> extends BaseQuickHolder<D, V> {
    protected PlayListSelection mCallback;
    public BasePlayingHolder(V binding, PlayListSelection callback) {
        super(binding);
        mCallback = callback;
    }
}
