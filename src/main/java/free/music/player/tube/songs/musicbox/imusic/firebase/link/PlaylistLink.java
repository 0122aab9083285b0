/*
 * Deep link for playlist topics that resolves its playlistid parameter against the locally cached
 * online types instead of the network. loadPlaylist returns an Observable that emits the one
 * OnlineSecondType containing that playlist, after trimming that type's playlist list to the
 * match. It completes with no item when nothing matches. No schedulers are set, so the search runs
 * on whichever thread subscribes.
 */
package free.music.player.tube.songs.musicbox.imusic.firebase.link;

import android.content.Context;
import android.text.TextUtils;

import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineMusicBean;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineSecondType;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.PlayListData;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlaylistLink extends DeepLink<OnlineSecondType> {
    /**
     * Package-private, so instances come from DeepLinkFactory or other classes in this package.
     */
    PlaylistLink(String title, String content, String topic, boolean inApp) {
        super(title, content, topic, inApp);
        setTargetClass(PlaylistLink.class);
    }

    public rx.Observable<OnlineSecondType> loadPlaylist(Context context) {

        return findPlaylistType();
    }

    /**
     * Looks up the playlist id in the cached online types and keeps only the matching playlist.
     */
    private rx.Observable<OnlineSecondType> findPlaylistType() {
        return rx.Observable.just(mMap)
            .filter(new rx.functions.Func1<Map<String, String>, Boolean>() {
                @Override
                public Boolean call(Map<String, String> map) {
                    return map != null;
                }
            })
            .map(new rx.functions.Func1<Map<String, String>, String>() {
                @Override
                public String call(Map<String, String> map) {
                    // Reads the field rather than the argument; both are the map passed to just().
                    // A missing id yields null, which matches only a playlist whose service id is
                    // also null, since TextUtils.equals treats two nulls as equal.
                    return mMap.get("playlistid");
                }
            })
            .map(new rx.functions.Func1<String, OnlineSecondType>() {
                @Override
                public OnlineSecondType call(String playlistId) {
                    List<OnlineMusicBean.OnlineTypeData> cache =
                        PreferenceUtils.getCachedOnlineTypes();
                    // The cache is searched when it holds at least one entry; with none, the
                    // result is null.
                    if (cache != null && cache.size() > 0) {
                        // Scans type groups, then their second-level types, then each playlist,
                        // and stops at the first service id equal to the requested one.
                        for (OnlineMusicBean.OnlineTypeData typeData : cache) {
                            if (typeData != null && typeData.getContents() != null) {
                                for (OnlineSecondType secondType : typeData.getContents()) {
                                    if (secondType != null &&
                                        secondType.getPlayListData() != null) {

                                        ArrayList<PlayListData> playListData =
                                            secondType.getPlayListData();

                                        for (int i = 0; i < playListData.size(); i++) {
                                            if (playListData.get(i) != null &&
                                                TextUtils.equals(playlistId,
                                                    playListData.get(i).getServiceId())) {

                                                PlayListData result = playListData.get(i);

                                                // The matched entry is kept and every other entry is
                                                // removed in place from the list obtained from the
                                                // cache, so the returned type holds exactly one
                                                // playlist.
                                                playListData.clear();

                                                playListData.add(result);

                                                return secondType;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return null;
                }
            })
            .filter(new rx.functions.Func1<OnlineSecondType, Boolean>() {
                @Override
                public Boolean call(OnlineSecondType onlineSecondType) {
                    // Drops the null from a failed search, so subscribers see either one item or
                    // only completion.
                    return onlineSecondType != null &&
                        onlineSecondType.getPlayListData() != null &&
                        onlineSecondType.getPlayListData().size() > 0;
                }
            });
    }
}
