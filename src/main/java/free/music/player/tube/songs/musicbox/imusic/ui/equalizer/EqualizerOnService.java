/*
 * Builds the equalizer, bass boost, preset reverb and virtualizer effects on the player's audio
 * session and configures them from equalizer settings stored as JSON in preferences. onCreate
 * loads the settings, and initEffects then creates the effects using the session id that
 * localPlayer reports at the time of the call. Calling initEffects again releases each effect and
 * rebuilds it. The public getters and setters act only on the live effect objects: they do
 * nothing, or return 0, while an effect is null, and they never write back to the settings.
 * onDestroy releases every effect field.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.equalizer;

import android.Manifest;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.media.audiofx.Visualizer;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import free.music.player.tube.songs.musicbox.imusic.ui.equalizer.settings.EqualizerSettings;
import free.music.player.tube.songs.musicbox.imusic.util.PermissionUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.ui.locker.service.ScreenLockOnService;

public abstract class EqualizerOnService extends ScreenLockOnService {
    public static String TAG = "EqualizerOnService";
    /**
     * Bounds of the equalizer band level range as reported by the effect. They stay 0 until
     * initEffects runs successfully.
     */
    private short minLevel, maxLevel;
    public BassBoost bassBoost;
    public PresetReverb presetReverb;
    public Equalizer equalizer;
    public Virtualizer virtualizer;
    public Visualizer visualizer;
    /**
     * Null until onCreate runs. The same object is returned by getSettings, so callers share it
     * with initEffects.
     */
    private EqualizerSettings settings;

    @Override
    public void onCreate() {
        super.onCreate();
        loadEqualizerSettings();
    }

    /**
     * When no JSON is stored, this builds default settings with the equalizer enabled and saves
     * them. The next launch then takes the parsing branch.
     */
    private void loadEqualizerSettings() {
        String jsonEq = PreferenceUtils.getString("EQUALIZER_DATA", "");
        if (!TextUtils.isEmpty(jsonEq)) {
            Gson gson = new GsonBuilder().create();
            this.settings = gson.fromJson(jsonEq, EqualizerSettings.class);
        } else {
            this.settings = new EqualizerSettings();
            settings.setEqualizerEnabled(true);
            Gson gson = new GsonBuilder().create();
            String json = gson.toJson(settings);
            PreferenceUtils.putString("EQUALIZER_DATA", json);
        }
        // The stored flag is ANDed with the RECORD_AUDIO permission. For example, stored true
        // without the permission gives false. This change stays in memory and is not saved, so
        // granting the permission later restores the stored value on the next load.
        settings.setEqualizerEnabled(settings.isEqualizerEnabled() && PermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO));
    }

    protected void initEffects() {
        // Covers a call to initEffects before onCreate has loaded any settings.
        if (settings == null) settings = new EqualizerSettings();
        boolean equalizerEnabled = this.settings.isEqualizerEnabled();
        // Each effect is built in its own try block, so one effect failing to create does not stop
        // the others from being set up.
        try {
            if (equalizer != null) {
                equalizer.release();
                equalizer = null;
            }
            equalizer = new Equalizer(0, localPlayer.getSessionId());
            final short[] bandLevelRange = equalizer.getBandLevelRange();
            minLevel = bandLevelRange[0];
            maxLevel = bandLevelRange[1];
            equalizer.setEnabled(equalizerEnabled);
            // presetPos is treated as 1-based, and 0 selects the custom band levels. For example,
            // presetPos 3 applies usePreset(2). A value above the preset count also falls back to
            // the band levels.
            short presetPos = settings.getPresetPos();
            if (presetPos > 0 && presetPos <= equalizer.getNumberOfPresets()) {
                equalizer.usePreset((short) (presetPos - 1));
            } else {
                // Applies the first five saved seekbar positions as band levels, each cast to
                // short.
                for (short band = 0; band < 5; ++band) {
                    equalizer.setBandLevel(band, (short) (int) settings.getSeekbarpos()[band]);
                }
            }
            localPlayer.setLevel(1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (bassBoost != null) {
                bassBoost.release();
                bassBoost = null;
            }
            bassBoost = new BassBoost(0, localPlayer.getSessionId());
            final BassBoost.Settings properties = bassBoost.getProperties();
            // A settings copy is built from the string form of the current properties, and only
            // its strength is replaced. A stored -1 means no strength, which maps to 0.
            final BassBoost.Settings bassBoostSettings = new BassBoost.Settings(properties.toString());
            if (this.settings.getBassStrength() == -1) {
                bassBoostSettings.strength = 0;
            } else {
                bassBoostSettings.strength = this.settings.getBassStrength();
            }
            bassBoost.setProperties(bassBoostSettings);
            localPlayer.setLevel(1.0f);
            // Sets the strength a second time, only when a real value was stored.
            if (this.settings.getBassStrength() != -1) {
                bassBoost.setStrength(this.settings.getBassStrength());
            }
            bassBoost.setEnabled(equalizerEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (presetReverb != null) {
                presetReverb.release();
                presetReverb = null;
            }
            presetReverb = new PresetReverb(0, localPlayer.getSessionId());
            // A stored -1 selects preset 0. Values above 6 skip setPreset, leaving the new
            // instance's own preset in place.
            if (settings.getReverbPreset() == -1) {
                presetReverb.setPreset((short) 0);
            } else if (settings.getReverbPreset() <= 6) {
                presetReverb.setPreset(settings.getReverbPreset());
            }
            localPlayer.setLevel(1.0f);
            presetReverb.setEnabled(equalizerEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (virtualizer != null) {
                virtualizer.release();
                virtualizer = null;
            }
            virtualizer = new Virtualizer(0, localPlayer.getSessionId());
            virtualizer.setEnabled(equalizerEnabled);
            // The strength is applied only when the virtualizer supports it. A stored -1 becomes
            // 0, and values above 1000 are ignored.
            if (virtualizer.getStrengthSupported()) {
                if (settings.getVirtualStrength() == -1) {
                    virtualizer.setStrength((short) 0);
                } else if (settings.getVirtualStrength() <= 1000) {
                    virtualizer.setStrength(settings.getVirtualStrength());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Every effect is released and its field set to null, so any setter called later returns
        // without acting.
        super.onDestroy();
        if (presetReverb != null) {
            presetReverb.release();
            presetReverb = null;
        }
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
        if (equalizer != null) {
            equalizer.release();
            equalizer = null;
        }
        if (virtualizer != null) {
            virtualizer.release();
            virtualizer = null;
        }
        if (bassBoost != null) {
            bassBoost.release();
            bassBoost = null;
        }
    }

    public EqualizerSettings getSettings() {
        return settings;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    /**
     * Returns 0 when there is no equalizer or the query throws, so a caller cannot tell a failure
     * from a real 0.
     */
    public int getCenterFrequency(final int band) {
        if (equalizer == null) {
            return 0;
        }
        int centerFreq = 0;
        try {
            centerFreq = equalizer.getCenterFreq((short) band);
        } catch (Exception ex) {}
        return centerFreq;
    }

    /**
     * Returns 0 in the same way when there is no equalizer or the read fails.
     */
    public int getBandLevel(final int band) {
        if (equalizer == null) {
            return 0;
        }
        short bandLevel = 0;
        try {
            bandLevel = equalizer.getBandLevel((short) band);
        } catch (Exception ex) {}
        return bandLevel;
    }

    /**
     * The int values are narrowed to short. The change affects only the live effect, and the
     * settings keep their old seekbar positions.
     */
    public void setBandLevel(final int band, final int level) {
        if (equalizer == null) {
            return;
        }
        try {
            equalizer.setBandLevel((short) band, (short) level);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setReverbEnabled(final boolean enabled) {
        if (presetReverb == null) {
            return;
        }
        try {
            presetReverb.setEnabled(enabled);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setEqualizerEnabled(final boolean enabled) {
        if (equalizer == null) {
            return;
        }
        try {
            equalizer.setEnabled(enabled);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setBassBoostEnabled(final boolean enabled) {
        if (bassBoost == null) {
            return;
        }
        try {
            bassBoost.setEnabled(enabled);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns 0 when there is no bass boost or the read throws.
     */
    public int getBassBoostStrength() {
        if (bassBoost == null) {
            return 0;
        }
        try {
            return bassBoost.getRoundedStrength();
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * The strength is narrowed to short. The stored bass strength is left unchanged.
     */
    public void setBassBoostStrength(final int strength) {
        if (bassBoost == null) {
            return;
        }
        try {
            bassBoost.setStrength((short) strength);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setVirtualizerEnabled(final boolean enabled) {
        if (virtualizer == null) {
            return;
        }
        try {
            virtualizer.setEnabled(enabled);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns 0 when there is no virtualizer or the read throws.
     */
    public int getVirtualizerStrength() {
        if (virtualizer == null) {
            return 0;
        }
        try {
            return virtualizer.getRoundedStrength();
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * The strength is narrowed to short, and unlike initEffects this does not check
     * getStrengthSupported first. Any exception is printed and swallowed.
     */
    public void setVirtualizerStrength(final int strength) {
        if (virtualizer == null) {
            return;
        }
        try {
            virtualizer.setStrength((short) strength);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
