// Stand-in for the media engine: a track offered for selection.
package selection;

import common.TrackGroup;

public final class TrackInfo {
    public TrackInfo(int period, TrackGroup group, int index, SelectionParameters parameters, int support) {
    }
}
