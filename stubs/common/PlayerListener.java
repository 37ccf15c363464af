// Stand-in for the media engine's player listener, the same listener as G.Q_2.
package common;

import java.util.List;

import text.CueGroup;

public interface PlayerListener {
    default void onMediaMetadataChanged(MediaMetadata metadata) {
    }

    default void onVideoSizeChanged(VideoSize size) {
    }

    default void onCues(CueGroup cues) {
    }

    default void onTimedMetadata(TimedMetadata metadata) {
    }

    default void onCueList(List<?> cues) {
    }
}
