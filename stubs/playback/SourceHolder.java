// Stand-in for the media engine's holder of one playlist entry's media source; uid names the entry.
package playback;

import source.MediaSource;

public final class SourceHolder {
    public final Object uid = new Object();
    public final MediaSource mediaSource;

    public SourceHolder(MediaSource mediaSource, boolean useLazyPreparation) {
        this.mediaSource = mediaSource;
    }
}
