// Stand-in for the media engine: a type that only listener methods nobody calls take.
package common;

public final class PlaybackError {
}
