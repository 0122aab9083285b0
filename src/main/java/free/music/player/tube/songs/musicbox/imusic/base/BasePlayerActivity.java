/*
 * Binds each player activity to PlayService in onCreate and exposes the service through
 * playService once the binder arrives. onServiceConnected registers the activity as a player
 * listener and then calls the subclass's onPlayServiceConnected, so subclasses should use
 * playService only from that point. onDestroy removes the listener and unbinds before the base
 * teardown. All PlayServiceListener callbacks are empty, so subclasses override only those they
 * need.
 */
package free.music.player.tube.songs.musicbox.imusic.base;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.IBinder;

import free.music.player.tube.songs.musicbox.imusic.constant.PlayMode;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.service.PlayServiceListener;

import com.free.music.lite.player.MusicPlayer;

public abstract class BasePlayerActivity<T extends ViewDataBinding> extends BaseActivity<T> implements ServiceConnection, PlayServiceListener {
   /**
    * Null until onServiceConnected sets it; onServiceDisconnected does not reset it.
    */
   protected PlayService playService;

   protected abstract void onPlayServiceConnected();

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.onLockHidden();
   }

   @Override
   protected void onDestroy() {
      // The listener is removed before unbinding and before BaseActivity unregisters from the
      // event bus; it is skipped if no service ever connected.
      if (this.playService != null) {
         this.playService.removePlayerListener(this);
      }

      this.unbindService(this);
      super.onDestroy();
   }

   @Override
   public void onServiceConnected(ComponentName name, IBinder binder) {
      // A binder of any other type is ignored, which leaves playService null and
      // onPlayServiceConnected uncalled.
      if (binder instanceof PlayService.LocalBinder) {
         this.playService = ((PlayService.LocalBinder)binder).getService();
         if (this.playService != null) {
            this.playService.addPlayerListener(this);
            this.onPlayServiceConnected();
         }
      }

   }

   @Override
   public void onServiceDisconnected(ComponentName name) {
   }

   private void onLockHidden() {
      Intent intent = new Intent(this, PlayService.class);
      // Binds with flag value 1 right after the base onCreate; the matching unbind is in
      // onDestroy.
      this.bindService(intent, this, 1);
   }

   @Override
   public void onBufferingUpdate(int percent) {
   }

   @Override
   public void onMusicChanged(Music music) {
   }

   @Override
   public void onPlayModeChanged(PlayMode playMode) {
   }

   @Override
   public void onInfo(MusicPlayer player, int what, int extra) {
   }

   @Override
   public void onProgressChanged(int progress) {
   }

   @Override
   public void onPlayStart() {
   }

   @Override
   public void onPlayPause() {
   }

   @Override
   public void onPlayStop() {
   }

   @Override
   public void onSeekComplete() {
   }

   @Override
   public void onPlaylistChanged() {
   }

   @Override
   public void onPlaylistCleared() {
   }

   @Override
   public void onPlaylistLoaded() {
   }
}
