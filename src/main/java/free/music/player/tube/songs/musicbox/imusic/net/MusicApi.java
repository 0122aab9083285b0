/*
 * Declares the Retrofit endpoints, each returning an rx Observable. Every path is relative, so it
 * resolves against the base address of the ApiServiceFactory client that created the proxy.
 * @Headers Cache-Control values are sent on the request. Under the offline client they are also
 * copied onto the response, giving that endpoint's cache lifetime.
 */
package free.music.player.tube.songs.musicbox.imusic.net;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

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

public interface MusicApi {

    @GET("music/musiclist")
    @Headers("Cache-Control: max-age=86400")
    Observable<OnlineMusicBean> getMusicList(
            @Query("version") int version,
            @Query("l") String l);

    /**
     * No Cache-Control header, so freshness depends on what the server returns.
     */
    @GET("control/music")
    Observable<DownDataListResponse<RateConfig, RateConfig>> getControlMusic(
            @Query("app_version_code") int app_version_code);

    /**
     * 7200 s gives a two-hour lifetime. All four parameters are sent on every call, except that a
     * null String is skipped.
     */
    @GET("spread/seat/freemusicbox/new")
    @Headers("Cache-Control: max-age=7200")
    Observable<AdListResponse> getSpreadSeat(
            @Query("app_id") String app_id,
            @Query("app_version_code") int app_version_code,
            @Query("app_version_name") String app_version_name,
            @Query("api_version") int api_version
    );

    @GET("ratings/music")
    Observable<ApiResponse<RatingConfig>> getRatingsMusic(
            @Query("ip") String ip
    );

    /**
     * 1000 s is about 16.7 minutes.
     */
    @GET("music/custom_category")
    @Headers("Cache-Control: max-age=1000")
    Observable<BaseResponse<ArrayList<CustomClass>>> getCustomCategory(@Query("l") String l,
                                                               @Query("version") int version);

    /**
     * 259200 s is three days. classes is sent as a single String, so the caller decides its
     * format.
     */
    @GET("music/custom_song")
    @Headers("Cache-Control: max-age=259200")
    Observable<BaseResponse<ArrayList<CustomizedMusicList>>> getCustomSong(
            @Query("classes") String classes,
            @Query("version") int version
    );

    /**
     * Paged: page and page_size are passed through unchanged, and 60 s keeps a cached page for one
     * minute.
     */
    @GET("music/singer/singer_list")
    @Headers("Cache-Control: max-age=60")
    Observable<ApiResponse<ArrayList<OnlineArtist>>> getSingerList(@Query("page") int page,
                                                            @Query("page_size") int page_size);

    /**
     * Same paging and one-minute lifetime as the singer list, but under the sm/ prefix relative to
     * the same base.
     */
    @GET("sm/singer/song_list")
    @Headers("Cache-Control: max-age=60")
    Observable<ApiResponse<ArrayList<String>>> getSingerSongList(@Query("at_id") int at_id,
                                                          @Query("page") int page,
                                                          @Query("page_size") int page_size);

    @GET("music/singer/record_list")
    @Headers("Cache-Control: max-age=60")
    Observable<ApiResponse<ArrayList<OnlineArtistAlbum>>> getSingerRecordList(@Query("at_id") int at_id,
                                                                       @Query("page") int page,
                                                                       @Query("page_size") int page_size);

    /**
     * Three int values are sent as query parameters, with no cache header.
     */
    @GET("sm/likeMusic")
    Observable<ApiResponse<Boolean>> getLikeMusic(@Query("version") int version,
                                           @Query("organic") int organic,
                                           @Query("cid") int cid);

    /**
     * GET and POST share this path and music_id. Only the GET carries a 21600 s (six hour) cache
     * header, and OkHttp does not cache POST responses.
     */
    @GET("music/on_song_local_list")
    @Headers("Cache-Control: max-age=21600")
    Observable<PageResponse<List<String>>> getOnSongLocalList(@Query("music_id") long music_id);

    @POST("music/on_song_local_list")
    Observable<PageResponse<Object>> postOnSongLocalList(@Query("music_id") long music_id);

    @GET("apps/music")
    Observable<ApiResponse<List<String>>> getAppsMusic();


    /**
     * This method and the next three take versionCode but send it under the query name version.
     */
    @GET("update/music")
    Observable<ApiResponse<UpdateInfo>> getUpdateMusic(
            @Query("version") int versionCode);

    @GET("store/music")
    Observable<ApiResponse<FamilyAppList>> getStoreMusic(@Query("version") int versionCode);

    @GET("country/code/info")
    Observable<IpModel> getCountryCodeInfo(@Query("version") int versionCode);

    @GET("freeze/music")
    Observable<ApiResponse<FreezeTimeConfig>> getFreezeMusic(@Query("version") int versionCode);

    /**
     * Takes no arguments, so the request carries only what the client's interceptors add.
     */
    @GET("sheild/music")
    Observable<ApiResponse<VersionConfig>> getSheildMusic();

    @GET("sm/play_jump_shield")
    Observable<ApiResponse<Boolean>> getPlayJumpShield(@Query("protect") int protect);

    /**
     * The result arrives as a ResultResponse rather than an ApiResponse wrapper.
     */
    @GET("isInIplibMusic")
    Observable<ResultResponse> getIsInIplibMusic();

}
