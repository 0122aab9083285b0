/*
 * Three quality levels from the lowest to the highest stream height, each bundling title and
 * description string resource ids with a pixel height. Because the saved setting is the ordinal,
 * reordering or inserting constants changes what stored values mean; new levels belong at the end.
 */
package com.free.music.lite.business.video;

import java.util.Arrays;
import java.util.List;

import free.music.player.tube.songs.musicbox.imusic.R;

/**
 * Stream qualities the user can choose. title and des are string resources; videoResolution is
 * the height in pixels of the stream to fetch. The stored setting is the ordinal.
 */
public enum VideoResolution2 {
    SMOOTH(R.string.stream_smooth_quality, R.string.stream_smooth_quality_des, 240),
    STANDARD(R.string.stream_standard_quality, R.string.stream_standard_quality_des, 360),
    HIGH(R.string.stream_high_quality, R.string.stream_high_quality_des, 720);

    public final int title;
    public final int des;
    public final int videoResolution;

    VideoResolution2(int title, int des, int videoResolution) {
        this.title = title;
        this.des = des;
        this.videoResolution = videoResolution;
    }

    public static List<VideoResolution2> getResolutions() {
        // Each call wraps a new values() array in a fixed-size list, so callers cannot add or
        // remove entries; both methods give the same order.
        return Arrays.asList(values());
    }

    public static List<VideoResolution2> supportedValues() {
        return Arrays.asList(values());
    }
}
