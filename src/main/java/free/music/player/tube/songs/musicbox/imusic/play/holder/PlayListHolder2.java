/*
 * Fills one playlist row with the number of songs in the playlist, its display name, and a cover
 * image loaded through GlideHelper. The playlist's default picture is used as both the placeholder
 * and the error image, and the image cross-fades in when it loads. super.bind runs first, and the
 * context used here comes from the base holder.
 */
package free.music.player.tube.songs.musicbox.imusic.play.holder;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemPlayListBinding;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;

public class PlayListHolder2 extends BaseViewHolder2<PlayList, ItemPlayListBinding> {

    public PlayListHolder2(ItemPlayListBinding binding) {
        super(binding);
    }

    @Override
    public void bind(PlayList playList) {
        super.bind(playList);
        // getMusics must not be null here, because its size is read directly.
        binding.tvCount.setText(context.getString(R.string.play_list_count_lite, playList.getMusics().size()));
        binding.tvName.setText(playList.getDisPlayName(context));
        GlideHelper.with(context).load(playList.getPicPath()).apply(new RequestOptions().placeholder(playList.getDefaultPic()).error(playList.getDefaultPic())).transition(new DrawableTransitionOptions().crossFade()).into(binding.ivCover);
    }
}
