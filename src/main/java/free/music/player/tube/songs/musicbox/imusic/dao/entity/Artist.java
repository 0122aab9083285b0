/*
 * Holds one ARTIST row and, lazily, the songs that point to it. getMusicList asks the session's
 * MusicDao for them on first use and keeps the list until resetMusicList clears it. This needs a
 * DaoSession, which ArtistDao hands in whenever it attaches a loaded or inserted artist. The
 * Parcelable form carries only the three columns, so an unparceled copy is detached and
 * getMusicList on it throws. The Lite methods supply the name, cover, playing-list key and song
 * loader that the artist page uses.
 */
package free.music.player.tube.songs.musicbox.imusic.dao.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.greenrobot.greendao.DaoException;

import java.util.List;

import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.ArtistMusicInteractor;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListInteractor2;

/**
 * An artist, with a to-many relation to its songs. Entity mapped to table "ARTIST".
 */
public class Artist implements Parcelable {

    private Long artistId;
    private String artist;
    private String avatarPath;

    private List<Music> musicList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Artist(Long artistId, String artist, String avatarPath) {
        this.artistId = artistId;
        this.artist = artist;
        this.avatarPath = avatarPath;
    }

    public Artist() {
    }

    protected Artist(Parcel in) {
        // Fields are read in the order writeToParcel writes them; readValue lets a null id survive
        // the round trip.
        artistId = (Long) in.readValue(Long.class.getClassLoader());
        artist = in.readString();
        avatarPath = in.readString();
    }

    public static final Parcelable.Creator<Artist> CREATOR = new Parcelable.Creator<Artist>() {
        @Override
        public Artist createFromParcel(Parcel in) {
            return new Artist(in);
        }

        @Override
        public Artist[] newArray(int size) {
            return new Artist[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(artistId);
        dest.writeString(artist);
        dest.writeString(avatarPath);
    }

    public Long getArtistId() {
        return artistId;
    }

    public void setArtistId(Long artistId) {
        this.artistId = artistId;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    /** The avatar path, or null when there is none. */
    public Object getDisPlayCoverLiteMethod() {
        // An empty path is treated like a missing one.
        return TextUtils.isEmpty(avatarPath) ? null : avatarPath;
    }

    public String getDisPlayNameLiteMethod() {
        return artist;
    }

    /** The artist page plays the artist's local songs, which carry the local list's key. */
    public String getPlayingListIdLiteMethod() {
        return "LOCAL_PLAY_LIST_ID";
    }

    public PlayListInteractor2<Music> getMusicLoaderLiteMethod(Context context) {
        // Each call builds a new ArtistMusicInteractor bound to this artist; the context is not
        // used.
        return new ArtistMusicInteractor(this);
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Music> getMusicList() {
        if (musicList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MusicDao targetDao = daoSession.getMusicDao();
            // The query runs outside the lock. If two threads race, both query, but only the first
            // result is kept and both callers return that one.
            List<Music> musicListNew = targetDao._queryArtist_MusicList(artistId);
            synchronized (this) {
                if (musicList == null) {
                    musicList = musicListNew;
                }
            }
        }
        return musicList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMusicList() {
        musicList = null;
    }


    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Called from ArtistDao.attachEntity. With a null session, getMusicList throws
        // DaoException until a list has been cached.
        this.daoSession = daoSession;
    }
}
