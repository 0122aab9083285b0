/*
 * Builds the music store's item list from the local database in a fixed order. An optional survey
 * entry comes first, then marker -4, then the system play lists. Next comes a header holding the
 * custom and YouTube-imported play lists, and last an optional header for the other online play
 * lists. loadItems queries synchronously on the calling thread. It may also delete surplus
 * download play lists from the database. surveyEnabled, set through setSurveyEnabled, only
 * controls whether the survey entry is added.
 */
package free.music.player.tube.songs.musicbox.imusic.musicstore.repository;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.PlayListComparator;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.DaoSession;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayListDao;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayListDao;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.musicstore.entity.HeaderItem;
import free.music.player.tube.songs.musicbox.imusic.musicstore.entity.ItemTypeEntity;
import free.music.player.tube.songs.musicbox.imusic.net.model.SurveyEntry;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MusicStoreSourceImpl implements MusicStoreSource {

    /**
     * The survey is allowed by default until setSurveyEnabled(false) is called.
     */
    private boolean surveyEnabled = true;

    @Override
    public List<MultiItemEntity> loadItems() {
        List<MultiItemEntity> results = new ArrayList<>();

        DaoSession session = DaoManager.getInstance().getDaoSession();
        PlayListDao playListDao = session.getPlayListDao();
        OnlinePlayListDao onlinePlayListDao = session.getOnlinePlayListDao();
        // Every play list except the download type, sorted by stored order, with newest first on
        // ties.
        List<PlayList> playLists = playListDao.queryBuilder().where(PlayListDao.Properties.PlayListType.
                notEq(PlayList.PlayListType.DOWNLOAD.ordinal())).orderAsc(PlayListDao.Properties.PlayListOrder).
                orderDesc(PlayListDao.Properties.CreateTime).list();

        // YouTube-imported online play lists are listed in the custom section below rather than in
        // the online section.
        List<OnlinePlayList> youtubePlayLists = onlinePlayListDao.queryBuilder().where(OnlinePlayListDao.Properties.OnlinePlayListType.
                eq(OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT.ordinal())).list();

        // Keeps only the first download play list and appends it to the others. With three
        // download rows, the first is added and the other two are deleted from the database. When
        // downloads are disabled, no download play list is added or deleted.
        if (PrefsHelper.isDownloadEnabled()) {
            List<PlayList> downloads = playListDao.queryBuilder().where(PlayListDao.Properties.PlayListType.
                    eq(PlayList.PlayListType.DOWNLOAD.ordinal())).list();
            if (downloads != null && downloads.size() > 0) {
                playLists.add(downloads.get(0));
                downloads.remove(0);
                if (downloads.size() > 0) {
                    playListDao.deleteInTx(downloads);
                }
            }
        }
        // Re-sorts the combined list, including any appended download entry, with
        // PlayListComparator.
        Collections.sort(playLists, new PlayListComparator());
        List<PlayList> systemPlayLists = new ArrayList<>();
        // System play lists go straight into the top level of the results in sorted order. They
        // are then removed from playLists so they do not appear again under the custom header.
        for (PlayList playList : playLists) {
            if (playList.isSystemPlayList()) {
                systemPlayLists.add(playList);
                results.add(playList);
            }
        }
        if (systemPlayLists.size() > 0) {
            playLists.removeAll(systemPlayLists);
        }

        // Inserted at index 0, so marker -4 comes before the system play lists just added.
        results.add(0, new ItemTypeEntity(-4));
        HeaderItem header = new HeaderItem(R.string.play_list_custom_title_lite);
        List<MultiItemEntity> subItems = new ArrayList<MultiItemEntity>(playLists);
        if (youtubePlayLists != null && youtubePlayLists.size() > 0) {
            subItems.addAll(youtubePlayLists);
        }
        boolean addCreatePlayList = false;
        // When the custom section has at most one entry, a -1 marker is appended and recorded in
        // addCreatePlayList.
        if (subItems.size() <= 1) {
            subItems.add(new ItemTypeEntity(-1));
            addCreatePlayList = true;
        }
        // The -3 marker always heads the custom sub items.
        subItems.add(0, new ItemTypeEntity(-3));
        // Counts the marker entries in subItems: 2 when the -1 marker was appended, otherwise 1
        // for the -3 marker alone.
        header.count = (addCreatePlayList ? 1 : 0) + 1;
        header.setSubItems(subItems);
        results.add(header);
        // Online play lists other than YouTube imports get their own header, added only when at
        // least one exists.
        List<OnlinePlayList> onlinePlayLists = onlinePlayListDao.queryBuilder().
                where(OnlinePlayListDao.Properties.OnlinePlayListType.notEq(OnlinePlayList.OnlinePlayListType.YOUTUBE_IMPORT.ordinal())).
                orderAsc(OnlinePlayListDao.Properties.OnlinePlayListOrder).orderDesc(OnlinePlayListDao.Properties.CreateTime).list();
        if (onlinePlayLists != null && onlinePlayLists.size() > 0) {
            header = new HeaderItem(R.string.play_list_online_title_lite);
            header.setSubItems(new ArrayList<MultiItemEntity>(onlinePlayLists));
            results.add(header);
        }

        SurveyEntry surveyEntry = PreferenceUtils.getSurveyEntry();
        // The survey needs all five conditions. It is inserted at index 0, ahead of marker -4.
        if (surveyEnabled && surveyEntry != null && !TextUtils.isEmpty(surveyEntry.getQuickSurveyUrl()) && surveyEntry.shouldShow() && PreferenceUtils.getBoolean("PREFS_KEY_QUICK_SURVEY_SHOW", true)) {
            results.add(0, surveyEntry);
        }
        return results;
    }

    @Override
    public void setSurveyEnabled(boolean enabled) {
        this.surveyEnabled = enabled;
    }
}
