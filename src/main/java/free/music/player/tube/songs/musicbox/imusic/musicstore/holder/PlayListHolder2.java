/*
 * Shows an IPlayList in the like-music row layout and takes part in reordering through
 * ItemTouchHelperViewHolder. bind fills the cover, name and checkbox, hides the artist line, and
 * wires the more button to the adapter's item click listener. highlight and unhighlight tint and
 * clear the row background.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.holder;

import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper.ItemTouchHelperViewHolder;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemLikeMusicBinding;
import free.music.player.tube.songs.musicbox.imusic.data.IPlayList;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

public class PlayListHolder2 extends BaseViewHolder2<IPlayList, ItemLikeMusicBinding>
        implements ItemTouchHelperViewHolder {

    public PlayListHolder2(ItemLikeMusicBinding binding) {
        super(binding);
    }

    @Override
    public void bind(IPlayList playList) {
        super.bind(playList);
        // When the playlist returns no cover object, no load is started and binding.cover keeps
        // whatever it showed before.
        Object obj = data.getDisPlayCoverLiteMethod();
        if (obj != null) {
            GlideHelper.with(itemView)
                    .load(obj)
                    .apply(new RequestOptions()
                            .transform(new RoundedCorners(ScreenUtils.dpToPx(4.0F)))
                            .error(R.mipmap.img_secound_default_img_lite)
                            .placeholder(R.mipmap.img_secound_default_img_lite))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(binding.cover);
        }
        binding.titleText.setText(playList.getDisPlayNameLiteMethod());
        // The layout is shared with song rows. Here the artist line is hidden and the more button
        // is made visible.
        binding.artistText.setVisibility(View.GONE);
        binding.moreButton.setVisibility(View.VISIBLE);
        // Clicks go to onItemClick with the position read at click time. They are dropped if the
        // adapter or its listener is null.
        binding.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter != null && adapter.getOnItemClickListener() != null) {
                    adapter.getOnItemClickListener().onItemClick(view, getLayoutPosition());
                }
            }
        });
        binding.checkBox.setChecked(playList.isSelected());
    }

    @Override
    public void highlight() {
        // The background is set to a translucent colour parsed from an ARGB string. unhighlight
        // resets it with 0, which is fully transparent.
        itemView.setBackgroundColor(Color.parseColor("#33ffffff"));
    }

    @Override
    public void unhighlight() {
        itemView.setBackgroundColor(0);
    }

    public View getCoverView() {
        return binding.moreButton;
    }
}
