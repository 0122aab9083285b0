/*
 * Contract for saving music entities as Music records, one at a time or in bulk, with a notify
 * flag passed through.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;

import java.util.Collection;
import java.util.List;

public interface MusicEntityStore<V extends MusicEntity> {

    Music save(MusicEntity data, boolean notify);

    List<Music> saveAll(Collection<V> items, boolean notify);
}
