// Stand-in for the media engine's error for a seek outside the playlist.
package common;

public final class IllegalSeekException extends IllegalStateException {
}
