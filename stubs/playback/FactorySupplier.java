// Stand-in for the media engine's supplier of the media source factory (kind 0, the only one used).
package playback;

import source.MediaSourceFactory;

public final class FactorySupplier {
    final MediaSourceFactory factory;

    public FactorySupplier(int kind, MediaSourceFactory factory) {
        this.factory = factory;
    }

    public MediaSourceFactory get() {
        return factory;
    }
}
