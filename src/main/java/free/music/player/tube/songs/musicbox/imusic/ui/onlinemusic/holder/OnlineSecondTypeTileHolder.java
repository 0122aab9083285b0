/*
 * Binds one second-level category as a list tile with its title, a cropped cover and a click
 * handler. The click opens the single playlist directly when the item has exactly one, opens the
 * second-level list otherwise, and is ignored when the playlist data is null.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder;

import android.view.View;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemSecondTypeListBinding;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineSecondType;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;

import java.util.List;

public class OnlineSecondTypeTileHolder extends BaseViewHolder2<OnlineSecondType, ItemSecondTypeListBinding> {
    public OnlineSecondTypeTileHolder(ItemSecondTypeListBinding binding) {
        super(binding);
    }

    @Override
    public void bindWithPayloads(OnlineSecondType item, List<Object> payloads) {
        super.bindWithPayloads(item, payloads);
        // Payload binds leave the tile untouched; only a full bind resets the listener, image and
        // title.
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
                // Null playlist data leaves the click with no effect.
                if (item.getPlayListData() == null) {
                    return;
                }
                // With one playlist, that playlist is opened at index 0; an empty list falls to
                // the else branch, as does any count above one.
                if (item.getPlayListData().size() == 1) {
                    //直接跳转至歌单列表
                    IntentNavigator.openPlaylistWithAds(binding.getRoot().getContext(), item,
                            0);
                } else {
                    //跳转至二级列表
                    IntentNavigator.openOnlineSecondList(binding.getRoot().getContext(), item);
                }
            }
        });
        // The same default image shows while loading and when the load fails, and the loaded cover
        // cross-fades in.
        GlideHelper.with(binding.getRoot().getContext())
                .load(item.getImg())
                .placeholder(R.mipmap.img_secound_default_img_lite)
                .error(R.mipmap.img_secound_default_img_lite)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())
                .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                .into(binding.ivCover);
        binding.tvName.setText(item.getTitle());
    }
}
