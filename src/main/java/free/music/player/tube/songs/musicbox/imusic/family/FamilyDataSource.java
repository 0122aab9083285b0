package free.music.player.tube.songs.musicbox.imusic.family;

import com.free.music.lite.business.api.model.ApiResponse;

import rx.Observable;

import free.music.player.tube.songs.musicbox.imusic.family.apps.FamilyAppList;

/**
 * 推荐页的数据仓库接口
 *
 */

public interface FamilyDataSource {

    /**
     * 获取推荐列表
     *
     * @return 推荐列表
     */
    Observable<ApiResponse<FamilyAppList>> getFamilies();

}
