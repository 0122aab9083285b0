/*
 * Job handler with two job ids. Job 1 schedules itself again, 25 to 30 minutes later, and starts
 * PlayService when it is not running, which keeps a recurring check alive. Job 2 only sends a
 * notification broadcast. All work is done inside onStartJob.
 */
package free.music.player.tube.songs.musicbox.imusic.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import free.music.player.tube.songs.musicbox.imusic.application.LiteMusicApplication;
import free.music.player.tube.songs.musicbox.imusic.util.ServiceUtils;

import java.util.concurrent.TimeUnit;

public class AlarmJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        int jobId = jobParameters.getJobId();
        switch (jobId) {
            // The job reschedules itself before doing its work, so the cycle continues even if
            // starting the service fails.
            case 1:
                //reschedule the job
                scheduleAlarmJob();
                if (!ServiceUtils.isServiceRunning(this, PlayService.class)) {
                    PlayService.startServiceWithAction(this, "");
                }
                break;
            case 2:
                sendNotificationBroadcast();
                break;
        }
        // Returning false tells the scheduler that no work is still running for this job.
        return false;
    }

    private void scheduleAlarmJob(){
        JobScheduler jobScheduler = (JobScheduler)getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo.Builder builder = new JobInfo.Builder(1,
                new ComponentName( LiteMusicApplication.getInstance().getApplicationContext(), AlarmJobService.class));
        // TimeUnit.MILLISECONDS.toMillis returns its input unchanged, so the window runs from
        // 1,500,000 ms (25 minutes) to 1,800,000 ms (30 minutes).
        builder.setMinimumLatency(TimeUnit.MILLISECONDS.toMillis(25 * 60 * 1000))
                .setOverrideDeadline(TimeUnit.MILLISECONDS.toMillis(30 * 60 * 1000));
        // The not-roaming network requirement needs API 24 (N); on older versions the job has no
        // network constraint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NOT_ROAMING);
        }
        if (jobScheduler != null) {
            jobScheduler.schedule(builder.build());
        }
    }

    private void sendNotificationBroadcast(){
        Intent intent = new Intent("online.oflline.music.player.local.player.Notification");
        sendBroadcast(intent);
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks the scheduler not to retry a job that was stopped early.
        return false;
    }
}
