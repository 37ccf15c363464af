// Stand-in for the media engine's media item: the stand-in plays its localConfiguration's uri.
package common;

public final class MediaItem {
    public final LocalConfiguration localConfiguration;

    public MediaItem(String mediaId, ClippingProperties clipping, LocalConfiguration localConfiguration,
            LiveConfiguration live, MediaMetadata metadata, RequestMetadata request) {
        this.localConfiguration = localConfiguration;
    }
}
