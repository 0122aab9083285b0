/*
 * onReceive draws the state that PlayService sends. onUpdate draws the empty player and asks a
 * running service to send its state. buildViews makes one RemoteViews for a given state, holding
 * the texts, the play/pause icon, the mode label and a PendingIntent for each button. All
 * instances of the widget get the same views.
 */
package free.music.player.tube.songs.musicbox.imusic.receiver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.constant.PlayMode;
import free.music.player.tube.songs.musicbox.imusic.data.MusicState;
import free.music.player.tube.songs.musicbox.imusic.mainpage.LiteMainActivity;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.util.ServiceUtils;

/**
 * Home-screen widget: the playing track, play/pause, previous, next and the play mode. PlayService
 * sends APPWIDGET_UPDATE with the state under "WIDGET_STATE"; the buttons send PlayService its
 * actions with "come_from" = "widget".
 */
public class LiteMusicWidgetProvider extends AppWidgetProvider {
    /**
     * All service and activity actions built here share this prefix.
     */
    private static final String ACTION_PREFIX = "online.oflline.music.player.local.player.";

    @Override
    public void onReceive(Context context, Intent intent) {
        // instanceof also rejects a missing extra. System updates without a state fall through to
        // super, which dispatches them to onUpdate.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())
                && intent.getSerializableExtra("WIDGET_STATE") instanceof MusicState) {
            MusicState state = (MusicState) intent.getSerializableExtra("WIDGET_STATE");
            int[] ids = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            if (ids == null) {
                // If the sender gave no ids, every placed instance of this provider is updated.
                ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, LiteMusicWidgetProvider.class));
            }
            updateWidgets(context, AppWidgetManager.getInstance(context), ids, state);
            // The early return keeps super from also passing the ids to onUpdate, which would
            // redraw with no state and query the service again.
            return;
        }
        super.onReceive(context, intent);
    }

    /**
     * Without a state from the service the widget shows the empty player; a running service is
     * asked for its state.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The empty player is drawn first. If the service is running, it answers the request below
        // with an update broadcast carrying its state, and that update replaces the empty player.
        updateWidgets(context, appWidgetManager, appWidgetIds, null);
        if (ServiceUtils.isServiceRunning(context, PlayService.class)) {
            PlayService.sendAction(context, ACTION_PREFIX + "ACTION_WIDGET_ENABLE");
        }
    }

    private void updateWidgets(Context context, AppWidgetManager manager, int[] ids, MusicState state) {
        // With no widget placed, no views are built.
        if (ids == null || ids.length == 0) {
            return;
        }
        // One RemoteViews is built and reused for every id, since all instances show the same
        // state.
        RemoteViews views = buildViews(context, state);
        for (int id : ids) {
            manager.updateAppWidget(id, views);
        }
    }

    static RemoteViews buildViews(Context context, MusicState state) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_music_layout);
        String title = state == null ? null : state.getTitle();
        // A null state and an empty title are treated the same: the title shows the placeholder
        // text and the artist is blank.
        if (TextUtils.isEmpty(title)) {
            views.setTextViewText(R.id.widget_title, context.getString(R.string.notification_empty_content_lite));
            views.setTextViewText(R.id.widget_artist, "");
        } else {
            views.setTextViewText(R.id.widget_title, title);
            // A null artist is shown as an empty string, so no artist name is displayed.
            views.setTextViewText(R.id.widget_artist, state.getArtistName() == null ? "" : state.getArtistName());
        }
        // A null state counts as not playing, so the play icon is shown.
        boolean playing = state != null && state.isPlaying();
        views.setImageViewResource(R.id.widget_play, playing
                ? R.drawable.ic_notification_pause_custom_selector_lite
                : R.drawable.ic_notification_play_custom_selector_lite);
        // A null state or null mode falls back to LOOP, so the label always has a value.
        PlayMode mode = state == null || state.getPlayMode() == null ? PlayMode.LOOP : state.getPlayMode();
        views.setTextViewText(R.id.widget_mode, context.getString(mode.titleResId));

        // Each button gets its own request code (1–4, and 5 for the activity). With
        // FLAG_UPDATE_CURRENT, a rebuild updates each PendingIntent in place instead of creating a
        // new one.
        views.setOnClickPendingIntent(R.id.widget_prev, serviceIntent(context, 1, ACTION_PREFIX + "ACTION_MEDIA_PREVIOUS"));
        views.setOnClickPendingIntent(R.id.widget_play, serviceIntent(context, 2, ACTION_PREFIX + "ACTION_MEDIA_PLAY_PAUSE"));
        views.setOnClickPendingIntent(R.id.widget_next, serviceIntent(context, 3, ACTION_PREFIX + "ACTION_MEDIA_NEXT"));
        // The mode button sends ACTION_SHUFFLE, and the service picks the next mode.
        views.setOnClickPendingIntent(R.id.widget_mode, serviceIntent(context, 4, ACTION_PREFIX + "ACTION_SHUFFLE"));

        Intent open = new Intent(context, LiteMainActivity.class);
        open.setAction(ACTION_PREFIX + "ACTION_OPEN_PLAY_ACTION");
        // Tapping the track info opens the main activity with the open-player action.
        views.setOnClickPendingIntent(R.id.widget_info, PendingIntent.getActivity(context, 5, open, PendingIntent.FLAG_UPDATE_CURRENT));
        return views;
    }

    private static PendingIntent serviceIntent(Context context, int requestCode, String action) {
        Intent intent = new Intent(context, PlayService.class);
        intent.setAction(action);
        intent.putExtra("come_from", "widget");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, starting a service from the background is restricted, so a
            // foreground-service PendingIntent is used. The service must then go to the
            // foreground.
            return PendingIntent.getForegroundService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
