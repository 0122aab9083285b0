/*
 * Holds one playlist row and answers the IPlayList questions that list and playback screens ask of
 * it. Its songs come from two to-many relations, which are queried lazily through the DaoSession
 * handed in by __setDaoSession and cached until reset; the same session also backs refresh and
 * update. The type enum decides the display name, the icon, whether the list counts as a system
 * list, and the playing-list key. The object also travels between Android components through a
 * Parcel, where only the stored columns are written, and the relations, session and selection flag
 * are left behind.
 */
package free.music.player.tube.songs.musicbox.imusic.dao.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;
import java.util.Locale;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.data.IPlayList;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListInteractor;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListInteractor2;

/**
 * A stored playlist: one of the system lists (downloads, recently played, recently added,
 * favourites) or one the user made or imported. Its songs are joined through PlayMusicTable.
 * Entity mapped to table "PLAY_LIST".
 */
public class PlayList implements IPlayList {

    /**
     * Stored and parcelled by ordinal, so constants may only be appended: inserting or reordering
     * them changes what existing rows and parcels mean.
     */
    public enum PlayListType {
        FAVORITE, DOWNLOAD, CUSTOM, RECENT_ADD, RECENT_PLAY, YOUTUBE
    }

    /** Stores the type by ordinal, which is how queries compare it. */
    public static class PlayListTypeConverter implements PropertyConverter<PlayListType, Integer> {
        @Override
        public PlayListType convertToEntityProperty(Integer databaseValue) {
            // A null, negative or too-large stored value gives a null type. With six constants, 6
            // or -1 gives null and 2 gives CUSTOM.
            if (databaseValue == null || databaseValue < 0 || databaseValue >= PlayListType.values().length) {
                return null;
            }
            return PlayListType.values()[databaseValue];
        }

        @Override
        public Integer convertToDatabaseValue(PlayListType entityProperty) {
            // A null type maps to null, which matches the nullable PLAY_LIST_TYPE column.
            return entityProperty == null ? null : entityProperty.ordinal();
        }
    }

    /**
     * Null until the row is inserted; PlayListDao's updateKeyAfterInsert then sets it from the new
     * row id.
     */
    private Long playListId;
    private String playListName;
    private long createTime;
    private String picPath;
    private PlayListType playListType;
    private long playListOrder;
    private long cloudPlayListId;

    /** Selection state in multi-select screens; not stored. */
    private transient boolean selected;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlayListDao myDao;

    /**
     * Cached results of the relation queries. Null means not loaded, and that is what makes
     * getMusics and getPlayMusicTables run their query.
     */
    private List<Music> musics;
    private List<PlayMusicTable> playMusicTables;

    /**
     * Called by PlayListDao.readEntity; the arguments follow the table's column order.
     */
    public PlayList(Long playListId, String playListName, long createTime, String picPath,
            PlayListType playListType, long playListOrder, long cloudPlayListId) {
        this.playListId = playListId;
        this.playListName = playListName;
        this.createTime = createTime;
        this.picPath = picPath;
        this.playListType = playListType;
        this.playListOrder = playListOrder;
        this.cloudPlayListId = cloudPlayListId;
    }

    public PlayList() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The copy has no session, so
     * its relation getters throw until one is set.
     */
    protected PlayList(Parcel in) {
        playListId = (Long) in.readValue(Long.class.getClassLoader());
        playListName = in.readString();
        createTime = in.readLong();
        picPath = in.readString();
        int type = in.readInt();
        playListType = type < 0 ? null : PlayListType.values()[type];
        playListOrder = in.readLong();
        cloudPlayListId = in.readLong();
    }

