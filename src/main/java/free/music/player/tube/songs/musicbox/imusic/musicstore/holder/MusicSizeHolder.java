/*
 * Binds a Music into a selectable row showing a rounded cover, the title, an artist name loaded
 * asynchronously, the file size for downloaded songs, and a checkbox. It extends BaseViewHolder2
 * directly, so it has no updatePlaying hook.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.holder;

import android.text.format.Formatter;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemLikeMusicBinding;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.util.CoverPathHelper;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

public class MusicSizeHolder extends BaseViewHolder2<Music, ItemLikeMusicBinding> {

    public MusicSizeHolder(ItemLikeMusicBinding binding) {
        super(binding);
    }

    @Override
    public void bind(Music music) {
        super.bind(music);
        // Corners are rounded by 4 dp. Unlike the grid row, no fixed target size is requested.
        GlideHelper.with(itemView)
                .load(CoverPathHelper.resolveCover(music))
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(new RequestOptions()
                        .transform(new RoundedCorners(ScreenUtils.dpToPx(4.0F)))
                        .error(R.mipmap.img_secound_default_img_lite)
                        .placeholder(R.mipmap.img_secound_default_img_lite))
                .into(binding.cover);
        // The size is shown only for downloaded songs, formatted by Formatter into a
        // human-readable unit. Otherwise GONE removes the text's space from the layout.
        if (music.isDownloaded()) {
            binding.sizeText.setVisibility(View.VISIBLE);
            binding.sizeText.setText(Formatter.formatFileSize(context, music.getFileSize()));
        } else {
            binding.sizeText.setVisibility(View.GONE);
        }
        binding.titleText.setText(music.getShowTitle());
        // A late artist name is ignored when the holder no longer shows the Music it was requested
        // for.
        music.getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                if (data == music) {
                    binding.artistText.setText(s);
                }
            }
        });
        // The checkbox state is copied from the music's isSelected field on each bind. No listener
        // is attached here.
        binding.checkBox.setChecked(music.isSelected);
    }
}
