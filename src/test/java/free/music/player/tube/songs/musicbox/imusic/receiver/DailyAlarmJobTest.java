/*
 * Robolectric tests of the daily notice job and the alarm music, run with the app launched and the
 * ActivityManager shadow reporting PlayService as running. The job test compares the pending job
 * with id 2 to the delay that LiteAlarmReceiver.createAlarmIntent gives. It then runs
 * AlarmJobService.onStartJob with parameters built by reflection and checks that the job is booked
 * again. Another test checks the notice-hour rule and the next booked time. The last plays alarm
 * media through AlarmService and checks that PlayService pauses and then resumes when the alarm is
 * stopped.
 */
package free.music.player.tube.songs.musicbox.imusic.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.os.IBinder;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Constructor;
import java.util.Calendar;
import java.util.Collections;

import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.service.AlarmJobService;
import free.music.player.tube.songs.musicbox.imusic.service.AlarmService;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.start.AppLauncher;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.LockScreenJobTest;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;

/** The daily notice job and the alarm music, with the app started and its PlayService running. */
@RunWith(RobolectricTestRunner.class)
public class DailyAlarmJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PlayService service;
    private JobScheduler jobs;

    @Before
    public void setUp() throws Exception {
        PreferenceUtils.putBoolean("PREFS_KEY_FIRST_START", false);
        AppLauncher launcher = new AppLauncher();
        launcher.launch();
        service = launcher.playService;
        // As Android reports it: the app's PlayService is running, so actions go over EventBus.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, PlayService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        jobs = app.getSystemService(JobScheduler.class);
    }

    /** What the job scheduler hands the service when job `id` is due (the system's constructor). */
    private static JobParameters dueJob(int id) throws Exception {
        Constructor<?> constructor = null;
        for (Constructor<?> candidate : JobParameters.class.getConstructors()) {
            if (candidate.getParameterCount() > 0 && candidate.getParameterTypes()[0] == IBinder.class) {
                constructor = candidate;
            }
        }
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        boolean idGiven = false;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class) {
                // idGiven makes only the first int parameter the job id.
                args[i] = idGiven ? 0 : id;
                idGiven = true;
            } else if (types[i] == boolean.class) {
                args[i] = false;
            }
        }
        return (JobParameters) constructor.newInstance(args);
    }

    @Test
    public void theDailyJobRunsAndBooksTheNextNoticeHour() throws Exception {
        JobInfo booked = jobs.getPendingJob(2);
        assertNotNull(booked);
        // createAlarmIntent returns a time in epoch milliseconds, so subtracting now gives the
        // delay the booked job should carry.
        long untilNext = LiteAlarmReceiver.createAlarmIntent() - System.currentTimeMillis();
        // Within the minute or two the start takes on a busy host; notice hours are hours apart.
        assertEquals(untilNext, booked.getMinLatencyMillis(), 120000);

        // Android drops a one-off job from the pending list when it starts it.
        jobs.cancel(2);
        // Robolectric builds the job service outside the scheduler, so the test calls onStartJob
        // itself.
        AlarmJobService job = Robolectric.buildService(AlarmJobService.class).create().get();
        // false from onStartJob tells the scheduler there is no work still running. The looper
        // idle then lets any posted work book the next job.
        assertFalse(job.onStartJob(dueJob(2)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(jobs.getPendingJob(2));
        assertEquals(untilNext, jobs.getPendingJob(2).getMinLatencyMillis(), 120000);
    }

    @Test
    public void noticeHoursAreTheFirstHalfHourOfEightElevenThreeSixAndNine() {
        // 8:00 and 21:29 count, but 21:30 and 9:00 do not, so each notice hour covers minutes 0 to
        // 29 only.
        assertTrue(LiteAlarmReceiver.isNotificationTime(8, 0));
        assertTrue(LiteAlarmReceiver.isNotificationTime(21, 29));
        assertFalse(LiteAlarmReceiver.isNotificationTime(21, 30));
        assertFalse(LiteAlarmReceiver.isNotificationTime(9, 0));

        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(LiteAlarmReceiver.createAlarmIntent());
        assertTrue(next.getTimeInMillis() > System.currentTimeMillis());
        // The longest gap between notice hours is 21:00 to 8:00, 11 hours, so the next notice is
        // never further away than that.
        assertTrue(next.getTimeInMillis() - System.currentTimeMillis() <= 11 * 3600 * 1000L);
        assertEquals(0, next.get(Calendar.MINUTE));
        assertTrue(LiteAlarmReceiver.isNotificationTime(next.get(Calendar.HOUR_OF_DAY), 0));
    }

    @Test
    public void alarmMusicPausesTheMusicAndCancellingItWhilePreparingResumesIt() {
        service.playList(LockScreenJobTest.tracks(".mp3", Music.MusicType.LOCAL_MP3, "song"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isPlaying());

        String url = "http://127.0.0.1/alarm.mp3";
        // 60000 ms of media with zero preparation delay. The shadow player still finishes
        // preparing only when the looper runs, so the alarm is still preparing right after
        // playUrl.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        AlarmService alarm = Robolectric.buildService(AlarmService.class).create().get();
        alarm.playUrl(url);
        assertTrue(alarm.isPreparing());
        assertTrue(service.isPaused());

        // Stopping while preparing leaves the alarm idle, and the test expects PlayService playing
        // again before the looper runs. The idle that follows checks that the late prepare does
        // not start the alarm.
        alarm.stop();
        assertTrue(alarm.isIdle());
        assertTrue(service.isPlaying());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alarm.isPlaying());
    }
}
