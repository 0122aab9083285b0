/*
 * Manages FCM topic subscriptions and turns incoming pushes into actions. updateTopics fetches a
 * country code and builds topic names from a resource list, that code and local flags. It swaps
 * subscriptions only when these names differ from the ones saved in preferences. handleMessage and
 * handleBundle both reduce a push to a DeepLink through DeepLinkFactory and pass it to dispatch.
 * On the main thread, dispatch sends a sound link to the main activity, opens a playlist, or opens
 * the Play Store for an update or a rating, either through a notification or directly.
 */
package free.music.player.tube.songs.musicbox.imusic.firebase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.free.music.lite.common.event.EventBusHelper;
import com.free.music.lite.common.log.Logger;
import com.free.music.lite.business.rx.SimpleSubscriber;
import com.google.firebase.messaging.FirebaseMessaging;

import rx.functions.Func1;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.notification.NotificationHelperManager;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.firebase.link.DeepLink;
import free.music.player.tube.songs.musicbox.imusic.firebase.link.DeepLinkFactory;
import free.music.player.tube.songs.musicbox.imusic.firebase.link.PlaylistLink;
import free.music.player.tube.songs.musicbox.imusic.firebase.link.RateLink;
import free.music.player.tube.songs.musicbox.imusic.firebase.link.SoundLink;
import free.music.player.tube.songs.musicbox.imusic.firebase.link.VersionLink;
import free.music.player.tube.songs.musicbox.imusic.net.ApiServiceFactory;
import free.music.player.tube.songs.musicbox.imusic.net.model.IpModel;
import free.music.player.tube.songs.musicbox.imusic.notification.FirebaseNotification;
import free.music.player.tube.songs.musicbox.imusic.mainpage.LiteMainActivity;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineSecondType;
import free.music.player.tube.songs.musicbox.imusic.play.activity.LiteBannerActivity;
import free.music.player.tube.songs.musicbox.imusic.rx.EventForwarder;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.fragment.LiteYoutubePlayListFragment;
import free.music.player.tube.songs.musicbox.imusic.util.AppContextHolder;
import free.music.player.tube.songs.musicbox.imusic.util.IntentNavigator;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.util.StringUtils;
import free.music.player.tube.songs.musicbox.imusic.util.SystemUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the fcm topic subscriptions up to date and dispatches incoming push messages.
 * Topics are formatted as "topic-value-flag", except "updata" which becomes "updata-flag".
 */
public class PushTopicManager {

    private static final String TAG = "a";

    /**
     * Lazily created single instance, shared by the messaging service and by any caller of
     * handleBundle or updateTopics.
     */
    private static PushTopicManager instance;

    /**
     * Country code from the latest fetch, written inside updateTopics' map step and then used to
     * build every topic name other than "updata".
     */
    protected String remoteConfig;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static PushTopicManager getInstance() {
        if (instance == null) {
            synchronized (PushTopicManager.class) {
                if (instance == null) {
                    instance = new PushTopicManager();
                }
            }
        }
        return instance;
    }

    /**
     * Base topic names come from a string-array resource; if it is empty, updateTopics yields null
     * and leaves subscriptions untouched.
     */
    private String[] getTopics(Context context) {
        return context.getResources().getStringArray(R.array.firebase_message_topics);
    }

    /**
     * Steps run in order: the fetch may emit nothing, and then no topics change; the map builds
     * the names and unsubscribes the stale set; the filter drops the null that means no change;
     * only after a 2000 ms delay are the new names subscribed and saved.
     */
    public void updateTopics(Context context) {

        fetchTopicConfig(context).map(new Func1<IpModel, String[]>() {
            @Override
            public String[] call(IpModel ipModel) {
                // This step runs on the Android main thread because fetchTopicConfig ends with
                // observeOn(mainThread), so the prefs and resource reads below happen there too.
                remoteConfig = ipModel.getResult().getCountryCode();

                // String concatenation puts this flag into the topic name as the text true or
                // false.
                boolean downloadEnable = PrefsHelper.isDownloadEnabled();
                String[] topics = getTopics(context);
                if (topics.length > 0) {
                    String[] newTopics = new String[topics.length];
                    for (int i = 0; i < newTopics.length; i++) {
                       // Exact, case-sensitive match, so only an entry spelled "updata" gets the
                       // two-part name without the country code or download flag.
                       if("updata".equals(topics[i])){
                           boolean isUpdata = PrefsHelper.isVersionBelowLast(context);
                           // The flag is inverted: when isVersionBelowLast returns true the topic
                           // becomes "updata-false", otherwise "updata-true".
                           newTopics[i] = topics[i] + "-" + !isUpdata;
                       }else {
                           // For example, base "news" with country code "US" and downloads enabled
                           // gives "news-US-true"; a change in any of the three yields a new name
                           // and triggers a resubscribe.
                           newTopics[i] = topics[i] + "-" + remoteConfig + "-" + downloadEnable;
                       }
                    }

                    String[] oldTopics = PreferenceUtils.getSavedTopics();
                    // Subscriptions change only when the new names differ from the saved ones, so
                    // repeated calls with unchanged inputs do no Firebase work.
                    if (!StringUtils.arrayEquals(newTopics, oldTopics)) {
                        // Old names are dropped here, before the delay, so for about two seconds
                        // the device is subscribed to neither the old nor the new names.
                        unsubscribeTopics(oldTopics);
                        return newTopics;
                    }
                }
                // Null means nothing to change; RxJava 1 lets map emit null, and the filter below
                // removes it, so onSuccess never receives null.
                return null;
            }
        }).filter(new Func1<String[], Boolean>() {
            @Override
            public Boolean call(String[] strings) {
                return strings == null ? false : true;
            }
        }).delay(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.schedulers.Schedulers.newThread()).subscribe(new EventForwarder<String[]>() {
            @Override
            public void onSuccess(String[] entity) {
                super.onSuccess(entity);
                // The names are subscribed before they are saved, and the next updateTopics run
                // that sees a change unsubscribes exactly this saved list.
                subscribeTopics(entity);
                PreferenceUtils.saveTopics(entity);
                Logger.debug(TAG, "updata topics success");
            }
        });
    }


