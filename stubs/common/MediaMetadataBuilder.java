// Stand-in for the media engine's media metadata builder.
package common;

public final class MediaMetadataBuilder {
    public String title;
}
