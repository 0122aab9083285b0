/*
 * Serves the recommended-app list from the network: each getFamilies call obtains the cached API
 * client from the stored context and requests getStoreMusic with the fixed argument 62.
 */
package free.music.player.tube.songs.musicbox.imusic.family;

import android.content.Context;

import com.free.music.lite.business.api.model.ApiResponse;

import rx.Observable;

import free.music.player.tube.songs.musicbox.imusic.family.apps.FamilyAppList;
import free.music.player.tube.songs.musicbox.imusic.net.ApiServiceFactory;

/**
 * 推荐的网络数据仓库实现
 *
 */

public class NetFamilyDataSource implements FamilyDataSource {

    private Context context;

    public NetFamilyDataSource(Context context) {
        this.context = context;
    }

    @Override
    public Observable<ApiResponse<FamilyAppList>> getFamilies() {
        return ApiServiceFactory.getCachedApi(context).getStoreMusic(62);
    }

}
