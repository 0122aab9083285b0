/*
 * Orders playlists by a type rank computed in rank, then breaks ties within a rank by each list's
 * stored order, smallest first.
 */
package free.music.player.tube.songs.musicbox.imusic.dao;

import java.util.Comparator;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;

/**
 * Puts the system lists first in a fixed order (downloads, recently played, recently added), then
 * favourites, then the other lists by their order. Lists that compare equal keep their order.
 */
public class PlayListComparator implements Comparator<PlayList> {

    @Override
    public int compare(PlayList o1, PlayList o2) {
        // The ranks are DOWNLOAD 0, RECENT_PLAY 1, RECENT_ADD 2 and FAVORITE 3, with every other
        // type and null at 4. For example, a download list against a favourite list gives 0 < 3,
        // so the result is -1 whatever their orders are.
        int rank1 = rank(o1.getPlayListType());
        int rank2 = rank(o2.getPlayListType());
        if (rank1 != rank2) {
            return rank1 < rank2 ? -1 : 1;
        }
        long order1 = o1.getPlayListOrder();
        long order2 = o2.getPlayListOrder();
        // The two orders are compared rather than subtracted, so orders far apart cannot overflow
        // the int result.
        return order1 < order2 ? -1 : (order1 == order2 ? 0 : 1);
    }

    private static int rank(PlayList.PlayListType type) {
        if (type == null) {
            return 4;
        }
        switch (type) {
            case DOWNLOAD:
                return 0;
            case RECENT_PLAY:
                return 1;
            case RECENT_ADD:
                return 2;
            case FAVORITE:
                return 3;
            default:
                return 4;
        }
    }
}
