// Stand-in for the media engine's HTTP data source factory: its settings, and read, which GETs a
// URL with them.
package support;

import G.M_2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpSourceFactory {
    public String userAgent;
    public boolean allowRedirects;
    /**
     * Left at 0, these make HttpURLConnection wait without limit, while media3's
     * DefaultHttpDataSource.Factory defaults both timeouts to 8 seconds.
     */
    public int connectTimeoutMs;
    public int readTimeoutMs;

    public HttpSourceFactory(int kind) {
    }

    // The body as text. Fails with code 2004 for a status other than 2xx, 2001 when the server
    // cannot be reached or read.
    public String read(String url) throws M_2 {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            connection.setInstanceFollowRedirects(allowRedirects);
            connection.setConnectTimeout(connectTimeoutMs);
            connection.setReadTimeout(readTimeoutMs);
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new M_2("Response code: " + status, null, 2004);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new M_2("Unable to connect to " + url, e, 2001);
        }
    }
}
