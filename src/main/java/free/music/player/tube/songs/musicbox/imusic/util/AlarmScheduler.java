/*
 * Schedules a one-shot JobScheduler job that runs AlarmJobService near a given wall-clock time. It
 * cancels the same job id first, so a new call replaces any earlier alarm.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import free.music.player.tube.songs.musicbox.imusic.application.LiteMusicApplication;
import free.music.player.tube.songs.musicbox.imusic.service.AlarmJobService;

public class AlarmScheduler {

    /**
     * The same fixed id is used for scheduling and cancelling, so at most one such job is pending.
     */
    private static final int JOB_ID = 2;

    public static void scheduleAlarm(Context context, long when) {
        JobScheduler jobScheduler =
            (JobScheduler) context.getApplicationContext()
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);

        cancelAlarm(jobScheduler);

        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID,
            new ComponentName(LiteMusicApplication.getInstance().getApplicationContext(),
                AlarmJobService.class));

        // when is absolute epoch milliseconds: when = now + 60000 gives a minimum latency of 60000
        // ms and a deadline of 61000 ms, a one-second window.
        builder.setMinimumLatency(when - System.currentTimeMillis());
        builder.setOverrideDeadline((when - System.currentTimeMillis()) + 1000);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NOT_ROAMING);
        }

        if (jobScheduler != null) {
            jobScheduler.schedule(builder.build());
        }
    }

    public static void cancelAlarm(JobScheduler jobScheduler) {
        jobScheduler.cancel(JOB_ID);
    }
}
