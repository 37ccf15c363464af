// Stand-in for the media engine: a media item's clipping (none here).
package common;

public final class ClippingProperties {
    public ClippingProperties(ClippingConfigurationBuilder builder) {
    }
}
