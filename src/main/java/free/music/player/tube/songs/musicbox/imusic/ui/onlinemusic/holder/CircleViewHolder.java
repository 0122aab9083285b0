package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder;

import com.bumptech.glide.c.d.a.s;

import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper.BaseQuickHolder;
import free.music.player.tube.songs.musicbox.imusic.data.OnlineArtist;
import free.music.player.tube.songs.musicbox.imusic.databinding.OnlineMusicCircleItemBinding;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

import java.util.List;

/**
 * Binds an OnlineArtist's cover image and name into one row.
 */
public class CircleViewHolder extends BaseQuickHolder<OnlineArtist, OnlineMusicCircleItemBinding> {

    public CircleViewHolder(OnlineMusicCircleItemBinding binding) {
        super(binding);
    }

    @Override
    public void bindWithPayloads(OnlineArtist data, List<Object> payloads) {
        super.bindWithPayloads(data, payloads);
        // Payload-only updates leave the row as it is; only a full bind reloads the cover.
        if (payloads.isEmpty()) {
            bind(data);
        }
    }

    @Override
    public void bind(OnlineArtist data) {
        super.bind(data);
        // The cover is requested with PREFER_RGB_565 decoding, and 4 dp is converted to pixels for
        // the transform.
        GlideHelper.with(binding.f().getContext()).b(data.getCoverUrl())
                .b(new com.bumptech.glide.f.g_2().b(com.bumptech.glide.c.b_2.PREFER_RGB_565)
                        .a(new com.bumptech.glide.c.i(new com.bumptech.glide.c.d.a.g_2(), new s(ScreenUtils.dpToPx(4.0F)))))
                .b(new com.bumptech.glide.c.d.c.c_2().c()).a(binding.musicImage);
        binding.musicNameText.setText(data.getName());
    }
}
