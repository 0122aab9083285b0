/*
 * Common view of a playable song from any source, so lists, parcels and the player can treat all
 * songs alike; getMusicType tells the caller how getPath is to be read.
 */
package free.music.player.tube.songs.musicbox.imusic.data;

import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;

/**
 * A playable song from any source: a stored Music row, a YouTube video or a SoundCloud track.
 */
public interface MusicEntity extends Parcelable, MultiItemEntity {

    Music.MusicType getMusicType();

    String getShowTitle();

    String getArtistName();

    /** The artist picture. */
    String getAvatarPath();

    /** The song or album picture. */
    String getCoverPath();

    /** The file path, stream URL or video id, depending on the type. */
    String getPath();

    long getDuration();

    long getAlbumId();

    long getViewCount();

    boolean isSelected();

    /**
     * Named setSelect, not setSelected as in IPlayList; implementers must use this exact name.
     */
    void setSelect(boolean select);
}
