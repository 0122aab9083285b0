/*
 * Gives playlist fragments a base whose playlist view callbacks all do nothing, so a subclass
 * overrides only the ones it uses. Unlike BaseVideosViewActivity, it keeps BasePlayerFragment's
 * onCreate unchanged.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.base;

import android.databinding.ViewDataBinding;

import free.music.player.tube.songs.musicbox.imusic.base.BasePlayerFragment;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;

import java.util.List;

public abstract class BaseVideosViewFragment<T extends ViewDataBinding> extends BasePlayerFragment<T> implements PlaylistContract.PlaylistView {
    @Override
    protected int getLayoutId() {
        // Android resource ids are never 0, so this names no layout, and a subclass with a view
        // supplies its own id.
        return 0;
    }

    /**
     * These empty bodies let presenter results be dropped for any callback the subclass does not
     * override.
     */
    @Override
    public void showMusicList(int requstCode, List<Music> musicList) {

    }

    @Override
    public void onMusicAdded(Music music, int where) {

    }

    @Override
    public void showVideos(List<YouTubeVideo> videoList) {

    }

    @Override
    public void showPage(int pageId) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty() {

    }
}
