// Stand-in for the media engine's playback error: h is its code (1002 behind the live window,
// 1003 time-out, 2001 no network connection, 2004 bad HTTP status).
package G;

import androidx.media3.common.PlaybackException;

public final class M_2 extends PlaybackException {
    public final int h;

    public M_2(String message, Throwable cause, int h) {
        super(message, cause, h);
        this.h = h;
    }
}
