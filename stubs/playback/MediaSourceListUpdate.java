// Stand-in for the media engine's playlist message (17 to the internal player): the entries and
// the one to start with.
package playback;

import java.util.List;

import source.ShuffleOrder;

public final class MediaSourceListUpdate {
    final List<SourceHolder> holders;
    final int startIndex;

    public MediaSourceListUpdate(List<SourceHolder> holders, ShuffleOrder shuffleOrder, int startIndex, long startPositionUs) {
        this.holders = holders;
        this.startIndex = startIndex;
    }
}
