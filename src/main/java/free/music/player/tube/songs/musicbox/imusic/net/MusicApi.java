package free.music.player.tube.songs.musicbox.imusic.net;

import e.c.f_2;
import e.c.k;
import e.c.o;
import e.c.t;

import f.e_2;

import com.free.music.lite.business.api.model.ApiResponse;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.CustomizedMusicList;
import free.music.player.tube.songs.musicbox.imusic.data.CustomClass;
import free.music.player.tube.songs.musicbox.imusic.data.OnlineArtist;
import free.music.player.tube.songs.musicbox.imusic.data.OnlineArtistAlbum;
import free.music.player.tube.songs.musicbox.imusic.data.RatingConfig;
import free.music.player.tube.songs.musicbox.imusic.family.apps.FamilyAppList;
import free.music.player.tube.songs.musicbox.imusic.net.model.AdListResponse;
import free.music.player.tube.songs.musicbox.imusic.net.model.BaseResponse;
import free.music.player.tube.songs.musicbox.imusic.net.model.DownDataListResponse;
import free.music.player.tube.songs.musicbox.imusic.net.model.FreezeTimeConfig;
import free.music.player.tube.songs.musicbox.imusic.net.model.IpModel;
import free.music.player.tube.songs.musicbox.imusic.net.model.PageResponse;
import free.music.player.tube.songs.musicbox.imusic.net.model.RateConfig;
import free.music.player.tube.songs.musicbox.imusic.net.model.ResultResponse;
import free.music.player.tube.songs.musicbox.imusic.net.model.UpdateInfo;
import free.music.player.tube.songs.musicbox.imusic.net.model.VersionConfig;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineMusicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Endpoint paths are relative to the base URL of whichever factory getter built the instance.
 */
public interface MusicApi {

    /**
     * max-age=86400 is one day in seconds.
     */
    @f_2(a = "music/musiclist")
    @k(a = "Cache-Control: max-age=86400")
    e_2<OnlineMusicBean> getMusicList(
            @t(a = "version") int version,
            @t(a = "l") String l);

    @f_2(a = "control/music")
    e_2<DownDataListResponse<RateConfig, RateConfig>> getControlMusic(
            @t(a = "app_version_code") int app_version_code);

    /**
     * max-age=7200 is 2 hours.
     */
    @f_2(a = "spread/seat/freemusicbox/new")
    @k(a = "Cache-Control: max-age=7200")
    e_2<AdListResponse> getSpreadSeat(
            @t(a = "app_id") String app_id,
            @t(a = "app_version_code") int app_version_code,
            @t(a = "app_version_name") String app_version_name,
            @t(a = "api_version") int api_version
    );

    /**
     * The caller passes the ip value as a query parameter.
     */
    @f_2(a = "ratings/music")
    e_2<ApiResponse<RatingConfig>> getRatingsMusic(
            @t(a = "ip") String ip
    );

    /**
     * max-age=1000 is about 16.7 minutes.
     */
    @f_2(a = "music/custom_category")
    @k(a = "Cache-Control: max-age=1000")
    e_2<BaseResponse<ArrayList<CustomClass>>> getCustomCategory(@t(a = "l") String l,
                                                               @t(a = "version") int version);

    /**
     * max-age=259200 is 3 days.
     */
    @f_2(a = "music/custom_song")
    @k(a = "Cache-Control: max-age=259200")
    e_2<BaseResponse<ArrayList<CustomizedMusicList>>> getCustomSong(
            @t(a = "classes") String classes,
            @t(a = "version") int version
    );

    /**
     * max-age=60 keeps singer pages fresh for one minute. Paging is driven by page and page_size.
     */
    @f_2(a = "music/singer/singer_list")
    @k(a = "Cache-Control: max-age=60")
    e_2<ApiResponse<ArrayList<OnlineArtist>>> getSingerList(@t(a = "page") int page,
                                                            @t(a = "page_size") int page_size);

    /**
     * One-minute cache, paged per artist through at_id.
     */
    @f_2(a = "sm/singer/song_list")
    @k(a = "Cache-Control: max-age=60")
    e_2<ApiResponse<ArrayList<String>>> getSingerSongList(@t(a = "at_id") int at_id,
                                                          @t(a = "page") int page,
                                                          @t(a = "page_size") int page_size);

    /**
     * One-minute cache, paged per artist through at_id.
     */
    @f_2(a = "music/singer/record_list")
    @k(a = "Cache-Control: max-age=60")
    e_2<ApiResponse<ArrayList<OnlineArtistAlbum>>> getSingerRecordList(@t(a = "at_id") int at_id,
                                                                       @t(a = "page") int page,
                                                                       @t(a = "page_size") int page_size);

    @f_2(a = "sm/likeMusic")
    e_2<ApiResponse<Boolean>> getLikeMusic(@t(a = "version") int version,
                                           @t(a = "organic") int organic,
                                           @t(a = "cid") int cid);

    /**
     * max-age=21600 is 6 hours. The POST below uses the same path and parameter.
     */
    @f_2(a = "music/on_song_local_list")
    @k(a = "Cache-Control: max-age=21600")
    e_2<PageResponse<List<String>>> getOnSongLocalList(@t(a = "music_id") long music_id);

    /**
     * No Cache-Control header, so responses carry no max-age of their own.
     */
    @o(a = "music/on_song_local_list")
    e_2<PageResponse<Object>> postOnSongLocalList(@t(a = "music_id") long music_id);

    /**
     * Endpoints from here on declare no header and no parameters beyond those shown. Their
     * response caching is decided by CacheInterceptor when served through getOfflineApi.
     */
    @f_2(a = "apps/music")
    e_2<ApiResponse<List<String>>> getAppsMusic();


    @f_2(a = "update/music")
    e_2<ApiResponse<UpdateInfo>> getUpdateMusic(
            @t(a = "version") int versionCode);

    @f_2(a = "store/music")
    e_2<ApiResponse<FamilyAppList>> getStoreMusic(@t(a = "version") int versionCode);

    @f_2(a = "country/code/info")
    e_2<IpModel> getCountryCodeInfo(@t(a = "version") int versionCode);

    @f_2(a = "freeze/music")
    e_2<ApiResponse<FreezeTimeConfig>> getFreezeMusic(@t(a = "version") int versionCode);

    @f_2(a = "sheild/music")
    e_2<ApiResponse<VersionConfig>> getSheildMusic();

    @f_2(a = "sm/play_jump_shield")
    e_2<ApiResponse<Boolean>> getPlayJumpShield(@t(a = "protect") int protect);

    @f_2(a = "isInIplibMusic")
    e_2<ResultResponse> getIsInIplibMusic();

}
