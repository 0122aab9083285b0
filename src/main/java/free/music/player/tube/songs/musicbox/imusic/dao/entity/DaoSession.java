/*
 * Builds one DAO per session for each of the 11 entity types and hands them out through getters.
 * The constructor copies each DaoConfig from the map that DaoMaster filled and gives each copy its
 * own identity scope of the requested type. It then builds each DAO on its copy and registers it
 * under its entity class with the base session, so generic entity calls can find it. clear empties
 * all 11 identity caches at once. Instances come from DaoMaster.newSession.
 */
package free.music.player.tube.songs.musicbox.imusic.dao.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are session-owned copies of the master's configs; each holds this session's identity
     * scope, which is why clear works through these fields.
     */
    private final DaoConfig albumDaoConfig;
    private final DaoConfig artistDaoConfig;
    private final DaoConfig channelDaoConfig;
    private final DaoConfig customizedMusicListDaoConfig;
    private final DaoConfig musicDaoConfig;
    private final DaoConfig onlinePlayListDaoConfig;
    private final DaoConfig playListDaoConfig;
    private final DaoConfig playMusicTableDaoConfig;
    private final DaoConfig searchRecordDaoConfig;
    private final DaoConfig statisticDaoConfig;
    private final DaoConfig youTubeCacheDaoConfig;

    /**
     * Each DAO is built once in the constructor and lives as long as the session; DAOs of
     * different sessions keep separate caches.
     */
    private final AlbumDao albumDao;
    private final ArtistDao artistDao;
    private final ChannelDao channelDao;
    private final CustomizedMusicListDao customizedMusicListDao;
    private final MusicDao musicDao;
    private final OnlinePlayListDao onlinePlayListDao;
    private final PlayListDao playListDao;
    private final PlayMusicTableDao playMusicTableDao;
    private final SearchRecordDao searchRecordDao;
    private final StatisticDao statisticDao;
    private final YouTubeCacheDao youTubeCacheDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps this database for its own operations, such as running work inside
        // a transaction.
        super(db);

        // clone keeps the master's table metadata but lets this copy get its own cache, so
        // sessions share no cached entities and clearing one session leaves another's untouched;
        // get returns null here if DaoMaster did not register AlbumDao, and clone then throws.
        albumDaoConfig = daoConfigMap.get(AlbumDao.class).clone();
        // Session creates an entity cache on this config; None leaves it without one.
        albumDaoConfig.initIdentityScope(type);

        artistDaoConfig = daoConfigMap.get(ArtistDao.class).clone();
        artistDaoConfig.initIdentityScope(type);

        channelDaoConfig = daoConfigMap.get(ChannelDao.class).clone();
        channelDaoConfig.initIdentityScope(type);

        customizedMusicListDaoConfig = daoConfigMap.get(CustomizedMusicListDao.class).clone();
        customizedMusicListDaoConfig.initIdentityScope(type);

        musicDaoConfig = daoConfigMap.get(MusicDao.class).clone();
        musicDaoConfig.initIdentityScope(type);

        onlinePlayListDaoConfig = daoConfigMap.get(OnlinePlayListDao.class).clone();
        onlinePlayListDaoConfig.initIdentityScope(type);

        playListDaoConfig = daoConfigMap.get(PlayListDao.class).clone();
        playListDaoConfig.initIdentityScope(type);

        playMusicTableDaoConfig = daoConfigMap.get(PlayMusicTableDao.class).clone();
        playMusicTableDaoConfig.initIdentityScope(type);

        searchRecordDaoConfig = daoConfigMap.get(SearchRecordDao.class).clone();
        searchRecordDaoConfig.initIdentityScope(type);

        statisticDaoConfig = daoConfigMap.get(StatisticDao.class).clone();
        statisticDaoConfig.initIdentityScope(type);

        youTubeCacheDaoConfig = daoConfigMap.get(YouTubeCacheDao.class).clone();
        youTubeCacheDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is ready; each receives its config and this
        // session so it can reach the session it belongs to.
        albumDao = new AlbumDao(albumDaoConfig, this);
        artistDao = new ArtistDao(artistDaoConfig, this);
        channelDao = new ChannelDao(channelDaoConfig, this);
        customizedMusicListDao = new CustomizedMusicListDao(customizedMusicListDaoConfig, this);
        musicDao = new MusicDao(musicDaoConfig, this);
        onlinePlayListDao = new OnlinePlayListDao(onlinePlayListDaoConfig, this);
        playListDao = new PlayListDao(playListDaoConfig, this);
        playMusicTableDao = new PlayMusicTableDao(playMusicTableDaoConfig, this);
        searchRecordDao = new SearchRecordDao(searchRecordDaoConfig, this);
        statisticDao = new StatisticDao(statisticDaoConfig, this);
        youTubeCacheDao = new YouTubeCacheDao(youTubeCacheDaoConfig, this);

        // Maps each entity class to its DAO so base-session methods that take an entity or a
        // class, such as insert or load, dispatch by that class; an entity type not registered
        // here is rejected by those methods.
        registerDao(Album.class, albumDao);
        registerDao(Artist.class, artistDao);
        registerDao(Channel.class, channelDao);
        registerDao(CustomizedMusicList.class, customizedMusicListDao);
        registerDao(Music.class, musicDao);
        registerDao(OnlinePlayList.class, onlinePlayListDao);
        registerDao(PlayList.class, playListDao);
        registerDao(PlayMusicTable.class, playMusicTableDao);
        registerDao(SearchRecord.class, searchRecordDao);
        registerDao(Statistic.class, statisticDao);
        registerDao(YouTubeCache.class, youTubeCacheDao);
    }

    /**
     * Drops every cached entity in all 11 scopes, so later loads build new objects from the
     * database; objects callers already hold are not changed and may then differ from a fresh load
     * of the same key.
     */
    public void clear() {
        albumDaoConfig.clearIdentityScope();
        artistDaoConfig.clearIdentityScope();
        channelDaoConfig.clearIdentityScope();
        customizedMusicListDaoConfig.clearIdentityScope();
        musicDaoConfig.clearIdentityScope();
        onlinePlayListDaoConfig.clearIdentityScope();
        playListDaoConfig.clearIdentityScope();
        playMusicTableDaoConfig.clearIdentityScope();
        searchRecordDaoConfig.clearIdentityScope();
        statisticDaoConfig.clearIdentityScope();
        youTubeCacheDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance on every call for the lifetime of this session.
     */
    public AlbumDao getAlbumDao() {
        return albumDao;
    }

    public ArtistDao getArtistDao() {
        return artistDao;
    }

    public ChannelDao getChannelDao() {
        return channelDao;
    }

    public CustomizedMusicListDao getCustomizedMusicListDao() {
        return customizedMusicListDao;
    }

    public MusicDao getMusicDao() {
        return musicDao;
    }

    public OnlinePlayListDao getOnlinePlayListDao() {
        return onlinePlayListDao;
    }

    public PlayListDao getPlayListDao() {
        return playListDao;
    }

    public PlayMusicTableDao getPlayMusicTableDao() {
        return playMusicTableDao;
    }

    public SearchRecordDao getSearchRecordDao() {
        return searchRecordDao;
    }

    public StatisticDao getStatisticDao() {
        return statisticDao;
    }

    /**
     * No null check is needed in any getter, since every DAO field is final and set in the
     * constructor, which throws rather than leave one unset.
     */
    public YouTubeCacheDao getYouTubeCacheDao() {
        return youTubeCacheDao;
    }

}
