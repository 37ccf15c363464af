// Stand-in for the media engine: a media item's clipping settings (none here).
package common;

public final class ClippingConfigurationBuilder {
}
