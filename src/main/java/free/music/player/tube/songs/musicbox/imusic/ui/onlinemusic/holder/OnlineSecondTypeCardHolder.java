/*
 * Binds one second-level category to a grid card: the constructor sizes the cover once, and each
 * full bind sets the title, loads the cover and installs a click handler. The click handler opens
 * the single playlist directly or the second-level list, depending on how many playlists the item
 * carries.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder;

import android.view.View;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemSecondTypeGridBinding;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineSecondType;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

import java.util.List;

public class OnlineSecondTypeCardHolder extends BaseViewHolder2<OnlineSecondType, ItemSecondTypeGridBinding> {

    public OnlineSecondTypeCardHolder(ItemSecondTypeGridBinding binding) {
        super(binding);
        // Cover width is two fifths of the screen width minus 48dp. Multiplying before dividing
        // means integer truncation happens only once; for example, a 1080px screen at density 3
        // gives (1080 - 144) * 2 / 5 = 374px.
        binding.ivCover.getLayoutParams().width = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(48.0F)) * 2 / 5;
    }

    @Override
    public void bindWithPayloads(OnlineSecondType item, List<Object> payloads) {
        super.bindWithPayloads(item, payloads);
        // Only a payload-free bind redraws the card; a partial update changes nothing here beyond
        // the base class.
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
                // When the playlist data is null, the click is ignored.
                if (item.getPlayListData() == null) {
                    return;
                }
                // Exactly one playlist is opened at index 0; any other count, including an empty
                // list, opens the second-level list.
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
