/*
 * Base for the playback notification. init binds it to a PlayService, registers it as a receiver
 * for the favorite, next, previous, play/pause and cancel actions, creates a low-importance
 * channel from Android O, and shows the idle state. Every show method funnels into
 * showNotification, left to subclasses, with positional flags for playing, paused, idle and
 * favorite. Before init and after release playService is null, and the show calls do nothing.
 */
package free.music.player.tube.songs.musicbox.imusic.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import rx.Subscription;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayMusicTableDao;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.util.LocalMusicUtils;

public abstract class LiteMusicNotificationManagerBase extends BroadcastReceiver implements MusicNotificationManager {
    /**
     * Set by init and cleared by release; the public methods check it for null before use.
     */
    protected PlayService playService;
    protected NotificationManager notificationManager;
    protected PlayMusicTableDao playMusicTableDao;
    protected boolean isBound;
    protected Subscription mediaNotification;
    protected boolean isForeground;
    protected Music currentMusic;

    @Override
    public void init(PlayService playService) {
        this.playService = playService;
        notificationManager = (NotificationManager) playService.getSystemService(Context.NOTIFICATION_SERVICE);
        playMusicTableDao = DaoManager.getInstance().getDaoSession().getPlayMusicTableDao();
        //receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("free.music.player.tube.songs.musicbox.imusic.notification.ACTION_FAVORITE");
        intentFilter.addAction("free.music.player.tube.songs.musicbox.imusic.notification.ACTION_NEXT");
        intentFilter.addAction("free.music.player.tube.songs.musicbox.imusic.notification.ACTION_PREV");
        intentFilter.addAction("free.music.player.tube.songs.musicbox.imusic.notification.ACTION_PLAY_PAUSE");
        intentFilter.addAction("free.music.player.tube.songs.musicbox.imusic.notification.ACTION_CANCEL");
        // Registered on the application context, and release unregisters it from that same
        // context.
        playService.getApplicationContext().registerReceiver(this, intentFilter);

        // Notification channels exist only from API 26, so older systems skip creating one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
        // Showing idle here means a notification exists as soon as the manager is bound, before
        // any track plays.
        showIdle();
    }


    @Override
    public void showPlaying(Music music) {
        if (playService != null) {
            // The flags are positional: playing, paused, idle, favorite.
            showNotification(playService, music,  true, false, false, false);
        }

    }

    @Override
    public void showPaused(Music music) {
        if (playService == null) {
            return;
        }
        showNotification(playService, music,false, true, false, false);
    }

    public void showIdle() {
        if (playService != null) {
            // Idle passes no track, so the subclass must handle a null music.
            showNotification(playService,null, false, false, true, false);
        }
    }

    @Override
    public void showFavorite(Music music) {
        if (playService != null) {
            // The favorite view is drawn in the playing state with the favorite flag set.
            showNotification(playService,music, true, false, false, true);
        }
    }

    @Override
    public void refreshNotification() {
        if (playService == null) {
            return;
        }
        // Preparing counts as playing so the controls reflect the coming state. paused is passed
        // as false even when nothing is playing.
        showNotification(playService, playService.getCurrentMusic(), playService.isPlaying() || playService.isPreparing(), false, false, false);
    }

    public void toggleFavorite() {
        if (playService != null) {
            Music item = playService.getCurrentMusic();
            if(item == null) {
                return;
            }
            // Toggles the current track's favorite state; this method does not redraw the
            // notification itself.
            LocalMusicUtils.toggleFavorite(item);
        }
    }

    @Override
    public void stopNotification(boolean unbindService) {
        if (playService != null) {
            // Playback is stopped first. Foreground status and its notification are then dropped,
            // and notification id 1 is cancelled.
            playService.stopPlayback(true);
        }

        if (playService != null) {
            playService.stopForeground(true);
            isForeground = false;
        }
        if (notificationManager != null) {
            notificationManager.cancel(1);
        }

        // Only an unbind releases the receiver and references. The cancel action passes false, so
        // the manager stays registered for later playback.
        if (unbindService) {
            release();
        }
    }

    public void release() {
        if (playService != null) {
            // unregisterReceiver throws if the receiver is not registered, so nulling playService
            // right after makes a second release skip this call.
            playService.getApplicationContext().unregisterReceiver(this);
            playService = null;
        }
        notificationManager = null;
        playMusicTableDao = null;
        mediaNotification = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with no action are ignored.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.equals("free.music.player.tube.songs.musicbox.imusic.notification.ACTION_FAVORITE", action)) {
            toggleFavorite();
        } else if (TextUtils.equals("free.music.player.tube.songs.musicbox.imusic.notification.ACTION_PREV", action)) {
            // Previous, play/pause and next are forwarded to the service as its own notify actions
            // rather than driving the player here.
            PlayService.sendAction(context, "online.oflline.music.player.local.player.ACTION_MEDIA_PREVIOUS_NOTIFY");
        } else if (TextUtils.equals("free.music.player.tube.songs.musicbox.imusic.notification.ACTION_PLAY_PAUSE", action)) {
            PlayService.sendAction(context, "online.oflline.music.player.local.player.ACTION_MEDIA_PLAY_PAUSE_NOTIFY");
        } else if (TextUtils.equals("free.music.player.tube.songs.musicbox.imusic.notification.ACTION_NEXT", action)) {
            PlayService.sendAction(context, "online.oflline.music.player.local.player.ACTION_MEDIA_NEXT_NOTIFY");
        } else if (TextUtils.equals("free.music.player.tube.songs.musicbox.imusic.notification.ACTION_CANCEL", action)) {
            // Cancel stops playback and the notification but keeps the receiver registered.
            stopNotification(false);
        }
    }

    protected void createChannel() {
        // The channel is checked first so that one already present is not created again.
        if (notificationManager.getNotificationChannel("free.music.player.tube.songs.musicbox.imusic.MUSIC_CHANNEL_ID") == null) {
            String channelName = playService.getString(R.string.notification_channel);
            // LOW importance posts the channel's notifications without sound.
            NotificationChannel notificationChannel = new NotificationChannel("free.music.player.tube.songs.musicbox.imusic.MUSIC_CHANNEL_ID", channelName, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription(playService.getString(R.string.notification_channel_description));
            // No launcher badge is shown for the player channel.
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * A mutable holder pairing a track with its favorite, playing and paused flags. favorite is a
     * boxed Boolean, so it can also be null.
     */
    protected class PlayState {
        private Music music;
        private Boolean favorite;
        private boolean playing;
        private boolean paused;

        public Music getMusic() {
            return music;
        }

        public void setMusic(Music music) {
            this.music = music;
        }

        public Boolean getFavorite() {
            return favorite;
        }

        public void setFavorite(Boolean favorite) {
            this.favorite = favorite;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public boolean isPaused() {
            return paused;
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
        }


    }
}
