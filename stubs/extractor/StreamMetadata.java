// Stand-in for the media engine's stream info: sample rate and count.
package extractor;

public final class StreamMetadata {
    public int sampleRate;
    public long totalSamples;
}
