/*
 * Equalizer fragment that shows and edits the audio effects held by PlayService. It binds the
 * service when its view is created and builds the tabs, bars, knobs and radio buttons from the
 * service's EqualizerSettings in setupViews. From then on each listener writes a change to both
 * the live effect and the settings object, then saves the whole object. The updatingViews flag is
 * raised whenever the code itself moves a widget, so the callbacks this fires return early instead
 * of writing back. A band bar's progress runs from 0 to maxLevel-minLevel and becomes millibels by
 * adding minLevel.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.equalizer;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.audiofx.PresetReverb;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.db.chart.model.LineSet;
import com.google.gson.Gson;

import free.music.player.tube.songs.musicbox.imusic.R;
import free.music.player.tube.songs.musicbox.imusic.base.BaseFragment;
import free.music.player.tube.songs.musicbox.imusic.databinding.EqualizerBinding;
import free.music.player.tube.songs.musicbox.imusic.service.PlayService;
import free.music.player.tube.songs.musicbox.imusic.ui.equalizer.settings.EqualizerSettings;
import free.music.player.tube.songs.musicbox.imusic.util.PermissionUtils;
import free.music.player.tube.songs.musicbox.imusic.util.PreferenceUtils;
import free.music.player.tube.songs.musicbox.imusic.widget.LiteCircleSeekBar;

/**
 * Equalizer screen (a fragment despite its name). It binds PlayService and drives the effects of
 * EqualizerOnService: on/off, presets (tab 0 is the user's own band levels), five bands, bass
 * boost, virtualizer, reverb preset and the music volume. Every change is applied at once and the
 * settings are saved as JSON under "EQUALIZER_DATA", which the service reads when it starts.
 */