    public static final Parcelable.Creator<PlayList> CREATOR = new Parcelable.Creator<PlayList>() {
        @Override
        public PlayList createFromParcel(Parcel in) {
            return new PlayList(in);
        }

        @Override
        public PlayList[] newArray(int size) {
            return new PlayList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null id distinct from 0, which a plain writeLong could not do.
        dest.writeValue(playListId);
        dest.writeString(playListName);
        dest.writeLong(createTime);
        dest.writeString(picPath);
        // -1 marks a null type; the Parcel constructor turns any negative number back into null.
        dest.writeInt(playListType == null ? -1 : playListType.ordinal());
        dest.writeLong(playListOrder);
        dest.writeLong(cloudPlayListId);
    }

    public Long getPlayListId() {
        return playListId;
    }

    public void setPlayListId(Long playListId) {
        this.playListId = playListId;
    }

    public String getPlayListName() {
        return playListName;
    }

    public void setPlayListName(String playListName) {
        this.playListName = playListName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public PlayListType getPlayListType() {
        return playListType;
    }

    public void setPlayListType(PlayListType playListType) {
        this.playListType = playListType;
    }

    public long getPlayListOrder() {
        return playListOrder;
    }

    @Override
    public void setPlayListOrder(long playListOrder) {
        this.playListOrder = playListOrder;
    }

    public long getCloudPlayListId() {
        return cloudPlayListId;
    }

    public void setCloudPlayListId(long cloudPlayListId) {
        this.cloudPlayListId = cloudPlayListId;
    }

    /** Downloads, recently played and recently added sit above the user's lists. */
    public boolean isSystemPlayList() {
        // FAVORITE, CUSTOM, YOUTUBE and a null type are not system lists.
        return playListType == PlayListType.DOWNLOAD
                || playListType == PlayListType.RECENT_PLAY
                || playListType == PlayListType.RECENT_ADD;
    }

    @Override
    public boolean isLocalPlayList() {
        return true;
    }

    /** 0 for a system list row, 1 for a user list row. */
    @Override
    public int getItemType() {
        // Follows isSystemPlayList, so a FAVORITE list gets 1 just like a user list.
        return isSystemPlayList() ? 0 : 1;
    }

    /**
     * Recently added lists the local songs under the local key; every other list is keyed by its
     * type and id.
     */
    @Override
    public String getPlayingListIdLiteMethod() {
        // Example: a CUSTOM list with id 7 gives "CUSTOM7", and a null type with a null id gives
        // "nullnull".
        if (playListType == PlayListType.RECENT_ADD) {
            return "RECENT_PLAY_LIST_ID";
        }
        return String.valueOf(playListType) + playListId;
    }

    @Override
    public String getDisPlayNameLiteMethod() {
        return playListName;
    }

    /** Favourites and downloads show their localized names; other lists their stored name. */
    public String getDisPlayName(Context context) {
        // A null context falls through to the stored name for every type.
        if (context != null) {
            if (playListType == PlayListType.FAVORITE) {
                return context.getString(R.string.play_list_favorite_lite);
            }
            if (playListType == PlayListType.DOWNLOAD) {
                return context.getString(R.string.downloaded_music_lite);
            }
        }
        return playListName;
    }

    @Override
    public Object getDisPlayCoverLiteMethod() {
        // Returns either the int resource id of the default cover or the path string, so callers
        // must handle both types; an empty path counts as missing.
        return TextUtils.isEmpty(picPath) ? getDefaultPic() : picPath;
    }

    public int getDefaultPic() {
        return R.mipmap.ic_default_cover_lite;
    }

    /**
     * RECENT_PLAY, CUSTOM, YOUTUBE and a null type all fall through to the default cover.
     */
    public int getDefaultIcon() {
        if (playListType == PlayListType.FAVORITE) {
            return R.mipmap.ic_notification_favorite_custom_lite;
        }
        if (playListType == PlayListType.DOWNLOAD) {
            return R.mipmap.ic_down_lite;
        }
        if (playListType == PlayListType.RECENT_ADD) {
            return R.mipmap.ic_play_local_music_lite;
        }
        return R.mipmap.ic_default_cover_lite;
    }

    @Override
    public int getMusicCount() {
        // A detached object with nothing cached answers 0 instead of letting getMusics throw.
        // Otherwise this may run the relation query, and later calls count the cached list until
        // resetMusics clears it.
        if (musics == null && daoSession == null) {
            return 0;
        }
        List<Music> list = getMusics();
        return list == null ? 0 : list.size();
    }

    @Override
    public int getLikesCount() {
        return 0;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Case-insensitive match of the keyword against the name. */
    public boolean contain(String keyword) {
        // An empty or null keyword matches every list, including one with a null name.
        if (TextUtils.isEmpty(keyword)) {
            return true;
        }
        // Both sides are lower-cased with the default locale; a null name never matches a
        // non-empty keyword.
        return playListName != null
                && playListName.toLowerCase(Locale.getDefault()).contains(keyword.toLowerCase(Locale.getDefault()));
    }

    public PlayListInteractor2<Music> getMusicLoaderLiteMethod(Context context) {
        return new PlayListInteractor(this);
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Music> getMusics() {
        // The query runs outside the lock. If two threads race, the first result stored wins and
        // the other is dropped, so every caller gets the same list object.
        if (musics == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Thrown when no session was set, as for an object built with new or read from a
                // Parcel.
                throw new DaoException("Entity is detached from DAO context");
            }
            MusicDao targetDao = daoSession.getMusicDao();
            // Asks MusicDao for the songs related to this list's id.
            List<Music> musicsNew = targetDao._queryPlayList_Musics(playListId);
            synchronized (this) {
                if (musics == null) {
                    musics = musicsNew;
                }
            }
        }
        return musics;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMusics() {
        // The next getMusics runs the query again; PlayListDao calls this on every object a query
        // loads.
        musics = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<PlayMusicTable> getPlayMusicTables() {
        // Uses the same lazy, first-result-wins loading as getMusics, over the link rows instead
        // of the songs.
        if (playMusicTables == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlayMusicTableDao targetDao = daoSession.getPlayMusicTableDao();
            List<PlayMusicTable> playMusicTablesNew = targetDao._queryPlayList_PlayMusicTables(playListId);
            synchronized (this) {
                if (playMusicTables == null) {
                    playMusicTables = playMusicTablesNew;
                }
            }
        }
        return playMusicTables;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPlayMusicTables() {
        playMusicTables = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Rereads this object's columns from its row in place.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes all seven stored columns back to the row with this id.
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao and detaches the object, so refresh, update and
        // uncached relation getters then throw.
        myDao = daoSession != null ? daoSession.getPlayListDao() : null;
    }
}
