/*
 * Tracks the app's activities and drives the floating window's mode from their lifecycle. Each
 * created activity goes into an ad list or a normal list, newest first, depending on its component
 * class name, and leaves that list when destroyed. A separate stack of class names grows on resume
 * and shrinks on pause. LiteMusicApplication registers the tracker and reads its state through the
 * public getters.
 */
package free.music.player.tube.songs.musicbox.imusic.application;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.text.TextUtils;

import free.music.player.tube.songs.musicbox.imusic.constant.FloatMode;
import free.music.player.tube.songs.musicbox.imusic.play.FloatWindowManager;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.activity.LitePermissionsActivity;
import free.music.player.tube.songs.musicbox.imusic.ui.splash.LiteSplashActivity;

import com.free.music.lite.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * An activity counts as an ad screen only when its component class name equals one of these
     * names exactly.
     */
    private String[] adActivityNames = new String[]{"com.google.android.gms.ads.AdActivity",
    "com.pingstart.adsdk.InterstitialAdActivity", "com.facebook.ads.InterstitialAdActivity",
            "com.facebook.ads.AudienceNetworkActivity", "free.music.player.tube.songs.musicbox.imusic.ads.view.AdsNativeActivity"};

    /**
     * Non-ad activities between creation and destruction; index 0 is the most recently created
     * one.
     */
    private final List<Activity> normalActivities = new ArrayList<>();

    private final List<Activity> adActivities = new ArrayList<>();

    /**
     * Class names of resumed activities, newest first; pause removes one matching entry, so the
     * list is empty only when no tracked activity is in the foreground.
     */
    private final List<String> resumedActivityNames = new ArrayList<>();

    public ActivityLifecycleTracker() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (isAdActivity(activity)) {
            adActivities.add(0, activity);
        } else {
            normalActivities.add(0, activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.log("LiteActivityLifecycle", "isTop: " + activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivityNames.add(0, activity.getComponentName().getClassName());
        // Permission, splash and ad screens leave the float mode as it is; any other resumed
        // screen switches the floating window off.
        if (TextUtils.equals(activity.getClass().getName(), LitePermissionsActivity.class.getName())
                || TextUtils.equals(LiteSplashActivity.class.getName(), activity.getClass().getName())
                || isAdActivity(activity)) {
        } else if (resumedActivityNames.size() > 0) {
            FloatWindowManager.getInstance().setFloatMode(FloatMode.NONE);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedActivityNames.remove(activity.getComponentName().getClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Going from screen A to B runs A paused, B resumed, A stopped, so B's name is already
        // listed and nothing changes. When the app goes to the background, the list is empty at
        // A's stop and the window switches to floating. Ad screens never trigger this.
        if (resumedActivityNames.size() > 0 || isAdActivity(activity)) {
        } else {
            FloatWindowManager.getInstance().setFloatMode(FloatMode.FLOAT);
        }
        Logger.log("LiteActivityLifecycle", "isTop: " + activity);
    }

    public boolean hasResumedActivity() {
        return resumedActivityNames.size() > 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (isAdActivity(activity)) {
            adActivities.remove(activity);
        } else {
            normalActivities.remove(activity);
        }
    }

    public int getNormalActivityCount() {
        return normalActivities.size();
    }


    private boolean isAdActivity(Activity activity) {
        for (int i = 0; i < adActivityNames.length; i++) {
            ComponentName componentName = activity.getComponentName();
            if (null != componentName && adActivityNames[i].equals(componentName.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void finishAdActivities() {
        // finish only requests destruction; the entries leave the list later in
        // onActivityDestroyed, so the list keeps its size during this loop.
        for(int i = 0; i < adActivities.size(); i ++) {
            adActivities.get(i).finish();
        }
    }

    public Activity findResumedActivity() {
        if (resumedActivityNames.size() <= 0) {
            return null;
        }
        // Only the newest resumed name is looked up. Normal activities are searched before ad
        // ones, each newest first, and the first class-name match is returned, or null if there is
        // none.
        String className = resumedActivityNames.get(0);
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        if (normalActivities.size() > 0) {
            for (Activity activity : normalActivities) {
                if (TextUtils.equals(activity.getClass().getName(), className)) {
                    return activity;
                }
            }
        }
        if (adActivities.size() > 0) {
            for (Activity activity : adActivities) {
                if (TextUtils.equals(activity.getClass().getName(), className)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * This is the most recently created normal activity still alive, which need not be the resumed
     * one.
     */
    public Activity getTopActivity(){
      if(normalActivities.size()<=0){
            return null;
        }
        return normalActivities.get(0);
    }
}
