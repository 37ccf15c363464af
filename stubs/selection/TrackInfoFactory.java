// Stand-in for the media engine's factory of a track group's TrackInfos.
package selection;

import collect.RegularImmutableList;

import common.TrackGroup;

public interface TrackInfoFactory {
    RegularImmutableList create(int period, TrackGroup group, int[] supports);
}