    /**
     * Turns an FCM sender into a DeepLink and hands it to dispatch. Title, body and data come
     * straight from the message and may be null, and true is passed as the last createLink
     * argument where handleBundle passes false.
     */
    public void handleMessage(final Context context, String from, final String title, final String body
            , final Map<String, String> data) {

        rx.Observable<DeepLink> deepLinkFiled = rx.Observable.just(from).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String topic) {
                // TextUtils.isEmpty is true for both null and "", so a message without a sender
                // produces no link and dispatch receives nothing.
                return !TextUtils.isEmpty(topic);
            }
        }).map(new Func1<String, DeepLink>() {
            @Override
            public DeepLink call(String s) {
                // Topic messages report their sender as "/topics/<name>"; stripping the prefix
                // turns "/topics/news-US-true" into "news-US-true", and other senders pass through
                // unchanged.
                if (s.startsWith("/topics/")) {
                    s = s.substring("/topics/".length());
                }
                return DeepLinkFactory.createLink(s, title, body, data, true);
            }
        });

        dispatch(context, deepLinkFiled);

    }


    /**
     * Same flow as handleMessage, but for a Bundle: a null bundle is filtered out, the topic comes
     * from its "from" entry, title and body are empty strings rather than null, and the bundle
     * itself serves as the data.
     */
    public void handleBundle(final Context context, Bundle bundle) {

        rx.Observable<DeepLink> deepLinkObservable2 = rx.Observable.just(bundle).filter(new Func1<Bundle, Boolean>() {
            @Override
            public Boolean call(Bundle bundle) {
                return bundle != null;
            }
        }).map(new Func1<Bundle, DeepLink>() {
            @Override
            public DeepLink call(Bundle bundle) {
                // Precondition: the bundle carries a String under "from"; the cast and the prefix
                // check below rely on it.
                String from = (String) bundle.get("from");
                if (from.startsWith("/topics/")) {
                    from = from.substring("/topics/".length());
                }
                return DeepLinkFactory.createLink(from, "", "", bundle, false);
            }
        });

        dispatch(context, deepLinkObservable2);
    }

    /**
     * Subscribes on a new thread and delivers on the main thread, so every Intent, notification
     * and event below is issued there. Links are matched by exact target class, and a null link or
     * any other class does nothing.
     */
    public void dispatch(final Context context, rx.Observable<DeepLink> observable2) {
        observable2.subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<DeepLink>(){
            @Override
            public void onSuccess(final DeepLink link) {
                super.onSuccess(link);
                if (link != null) {
                    Class linkType = link.getTargetClass();
                    // Sound links open LiteMainActivity with a fixed action and pass the link
                    // itself as a Serializable extra, keyed by that same action string.
                    if (SoundLink.class == linkType) {
                        Intent intent = new Intent(AppContextHolder.getAppContext(),LiteMainActivity.class);
                        intent.setAction("online.oflline.music.player.local.player.PLAY_MUSIC_ACTION");
                        // NEW_TASK is required because the intent starts from the application
                        // context rather than an Activity; SINGLE_TOP delivers it to an existing
                        // top instance instead of stacking a new one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("online.oflline.music.player.local.player.PLAY_MUSIC_ACTION", link);
                        intent.putExtras(bundle);
                        // An in-app link is wrapped in a FirebaseNotification that carries the
                        // intent, while any other link launches the activity directly through
                        // IntentNavigator.
                        if (link.isInApp()) {
                            NotificationHelperManager.getInstance().create(new FirebaseNotification(context, link, intent)).show(2);
                        } else {
                            IntentNavigator.sendIntentSafely(intent,AppContextHolder.getAppContext());
                        }
                    } else if (PlaylistLink.class == link.getTargetClass()) {
                        // The cast relies on any link whose target class is PlaylistLink being a
                        // PlaylistLink instance.
                        PlaylistLink playlistLink = (PlaylistLink) link;
                        // The playlist loads off the main thread, and only when it arrives is a
                        // notification built or the playlist opened, so a load that emits nothing
                        // has no effect.
                        playlistLink.loadPlaylist(context)
                                .subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new SimpleSubscriber<OnlineSecondType>() {
                                    @Override
                                    public void onSuccess(OnlineSecondType onlineItem) {
                                        super.onSuccess(onlineItem);
                                        if (link.isInApp()) {
                                            // For an in-app link, the notification's intent opens
                                            // LiteBannerActivity with LiteYoutubePlayListFragment
                                            // as the fragment class and the playlist bundle as its
                                            // arguments; otherwise the playlist opens at once.
                                            Bundle bundle = IntentNavigator.createPlaylistBundle(onlineItem, 0, 0);
                                            Intent intent = new Intent(context, LiteBannerActivity.class);
                                            intent.putExtra("FRAGMENT_OPEN",LiteYoutubePlayListFragment.class);
                                            intent.putExtra("FRAGMENT_BUNDLE",bundle);
                                            NotificationHelperManager.getInstance()
                                                    .create(new FirebaseNotification(context, link, intent)).show(2);
                                        } else {
                                            IntentNavigator.openPlaylistWithAds(context, onlineItem, 0);
                                        }
                                    }
                                });
                    } else if (VersionLink.class == link.getTargetClass()) {
                        // In-app version links only post FIREBASE_UPDATA_EVENT for listeners;
                        // otherwise the remote version is compared with the installed one.
                        if(link.isInApp()){
                            EventBusHelper.getInstance().post("FIREBASE_UPDATA_EVENT");
                        }else {
                            VersionLink versionLink = (VersionLink) link;
                            versionLink.loadVersion(context)
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<String>() {
                                @Override
                                public void onSuccess(String version) {
                                    super.onSuccess(version);
                                    // The version string must parse as a decimal integer; with an
                                    // installed code of 40, "42" opens the Play Store page for the
                                    // cached package name, while "40" or "39" does nothing.
                                    int oldVersion = SystemUtils.getVersionCode(context);
                                    int newVersion = Integer.valueOf(version);
                                    if (oldVersion < newVersion) {
                                        IntentNavigator.openPlayStore(context, PrefsHelper.getCachedPackageName(context));
                                    }
                                }
                            });
                        }
                    } else if (RateLink.class == link.getTargetClass()) {
                        // In-app rate links post an event; otherwise the store opens only if
                        // "already_score" is false, and a missing value also reads as false.
                        if(link.isInApp()){
                            EventBusHelper.getInstance().post("FIREBASE_RATE_EVENT");
                        }else{
                            boolean isRate = PreferenceUtils.getBoolean("already_score", false);
                            if(!isRate){
                                IntentNavigator.openPlayStore(context, PrefsHelper.getCachedPackageName(context));
                            }
                        }
                    }
                }
            }
        });
    }




    /**
     * Null input is ignored, and each name gets its own try, so one rejected name does not stop
     * the rest from being unsubscribed.
     */
    public void unsubscribeTopics(String[] topics) {

        if (topics == null) {
            return;
        }
        for (int i = 0; i < topics.length; i++) {
            try {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topics[i]);
            } catch (IllegalArgumentException ex) {
                // invalid topic names are skipped
            }
        }
    }

    /**
     * Keeps only responses that carry a result with a non-null country code, so updateTopics can
     * read the code without null checks; a response lacking it ends the chain without emitting.
     * The request runs on a new thread and its result arrives on the main thread.
     */
    public rx.Observable<IpModel> fetchTopicConfig(Context context) {
        return ApiServiceFactory.getOfflineApi(context).getCountryCodeInfo(62)
                .filter(new Func1<IpModel, Boolean>() {
                    @Override
                    public Boolean call(IpModel ipModel) {
                        return ipModel != null && ipModel.getResult() != null
                                && ipModel.getResult().getCountryCode() != null;
                    }
                }).subscribeOn(rx.schedulers.Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

    }


    /**
     * Mirrors unsubscribeTopics: null is ignored and each name is tried separately, so a rejected
     * name does not block the others.
     */
    public void subscribeTopics(String[] topics) {

        if (topics == null) {
            return;
        }
        for (int i = 0; i < topics.length; i++) {
            try {
                FirebaseMessaging.getInstance().subscribeToTopic(topics[i]);
            } catch (IllegalArgumentException ex) {
                // invalid topic names are skipped
            }
        }
    }


}
