// Stand-in for the media engine's HLS media source: load fetches the playlist at url; a master
// playlist's first variant gives the format (BANDWIDTH, RESOLUTION height) and is fetched in turn,
// and a playlist with an end (#EXT-X-ENDLIST) gives the duration, the sum of its #EXTINF.
package source;

import androidx.media3.common.C;

import G.M_2;
import G.t_2;

import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import support.HttpSourceFactory;

public final class MediaSource {
    static final Pattern VARIANT = Pattern.compile("#EXT-X-STREAM-INF:(.*)\\R(\\S+)");
    static final Pattern BANDWIDTH = Pattern.compile("(?:^|,)BANDWIDTH=(\\d+)");
    static final Pattern HEIGHT = Pattern.compile("RESOLUTION=\\d+x(\\d+)");
    static final Pattern SEGMENT = Pattern.compile("#EXTINF:([\\d.]+)");

    final String url;
    final HttpSourceFactory http;
    public t_2 format;
    public long durationMs = C.TIME_UNSET;

    MediaSource(String url, HttpSourceFactory http) {
        this.url = url;
        this.http = http;
    }

    // Runs off the main thread. Returns null once loaded, else the error.
    public M_2 load() {
        try {
            String playlist = http.read(url);
            Matcher variant = VARIANT.matcher(playlist);
            // Only the first variant is fetched, and only its BANDWIDTH and height become the
            // format; media3's HLS source keeps every variant and switches among them adaptively.
            if (variant.find()) {
                format = new t_2(attribute(BANDWIDTH, variant.group(1)), attribute(HEIGHT, variant.group(1)));
                playlist = http.read(URI.create(url).resolve(variant.group(2)).toString());
            }
            if (playlist.contains("#EXT-X-ENDLIST")) {
                double seconds = 0;
                for (Matcher segment = SEGMENT.matcher(playlist); segment.find(); ) {
                    seconds += Double.parseDouble(segment.group(1));
                }
                durationMs = Math.round(seconds * 1000);
            }
            return null;
        } catch (M_2 error) {
            return error;
        }
    }

    static int attribute(Pattern pattern, String attributes) {
        Matcher matcher = pattern.matcher(attributes);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : -1;
    }
}
