// Stand-in for the media engine's view of a playlist entry, for the timeline: its uid.
package playback;

import source.MediaSource;

public final class HolderSnapshot {
    final Object uid;

    public HolderSnapshot(Object uid, MediaSource mediaSource) {
        this.uid = uid;
    }
}
