/*
 * Extends IPlayList with what an online list adds: its address, its OnlinePlayListType, and
 * setters for the cover it displays and its music count.
 */
package free.music.player.tube.songs.musicbox.imusic.data;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayList;

/**
 * A playlist held by an online service, identified by its type and address.
 */
public interface IOnlinePlayList extends IPlayList {

    /** The address of the app's own customized list. */
    String LOCAL_CUSTOM_SERVICE_ID = "LOCAL_CUSTOM_SERVICE_ID";

    String getOnlineAddress();

    OnlinePlayList.OnlinePlayListType getPlayListType();

    void setDisPlayCover(String cover);

    void setMusicCount(int musicCount);
}
