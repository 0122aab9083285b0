/*
 * Refreshes the stored data of an online playlist, mainly its track count and update time, from
 * the source its type selects. That source is the YouTube Data API, the SoundCloud API, the custom
 * video source or the offline API. Each branch does its work on the io scheduler when subscribed,
 * writes the changed entity back through the OnlinePlayList DAO and emits the same instance on the
 * main thread. When the remote result is unusable, the item is emitted unchanged.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import android.text.TextUtils;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItemListResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.OnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.data.CustomVideoData;
import free.music.player.tube.songs.musicbox.imusic.data.IOnlinePlayList;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.data.SoundCloudPlayList;
import free.music.player.tube.songs.musicbox.imusic.net.ApiServiceFactory;
import free.music.player.tube.songs.musicbox.imusic.net.model.PageResponse;
import free.music.player.tube.songs.musicbox.imusic.soundcloud.SoundCloudApi;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.client.YouTubeClientFactory;
import free.music.player.tube.songs.musicbox.imusic.util.AppContextHolder;

import java.io.IOException;
import java.util.List;

public class OnlinePlayListRefresher implements OnlinePlayListUpdater {

    @Override
    public Observable<OnlinePlayList> refresh(OnlinePlayList item) {
        // A null item still yields an observable, which emits one null.
        if (item == null) {
            return Observable.just((OnlinePlayList) null);
        }
        switch (item.getPlayListType()) {
            case YOUTUBE:
            case YOUTUBE_IMPORT:
                return refreshYouTube(item);
            case SOUND_CLOUD:
                return refreshSoundCloud(item);
            case LOCAL:
                return refreshLocal(item);
            // Types not listed here get null instead of an Observable.
            default:
                return null;
        }
    }

    private Observable<OnlinePlayList> refreshYouTube(final OnlinePlayList item) {
        return Observable
                .just(item)
                .map(new Func1<OnlinePlayList, OnlinePlayList>() {
                    @Override
                    public OnlinePlayList call(OnlinePlayList play) {
                        try {
                            YouTube youTube = YouTubeClientFactory.createYouTube();
                            // Only the total is needed, so one snippet item is requested and
                            // pageInfo's totalResults becomes the music count; the address serves
                            // as the YouTube playlist id.
                            YouTube.PlaylistItems.List list = youTube.playlistItems().list("snippet");
                            list.setKey(PrefsHelper.getYoutubeApiKey());
                            list.setMaxResults(1L);
                            list.setPlaylistId(play.getOnlineAddress());
                            PlaylistItemListResponse response = list.execute();
                            Integer total = response.getPageInfo().getTotalResults();
                            play.setMusicCount(total);
                            play.setUpdateTime(System.currentTimeMillis());
                            DaoManager.getInstance().getDaoSession().getOnlinePlayListDao().update(play);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return play;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<OnlinePlayList> refreshSoundCloud(final OnlinePlayList item) {
        // The playlist is fetched by its address; count, update time, name and cover are all
        // copied from the response.
        return SoundCloudApi.getV1Service()
                .getPlaylist(item.getOnlineAddress(), 1, 1, 0)
                .map(new Func1<SoundCloudPlayList, OnlinePlayList>() {
                    @Override
                    public OnlinePlayList call(SoundCloudPlayList play) {
                        // A null response leaves the item untouched; either way the same instance
                        // is emitted.
                        if (play != null) {
                            item.setMusicCount(play.getMusicCount());
                            item.setUpdateTime(System.currentTimeMillis());
                            item.setPlayListName(play.getDisPlayNameLiteMethod());
                            item.setCoverPath(play.getCoverUrl());
                            DaoManager.getInstance().getDaoSession().getOnlinePlayListDao().update(item);
                            return item;
                        }
                        return item;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<OnlinePlayList> refreshLocal(final OnlinePlayList item) {
        // The custom service id selects the custom video source, and the count becomes the number
        // of custom videos. A null or empty list leaves the stored count as it was, so 0 is never
        // written here.
        if (TextUtils.equals(item.getOnlineAddress(), IOnlinePlayList.LOCAL_CUSTOM_SERVICE_ID)) {
            CustomizedVideoSource customLoader = new CustomizedVideoSource();
            return customLoader.getCustomVideos()
                    .map(new Func1<List<CustomVideoData>, OnlinePlayList>() {
                        @Override
                        public OnlinePlayList call(List<CustomVideoData> customData) {
                            if (customData != null && customData.size() > 0) {
                                item.setMusicCount(customData.size());
                                item.setUpdateTime(System.currentTimeMillis());
                                DaoManager.getInstance().getDaoSession().getOnlinePlayListDao().update(item);
                            }
                            return item;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        // Any other local address must be a decimal number: Long.parseLong runs when refresh is
        // called, not on subscription, so a non-numeric address throws NumberFormatException at
        // once.
        return ApiServiceFactory.getOfflineApi(AppContextHolder.getAppContext())
                .postOnSongLocalList(Long.parseLong(item.getOnlineAddress()))
                .map(new Func1<PageResponse<Object>, OnlinePlayList>() {
                    @Override
                    public OnlinePlayList call(PageResponse<Object> resp) {
                        // Only a response with code 200 updates the count, which is taken from the
                        // response's count field.
                        if (resp != null && resp.getCode() == 200) {
                            int count = resp.getCount();
                            item.setMusicCount(count);
                            item.setUpdateTime(System.currentTimeMillis());
                            DaoManager.getInstance().getDaoSession().getOnlinePlayListDao().update(item);
                        }
                        return item;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
