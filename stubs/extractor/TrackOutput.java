// Stand-in for the media engine: where a track's samples would go.
package extractor;

public interface TrackOutput {
}
