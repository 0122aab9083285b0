/*
 * Binds a Music entry to a list row. The title is set directly, and the artist name is set from an
 * Rx stream. The one open subscription is kept so that it can be cancelled when the row is bound
 * again.
 */
package free.music.player.tube.songs.musicbox.imusic.mainpage.holder;

import rx.Subscription;

import free.music.player.tube.songs.musicbox.imusic.databinding.MusicItemBinding;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;

import com.free.music.lite.business.rx.SimpleSubscriber;

public class MusicViewHolder extends BaseViewHolder2<Music, MusicItemBinding> {
    private Subscription subscription;

    public MusicViewHolder(MusicItemBinding _binding) {
        super(_binding);
    }

    @Override
    public void bind(Music view) {
        super.bind(view);
        // A recycled row may still be waiting on the previous song's artist lookup, and cancelling
        // it stops that late result from overwriting this song's artist.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (view != null) {
            subscription = view.getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
                @Override
                public void onNext(String s) {
                    super.onNext(s);
                    binding.artistText.setText(s);
                }
            });
            binding.titleText.setText(view.getShowTitle());
        } else {
            // A null entry blanks both texts, and the earlier lookup has already been cancelled
            // above.
            binding.artistText.setText("");
            binding.titleText.setText("");
        }
    }

    public void clear() {
        binding.artistText.setText("");
        binding.titleText.setText("");
    }

}
