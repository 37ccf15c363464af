// Stand-in for the media engine's log and assertions: r logs at info level, j checks state non-null.
package J;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Log;

public final class m_2 {
    public static void r(String tag, String message) {
        Log.i(tag, message);
    }

    public static <T> T j(T value) {
        return Assertions.checkStateNotNull(value);
    }
}
