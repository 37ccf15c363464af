// Stand-in for the media engine's default data source factory: HTTP with the default settings.
package support;

import android.content.Context;

public final class Callbacks extends HttpSourceFactory {
    /**
     * The stub ignores context and reads HTTP only, unlike media3's DefaultDataSource.
     */
    public Callbacks(Context context, int kind) {
        super(kind);
    }
}
