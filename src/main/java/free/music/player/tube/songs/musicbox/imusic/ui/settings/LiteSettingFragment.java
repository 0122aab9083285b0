/*
 * Settings screen whose clickable rows open sub-screens or a clear-cache dialog and whose switches
 * write boolean preferences. It listens to two stores: the PreferenceUtils preferences, where
 * Wi-Fi switch changes are mirrored back into the switches, and AppSettings, where a default video
 * resolution change refreshes its label. Both listeners are registered in onCreate and
 * unregistered in onDestroy, so they only live while the fragment exists. onViewCreated calls
 * initViews to attach listeners and load initial switch states from PrefsHelper, then shows the
 * current video cache size, which is recomputed after each cache clear.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.settings;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.free.music.lite.business.settings.AppSettings;
import com.free.music.lite.business.video.VideoResolution2;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.databinding.SettingBinding;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.data.PrefsHelper;
import free.music.player.tube.songs.musicbox.imusic.util.DialogHelper;
import free.music.player.tube.songs.musicbox.imusic.util.ScreenUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.like.data.LikeManager;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.fragment.ChangeLanguageFragment;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.fragment.LikeQualityFragment;
import free.music.player.tube.songs.musicbox.imusic.ui.settings.fragment.LiteLocalFragment;
import free.music.player.tube.songs.musicbox.imusic.ui.simplecropview.CropFileUtils;
import free.music.player.tube.songs.musicbox.imusic.ui.theme.wallpaper.WallpaperLoader;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class LiteSettingFragment extends BaseFragment<SettingBinding>
        implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {


    @Override
    protected boolean needsStatusBarPadding() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs.
        themeAware = false;
        super.onCreate(savedInstanceState);
        // Views are tinted with the background color here and their backgrounds cleared again in
        // onDestroy.
        WallpaperLoader.getInstance().tintViews(ContextCompat.getColor(getAppContext(), R.color.colorBackground));
        PreferenceUtils.getPreferences().registerOnSharedPreferenceChangeListener(this);
        // Registered with a separate listener because resolution lives in the AppSettings store,
        // not in PreferenceUtils preferences.
        AppSettings.getPreferences().registerOnSharedPreferenceChangeListener(resolutionListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        updateCacheSize();
        // Toolbar navigation icon leaves the screen through goBack.
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    @Override
    protected View getContentView() {
        return binding.toolbar;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WallpaperLoader.getInstance().clearViewBackgrounds();
        PreferenceUtils.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        AppSettings.getPreferences().unregisterOnSharedPreferenceChangeListener(resolutionListener);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_language:
                startFragment(new ChangeLanguageFragment());
                break;
            case R.id.setting_rescan:
                startFragment(new LiteLocalFragment());
                break;
            case R.id.setting_like_quality:
                startFragment(new LikeQualityFragment());
                break;
            case R.id.setting_cache:
                // Bails out before creating a Dialog when the activity is not alive, since a
                // Dialog needs a live activity context.
                if (!DialogHelper.isActivityAlive(getActivity())) {
                    return;
                }
                final Dialog dialog = new Dialog(getActivity());
                // Inflated with a null parent, so the root has no layout params until they are set
                // after show.
                ViewGroup rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.activity_wifi_tips, null);
                TextView tvDes = rootView.findViewById(R.id.tv_des);
                tvDes.setText(getResources().getString(R.string.clear_cache_lite));
                rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                rootView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // After clearing, the size label is recomputed; on IOException the
                            // stack trace is printed, the label is left as it was, and the dialog
                            // is still dismissed.
                            CropFileUtils.clearVideoCache(getAppContext());
                            updateCacheSize();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(rootView);
                dialog.setCancelable(true);
                dialog.show();

                // Width is 72% of the screen width, truncated by the int cast, for example 1080 px
                // gives 777 px; height wraps content. This is applied after show, once the dialog
                // has attached the root.
                rootView.setLayoutParams(new FrameLayout.LayoutParams((int) (ScreenUtils.getScreenWidth() * 0.72),
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sc_float_window:
                // Each switch writes straight to its own key. The two Wi-Fi keys also trigger
                // onSharedPreferenceChanged, which sets the switch again; a setChecked with an
                // unchanged value does not fire onCheckedChanged, so this does not loop.
                PreferenceUtils.putBoolean("settings_float_window_key", isChecked);
                break;
            case R.id.sc_music_lock:
                PreferenceUtils.putBoolean("settings_safe_lock_key", isChecked);
                break;
            case R.id.sc_headset:
                PreferenceUtils.putBoolean("settings_headset_key", isChecked);
                break;
            case R.id.sc_wifi_download:
                PreferenceUtils.putBoolean("WIFI_DOWNLOAD_ONLY", isChecked);
                break;
            case R.id.sc_wifi_only:
                PreferenceUtils.putBoolean("VIDEO_WIFI_ONLY", isChecked);
                break;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the two Wi-Fi keys are handled; any other key in this store is ignored.
        switch (key) {
            case "WIFI_DOWNLOAD_ONLY":
                boolean wifiDownloadOnly = PrefsHelper.isWifiDownloadOnly();
                binding.scWifiDownload.setChecked(wifiDownloadOnly);
                // Only turning Wi-Fi-only downloading on notifies LikeManager, with false; turning
                // it off sends nothing.
                if (wifiDownloadOnly) {
                    LikeManager.getInstance().onNetworkChanged(false);
                }
                break;
            case "VIDEO_WIFI_ONLY":
                binding.scWifiOnly.setChecked(PrefsHelper.isVideoWifiOnly());
                break;
        }
    }

    /**
     * Bytes are divided by 1024 twice, for example 5,242,880 bytes becomes 5.0 and shows as
     * "5.00M".
     */
    private void updateCacheSize() {
        File down = CropFileUtils.getVideoCacheDir(getAppContext());
        long length = CropFileUtils.getDirectorySize(down);
        float size = length / (float) 1024 / (float) 1024;
        // 保留两位小数
        DecimalFormat format = new DecimalFormat("0.00");
        String m = format.format(size);
        binding.tvCacheSize.setText(m + "M");
    }

    private void initViews() {
        binding.settingRescan.setOnClickListener(this);
        binding.settingLanguage.setOnClickListener(this);
        binding.settingCache.setOnClickListener(this);
        binding.settingLikeQuality.setOnClickListener(this);

        // The checked state is set before the listener is attached, so loading the stored value
        // does not write it back.
        binding.scWifiOnly.setChecked(PrefsHelper.isVideoWifiOnly());
        binding.scWifiOnly.setOnCheckedChangeListener(this);
        binding.scMusicLock.setOnCheckedChangeListener(this);
        binding.scHeadset.setOnCheckedChangeListener(this);
        binding.scFloatWindow.setOnCheckedChangeListener(this);
        // The download section, the like-quality row and the Wi-Fi download switch's listener
        // exist only when downloads are enabled; otherwise that switch never writes its
        // preference.
        if (PrefsHelper.isDownloadEnabled()) {
            binding.tvPlayTitle.setText(R.string.settings_play_and_like_lite);
            binding.downloadSection.setVisibility(View.VISIBLE);
            binding.settingLikeQuality.setVisibility(View.VISIBLE);
            binding.scWifiDownload.setChecked(PrefsHelper.isWifiDownloadOnly());
            binding.scWifiDownload.setOnCheckedChangeListener(this);
        } else {
            binding.tvPlayTitle.setText(R.string.common_play_lite);
        }

        // These listeners are already attached, so any of these setChecked calls that changes a
        // switch's state fires onCheckedChanged and stores the shown value under that switch's
        // key.
        binding.scMusicLock.setChecked(PrefsHelper.isFeatureDisabled());
        // Always hidden, whatever the preferences hold.
        binding.hiddenSetting.setVisibility(View.GONE);
        binding.scHeadset.setChecked(PrefsHelper.isHeadsetKeyEnabled());
        binding.scFloatWindow.setChecked(PrefsHelper.isFloatWindowEnabled());
        updateResolutionText();
    }

    private void updateResolutionText() {
        // The stored value is an ordinal index into VideoResolution2.values(), defaulting to
        // STANDARD's ordinal when nothing is saved.
        int ordinal = AppSettings.getInt("DEFAULT_VIDEO_RES_ID", VideoResolution2.STANDARD.ordinal());
        VideoResolution2 res = VideoResolution2.values()[ordinal];
        binding.tvResolution.setText(res.title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Reacts only to DEFAULT_VIDEO_RES_ID and keeps the resolution label in step with changes made
     * on other screens.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener resolutionListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            switch (key) {
                case "DEFAULT_VIDEO_RES_ID": {
                    updateResolutionText();
                    break;
                }
            }
        }
    };

}
