/*
 * Holds one link row that puts a song into a playlist, with its place in the list and the time it
 * was added. getMusic resolves the linked Music lazily through the DaoSession set by
 * __setDaoSession, and loads it again whenever musicId changes. equals and hashCode look only at
 * the playlist and song ids. Collections therefore treat two links of the same song to the same
 * playlist as one entry, whatever their row id, order or time.
 */
package free.music.player.tube.songs.musicbox.imusic.dao.entity;

import org.greenrobot.greendao.DaoException;

/**
 * Links a Music to a PlayList, with its order and the time it was added. Entity mapped to table
 * "PLAY_MUSIC_TABLE".
 */
public class PlayMusicTable {

    private Long playMusicId;
    private Long playListId;
    private long playMusicOrder;
    private long playMusicCreateTime;
    private Long musicId;
    private long cloudMusicId;
    private long cloudPlayListId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Music music;
    /**
     * The musicId that music was loaded for; getMusic compares it with the current musicId to tell
     * whether the cached song still applies.
     */
    private transient Long music__resolvedKey;

    public PlayMusicTable(Long playMusicId, Long playListId, long playMusicOrder, long playMusicCreateTime,
            Long musicId, long cloudMusicId, long cloudPlayListId) {
        this.playMusicId = playMusicId;
        this.playListId = playListId;
        this.playMusicOrder = playMusicOrder;
        this.playMusicCreateTime = playMusicCreateTime;
        this.musicId = musicId;
        this.cloudMusicId = cloudMusicId;
        this.cloudPlayListId = cloudPlayListId;
    }

    public PlayMusicTable() {
    }

    public Long getPlayMusicId() {
        return playMusicId;
    }

    public void setPlayMusicId(Long playMusicId) {
        this.playMusicId = playMusicId;
    }

    public Long getPlayListId() {
        return playListId;
    }

    public void setPlayListId(Long playListId) {
        this.playListId = playListId;
    }

    public long getPlayMusicOrder() {
        return playMusicOrder;
    }

    public void setPlayMusicOrder(long playMusicOrder) {
        this.playMusicOrder = playMusicOrder;
    }

    public long getPlayMusicCreateTime() {
        return playMusicCreateTime;
    }

    public void setPlayMusicCreateTime(long playMusicCreateTime) {
        this.playMusicCreateTime = playMusicCreateTime;
    }

    public Long getMusicId() {
        return musicId;
    }

    public void setMusicId(Long musicId) {
        this.musicId = musicId;
    }

    public long getCloudMusicId() {
        return cloudMusicId;
    }

    public void setCloudMusicId(long cloudMusicId) {
        this.cloudMusicId = cloudMusicId;
    }

    public long getCloudPlayListId() {
        return cloudPlayListId;
    }

    public void setCloudPlayListId(long cloudPlayListId) {
        this.cloudPlayListId = cloudPlayListId;
    }

    /** To-one relationship, resolved on first access. */
    public Music getMusic() {
        Long __key = this.musicId;
        // Reloads when nothing has been loaded yet or musicId has changed since. After
        // setMusicId(5) on a link resolved for 3, the next call loads song 5.
        if (music__resolvedKey == null || !music__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MusicDao targetDao = daoSession.getMusicDao();
            Music musicNew = targetDao.load(__key);
            // The song and its key are stored together under the lock, so they are updated as a
            // pair.
            synchronized (this) {
                music = musicNew;
                music__resolvedKey = __key;
            }
        }
        return music;
    }



    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Without this call getMusic throws whenever it needs to load, because it has no session
        // to load from.
        this.daoSession = daoSession;
    }

    /** Two links are the same when they join the same song to the same playlist. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayMusicTable)) {
            return false;
        }
        PlayMusicTable other = (PlayMusicTable) o;
        // Example: links with row ids 1 and 2 that both join song 9 to list 4 are equal;
        // playMusicId, order, times and cloud ids are ignored, and two null ids count as equal.
        return (playListId == null ? other.playListId == null : playListId.equals(other.playListId))
                && (musicId == null ? other.musicId == null : musicId.equals(other.musicId));
    }

    @Override
    public int hashCode() {
        // Built from the same two ids as equals, so equal links hash alike; a null id counts as 0.
        return 31 * (playListId == null ? 0 : playListId.hashCode()) + (musicId == null ? 0 : musicId.hashCode());
    }
}
