// Stand-in for the media engine's util: media3's own.
package util;

public final class Util {
    // Milliseconds to microseconds; unset stays unset.
    public static long msToUs(long timeMs) {
        return androidx.media3.common.util.Util.msToUs(timeMs);
    }

    public static long constrainValue(long value, long min, long max) {
        return androidx.media3.common.util.Util.constrainValue(value, min, max);
    }
}
