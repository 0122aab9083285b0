/*
 * Binds one track row: cover, download badge, title, artist name, YouTube flag and a menu button.
 * Playing state is applied separately from bind, through updatePlaying. The artist name comes from
 * an Rx source, so its result is applied only if the holder still holds the same track object.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.holder;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemMusicBinding;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.util.CoverPathHelper;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

import com.free.music.lite.business.rx.SimpleSubscriber;

public class MusicHolder extends BaseMusicHolder<Music, ItemMusicBinding> {


    public MusicHolder(ItemMusicBinding binding) {
        super(binding);
    }

    @Override
    public void bind(Music data) {
        super.bind(data);

        // The cover path comes from CoverPathHelper and is decoded at 64x36 dp, a 16:9 size, with
        // the same default image as placeholder and error.
        GlideHelper.with(itemView)
                .load(CoverPathHelper.resolveCover(data))
                .apply(new RequestOptions()
                        .error(R.mipmap.img_secound_default_img_lite)
                        .placeholder(R.mipmap.img_secound_default_img_lite)
                        .override(ScreenUtils.dpToPx(64), ScreenUtils.dpToPx(36))
                )
                .transition(new DrawableTransitionOptions().crossFade())
                .into(binding.coverImage);

        binding.downloadedImage.setCompoundDrawablePadding(0);
        binding.downloadedImage.setVisibility(data.isDownloaded() ? View.VISIBLE : View.GONE);

        binding.titleText.setText(data.getShowTitle());
        // No scheduler is set here, so the name is delivered on whatever thread getArtistNameRx
        // emits on. The identity check stops a late result from overwriting a rebound row.
        data.getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                if (MusicHolder.this.data == data) {
                    binding.artistText.setText(s);
                }
            }
        });
        binding.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the adapter and its listener are checked, so a click before setAdapter, or
                // with no listener, does nothing.
                if (adapter != null && adapter.getBaseListener() != null) {
                    adapter.getBaseListener().onMenuClick(v, getLayoutPosition());
                }
            }
        });

        // INVISIBLE rather than GONE keeps the flag's space in the layout for non-YouTube rows.
        binding.youtubeFlagImage.setVisibility(data.getMusicType() == Music.MusicType.YOUTUBE ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void updatePlaying(boolean playing, boolean animation) {
        itemView.setSelected(playing);
        binding.animImage.setImageResource(R.drawable.anim_playing_lite);
        binding.animImage.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
        AnimationDrawable anim = (AnimationDrawable) binding.animImage.getDrawable();
        if (animation) {
            anim.start();
        } else {
            anim.stop();
        }
    }

}
