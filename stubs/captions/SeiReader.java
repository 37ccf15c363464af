// Stand-in for the media engine's caption reader: the outputs captions would go to.
package captions;

import extractor.TrackOutput;

public final class SeiReader {
    public TrackOutput[] outputs;
}
