/*
 * Binds a MusicEntity into the like-list row with the cover hidden. Music instances get the
 * current DAO session attached and load their artist asynchronously, while other entities show
 * getArtistName directly; both paths set the title and the selection checkbox.
 */
package free.music.player.tube.songs.musicbox.imusic.like.holder;

import android.view.View;

import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.databinding.ItemLikeMusicBinding;
import free.music.player.tube.songs.musicbox.imusic.base.recyclerview.BaseViewHolder2;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;

public class MusicEntityHolder extends BaseViewHolder2<MusicEntity, ItemLikeMusicBinding> {

    public MusicEntityHolder(ItemLikeMusicBinding binding) {
        super(binding);
    }

    @Override
    public void bind(MusicEntity musicEntity) {
        super.bind(musicEntity);
        // Only Music instances have the DAO API; the same check is reused below to choose how the
        // artist is loaded.
        final boolean isLocalMusic = musicEntity instanceof Music;
        // Attaches the session from DaoManager before getArtistNameRx is called below.
        if (isLocalMusic) {
            ((Music) musicEntity).__setDaoSession(DaoManager.getInstance().getDaoSession());
        }

        // This row never shows a cover, whatever the entity type.
        binding.ivCover.setVisibility(View.GONE);
        binding.tvTitle.setText(musicEntity.getShowTitle());
        if (isLocalMusic) {
            ((Music) musicEntity).getArtistNameRx().subscribe(new SimpleSubscriber<String>() {
                @Override
                public void onNext(String s) {
                    super.onNext(s);
                    // The holder may have been rebound before the artist arrives, so only the
                    // still-current entity writes tvArtist.
                    if (data == musicEntity) {
                        binding.tvArtist.setText(s);
                    }
                }
            });
        } else {
            binding.tvArtist.setText(musicEntity.getArtistName());
        }
        // The checkbox mirrors the entity's own selected flag, so selection survives recycling.
        binding.cbSelect.setChecked(musicEntity.isSelected());
    }
}
