// Stand-in for the media engine's codec util. There are no decoders here, so no alternative either.
package codec;

import common.Format;

public final class CodecUtil {
    public static String alternativeMimeType(Format format) {
        return null;
    }
}
