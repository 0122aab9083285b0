/*
 * Answers the equalizer parameter queries that read presets and passes every other query on to
 * Robolectric's equalizer. A query is a byte buffer read in native order, whose first int names
 * the parameter. Each answer is a new buffer, in native order where it holds a number.
 */
package free.music.player.tube.songs.musicbox.imusic.start;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

/**
 * The device's equalizer: Robolectric's has no presets, a device's platform effect has these ten
 * (names ending in a NUL, as the platform writes them) and starts on none of them (-1, custom).
 * Registered in robolectric.properties.
 */
@Implements(Equalizer.class)
public class DeviceEqualizer extends ShadowEqualizer {
    private static final String[] PRESETS = {"Normal", "Classical", "Dance", "Flat", "Folk",
            "Heavy Metal", "Hip Hop", "Jazz", "Pop", "Rock"};

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        // duplicate() keeps the caller's buffer position untouched, and the indexed getInt calls
        // below do not move the position either.
        ByteBuffer key = parameter.duplicate().order(ByteOrder.nativeOrder());
        if (key.limit() == 4 && (key.getInt(0) == Equalizer.PARAM_GET_NUM_OF_PRESETS || key.getInt(0) == Equalizer.PARAM_CURRENT_PRESET)) {
            // Both answers are one short: -1 for the current preset, or 10 for the preset count.
            short value = key.getInt(0) == Equalizer.PARAM_CURRENT_PRESET ? -1 : (short) PRESETS.length;
            return Optional.of(ByteBuffer.allocate(2).order(ByteOrder.nativeOrder()).putShort(0, value));
        }
        if (key.limit() == 8 && key.getInt(0) == Equalizer.PARAM_GET_PRESET_NAME) {
            // An 8-byte key carries the preset index at offset 4. For example, index 3 answers
            // "Flat" followed by a NUL.
            return Optional.of(ByteBuffer.wrap((PRESETS[key.getInt(4)] + "\0").getBytes()));
        }
        return super.getDefaultParameter(parameter);
    }
}
