// Stand-in for the media engine: a media item's request metadata, EMPTY here.
package common;

public final class RequestMetadata {
    public static final RequestMetadata EMPTY = new RequestMetadata();
}
