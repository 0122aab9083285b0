/*
 * Contract for building the music store's mixed list of items and for switching whether a survey
 * entry may appear in it.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.repository;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public interface MusicStoreSource {

    List<MultiItemEntity> loadItems();

    void setSurveyEnabled(boolean enabled);
}
