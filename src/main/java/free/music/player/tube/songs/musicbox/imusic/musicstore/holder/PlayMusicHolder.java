/*
 * Binds a PlayMusicTable entry into a draggable list row, reading its Music for the cover, title
 * and artist name. It implements ItemTouchHelperViewHolder, so the row is tinted while highlighted
 * and cleared afterwards. getCoverView hands out the drag handle view.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.holder;

import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper.ItemTouchHelperViewHolder;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemDraggableMusicBinding;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTable;
import free.music.player.tube.songs.musicbox.imusic.util.CoverPathHelper;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

public class PlayMusicHolder extends BaseViewHolder2<PlayMusicTable, ItemDraggableMusicBinding>
        implements ItemTouchHelperViewHolder {


    public PlayMusicHolder(ItemDraggableMusicBinding binding) {
        super(binding);
    }

    @Override
    public void bind(PlayMusicTable table) {
        super.bind(table);
        // getMusic may return null. Then nothing is bound, and the recycled views keep the
        // previous item's cover, title and artist.
        Music music = table.getMusic();
        if (music != null) {
            GlideHelper.with(itemView)
                    .load(CoverPathHelper.resolveCover(music))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.img_secound_default_img_lite)
                            .error(R.mipmap.img_secound_default_img_lite)
                            .transform(new RoundedCorners(ScreenUtils.dpToPx(4.0F))))
                    .into(binding.cover);
            binding.titleText.setText(music.getShowTitle());
            // The check compares against the table entry, not the Music. A name that arrives after
            // the holder was rebound to another entry is discarded.
            music.getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
                @Override
                public void onNext(String s) {
                    super.onNext(s);
                    if (data == table) {
                        binding.artistText.setText(s);
                    }
                }
            });
        }
    }

    @Override
    public void highlight() {
        // Same tint as the playlist row. The 0 in unhighlight clears it to transparent.
        itemView.setBackgroundColor(Color.parseColor("#33ffffff"));
    }

    @Override
    public void unhighlight() {
        itemView.setBackgroundColor(0);
    }

    public View getCoverView() {
        // Callers receive binding.handle rather than the cover image view.
        return binding.handle;
    }
}
