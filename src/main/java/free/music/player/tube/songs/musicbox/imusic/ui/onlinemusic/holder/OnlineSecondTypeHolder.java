/*
 * Binds one second-level category as a list row whose click always opens the playlist screen for
 * that item. A CustomizedSecondType gets a fixed localized label and a cover from the bundled
 * assets; every other item shows its own title and image.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder;

import android.view.View;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemSecondTypeBinding;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.CustomizedSecondType;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineSecondType;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;

import java.util.List;

public class OnlineSecondTypeHolder extends BaseViewHolder2<OnlineSecondType, ItemSecondTypeBinding> {
    public OnlineSecondTypeHolder(ItemSecondTypeBinding binding) {
        super(binding);
    }

    @Override
    public void bindWithPayloads(OnlineSecondType item, List<Object> payloads) {
        super.bindWithPayloads(item, payloads);
        // A bind with payloads redraws nothing; only a payload-free bind refreshes the row.
        if (payloads.isEmpty()) {
            bind(item);
        }
    }

    @Override
    public void bind(final OnlineSecondType item) {
        super.bind(item);

        binding.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the card and tile holders, this click handler does not look at the item's
                // playlist data.
                IntentNavigator.openPlaylistFragment(binding.getRoot().getContext(), item, 0, 2);
            }
        });
        String img;
        // The type check runs before the title is read, so a customized item never shows its own
        // title or image.
        if (item instanceof CustomizedSecondType) {
            binding.tvName.setText(context.getResources().getString(R.string.customized_music_playlist_des_lite));
            img = "file:///android_asset/custom_music1_4_4.jpg";
        } else {
            binding.tvName.setText(item.getTitle());
            img = item.getImg();
        }

        // No cross-fade transition is applied here, unlike the card and tile holders; the same
        // default image serves as both placeholder and error image.
        GlideHelper.with(binding.getRoot().getContext())
                .load((Object) img)
                .placeholder(R.mipmap.img_secound_default_img_lite)
                .error(R.mipmap.img_secound_default_img_lite)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())
                .into(binding.ivCover);

    }
}
