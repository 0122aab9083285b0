package free.music.player.tube.songs.musicbox.imusic.util;

import android.content.Context;
import android.text.TextUtils;

import com.free.music.lite.business.analytics.Analytics;
import com.free.music.lite.business.api.model.ApiResponse;
import com.free.music.lite.common.event.EventBusHelper;
import com.free.music.lite.common.log.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.event.LoadState;
import free.music.player.tube.songs.musicbox.imusic.net.ApiServiceFactory;
import free.music.player.tube.songs.musicbox.imusic.net.model.ResultResponse;
import free.music.player.tube.songs.musicbox.imusic.net.model.VersionConfig;
import free.music.player.tube.songs.musicbox.imusic.rx.EventForwarder;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Keeps server-driven switches (IP-list membership, version enable, download enable, channel list)
 * in PreferenceUtils. The singleton itself holds no state.
 */
public class ShieldManager {

    private static ShieldManager instance;

    private ShieldManager() {
    }

    public static ShieldManager getInstance() {
        if (instance == null) {
            synchronized (ShieldManager.class) {
                if (instance == null)
                    instance = new ShieldManager();
            }
        }
        return instance;
    }

    /**
     * Defaults to true until loadIpLibInfo has stored a server result.
     */
    public boolean isInIpLib() {
        return PreferenceUtils.get("IS_IN_IPLIB", true);
    }

