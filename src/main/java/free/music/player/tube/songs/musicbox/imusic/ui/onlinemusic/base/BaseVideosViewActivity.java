/*
 * Gives playlist screens a fragment base whose playlist view callbacks all do nothing, so a
 * subclass overrides only the ones it uses. It extends BasePlayerFragment even though its name
 * says Activity. Creation runs the base fragment setup first and then turns theme awareness on.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;

import free.music.player.tube.songs.musicbox.imusic.base.BasePlayerFragment;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.net.model.YouTubeVideo;

import java.util.List;

public abstract class BaseVideosViewActivity<T extends ViewDataBinding> extends BasePlayerFragment<T> implements PlaylistContract.PlaylistView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme awareness is switched on only after the base fragment has finished its own
        // onCreate.
        setThemeAware(true);
    }

    @Override
    protected int getLayoutId() {
        // Android resource ids are never 0, so this names no layout, and a subclass that inflates
        // a view returns its own id.
        return 0;
    }

    /**
     * Each PlaylistView callback from here on is left empty, so any call the subclass does not
     * override is ignored.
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
