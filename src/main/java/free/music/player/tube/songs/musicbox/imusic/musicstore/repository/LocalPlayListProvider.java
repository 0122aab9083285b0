/*
 * Builds the item list for the local playlist section from the database. Non-download playlists
 * are queried, ordered by their order field and then newest first, and re-sorted with
 * PlayListComparator. Recent-add playlists and non-empty system playlists are listed at the top
 * level, and the remaining playlists with at least one song are grouped under a custom-playlists
 * header placed last.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.repository;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.PlayListComparator;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayListDao;
import free.music.player.tube.songs.musicbox.imusic.musicstore.entity.HeaderItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalPlayListProvider implements MusicStoreSource {

    @Override
    public List<MultiItemEntity> loadItems() {
        ArrayList<MultiItemEntity> multiItemEntities = new ArrayList<>();

        List<PlayList> playListGlobals = DaoManager.getInstance().getDaoSession()
                .getPlayListDao()
                .queryBuilder()
                .where(PlayListDao.Properties.PlayListType.notEq(PlayList.PlayListType.DOWNLOAD.ordinal()))
                .orderAsc(PlayListDao.Properties.PlayListOrder)
                .orderDesc(PlayListDao.Properties.CreateTime)
                .list();

        // Collections.sort is stable, so playlists the comparator treats as equal keep the order
        // the query gave them.
        Collections.sort(playListGlobals, new PlayListComparator());

        ArrayList<PlayList> needRemove = new ArrayList<>();

        for (PlayList playList : playListGlobals) {
            List<Music> musics = playList.getMusics();
            // Recent-add playlists are shown even with no songs, which is why this check comes
            // before the emptiness test.
            if (playList.getPlayListType() == PlayList.PlayListType.RECENT_ADD) {
                needRemove.add(playList);
                multiItemEntities.add(playList);
                continue;
            }
            // Empty playlists of other kinds are dropped entirely, non-empty system playlists move
            // to the top level, and anything left stays for the custom section.
            if (musics == null || musics.size() <= 0) {
                needRemove.add(playList);
            } else if (playList.isSystemPlayList()) {
                needRemove.add(playList);
                multiItemEntities.add(playList);
            }
        }

        if (needRemove.size() > 0) {
            // Example: from RecentAdd, a system playlist with 5 songs, a custom one with 0 songs
            // and a custom one with 3 songs, the top level gets the first two, the empty one is
            // dropped, and only the 3-song playlist goes under the header.
            playListGlobals.removeAll(needRemove);
        }

        ArrayList<MultiItemEntity> customPlayLists = new ArrayList<>(playListGlobals);
        // The header is added even when no custom playlists remain, and then carries an empty
        // sub-item list.
        HeaderItem headerItem = new HeaderItem(R.string.play_list_custom_title_lite);
        headerItem.setSubItems(customPlayLists);
        multiItemEntities.add(headerItem);
        return multiItemEntities;
    }

    @Override
    public void setSurveyEnabled(boolean surveyEnabled) {

    }
}
