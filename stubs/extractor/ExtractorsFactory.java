// Stand-in for the media engine: the extractors a media source would use (the stand-in parses playlists only).
package extractor;

public final class ExtractorsFactory {
}
