// Stand-in for the media engine's playlist timeline: one window per entry, named by its uid.
package playback;

import java.util.ArrayList;
import java.util.List;

import source.ShuffleOrder;

public final class PlaylistTimeline {
    final List<Object> uids = new ArrayList<>();
    final ShuffleOrder shuffleOrder;
    public final int windowCount;

    public PlaylistTimeline(List<HolderSnapshot> snapshots, ShuffleOrder shuffleOrder) {
        for (HolderSnapshot snapshot : snapshots) {
            uids.add(snapshot.uid);
        }
        this.shuffleOrder = shuffleOrder;
        // One window per entry, unlike the media engine's, which sums each entry's own timeline
        // windows.
        windowCount = uids.size();
    }

    public boolean isEmpty() {
        return windowCount == 0;
    }

    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return isEmpty() ? -1 : shuffleModeEnabled ? shuffleOrder.shuffled[0] : 0;
    }
}
