/*
 * Static navigation helpers that turn screen requests into either a fragment added to the hosting
 * main activity or an activity start. Several in-app screens share one pattern: arguments go into
 * a Bundle, WindowUtils.getActivity resolves the Activity behind the Context, and a
 * LiteMainActivity host gets the fragment added directly while any other host goes through
 * openFragmentActivity. openFragmentActivity starts LiteBannerActivity with the fragment class and
 * bundle as extras. The browse methods instead store their data in the PlayListManager singleton
 * before starting LiteBrowseActivity, so that state has to be set first. External targets (store,
 * other apps, URIs, the video app) use ACTION_VIEW or launch intents, mostly with exceptions
 * swallowed.
 */
package free.music.player.tube.songs.musicbox.imusic.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.application.LiteMusicApplication;
import free.music.player.tube.songs.musicbox.imusic.base.BaseActivity;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Artist;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.Music;
import free.music.player.tube.songs.musicbox.imusic.dao.entity.PlayList;
import free.music.player.tube.songs.musicbox.imusic.data.IPlayList;
import free.music.player.tube.songs.musicbox.imusic.data.MusicEntity;
import free.music.player.tube.songs.musicbox.imusic.ads.manager.NativeAdHelper;
import free.music.player.tube.songs.musicbox.imusic.like.activity.LiteLikeActivity;
import free.music.player.tube.songs.musicbox.imusic.mainpage.LiteMainActivity;
import free.music.player.tube.songs.musicbox.imusic.musicstore.activity.LiteLocalDetailActivity;
import free.music.player.tube.songs.musicbox.imusic.musicstore.activity.LitePlayListDetailActivity;
import free.music.player.tube.songs.musicbox.imusic.musicstore.fragment.LitePlayListSelectFragment;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineMusicBean;
import free.music.player.tube.songs.musicbox.imusic.net.onlinemodel.OnlineSecondType;
import free.music.player.tube.songs.musicbox.imusic.play.activity.LiteBannerActivity;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.activity.LiteBrowseActivity;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.fragment.LiteOnlineMusicContentActivity;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.fragment.LiteOnlineSecondListActivity;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.fragment.LiteYoutubePlayListFragment;
import free.music.player.tube.songs.musicbox.imusic.ui.onlinemusic.holder.PlayListManager;
import free.music.player.tube.songs.musicbox.imusic.ui.search.fragment.LiteSearchActivity;
import free.music.player.tube.songs.musicbox.imusic.ui.search.fragment.PlayListActivity;
import free.music.player.tube.songs.musicbox.imusic.ui.search.interactor.PlayListInteractor2;
import com.free.music.lite.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class IntentNavigator {

    /**
     * Opens a browser window with the specified Youtube playlist
     *
     * @param context  The current Context or Activity that this method is called from
     * @param playlist The playlist id to browse
     */
    public static void openYoutubePlaylist(Context context, final String playlist) {
        // NEW_TASK is set unconditionally, so a non-Activity Context can start the screen;
        // setFlags replaces any existing flags instead of adding to them.
        Intent playList = new Intent(context, LiteBrowseActivity.class);
        //noinspection ResourceType
        playList.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The same key also carries a full watch URL when openYoutubeVideo falls back here through
        // openYoutubePlaylistForResult.
        playList.putExtra("KEY_YOUTUBE_PLAYLIST", playlist);
        context.startActivity(playList);
    }


    /**
     * Opens a browser window with the specified Youtube playlist
     *
     * @param activity The Activity that this method is called from
     * @param playlist The playlist id to browse
     */
    public static void openYoutubePlaylistForResult(Activity activity, String playlist, int requestCode) {
        // No NEW_TASK here: the result only comes back to the calling activity, under requestCode,
        // when the screen starts in the caller's task.
        Intent playList = new Intent(activity, LiteBrowseActivity.class);
        playList.putExtra("KEY_YOUTUBE_PLAYLIST", playlist);
        activity.startActivityForResult(playList, requestCode);
    }

    /**
     * Hands a paged source to the playlist manager and opens the browse screen
     *
     * @param context  The current Context or Activity that this method is called from
     * @param position The index of the initial song to view
     * @param callback The source that supplies the songs
     */
    public static void openBrowseWithCallback(Context context, int position, PlayListInteractor2 callback) {
        // The intent carries no extras, so the position and the paged source reach the new screen
        // only through the PlayListManager singleton; this call therefore has to come before the
        // start.
        PlayListManager.getInstance().setPagedSource(position, callback);
        Intent playlist = new Intent(context, LiteBrowseActivity.class);

        // A Context with no Activity behind it, such as the application or a service, needs
        // NEW_TASK, or the platform refuses the start.
        if (WindowUtils.getActivity(context) == null) {
            //noinspection ResourceType
            playlist.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(playlist);
    }

    /**
     * Opens the browse screen with a specified set of songs
     *
     * @param context    The current Context or Activity that this method is called from
     * @param position   The index of the initial song to view
     * @param songs      The list of songs that is being set
     */
    public static void openBrowseWithSongs(Context context, int position, List<MusicEntity> songs) {
        // Same hand-over as openBrowseWithCallback, but with a fixed list instead of a paged
        // source.
        PlayListManager.getInstance().setPlayList(position, songs);
        Intent playlist = new Intent(context, LiteBrowseActivity.class);

        if (WindowUtils.getActivity(context) == null) {
            //noinspection ResourceType
            playlist.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(playlist);
    }

    public static void openOnlineSecondList(Context context, OnlineSecondType onlineSecondType) {
        if (context == null) {
            return;
        }
        // Only context is null-checked; a null onlineSecondType throws as soon as its title is
        // read.
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TITLE_CONTENT_ACTIVITY", onlineSecondType.getTitle());
        bundle.putParcelable("KEY_LIST_CONTENT_ACTIVITY", onlineSecondType);
        Activity activity = WindowUtils.getActivity(context);
        // Inside the main activity the screen is pushed as a fragment in place. From any other
        // host, or when no Activity can be resolved, it opens inside LiteBannerActivity via
        // openFragmentActivity with the same bundle.
        if (activity instanceof LiteMainActivity) {
            ((LiteMainActivity) activity).addFragment(LiteOnlineSecondListActivity.newInstance(bundle));
        } else {
            IntentNavigator.openFragmentActivity(context, LiteOnlineSecondListActivity.class, bundle);
        }
    }

    public static void openOnlineMusicContent(Context context, OnlineMusicBean.OnlineTypeData onlineTypeData) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TITLE_CONTENT_ACTIVITY", onlineTypeData.getTitle());
        bundle.putParcelable("KEY_LIST_CONTENT_ACTIVITY", onlineTypeData);
        // This entry point always stores 0 under KEY_SHEILD_COUNT_ACTIVITY.
        bundle.putInt("KEY_SHEILD_COUNT_ACTIVITY", 0);
        Activity activity = WindowUtils.getActivity(context);
        if (activity instanceof LiteMainActivity) {
            ((LiteMainActivity) activity).addFragment(LiteOnlineMusicContentActivity.newInstance(bundle));
        } else {
            IntentNavigator.openFragmentActivity(context, LiteOnlineMusicContentActivity.class, bundle);
        }
    }

    public static void openPlaylistWithAds(Context context, OnlineSecondType onlineSecondType, Integer position) {
        // Opens the playlist screen with UI type 0, then issues the ad requests through the
        // application context rather than the caller's. context is dereferenced here even when
        // openPlaylistFragment returned early on null.
        openPlaylistFragment(context, onlineSecondType, position, 0);
        preloadNativeAds(context.getApplicationContext());
    }

    public static void openPlaylistFragment(Context context, OnlineSecondType onlineSecondType, Integer position, int uiType) {
        if (context == null) {
            return;
        }
        Bundle bundle = createPlaylistBundle(onlineSecondType, position, uiType);
        Activity activity = WindowUtils.getActivity(context);
        if (activity instanceof LiteMainActivity) {
            ((LiteMainActivity) activity).addFragment(LiteYoutubePlayListFragment.newInstance(bundle));
        } else {
            IntentNavigator.openFragmentActivity(context, LiteYoutubePlayListFragment.class, bundle);
        }
    }

    public static Bundle createPlaylistBundle(OnlineSecondType onlineSecondType, Integer position, int uiType) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_LIST_CONTENT_ACTIVITY", onlineSecondType);
        // putInt takes an int, so position is auto-unboxed; a null Integer throws
        // NullPointerException here.
        bundle.putInt("KEY_LIST_POSITION_ACTIVITY", position);
        bundle.putInt("KEY_UI_TYPE", uiType);
        // Stores the runtime class's simple name, so a subclass instance records the subclass
        // name, not OnlineSecondType.
        bundle.putString("Second_MUSIC_Type", onlineSecondType.getClass().getSimpleName());
        return bundle;
    }

    public static void preloadNativeAds(Context context) {
        // Issues one request to NativeAdHelper for each of the four playlist ad-id arrays, each
        // with a count of 1.
        NativeAdHelper.getInstance().showAd(context, R.array.playlist_item_native_ad_ids, 1);
        NativeAdHelper.getInstance().showAd(context, R.array.playlist_second_native_ad_ids, 1);
        NativeAdHelper.getInstance().showAd(context, R.array.playlist_three_native_ad_ids, 1);
        NativeAdHelper.getInstance().showAd(context, R.array.playlist_four_native_ad_ids, 1);
    }

    public static void openSearch(Context context, String key) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // A null or empty key leaves KEY_YOUTUBE_TYPENAME out of the bundle entirely, rather than
        // storing an empty value.
        if (!TextUtils.isEmpty(key)) {
            bundle.putString("KEY_YOUTUBE_TYPENAME", key);
        }
        Activity activity = WindowUtils.getActivity(context);
        if (activity instanceof LiteMainActivity) {
            ((LiteMainActivity) activity).addFragment(LiteSearchActivity.newInstance(bundle));
        } else {
            IntentNavigator.openFragmentActivity(context, LiteSearchActivity.class, bundle);
        }
    }

    public static void openPlayStore(Context context, String packageName) {
        // Every exception, including a store activity class that does not exist, is swallowed, so
        // any failure is silent.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            //noinspection ResourceType
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String googlePlay = "com.android.vending";
            // The store app counts as installed only if it has a launch intent; it then gets the
            // market URI aimed explicitly at its activity class.
            if (isPackageInstalled(context, googlePlay)) {
                intent.setData(Uri.parse("market://details?id=" + packageName));
                intent.setClassName(googlePlay, "com.android.vending.AssetBrowserActivity");
                context.startActivity(intent);
            } else {
                intent.setData(
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + packageName));
                // The web URL is started only when some activity resolves it, so a device with no
                // browser does nothing.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public static void launchApp(Context context, String packageName) {
        try {
            // getLaunchIntentForPackage yields null for a package that is absent or has no
            // launcher entry. The catch also covers NullPointerException alongside
            // ActivityNotFoundException, so any failure is silent.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
        } catch (ActivityNotFoundException | NullPointerException ignored) {
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Only packages with a launch intent count: an installed package without a launcher
            // activity returns false, as does any exception.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            return intent != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static void openFacebookPage(Context context, String pageId) {
        // With the app present, the page id goes into the app's URI scheme. If no activity handles
        // it, and also when the app is absent, the fixed web page opens instead, without the
        // pageId.
        if (isPackageInstalled(context, "com.facebook.katana")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId));
                //noinspection ResourceType
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                openUri(context, Uri.parse("https://social.example/app-page"));
            }
        } else {
            openUri(context, Uri.parse("https://social.example/app-page"));
        }
    }

    public static void openUri(Context context, Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            //noinspection ResourceType
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Any exception, such as no activity for the URI, is ignored.
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    public static void openYoutubeVideo(Activity activity, String key) {
        // With the video app installed, the key goes out as a vnd.youtube URI. Otherwise the
        // in-app browse screen gets the full watch URL. Both paths use request code 1009, so the
        // caller handles their results the same way.
        if (isPackageInstalled(activity, "com.google.android.youtube")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + key));
            activity.startActivityForResult(intent, 1009);
        } else {
            IntentNavigator.openYoutubePlaylistForResult(activity, "http://www.youtube.com/watch?v=" + key, 1009);
        }
    }

    public static void openPlayList(Activity context, IPlayList playList) {
        // Local PlayList objects go straight to the detail screen with no network check. Every
        // other IPlayList needs a BaseActivity host and a network; offline it shows a toast and
        // stops, and a non-BaseActivity host only gets a log line.
        if (playList instanceof PlayList) {
            openPlayListDetail(context, (PlayList) playList);
        } else {
            if (context instanceof BaseActivity) {
                if (!NetworkUtils.isNetworkAvailable(LiteMusicApplication.getInstance())) {
                    ToastUtils2.showShortToast(R.string.no_network_lite);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("PLAY_LIST_DATA", playList);
                ((BaseActivity) context).addFragment(PlayListActivity.newInstance(bundle));
            } else {
                Logger.log("TAG", "activity must instanceof BaseActivity");
            }
        }
    }

    public static void openAppSettings() {
        // The application object serves as the Context here, which is why NEW_TASK is added below.
        Uri packageURI = Uri.parse("package:free.music.player.tube.songs.musicbox.imusic");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        //noinspection ResourceType
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LiteMusicApplication.getInstance().startActivity(intent);
    }

    public static void openPlayListDetail(Activity context, PlayList playList) {
        if (context instanceof BaseActivity) {
            Bundle bundle = new Bundle();
            // Uses the same PLAY_LIST_DATA key as openPlayList. Only a BaseActivity host can show
            // it; any other host just logs.
            bundle.putParcelable("PLAY_LIST_DATA", playList);
            ((BaseActivity) context).addFragment(LitePlayListDetailActivity.newInstance(bundle));
        } else {
            Logger.log("TAG", "activity must instanceof BaseActivity");
        }
    }

    public static void openArtistDetail(Activity context, Artist playList) {
        if (context instanceof BaseActivity) {
            Bundle bundle = new Bundle();
            // Same key and host rule as openPlayListDetail, but an Artist opens the local detail
            // screen.
            bundle.putParcelable("PLAY_LIST_DATA", playList);
            ((BaseActivity) context).addFragment(LiteLocalDetailActivity.newInstance(bundle));
        } else {
            Logger.log("TAG", "activity must instanceof BaseActivity");
        }
    }

    public static void openLikes(Activity activity) {
        if (activity == null) {
            return;
        }
        // The main activity gets a fresh fragment with no arguments. Any other host uses
        // openFragmentActivity with a null bundle, so no FRAGMENT_BUNDLE extra is set.
        if (activity instanceof LiteMainActivity) {
            ((LiteMainActivity) activity).addFragment(new LiteLikeActivity());
        } else {
            openFragmentActivity(activity, LiteLikeActivity.class, null);
        }
    }

    public static void addMusicToPlaylist(Activity activity, Music music) {
        ArrayList<Music> list = new ArrayList<>();
        // Wraps the single song into a one-item list so the selector always receives a list.
        list.add(music);
        IntentNavigator.openPlaylistSelect(activity, list);
    }

    public static void openPlaylistSelect(Activity activity, ArrayList<Music> musics) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("MUSIC_KEY", musics);
        // Always opens through LiteBannerActivity, even when the caller is the main activity.
        openFragmentActivity(activity, LitePlayListSelectFragment.class, bundle);
    }

    public static void openFragmentActivity(Context context, Class<? extends BaseFragment> fragment, Bundle bundle) {
        Intent intent = new Intent(context, LiteBannerActivity.class);
        // The Class object travels as a Serializable extra; the bundle is attached only when
        // non-null.
        intent.putExtra("FRAGMENT_OPEN", fragment);
        if (bundle != null) {
            intent.putExtra("FRAGMENT_BUNDLE", bundle);
        }
        Activity activity = WindowUtils.getActivity(context);
        // Starting from the resolved Activity keeps the screen in the caller's task. Without one,
        // NEW_TASK is required for the start to be accepted.
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            //noinspection ResourceType
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void showFragment(Context context, Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        // Looks at the application's resumed activity, not the passed context. The context is used
        // only for the fallback start when that activity is missing, is not a LiteMainActivity, or
        // is finishing or destroyed.
        Activity activity = LiteMusicApplication.getInstance().getResumedActivity();
        if (activity != null && activity instanceof LiteMainActivity && !activity.isFinishing() && !activity.isDestroyed()) {
            LiteMainActivity mainActivity = (LiteMainActivity) activity;
            BaseFragment fragment = mainActivity.findFragment(fragmentClass);
            // A visible, added instance is reused: only its arguments are updated, and only when a
            // bundle is given. No second copy is added.
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                if (bundle != null) {
                    fragment.updateArguments(bundle);
                }
            } else {
                // A null from createFragment means nothing is shown at all.
                fragment = createFragment(fragmentClass, bundle);
                if (fragment != null) {
                    mainActivity.addFragment(fragment);
                }
            }
        } else {
            openFragmentActivity(context, fragmentClass, bundle);
        }
    }

    private static BaseFragment createFragment(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        try {
            // Class.newInstance needs an accessible no-argument constructor. Any failure is logged
            // and turns into null.
            BaseFragment fragment = fragmentClass.newInstance();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            return fragment;
        } catch (Exception e) {
            Logger.log("TAG", e.toString());
        }
        return null;
    }

    public static void openLink(Context context, String url) {
        // URLs with the fixed prefix, or containing its keyword in any letter case, open directly
        // with ACTION_VIEW, with no NEW_TASK flag or exception handling; every other string goes
        // to openPlayStore.
        if (url.startsWith("https://app.appsflyer.com")
                || url.toLowerCase().contains("appsflyer")) {
            Uri uri = Uri.parse(url);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            openPlayStore(context, url);
        }
    }

    public static void openMainActivity(Context context) {
        Intent intent = new Intent(context, LiteMainActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK: the existing task is emptied and
        // the main activity becomes its only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        //noinspection ResourceType
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Request code 0 plus FLAG_UPDATE_CURRENT means repeated calls whose intents compare equal
     * (action, component, data, categories; extras ignored) reuse one PendingIntent.
     */
    public static void sendIntentSafely(Intent intent, Context context) {
        // With FLAG_UPDATE_CURRENT, an existing matching PendingIntent gets this intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            // Perform the operation associated with our pendingIntent
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            // Fall back to starting the activity directly
            context.startActivity(intent);
        }
    }

    public static void openPlayAction(Context context) {
        if (context == null) {
            return;
        }
        Intent playAction = new Intent(context, LiteMainActivity.class);
        // A count of 0 means no activity of the app is running, so NEW_TASK and CLEAR_TASK are
        // added for a start from outside any task.
        int activityStartCount = LiteMusicApplication.getInstance().getActivityCount();
        // SINGLE_TOP lets a main activity already on top receive the intent through onNewIntent
        // instead of being recreated. For example, with an activity count of 3, only SINGLE_TOP is
        // set.
        playAction.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (activityStartCount == 0) {
            playAction.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            playAction.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // The action sets this start apart from ordinary launches of the same activity.
        playAction.setAction("online.oflline.music.player.local.player.ACTION_OPEN_PLAY_ACTION");
        sendIntentSafely(playAction, context);
    }

}
