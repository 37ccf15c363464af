/*
 * Small answers for the setup row: it is always shown, and its tile text is the saved server URL,
 * which is "" before setup.
 */
package app.util;

import android.content.Context;

import prefs.AppPrefs;

public final class Utils {
    /** The setup row is always offered. */
    public static boolean isSetupRowEnabled() {
        return true;
    }

    /** The setup tile's text: the server in use. */
    public static String setupDescription(Context context) {
        return AppPrefs.getServerUrl(context);
    }
}