public class LiteEqualizerActivity extends BaseFragment<EqualizerBinding> implements ServiceConnection,
        SeekBar.OnSeekBarChangeListener, LiteCircleSeekBar.OnProgressChangedListener,
        RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener, TabLayout.OnTabSelectedListener {
    /** Band range used until the service's equalizer exists (millibels). */
    private static final int DEFAULT_LEVEL = 1500;
    /**
     * The bars, curve, labels and loops all index five bands, 0 to 4.
     */
    private static final int BANDS = 5;

    private PlayService service;
    private AudioManager audioManager;
    private SeekBar[] bandBars;
    private RadioButton[] reverbButtons;
    /**
     * Kept in step with reverbButtons: button i selects reverbPresets[i], so both arrays need the
     * same order and length.
     */
    private final short[] reverbPresets = {PresetReverb.PRESET_NONE, PresetReverb.PRESET_SMALLROOM,
            PresetReverb.PRESET_MEDIUMROOM, PresetReverb.PRESET_LARGEROOM, PresetReverb.PRESET_MEDIUMHALL,
            PresetReverb.PRESET_LARGEHALL};
    /**
     * Replaced in onServiceConnected only when the service reports a non-empty range; otherwise
     * the bars span -1500 to 1500 millibels.
     */
    private int minLevel = -DEFAULT_LEVEL;
    private int maxLevel = DEFAULT_LEVEL;
    /**
     * True while the code itself sets widget state; the listeners check it so programmatic changes
     * are neither applied nor saved.
     */
    private boolean updatingViews;
    /**
     * Created by the first showBandLevels call; later calls update its values in place.
     */
    private LineSet lineSet;

    @Override
    protected int getLayoutId() {
        return R.layout.equalizer;
    }

    @Override
    protected View getContentView() {
        return binding.toolbar;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.ivBack.setImageResource(R.mipmap.ic_back_lite);
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        binding.equalizerTitle.setText(R.string.balance_area_lite);
        binding.textView6.setText(R.string.eq_bass_lite);
        binding.textView7.setText(R.string.eq_virtualizer_lite);
        binding.textView8.setText(R.string.eq_volume_lite);
        bandBars = new SeekBar[]{binding.seekBar1, binding.seekBar2, binding.seekBar3, binding.seekBar4, binding.seekBar5};
        reverbButtons = new RadioButton[]{binding.rbShutDown, binding.rbSmallRoom, binding.rbMediumRoom,
                binding.rbLargeRoom, binding.rbMediumCenterHall, binding.rbLargeCenterHall};
        int[] reverbNames = {R.string.eq_reverb_none_lite, R.string.eq_reverb_small_room_lite,
                R.string.eq_reverb_medium_room_lite, R.string.eq_reverb_large_room_lite,
                R.string.eq_reverb_medium_hall_lite, R.string.eq_reverb_large_hall_lite};
        for (int i = 0; i < reverbButtons.length; i++) {
            reverbButtons[i].setText(reverbNames[i]);
        }

        audioManager = (AudioManager) getAppContext().getSystemService(Context.AUDIO_SERVICE);
        // The volume bar works in the stream's own steps from AudioManager and does not depend on
        // the service binding.
        binding.volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        binding.volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Only the volume bar gets a listener here. The effect controls get theirs in setupViews
        // after the service is bound, so no effect change is sent before a service exists.
        binding.volumeSeekbar.setOnSeekBarChangeListener(this);

        // BIND_AUTO_CREATE creates PlayService if it is not running; onServiceConnected continues
        // the setup.
        getActivity().bindService(new Intent(getActivity(), PlayService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the bind in onViewCreated, and clearing service makes any late listener call
        // return early.
        getActivity().unbindService(this);
        service = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Ignores binders of another type and connections that arrive after the view binding is
        // gone.
        if (!(binder instanceof PlayService.LocalBinder) || binding == null) {
            return;
        }
        service = ((PlayService.LocalBinder) binder).getService();
        // Without settings there is nothing to show, and service stays null so every effect
        // listener keeps returning early.
        if (service.getSettings() == null) {
            service = null;
            return;
        }
        // Takes the service's range only when max exceeds min; an empty or inverted range keeps
        // the defaults.
        if (service.getMaxLevel() > service.getMinLevel()) {
            minLevel = service.getMinLevel();
            maxLevel = service.getMaxLevel();
        }
        setupViews();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    private void setupViews() {
        EqualizerSettings settings = service.getSettings();
        updatingViews = true;
        // Levels are millibels, so dividing by 100 gives whole decibels: 1500 shows "15dB".
        // Integer division drops any fraction.
        binding.chartMaxTv.setText(maxLevel / 100 + "dB");
        binding.chartZeroTv.setText("0dB");
        binding.chartMinTv.setText(minLevel / 100 + "dB");
        showFrequencies();

        // Tab 0 is always the custom tab and the effect's presets follow, so tab position p means
        // effect preset p-1.
        binding.equalizerTypeTablayout.removeAllTabs();
        binding.equalizerTypeTablayout.addTab(binding.equalizerTypeTablayout.newTab().setText(R.string.eq_custom_lite));
        if (service.equalizer != null) {
            for (short i = 0; i < service.equalizer.getNumberOfPresets(); i++) {
                binding.equalizerTypeTablayout.addTab(binding.equalizerTypeTablayout.newTab()
                        .setText(service.equalizer.getPresetName(i)));
            }
        }
        int presetPos = settings.getPresetPos();
        // A saved position past the last tab selects nothing here. This happens, for example, when
        // the effect is missing and only the custom tab exists, and the TabLayout then keeps its
        // own selection.
        if (presetPos < binding.equalizerTypeTablayout.getTabCount()) {
            binding.equalizerTypeTablayout.getTabAt(presetPos).select();
        }
        // Attached after the saved tab is selected, so restoring the selection does not call
        // onTabSelected.
        binding.equalizerTypeTablayout.addOnTabSelectedListener(this);

        for (int band = 0; band < BANDS; band++) {
            // Bars run from 0 to the range width: -1500 to 1500 gives a max of 3000, where
            // progress 1500 is 0 dB.
            bandBars[band].setMax(maxLevel - minLevel);
            bandBars[band].setOnSeekBarChangeListener(this);
        }
        showBandLevels();

        // Stored strengths run 0 to 1000 and the knobs 0 to 100, so 500 shows as 50, and a
        // negative stored value shows as 0.
        binding.stressBar.setProgress(Math.max(0, settings.getBassStrength()) / 10);
        binding.stressBar.setOnProgressChangedListener(this);
        binding.reverbpresetBar.setProgress(Math.max(0, settings.getVirtualStrength()) / 10);
        binding.reverbpresetBar.setOnProgressChangedListener(this);

        for (int i = 0; i < reverbPresets.length; i++) {
            // A negative stored preset is treated as PRESET_NONE (0), which checks the first
            // button.
            reverbButtons[i].setChecked(reverbPresets[i] == Math.max(0, settings.getReverbPreset()));
        }
        binding.radiogroupOne.setOnCheckedChangeListener(this);
        binding.radiogroupTwo.setOnCheckedChangeListener(this);

        binding.equalizerOnOff.setChecked(settings.isEqualizerEnabled());
        binding.disableMock.setVisibility(settings.isEqualizerEnabled() ? View.GONE : View.VISIBLE);
        binding.equalizerOnOff.setOnCheckedChangeListener(this);
        // All listeners are attached by now, and clearing the flag lets user input through.
        updatingViews = false;
    }

    /**
     * Band bars and curve from the effect (a preset) or from the saved levels (custom).
     */
    private void showBandLevels() {
        EqualizerSettings settings = service.getSettings();
        float[] levels = new float[BANDS];
        for (int band = 0; band < BANDS; band++) {
            // Preset tabs read the live effect's band levels, while the custom tab reads the saved
            // custom levels.
            levels[band] = settings.getPresetPos() > 0 ? service.getBandLevel(band) : settings.getSeekbarpos()[band];
        }
        // Keeps the caller's flag value, so a call made inside setupViews does not clear the flag
        // early.
        boolean updating = updatingViews;
        updatingViews = true;
        for (int band = 0; band < BANDS; band++) {
            // Turns millibels back into bar positions: -300 with a min of -1500 gives 1200.
            bandBars[band].setProgress((int) levels[band] - minLevel);
        }
        updatingViews = updating;
        if (lineSet == null) {
            // Blank x labels, since the frequencies are shown in the text views above the bars.
            String[] labels = new String[BANDS];
            for (int band = 0; band < BANDS; band++) {
                labels[band] = "";
            }
            lineSet = new LineSet(labels, levels);
            lineSet.setColor(0xFFFFFFFF).setThickness(4f).setSmooth(true);
            // The chart's y range equals the band range, so the curve lines up with the bars.
            binding.lineChart.setXAxis(false).setYAxis(false).setAxisBorderValues(minLevel, maxLevel);
            binding.lineChart.addData(lineSet);
            binding.lineChart.show();
        } else {
            // Series 0 is the only series ever added.
            binding.lineChart.updateValues(0, levels);
            binding.lineChart.notifyDataUpdate();
        }
    }

    private void saveSettings() {
        // Serializes the whole settings object on every change, so each save also stores all the
        // other current values.
        PreferenceUtils.putString("EQUALIZER_DATA", new Gson().toJson(service.getSettings()));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (service == null || updatingViews) {
            return;
        }
        // The permission request does not wait for an answer; the effects below switch on straight
        // away.
        if (isChecked && !PermissionUtils.hasPermission(getAppContext(), Manifest.permission.RECORD_AUDIO)) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
        // One switch drives the settings flag and all four effects together.
        service.getSettings().setEqualizerEnabled(isChecked);
        service.setEqualizerEnabled(isChecked);
        service.setBassBoostEnabled(isChecked);
        service.setVirtualizerEnabled(isChecked);
        service.setReverbEnabled(isChecked);
        // The overlay covers the controls while the effects are off.
        binding.disableMock.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        saveSettings();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (service == null || updatingViews) {
            return;
        }
        EqualizerSettings settings = service.getSettings();
        int position = tab.getPosition();
        // The tab position is stored unchanged, so 0 means custom and p > 0 means effect preset
        // p-1.
        settings.setPresetPos((short) position);
        if (position > 0 && service.equalizer != null) {
            try {
                // Any exception from the effect is printed, and the stored position has already
                // changed.
                service.equalizer.usePreset((short) (position - 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The custom tab, or a preset tab with no effect, reapplies the saved custom levels
            // band by band.
            for (int band = 0; band < BANDS; band++) {
                service.setBandLevel(band, (int) settings.getSeekbarpos()[band]);
            }
        }
        // Redraws the bars and curve from the effect or the saved levels to match the new choice.
        showBandLevels();
        saveSettings();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The volume bar is handled before the service check, so it works unbound. Only user moves
        // change the volume, so setProgress in onViewCreated does not.
        if (seekBar == binding.volumeSeekbar) {
            if (fromUser) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }
            return;
        }
        // The flag also filters the setProgress calls made inside showBandLevels.
        if (service == null || updatingViews) {
            return;
        }
        for (int band = 0; band < BANDS; band++) {
            if (bandBars[band] == seekBar) {
                EqualizerSettings settings = service.getSettings();
                // Bar position to millibels: progress 1800 with a min of -1500 gives 300 mB, which
                // is 3 dB.
                int level = progress + minLevel;
                if (settings.getPresetPos() != 0) {
                    // Moving a band leaves the preset: the current preset levels become the custom ones.
                    for (int i = 0; i < BANDS; i++) {
                        // The moved bar already holds its new position here, and the write below
                        // stores the same level again.
                        settings.getSeekbarpos()[i] = bandBars[i].getProgress() + minLevel;
                    }
                    settings.setPresetPos((short) 0);
                    // The flag keeps onTabSelected from reapplying levels and saving before this
                    // band's new level is set.
                    updatingViews = true;
                    binding.equalizerTypeTablayout.getTabAt(0).select();
                    updatingViews = false;
                }
                settings.getSeekbarpos()[band] = level;
                service.setBandLevel(band, level);
                // Resets the bars from the saved levels under the flag, so these setProgress calls
                // do not come back into this method.
                showBandLevels();
                saveSettings();
                return;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(LiteCircleSeekBar seekBar, int progress, boolean fromUser) {
        if (service == null || updatingViews) {
            return;
        }
        // The knobs run 0..100, the effects' strengths 0..1000.
        int strength = progress * 10;
        // Any circle knob other than the bass one is taken as the virtualizer.
        if (seekBar == binding.stressBar) {
            service.setBassBoostStrength(strength);
            service.getSettings().setBassStrength((short) strength);
        } else {
            service.setVirtualizerStrength(strength);
            service.getSettings().setVirtualStrength((short) strength);
        }
        saveSettings();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (service == null || updatingViews) {
            return;
        }
        for (int i = 0; i < reverbButtons.length; i++) {
            // Clearing the other group calls this method again with checkedId -1. The raised flag
            // makes that call return early, and -1 matches no button anyway.
            if (reverbButtons[i].getId() == checkedId) {
                // The two groups act as one: a pick in one clears the other.
                updatingViews = true;
                (group == binding.radiogroupOne ? binding.radiogroupTwo : binding.radiogroupOne).clearCheck();
                updatingViews = false;
                // Without a reverb effect only the setting is changed and saved; an exception from
                // the effect is printed and the setting is still saved.
                if (service.presetReverb != null) {
                    try {
                        service.presetReverb.setPreset(reverbPresets[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                service.getSettings().setReverbPreset(reverbPresets[i]);
                saveSettings();
                return;
            }
        }
    }

    /**
     * Band labels: each band's centre frequency, e.g. "60Hz" or "14kHz".
     */
    private void showFrequencies() {
        TextView[] labels = {binding.textView1, binding.textView2, binding.textView3, binding.textView4, binding.textView5};
        for (int band = 0; band < BANDS; band++) {
            // The value divided by 1000 is taken as Hz, so 14000000 gives 14000 Hz and shows
            // "14kHz", and 60000 shows "60Hz". Integer division turns 3600 Hz into "3kHz".
            int hz = service.getCenterFrequency(band) / 1000;
            labels[band].setText(hz >= 1000 ? hz / 1000 + "kHz" : hz + "Hz");
        }
    }
}
