/*
 * Holds equalizer state as a Serializable bean that callers read and replace through plain getters
 * and setters, with no range checks on any value. The band positions are handed out and taken in
 * as the same array reference, not as copies.
 */
package free.music.player.tube.songs.musicbox.imusic.ui.equalizer.settings;

import java.io.Serializable;

public class EqualizerSettings implements Serializable {

	/**
	 * Five slots, all 0 until set. setSeekbarpos swaps in the caller's array, so the length can
	 * differ from five afterwards.
	 */
	float[] seekbarpos = new float[5];
	/**
	 * The constructor overwrites this initializer, so a new instance starts with presetPos 0, not
	 * 1.
	 */
	short presetPos = 1;
	/**
	 * These three start at -1. The constructor assigns the same -1 again.
	 */
	short reverbPreset = -1;
	short bassStrength = -1;
	short virtualStrength = -1;
	private boolean isEqualizerEnabled = false;

	public EqualizerSettings() {
		reverbPreset = -1;
		bassStrength = -1;
		virtualStrength = -1;
		presetPos = 0;
	}

	public boolean isEqualizerEnabled() {
		return isEqualizerEnabled;
	}

	public void setEqualizerEnabled(boolean equalizerEnabled) {
		isEqualizerEnabled = equalizerEnabled;
	}

	/**
	 * Returns the live array, so writes by the caller change this object's state directly.
	 */
	public float[] getSeekbarpos() {
		return seekbarpos;
	}

	public short getVirtualStrength() {
		return virtualStrength;
	}

	public void setVirtualStrength(short virtualStrength) {
		this.virtualStrength = virtualStrength;
	}

	public void setSeekbarpos(float[] seekbarpos) {
		this.seekbarpos = seekbarpos;
	}

	public short getPresetPos() {
		return presetPos;
	}

	public void setPresetPos(short presetPos) {
		this.presetPos = presetPos;
	}

	public short getReverbPreset() {
		return reverbPreset;
	}

	public void setReverbPreset(short reverbPreset) {
		this.reverbPreset = reverbPreset;
	}

	public short getBassStrength() {
		return bassStrength;
	}

	public void setBassStrength(short bassStrength) {
		this.bassStrength = bassStrength;
	}
}
