/*
 * Declares the shared face of a playlist row, stored or online, so one adapter and the player can
 * handle both kinds. It is Parcelable so it can travel between screens, and a MultiItemEntity so
 * the adapter can pick a row layout from getItemType.
 */
package free.music.player.tube.songs.musicbox.imusic.data;

import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A list of songs shown as one row: a stored playlist or an online one.
 */
public interface IPlayList extends Parcelable, MultiItemEntity {

    /** The key compared with the playing list id and stamped on the songs it plays. */
    String getPlayingListIdLiteMethod();

    String getDisPlayNameLiteMethod();

    /** A String path or URL, or null. */
    Object getDisPlayCoverLiteMethod();

    int getMusicCount();

    int getLikesCount();

    boolean isLocalPlayList();

    boolean isSelected();

    void setSelected(boolean selected);

    /**
     * The online implementations in this package leave this empty, so ordering has no effect on
     * them.
     */
    void setPlayListOrder(long order);
}
