/*
 * Shows an import row that binds nothing itself; its constructor only registers the import
 * button's id, so the base holder's click handling covers that button.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.holder;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import free.music.player.tube.songs.musicbox.imusic.databinding.YoutubeImportBinding;
import free.music.player.tube.songs.musicbox.imusic.musicstore.repository.PlayListSelection;

public class YoutubeImportHolder extends BasePlayingHolder<MultiItemEntity, YoutubeImportBinding>{
    public YoutubeImportHolder(YoutubeImportBinding binding, PlayListSelection selection) {
        super(binding, selection);
        addOnClickListener(binding.importButton.getId());
    }
}
