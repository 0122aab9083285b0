/*
 * Connects a fragment to PlayService for its created life. onCreate binds through the fragment's
 * context, and onServiceConnected stores the service, adds the fragment as a player listener and
 * calls onPlayServiceConnected. onDestroy unbinds and removes the listener. Binding uses
 * getContext(), so the fragment must be attached when onCreate runs. All listener callbacks
 * default to empty methods for subclasses to override.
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

public abstract class BasePlayerFragment<T extends ViewDataBinding> extends BaseFragment<T> implements ServiceConnection, PlayServiceListener {
   protected PlayService playService;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.onImported();
   }

   @Override
   public void onDestroy() {
      // Unbinding comes before listener removal here, the reverse of BasePlayerActivity;
      // playService stays set, so the removal still reaches the service.
      this.getContext().unbindService(this);
      if (this.playService != null) {
         this.playService.removePlayerListener(this);
      }

      super.onDestroy();
   }

   @Override
   public void onServiceConnected(ComponentName name, IBinder binder) {
      // Any other binder type is ignored, leaving playService null and onPlayServiceConnected
      // uncalled.
      if (binder instanceof PlayService.LocalBinder) {
         this.playService = ((PlayService.LocalBinder)binder).getService();
         if (this.playService != null) {
            this.playService.addPlayerListener(this);
            this.onPlayServiceConnected();
         }
      }

   }

   protected abstract void onPlayServiceConnected();

   @Override
   public void onServiceDisconnected(ComponentName name) {
   }

   private void onImported() {
      // The intent and the bind both use getContext(), and onDestroy unbinds through getContext()
      // as well.
      Intent intent = new Intent(this.getContext(), PlayService.class);
      this.getContext().bindService(intent, this, 1);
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
