/*
 * Binds a Music entity into a grid row: cover, title, an artist name delivered asynchronously,
 * download and type flags, and the enabled state. Clicks on the two buttons go to the adapter's
 * base listener with the row's position at click time. updatePlaying switches the row's selected
 * state without losing the download button's state.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.holder;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemMusicGridBinding;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.util.CoverPathHelper;
import free.music.player.tube.songs.musicbox.imusic.util.NetworkUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

public class MusicItemHolder extends BaseMusicHolder<Music, ItemMusicGridBinding> {

    public MusicItemHolder(ItemMusicGridBinding binding) {
        super(binding);
    }

    @Override
    public void bind(Music music) {
        super.bind(music);
        // The cover is requested at 64×36 dp converted to pixels, with the same default image
        // shown while loading and on error.
        GlideHelper.with(itemView)
                .load(CoverPathHelper.resolveCover(music))
                .apply(new RequestOptions()
                        .error(R.mipmap.img_secound_default_img_lite)
                        .placeholder(R.mipmap.img_secound_default_img_lite)
                        .override(ScreenUtils.dpToPx(64.0F), ScreenUtils.dpToPx(36.0F)))
                .transition(new DrawableTransitionOptions().crossFade())
                .into(binding.cover);

        boolean isDownloaded = music.isDownloaded();
        // Downloaded rows get a flag icon left of the artist text. The else branch clears it,
        // because recycled rows would otherwise keep the previous item's icon.
        if (isDownloaded) {
            binding.artistText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_downloaded_flag_lite, 0, 0, 0);
        } else {
            binding.artistText.setCompoundDrawables(null, null, null, null);
        }
        // When downloads are disabled, the button's visibility is not touched here, so it keeps
        // whatever the layout or an earlier bind set.
        if (PrefsHelper.isDownloadEnabled()) {
            if (data.getMusicType() == Music.MusicType.LOCAL_MP3) {
                binding.downloadButton.setVisibility(View.INVISIBLE);
            } else {
                binding.downloadButton.setVisibility(View.VISIBLE);
                binding.downloadButton.setSelected(isDownloaded);
            }
        }
        binding.titleText.setText(music.getShowTitle());
        // The name arrives asynchronously. The identity check drops it if the holder has been
        // rebound to a different Music by then.
        music.getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                if (data == music) {
                    binding.artistText.setText(s);
                }
            }
        });
        // Both buttons call onMenuClick with the clicked view, so the listener tells them apart by
        // view. getLayoutPosition is read when the click happens, not at bind time.
        binding.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter != null && adapter.getBaseListener() != null) {
                    adapter.getBaseListener().onMenuClick(view, getLayoutPosition());
                }
            }
        });
        binding.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter != null && adapter.getBaseListener() != null) {
                    adapter.getBaseListener().onMenuClick(view, getLayoutPosition());
                }
            }
        });
        binding.youtubeFlag.setVisibility(music.getMusicType() == Music.MusicType.YOUTUBE ? View.VISIBLE : View.INVISIBLE);

        updateEnabled(music);
    }


    // Online songs without network, cache or download are shown as disabled
    private void updateEnabled(Music music) {
        // Example: an online song with no network, no cache and no download fails every test, so
        // its title and artist are shown disabled. A LOCAL_MP3 song always passes the first test.
        if (music.getMusicType() == Music.MusicType.LOCAL_MP3 || NetworkUtils.isNetworkAvailable(context) || music.isCached(context) || music.isDownloaded()) {
            binding.titleText.setEnabled(true);
            binding.artistText.setEnabled(true);
        } else {
            binding.titleText.setEnabled(false);
            binding.artistText.setEnabled(false);
        }
    }


    @Override
    public void updatePlaying(boolean state, boolean isAnimation) {
        // View.setSelected passes the state on to child views, so the download button's state is
        // saved first and restored afterwards, keeping its downloaded indicator.
        boolean isSelected = binding.downloadButton.isSelected();
        itemView.setSelected(state);
        binding.downloadButton.setSelected(isSelected);
    }
}
