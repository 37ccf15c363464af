// Stand-in for the media engine's media metadata. The stand-in shows no metadata, so it keeps none.
package common;

public final class MediaMetadata {
    public MediaMetadata(MediaMetadataBuilder builder) {
    }
}
