// Stand-in for the media engine's util: e describes the device.
package J;

import androidx.media3.common.util.Util;

public final class H_2 {
    public static final String e = Util.DEVICE_DEBUG_INFO;
}
