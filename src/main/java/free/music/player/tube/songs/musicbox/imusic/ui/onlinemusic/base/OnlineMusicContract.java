/*
 * Pairs the online music view and presenter types used by the online music screens.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.base;

import free.music.player.tube.songs.musicbox.imusic.base.ActionCallback;
import free.music.player.tube.songs.musicbox.imusic.base.ValueCallback;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineMusicBean;

import java.util.List;

public interface OnlineMusicContract {
    /**
     * Adds no methods, so a view here only has what ActionCallback declares.
     */
    interface OnlineMusicView extends ActionCallback {

    }

    /**
     * The presenter is typed over the view through ValueCallback, and it also declares the title
     * and category display calls.
     */
    interface OnlineMusicPresenter extends ValueCallback<OnlineMusicView> {
        void showTitle(String str);

        void showOnlineTypes(List<OnlineMusicBean.OnlineTypeData> onlineTypeDataList);
    }
}
