// Stand-in for the media engine's media source factory: its sources make their HTTP requests with
// the loader's data source factory.
package source;

import common.MediaItem;

import extractor.ExtractorsFactory;

import java.util.HashMap;

import support.HttpSourceFactory;

public final class MediaSourceFactory {
    public HttpSourceFactory dataSourceFactory;
    public final Loader loader = new Loader();

    /**
     * The stub never uses extractorsFactory, while media3's DefaultMediaSourceFactory passes it to
     * the progressive sources it creates.
     */
    public MediaSourceFactory(HttpSourceFactory dataSourceFactory, ExtractorsFactory extractorsFactory) {
        this.dataSourceFactory = dataSourceFactory;
        loader.dataSourceFactory = dataSourceFactory;
    }

    public MediaSource createMediaSource(MediaItem item) {
        return new MediaSource(item.localConfiguration.uri.toString(), loader.dataSourceFactory);
    }

    // The data source factory the sources are made with, and what was made from it.
    public static final class Loader {
        public HttpSourceFactory dataSourceFactory;
        public final HashMap<Object, Object> suppliers = new HashMap<>();
        public final HashMap<Object, Object> factories = new HashMap<>();
    }
}
