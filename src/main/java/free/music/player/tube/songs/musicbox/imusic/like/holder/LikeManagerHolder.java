/*
 * Base class for like-list view holders that bind an IDownloadItem subtype onto the
 * ItemLikeMusicBinding row; subclasses supply all binding through bind.
 */
package free.music.player.tube.songs.musicbox.imusic.like.holder;

import free.music.player.tube.songs.musicbox.imusic.databinding.ItemLikeMusicBinding;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper.BaseQuickHolder;
import free.music.player.tube.songs.musicbox.imusic.data.IDownloadItem;

public abstract class LikeManagerHolder<D extends IDownloadItem> extends BaseQuickHolder<D, ItemLikeMusicBinding> {

    /**
     * Package-private, so only holders in this package can subclass it.
     */
    LikeManagerHolder(ItemLikeMusicBinding binding) {
        super(binding);
    }
}
