/*
 * Gives the settings screen typed access to fifteen tagged views: the toolbar, the five switches,
 * the clickable setting rows and the texts that show current values. Callers obtain an instance
 * only through bind, which checks that the view's tag names activity_setting before running the
 * constructor. The constructor fills sixteen slots, with the root in slot 0 and the tagged views
 * in the order the static block assigns. The layout holds no variables, so the dirty mask carries
 * only the one bit for the initial pass.
 */
package free.music.player.tube.songs.musicbox.imusic.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Settings screen (activity_setting): toolbar, the five switches, the entry rows and their value texts.
 */
public class SettingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 1 through 15 in screen order: toolbar, play title, the four playback
     * switches, download section and Wi-Fi download switch, quality row and its text, language,
     * rescan, cache row and size text, and the hidden setting.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout downloadSection;
    /**
     * Typed as a plain View, so the cast in the constructor succeeds for any widget the layout
     * uses.
     */
    public final View hiddenSetting;
    /**
     * The root is kept private; the public fields expose only the views inside it.
     */
    private final LinearLayout rootLayout;
    public final SwitchCompat scFloatWindow;
    public final SwitchCompat scHeadset;
    public final SwitchCompat scMusicLock;
    public final SwitchCompat scWifiDownload;
    public final SwitchCompat scWifiOnly;
    public final LinearLayout settingCache;
    public final LinearLayout settingLanguage;
    public final LinearLayout settingLikeQuality;
    public final LinearLayout settingRescan;
    public final Toolbar toolbar;
    public final TextView tvCacheSize;
    public final TextView tvPlayTitle;
    public final TextView tvResolution;
    /**
     * Holds all ones until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_play_title, 2);
        sViewsWithIds.put(R.id.sc_float_window, 3);
        sViewsWithIds.put(R.id.sc_music_lock, 4);
        sViewsWithIds.put(R.id.sc_headset, 5);
        sViewsWithIds.put(R.id.sc_wifi_only, 6);
        sViewsWithIds.put(R.id.download_section, 7);
        sViewsWithIds.put(R.id.sc_wifi_download, 8);
        sViewsWithIds.put(R.id.setting_like_quality, 9);
        sViewsWithIds.put(R.id.tv_resolution, 10);
        sViewsWithIds.put(R.id.setting_language, 11);
        sViewsWithIds.put(R.id.setting_rescan, 12);
        sViewsWithIds.put(R.id.setting_cache, 13);
        sViewsWithIds.put(R.id.tv_cache_size, 14);
        sViewsWithIds.put(R.id.hidden_setting, 15);
    }

    public SettingBinding(DataBindingComponent bindingComponent, View root) {
        // No local fields, so nothing here is observed.
        super(bindingComponent, root, 0);
        // Sixteen slots: the root plus the fifteen ids above. A slot number added to the map must
        // stay below this count.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag that identified this view for bind.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.tvPlayTitle = (TextView) bindings[2];
        this.scFloatWindow = (SwitchCompat) bindings[3];
        this.scMusicLock = (SwitchCompat) bindings[4];
        this.scHeadset = (SwitchCompat) bindings[5];
        this.scWifiOnly = (SwitchCompat) bindings[6];
        this.downloadSection = (LinearLayout) bindings[7];
        this.scWifiDownload = (SwitchCompat) bindings[8];
        this.settingLikeQuality = (LinearLayout) bindings[9];
        this.tvResolution = (TextView) bindings[10];
        this.settingLanguage = (LinearLayout) bindings[11];
        this.settingRescan = (LinearLayout) bindings[12];
        this.settingCache = (LinearLayout) bindings[13];
        this.tvCacheSize = (TextView) bindings[14];
        this.hiddenSetting = (View) bindings[15];
        // Records this binding on the root so it can be fetched from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit marks the pending first pass; hasPendingBindings reads it and
            // executeBindings clears it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to bind: clears the flags.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and its value ignored, since the layout declares no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing is ever reported as changed.
        return false;
    }

    public static SettingBinding bind(View view) {
        // Uses the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is null or names another layout, including one already bound here,
        // fails this check and throws.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingBinding(bindingComponent, view);
    }
}
