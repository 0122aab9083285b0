/*
 * Binds a Music row in the like list: loads its cover with rounded corners, shows the file size
 * only for downloaded tracks, sets the title and selection state, and fills the artist name
 * asynchronously once it arrives.
 */
package free.music.player.tube.songs.musicbox.imusic.like.holder;

import android.text.format.Formatter;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemLikeMusicBinding;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.util.CoverPathHelper;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

public class LikeMusicManagerHolder extends LikeManagerHolder<Music> {

    public LikeMusicManagerHolder(ItemLikeMusicBinding binding) {
        super(binding);
    }

    @Override
    public void bind(Music music) {
        // The artist callback below compares against data, so the base bind must run first to
        // point data at this item.
        super.bind(music);

        // The same default image serves as placeholder and error image, and the 4 dp corner radius
        // is converted to pixels for the screen density.
        GlideHelper.with(itemView)
                .load(CoverPathHelper.resolveCover(music))
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                                .transform(new RoundedCorners(ScreenUtils.dpToPx(4.0F)))
                                .error(R.mipmap.img_secound_default_img_lite)
                                .placeholder(R.mipmap.img_secound_default_img_lite)
                )
                .into(binding.ivCover);

        // GONE rather than INVISIBLE, so the row reflows when there is no size to show.
        if (music.isDownloaded()) {
            binding.tvFileSize.setVisibility(View.VISIBLE);
            binding.tvFileSize.setText(Formatter.formatFileSize(context, music.getFileSize()));
        } else {
            binding.tvFileSize.setVisibility(View.GONE);
        }
        binding.tvTitle.setText(music.getShowTitle());
        music.getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                // Holders are recycled, and the artist may arrive after this holder was rebound to
                // another track; the text is written only if the holder still shows this same
                // Music instance.
                if (data == music) {
                    binding.tvArtist.setText(s);
                }
            }
        });
        // The checkbox mirrors the item's own selected flag, so selection survives recycling.
        binding.cbSelect.setChecked(music.isSelected());
    }
}
