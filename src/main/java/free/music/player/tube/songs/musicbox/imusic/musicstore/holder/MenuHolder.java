/*
 * Binds a menu row from a RepeatRunnable's title and icon resource, and forwards clicks to the
 * adapter's listener with the current layout position, passing the text view as the clicked view.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.holder;

import android.view.View;

import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.data.RepeatRunnable;
import free.music.player.tube.songs.musicbox.imusic.databinding.ArtistItemBinding;

public class MenuHolder extends BaseViewHolder2<RepeatRunnable, ArtistItemBinding> {

    public MenuHolder(ArtistItemBinding binding) {
        super(binding);
    }

    @Override
    public void bind(RepeatRunnable data) {
        super.bind(data);
        binding.text.setText(data.title);
        binding.image.setImageResource(data.iconRes);
        binding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter must have a base listener set before any row is clicked, because it
                // is called directly here.
                adapter.getBaseListener().onItemClick(binding.text, getLayoutPosition());
            }
        });
    }
}
