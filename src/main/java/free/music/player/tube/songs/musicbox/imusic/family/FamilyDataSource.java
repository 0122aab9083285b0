package free.music.player.tube.songs.musicbox.imusic.family;

import com.free.music.lite.business.api.model.ApiResponse;

import f.e_2;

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
    e_2<ApiResponse<FamilyAppList>> getFamilies();

}
