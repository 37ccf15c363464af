// Stand-in for the media engine's codec info. There are no decoders here, so none supports a format.
package codec;

import common.Format;

public final class CodecInfo {
    public String mimeType;

    public boolean isFormatSupported(Format format, boolean log) {
        return false;
    }
}
