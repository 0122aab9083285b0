/*
 * Picks the interactor for a playlist: local playlists get PlayListInteractor, online ones are
 * chosen by type, and null gives null.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import android.text.TextUtils;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.data.IOnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.data.IPlayList;

public class PlayListInteractorFactory {

    public static PlayListInteractor2 create(IPlayList playlist) {
        if(playlist == null) {
            return null;
        }
        // A playlist reporting itself local must be a PlayList, and any other must be an
        // IOnlinePlayList, or the cast throws ClassCastException.
        if(playlist.isLocalPlayList()) {
            return new PlayListInteractor((PlayList) playlist);
        } else {
            IOnlinePlayList onlinePlayList = (IOnlinePlayList) playlist;
            switch (onlinePlayList.getPlayListType()) {
                case YOUTUBE:
                case YOUTUBE_IMPORT:
                    return new YouTubePlayListVideoInteractor(onlinePlayList);
                case SOUND_CLOUD:
                    return new SoundCloudPlayListTrackInteractor(onlinePlayList);
                default:
                    // Every other type is split by address: the custom service id gets
                    // OnlinePlayListInteractor, and anything else gets YouTubePlayListInteractor,
                    // which parses the address as a number.
                    if(TextUtils.equals(onlinePlayList.getOnlineAddress(), IOnlinePlayList.LOCAL_CUSTOM_SERVICE_ID)) {
                        return new OnlinePlayListInteractor(onlinePlayList);
                    }
                    return new YouTubePlayListInteractor(onlinePlayList);
            }
        }
    }
}
