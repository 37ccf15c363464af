// Stand-in for the media engine's analytics listener, the same listener as O.b_2.
package analytics;

import common.PlaybackError;

import playback.DecoderCounters;

import source.MediaLoadData;

public interface AnalyticsListener {
    default void onPlayerError(PlaybackError error) {
    }

    default void onDecoderEvent(DecoderCounters counters) {
    }

    default void onLoadError(MediaLoadData data) {
    }
}
