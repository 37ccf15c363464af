// Stand-in for the media engine's library info: b names the media modules in use.
package G;

import androidx.media3.common.MediaLibraryInfo;

public final class F_2 {
    public static String b = MediaLibraryInfo.registeredModules();
}
