// Stand-in for the media engine's track group: length tracks.
package common;

public final class TrackGroup {
    public int length;
}
