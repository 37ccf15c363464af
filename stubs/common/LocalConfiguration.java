// Stand-in for the media engine: where a media item is (uri); the stand-in needs nothing else.
package common;

import android.net.Uri;

import collect.ImmutableList;

import java.util.List;

public final class LocalConfiguration {
    public final Uri uri;

    public LocalConfiguration(Uri uri, String mimeType, Object drm, List<?> streamKeys, ImmutableList subtitles, long imageDurationMs) {
        this.uri = uri;
    }
}
