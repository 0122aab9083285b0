/*
 * Binds an artist row: loads the cover into the image view and shows the artist name.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper.BaseQuickHolder;
import free.music.player.tube.songs.musicbox.imusic.data.OnlineArtist;
import free.music.player.tube.songs.musicbox.imusic.databinding.OnlineMusicCircleItemBinding;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

import java.util.List;

public class CircleViewHolder extends BaseQuickHolder<OnlineArtist, OnlineMusicCircleItemBinding> {

    public CircleViewHolder(OnlineMusicCircleItemBinding binding) {
        super(binding);
    }

    @Override
    public void bindWithPayloads(OnlineArtist data, List<Object> payloads) {
        super.bindWithPayloads(data, payloads);
        // A full bind runs only when there are no payloads; payload updates leave the image and
        // text as they are.
        if (payloads.isEmpty()) {
            bind(data);
        }
    }

    @Override
    public void bind(OnlineArtist data) {
        super.bind(data);
        // RGB_565 decoding uses 2 bytes per pixel instead of 4; the image is center-cropped first
        // and then given 4 dp rounded corners, and it fades in.
        GlideHelper.with(binding.getRoot().getContext()).load(data.getCoverUrl())
                .apply(new com.bumptech.glide.request.RequestOptions().format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
                        .transform(new com.bumptech.glide.load.MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(ScreenUtils.dpToPx(4.0F)))))
                .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade()).into(binding.musicImage);
        binding.musicNameText.setText(data.getName());
    }
}
