// Stand-in for the media engine's consumer of caption data.
package extractor;

import util.ParsableBytes;

public interface SeiConsumer {
    void consume(long presentationTimeUs, ParsableBytes data);
}
