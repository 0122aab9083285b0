package free.music.player.tube.songs.musicbox.imusic.ui.search.interactor;

import android.os.Parcelable;

/**
 * provide local Music list
 */
public interface LocalMusicProvider extends Parcelable {
}
