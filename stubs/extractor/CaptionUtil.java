// Stand-in for the media engine's caption util. The stand-in reads no media, so it has no captions
// to hand on.
package extractor;

import util.ParsableBytes;

public final class CaptionUtil {
    public static void consume(long presentationTimeUs, ParsableBytes data, TrackOutput[] outputs) {
    }
}
