/*
 * Builds and posts the player's foreground notification from two custom RemoteViews layouts: a
 * compact one, and an expanded one with extra previous and favorite buttons. The public
 * showNotification builds both views and the builder, then fills them from two asynchronous
 * sources. One is a Glide load of the cover art; the other is an Rx pipeline that prepares the
 * title and artist text. Each source updates a shared PlayState and calls the private
 * showNotification. That method posts only after both the cover and text steps have marked the
 * state, and only while the track is still currentMusic. The first post puts the service in the
 * foreground, and later posts re-notify under the same id.
 */
package free.music.player.tube.songs.musicbox.imusic.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.free.music.lite.business.rx.SimpleSubscriber;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.GlideHelper;
import free.music.player.tube.songs.musicbox.imusic.dao.DaoManager;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.mainpage.LiteMainActivity;
import free.music.player.tube.songs.musicbox.imusic.util.BitmapUtils;
import free.music.player.tube.songs.musicbox.imusic.util.CoverPathHelper;
import free.music.player.tube.songs.musicbox.imusic.util.FileUtils;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LiteMusicCustomNotificationManager extends LiteMusicNotificationManagerBase {


    @Override
    public void showNotification(Context context, Music music, boolean isPlaying, boolean isPaused, boolean loadArtWork,
                                 boolean showDefaultCover) {

        // currentMusic is read by the async callbacks below: a callback for an older track is
        // dropped because its music no longer equals currentMusic. isBound must be set before the
        // views are built, because bindControlActions reads it to pick the play or pause icon.
        currentMusic = music;
        isBound = isPlaying;


        // Each call gets one PlayState. The cover step sets playing, and the text step sets paused
        // and favorite; the post waits for all three.
        LiteMusicNotificationManagerBase.PlayState playState = new LiteMusicNotificationManagerBase.PlayState();
        playState.setMusic(music);
        Intent intent = new Intent(context, LiteMainActivity.class);
        intent.setAction("online.oflline.music.player.local.player.ACTION_OPEN_PLAY_ACTION");
        // Tapping the notification body opens LiteMainActivity with the open-player action.
        // FLAG_UPDATE_CURRENT keeps an existing PendingIntent with request code 1 and updates its
        // extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews contentView = buildContentView(context);
        RemoteViews bigView = buildBigContentView(context);
        // Every later post reuses this builder, so each post shows whatever the two RemoteViews
        // hold at that moment.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentIntent(contentIntent)
                .setSmallIcon(R.mipmap.ic_notification_lite)
                .setOngoing(true)
                .setCustomBigContentView(bigView)
                .setCustomContentView(contentView)
                .setChannelId("free.music.player.tube.songs.musicbox.imusic.MUSIC_CHANNEL_ID")
                .setPriority(4);

        // With no track, the default cover marks the cover step done at once, and the text branch
        // further down completes the post.
        if (music == null) {
            int defaultResId = R.mipmap.img_notification_default_large_icon_lite;
            contentView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(playService.getResources(), defaultResId));
            bigView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(playService.getResources(), defaultResId));
            playState.setPlaying(true);
            showNotification(playState, builder);
        } else {
            // Sets the default cover and marks the cover step done before the real art arrives. If
            // the text step has already run, this posts immediately, and the Glide callback
            // overwrites the cover later.
            if (showDefaultCover) {
                int defaultResId = R.mipmap.img_notification_default_large_icon_lite;
                contentView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(playService.getResources(), defaultResId));
                bigView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(playService.getResources(), defaultResId));
                playState.setPlaying(true);
                showNotification(playState, builder);
            }
            // The cover is decoded as a 92dp square in RGB_565 at low priority, and the memory
            // cache is skipped.
            int largeIconSize = ScreenUtils.dpToPx(92.0F);
            GlideHelper.with(context.getApplicationContext())
                    .asBitmap()
                    .load(music == null
                            ? R.mipmap.img_notification_default_large_icon_lite
                            : CoverPathHelper.resolveCover(music))
                    .apply(RequestOptions.formatOf(DecodeFormat.PREFER_RGB_565)
                            .skipMemoryCache(true)
                            .override(largeIconSize, largeIconSize)
                            .priority(Priority.LOW))
                    .into(new SimpleTarget<Bitmap>(largeIconSize, largeIconSize) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            try {
                                // A recycled bitmap is not set on the views, but the cover step is
                                // still marked done, so the text can still post.
                                if (!BitmapUtils.isBitmapRecycled(resource)) {
                                    contentView.setImageViewBitmap(R.id.play_notify_cover, resource);
                                    bigView.setImageViewBitmap(R.id.play_notify_cover, Bitmap.createBitmap(resource));
                                }
                                playState.setPlaying(true);
                                showNotification(playState, builder);
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable error) {
                            super.onLoadFailed(error);
                            try {
                                // A failed load falls back to the default cover on both views and
                                // still marks the cover step done, so the post does not wait on
                                // art that will never arrive.
                                contentView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(playService.getResources(), R.mipmap.img_notification_default_large_icon_lite));
                                bigView.setImageViewBitmap(R.id.play_notify_cover, BitmapFactory.decodeResource(playService.getResources(), R.mipmap.img_notification_default_large_icon_lite));
                                playState.setPlaying(true);
                                showNotification(playState, builder);
                            } catch (Exception ignored) {
                            }
                        }
                    });

        }

        // Cancels the text pipeline from the previous call, so it cannot post that call's builder
        // after this one.
        if (mediaNotification != null) {
            mediaNotification.unsubscribe();
        }
        // With no track, both views show the empty-content string and a blank artist line, and the
        // favorite button gets its default icon. The favorite flag is set to false, which is
        // non-null, and that is all the post check needs.
        if (music == null) {
            contentView.setTextViewText(R.id.play_notify_name, context.getString(R.string.notification_empty_content_lite));
            contentView.setTextViewText(R.id.play_notify_arts, "");
            bigView.setTextViewText(R.id.play_notify_name, context.getString(R.string.notification_empty_content_lite));
            bigView.setTextViewText(R.id.play_notify_arts, "");
            bigView.setImageViewResource(R.id.play_notify_favorite, R.mipmap.ic_notification_favorite_custom_lite);
            playState.setFavorite(false);
            playState.setPaused(true);
            showNotification(playState, builder);

        } else {
            // Calls the artist and album getters on an io thread, then fills the views and checks
            // the favorite state on the main thread in onNext.
            mediaNotification = rx.Observable.just(music)
                    .map(new Func1<Music, Music>() {
                        public Music prepareMusic(final Music music) {
                            music.getArtistName();
                            music.getAlbum();
                            return music;
                        }

                        @Override
                        public Music call(final Music music) {
                            return prepareMusic(music);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<Music>() {
                        @Override
                        public void onNext(final Music music) {
                            super.onNext(music);
                            String title = music.getShowTitle();
                            String album = null;
                            if (music.getAlbum() != null) {
                                album = music.getAlbum().getAlbum();
                            }
                            String artist = FileUtils.formatArtistAndAlbum(music.getArtistName(), album);
                            // Drops one leading space from the title when at least one more
                            // character follows. For example, " Song" becomes "Song", while a lone
                            // " " stays as it is.
                            if (!TextUtils.isEmpty(title) && title.startsWith(" ") && title.length() >= 2) {
                                title = title.substring(1);
                            }
                            contentView.setTextViewText(R.id.play_notify_name, title);
                            contentView.setTextViewText(R.id.play_notify_arts, artist);
                            bigView.setTextViewText(R.id.play_notify_name, title);
                            bigView.setTextViewText(R.id.play_notify_arts, artist);
                            // A track already marked as a favorite gets the unfavorite icon; any
                            // other track gets the favorite icon.
                            bigView.setImageViewResource(R.id.play_notify_favorite,
                                    DaoManager.getInstance().isFavorite(music) ? R.mipmap.ic_notification_unfavorite_custom_lite : R.mipmap.ic_notification_favorite_custom_lite);
                            // setFavorite(true) only marks the text step done; the icon above is
                            // what shows the track's real favorite state.
                            playState.setFavorite(true);
                            playState.setPaused(true);
                            showNotification(playState, builder);
                        }
                    });
        }

    }

    /**
     * Posts only when the service exists, both the cover step (isPlaying) and the text step
     * (isPaused, non-null favorite) have run, and the state's track is null or equals
     * currentMusic. The first post calls startForeground with id 1. isForeground is set before
     * that call, so even if startForeground throws, later calls take the notify path. Later posts
     * use the same id 1, so they replace the notification.
     */
    private void showNotification(LiteMusicNotificationManagerBase.PlayState playState, NotificationCompat.Builder builder) {
        if (playService != null && playState.isPlaying() && playState.isPaused() && playState.getFavorite() != null
                && (playState.getMusic() == null || playState.getMusic().equals(currentMusic))) {
            if (!isForeground) { //当前没有在前台
                isForeground = true;
                try {
                    playService.startForeground(1, builder.build());
                } catch (RuntimeException e) {
                }
            } else {
                try {
                    notificationManager.notify(1, builder.build());
                } catch (IllegalStateException ignored) {
                }

            }

        }
    }


    //绑定按钮的点击事件
    private void bindControlActions(Context context, RemoteViews remoteViews) {
        // Every button uses request code 1 but a different action, so each action gets its own
        // PendingIntent, and FLAG_UPDATE_CURRENT reuses an existing one for the same action.
        PendingIntent pi = PendingIntent.getBroadcast(context, 1,
                new Intent("free.music.player.tube.songs.musicbox.imusic.notification.ACTION_PLAY_PAUSE"), PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.play_notify_play, pi);

        pi = PendingIntent.getBroadcast(context, 1,
                new Intent("free.music.player.tube.songs.musicbox.imusic.notification.ACTION_NEXT"), PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.play_notify_next, pi);
        pi = PendingIntent.getBroadcast(context, 1,
                new Intent("free.music.player.tube.songs.musicbox.imusic.notification.ACTION_CANCEL"), PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.play_notify_close, pi);

        // The play button icon follows isBound, which was set at the start of the public
        // showNotification: pause while playing, play otherwise.
        remoteViews.setImageViewResource(R.id.play_notify_play, isBound ? R.drawable.ic_notification_pause_custom_selector_lite : R.drawable.ic_notification_play_custom_selector_lite);

        remoteViews.setImageViewResource(R.id.play_notify_next, R.drawable.ic_notification_next_custom_selector_lite);

        remoteViews.setImageViewResource(R.id.play_notify_close, R.drawable.ic_notification_close_custom_selector_lite);

    }

    /**
     * The compact layout gets only the shared play/pause, next and close controls.
     */
    private RemoteViews buildContentView(Context context) {

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_contentview);

        bindControlActions(context, remoteViews);


        return remoteViews;

    }

    /**
     * The expanded layout wires its favorite and previous buttons first, then receives the same
     * shared controls as the compact view.
     */
    private RemoteViews buildBigContentView(Context context) {

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_big_contentview);
        PendingIntent pi = PendingIntent.getBroadcast(context, 1,
                new Intent("free.music.player.tube.songs.musicbox.imusic.notification.ACTION_FAVORITE"), PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.play_notify_favorite, pi);
        pi = PendingIntent.getBroadcast(context, 1,
                new Intent("free.music.player.tube.songs.musicbox.imusic.notification.ACTION_PREV"), PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.play_notify_pre, pi);

        remoteViews.setImageViewResource(R.id.play_notify_pre, R.drawable.ic_notification_previous_custom_selector_lite);

        // The default favorite icon, which the text step later replaces according to the track's
        // favorite state.
        remoteViews.setImageViewResource(R.id.play_notify_favorite, R.mipmap.ic_notification_favorite_custom_lite);

        bindControlActions(context, remoteViews);

        return remoteViews;
    }
}