    public void loadIpLibInfo() {
        ApiServiceFactory.getBackupApi().getIsInIplibMusic()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new EventForwarder<ResultResponse>() {
                    @Override
                    public void onNext(ResultResponse o) {
                        super.onNext(o);
                        if (o != null) {
                            // Only a result of exactly 1 stores true; any other value stores
                            // false. A null response leaves the stored value unchanged.
                            int result = o.getResult();
                            Logger.info("REAL USER", " LitePreferences.IS_IN_IPLIB " + (result == 1));
                            PreferenceUtils.put("IS_IN_IPLIB", result == 1);
                            Logger.debug("auto_ads", "loadIPLib result: " + result);
                            // The flag is set before tracking, so "IP_in_statistics" fires at most
                            // once per install, and only for result 1.
                            if (!PreferenceUtils.get("PREFS_KEY_IN_IP_SHIELD_TRACKED", false) && result == 1) {
                                PreferenceUtils.put("PREFS_KEY_IN_IP_SHIELD_TRACKED", true);
                                Analytics.trackEvent(AppContextHolder.getAppContext(), "IP_in_statistics");
                            }
                        }
                    }
                });
    }

    /**
     * Returns true for the Facebook channel or the AF_IS_FB flag, and also when the list is null
     * or empty. Otherwise it returns true only if a non-empty entry equals the parsed pid or the
     * stored channel.
     */
    private boolean isRealReferrer(Context context, String[] channelList) {
        boolean isRealReferrer = true;

        String afChannel = PreferenceUtils.get("CHANNEL", "");
        boolean isEnhanceInstall = PreferenceUtils.get("AF_IS_FB", false);
        String pid = null;

        try {
            String afConversionData = PreferenceUtils.getConversionData(context.getApplicationContext());
            JSONObject jsonObject = new JSONObject(afConversionData);
            // Only the first key of the stored conversion JSON is read, as a "k=v&k=v" string. For
            // "pid=abc&c=x" this gives pid "abc", and a later pid pair overrides an earlier one.
            Iterator<String> iterator = jsonObject.keys();
            if (iterator.hasNext()) {
                String pidKV = iterator.next();
                String[] pidKVArray = pidKV.split("&");
                if (pidKVArray.length > 0) {
                    for (String pidString : pidKVArray) {
                        // contains() also matches keys such as "xpid", so the exact key check
                        // below filters those out.
                        if (pidString.contains("pid")) {
                            String[] pidStringArray = pidString.split("=");
                            if (pidStringArray.length > 1 && "pid".equals(pidStringArray[0])) {
                                pid = pidStringArray[1];
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        // This check comes first, so these installs count as real regardless of the server list.
        if ("Facebook Ads".equals(afChannel) || isEnhanceInstall) {
            isRealReferrer = true;
        } else if (channelList != null && channelList.length > 0) {
            isRealReferrer = false;
            for (String channel : channelList) {
                if (!TextUtils.isEmpty(channel) && (channel.equals(pid) || channel.equals(afChannel))) {
                    isRealReferrer = true;
                    break;
                }
            }
        }
        return isRealReferrer;
    }

    /**
     * The first callback returns false only for a 200 response with data, downloads enabled, and
     * 62 among the protect versions. The second callback writes VERSION_ENABLE and returns it.
     */
    public rx.Observable<Boolean> fetchChannelShield(final Context context) {
        return ApiServiceFactory.getCachedApi(context).getSheildMusic()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(new rx.functions.Func1<ApiResponse<VersionConfig>, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse<VersionConfig> versionConfig) {
                        if (versionConfig != null && versionConfig.getCode() == 200) {
                            VersionConfig config = versionConfig.getData();
                            if (config != null && PrefsHelper.isDownloadEnabled()
                                    && containsRuleCode(config)) {
                                String[] channelList = config.getMediaSourceList();
                                PreferenceUtils.put("CHANNEL_LIST", new Gson().toJson(channelList));
                                PreferenceUtils.put("DOWN_ENABLE", true);
                                long time = PreferenceUtils.get("LIKE_COUNT_TIME", 0L);
                                // 24 * 60 * 60 * 1000 = 86,400,000 ms, which fits in an int. The
                                // stored default of 0 makes the first call always write the time.
                                if (System.currentTimeMillis() - time > 24 * 60 * 60 * 1000) {
                                    PreferenceUtils.put("LIKE_COUNT_TIME", System.currentTimeMillis());
                                }
                                return false;
                            }
                        }
                        return true;
                    }
                })
                .map(new rx.functions.Func1<ApiResponse<VersionConfig>, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse<VersionConfig> versionConfigApiResponse) {
                        // A non-200 code, a null response or null data stores VERSION_ENABLE as
                        // false.
                        boolean result = false;
                        if (versionConfigApiResponse != null && versionConfigApiResponse.getCode() == 200) {
                            VersionConfig config = versionConfigApiResponse.getData();
                            if (config != null) {
                                // refreshAdState reads this key, spelled the same way, and sends 0
                                // until this has run once.
                                PreferenceUtils.put("SHEILD_API_CID", config.getCId());
                                result = checkVersionEnable(result, config);
                                String[] channelList = config.getMediaSourceList();
                                PreferenceUtils.put("CHANNEL_LIST", new Gson().toJson(channelList));
                                PreferenceUtils.put("PREFS_KEY_SHIELD_DOWNLOAD_SWITCH", config.getDownloadSwitch());
                            }
                        }
                        PreferenceUtils.put("VERSION_ENABLE", result);
                        return result;
                    }
                });
    }

    /**
     * Picks the organic or non-organic list by install type and sets result only when 62 is
     * listed, otherwise returning the argument unchanged. A null array throws NullPointerException
     * in the for-each.
     */
    private boolean checkVersionEnable(boolean result, VersionConfig versionConfig) {
        if (PreferenceUtils.isOrganic()) {
            int[] orgVersions = versionConfig.getOrgVersions();
            for (int version : orgVersions) {
                if (version == 62) {
                    result = true;
                }
            }
        } else {
            int[] nonOrgVersions = versionConfig.getNonOrgVersions();
            for (int version : nonOrgVersions) {
                if (version == 62) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * The 62 here must stay equal to the 62 in checkVersionEnable and in the refreshAdState
     * request.
     */
    private boolean containsRuleCode(VersionConfig versionConfig) {
        int[] protectVersions = versionConfig.getProtectVersions();
        for (int version : protectVersions) {
            if (version == 62) {
                return true;
            }
        }

        return false;
    }

    public void refreshAdState(final Context context, final boolean force) {
        // Sends 62, then 1 for organic installs or 0 otherwise, then the cid stored by
        // fetchChannelShield.
        ApiServiceFactory.getPlainApi().getLikeMusic(62, PreferenceUtils.isOrganic() ? 1 : 0, PreferenceUtils.get("SHEILD_API_CID", 0))
                .map(new rx.functions.Func1<ApiResponse<Boolean>, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse<Boolean> booleanApiResponse) {
                        Boolean downloadEnable = false;
                        // A null response yields false.
                        if (booleanApiResponse != null) {
                            downloadEnable = booleanApiResponse.getData();
                        }
                        return downloadEnable;
                    }
                })
                .map(new rx.functions.Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean enable) {
                        // Organic installs stay enabled only when REAL_PLAYER_PASS is set.
                        if (enable && PreferenceUtils.isOrganic()) {
                            if (!PreferenceUtils.get("REAL_PLAYER_PASS", false)) {
                                enable = false;
                            }
                        } else if (!PreferenceUtils.isOrganic()) {
                            Gson gson = new GsonBuilder().create();
                            // An empty stored string makes Gson return null, and isRealReferrer
                            // treats a null list as a real referrer.
                            String channelListJson = PreferenceUtils.get("CHANNEL_LIST", "");

                            String[] channelList = gson.fromJson(channelListJson, String[].class);
                            boolean isRealReferrer = isRealReferrer(context, channelList);
                            PreferenceUtils.put("IS_REAL_REFERRER", isRealReferrer);

                            if (!isRealReferrer) {
                                enable = false;
                            }
                            // Evaluated after the referrer check but before the REAL_PLAYER_PASS
                            // override. "P_Direct" is tracked at most once per install.
                            if (enable && !PreferenceUtils.get("NO_NAT_LIKE_OPEN_TRACK", false)) {
                                PreferenceUtils.put("NO_NAT_LIKE_OPEN_TRACK", true);
                                Analytics.trackEvent(AppContextHolder.getAppContext(), "P_Direct");
                            }
                            // REAL_PLAYER_PASS re-enables non-organic installs whatever the server
                            // or referrer check said.
                            if (!enable) {
                                if (PreferenceUtils.get("REAL_PLAYER_PASS", false)) {
                                    enable = true;
                                }
                            }
                            // Clears LIKE_IMPORT_OPEN once for this channel and does not affect
                            // the returned value.
                            if (PreferenceUtils.get("CHANNEL", "").equals("import_media_source")) {
                                if (PreferenceUtils.get("LIKE_IMPORT_OPEN", true)) {
                                    PreferenceUtils.put("LIKE_IMPORT_OPEN", false);
                                }
                            }
                        }
                        return enable;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new EventForwarder<Boolean>() {
                    @Override
                    public void onNext(Boolean downloadEnable) {
                        super.onNext(downloadEnable);
                        PreferenceUtils.put("DOWN_ENABLE", downloadEnable.booleanValue());
                        // The preference is written first, so LoadState listeners read the new
                        // value.
                        if (force) {
                            EventBusHelper.getInstance().post(new LoadState());
                        }
                        long time = PreferenceUtils.get("LIKE_COUNT_TIME", 0L);
                        // LIKE_COUNT_TIME is refreshed at most once per 24 hours, and only while
                        // downloads are enabled.
                        if (downloadEnable && System.currentTimeMillis() - time > 24 * 60 * 60 * 1000) {
                            PreferenceUtils.put("LIKE_COUNT_TIME", System.currentTimeMillis());
                            if (LiteModeChecker.isLiteMode(context)) {
                                PreferenceUtils.isOrganic();
                            }
                            PreferenceUtils.isOrganic();
                        }
                        Logger.debug("auto_ads", "down data: " + downloadEnable);
                    }
                });
    }

}
