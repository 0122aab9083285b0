/*
 * Contract for searching music entities by a query string and for resolving a playing item against
 * a DbChangeEvent of Music, plus refresh support.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import rx.Observable;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.rx.DbChangeEvent;

import java.util.List;

public interface MusicEntitySearcher<V extends MusicEntity> extends RefreshableInteractor<V> {

    Observable<List<MusicEntity>> search(String query);

    void resolveMusic(MusicEntity playingItem, DbChangeEvent<Music> dbChangeEvent);
}
