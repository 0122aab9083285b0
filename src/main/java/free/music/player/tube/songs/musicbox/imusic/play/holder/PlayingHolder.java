/*
 * A queue row that shows the entity's title and reports taps on its remove button as child clicks;
 * in the dialog these reach onItemChildClick. setPlayingState marks the current row by selecting
 * the title and showing an animated indicator. It only starts the animation while playback is
 * active.
 */
package free.music.player.tube.songs.musicbox.imusic.play.holder;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemPlayingBinding;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.helper.BaseQuickHolder;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;

public class PlayingHolder<T extends MusicEntity> extends BaseQuickHolder<T, ItemPlayingBinding> {

    public PlayingHolder(ItemPlayingBinding binding) {
        super(binding);
    }

    @Override
    public void bind(T entity) {
        super.bind(entity);
        binding.tvTitle.setText(entity.getShowTitle());
        // The click listener is registered on every bind so that recycled holders keep reporting
        // the remove button.
        addOnClickListener(binding.ivRemove.getId());
    }

    public void setPlayingState(boolean playing, boolean animate) {
        binding.tvTitle.setSelected(playing);
        if (playing) {
            // Each call fetches its own AnimationDrawable. If animate is false, it is never
            // started and stays on its first frame.
            AnimationDrawable drawable = (AnimationDrawable) ContextCompat.getDrawable(context, R.drawable.anim_playing_lite);
            binding.ivPlaying.setImageDrawable(drawable);
            if (animate) {
                drawable.start();
            }
        } else {
            // The image is cleared because holders are recycled, and otherwise a non-current row
            // could keep the indicator.
            binding.ivPlaying.setImageDrawable(null);
        }
    }
}
