/*
 * Reads the "castgate" preferences file that CheckResultCallback fills with "server" and "channel"
 * after a successful check. The tests write the same keys directly to steer the app.
 */
package prefs;

import android.content.Context;

/** The "castgate" preferences that setup writes. */
public final class AppPrefs {
    /** The saved server URL, or "" before setup. */
    public static String getServerUrl(Context context) {
        return context.getSharedPreferences("castgate", Context.MODE_PRIVATE).getString("server", "");
    }

    /** Setup saves the channel, and start and setup read it back. */
    public static boolean shouldRestoreChannel() {
        return true;
    }
}
