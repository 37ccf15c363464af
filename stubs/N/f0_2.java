// Stand-in for the media engine's playback info: one snapshot of the player's state, copied on
// change. b is the period playing (periodId), k the one loading; s is the position (µs) taken at
// updatedAtMs, q the buffered position, r the buffered duration; n the suppression reason (none
// here), p whether it sleeps for offload (never here).
package N;

import android.os.SystemClock;

import G.M_2;

import playback.PlaylistTimeline;

import source.MediaPeriodId;

import java.util.List;

public final class f0_2 implements Cloneable {
    public PlaylistTimeline timeline = new PlaylistTimeline(List.of(), null);
    public MediaPeriodId b = new MediaPeriodId(new Object());
    public MediaPeriodId k;
    public int playbackState = 1;
    public int n;
    public boolean playWhenReady;
    public boolean p;
    public M_2 playbackError;
    public long q;
    public long r;
    public long s;
    public long updatedAtMs = SystemClock.elapsedRealtime();

    public MediaPeriodId getPeriodId() {
        return b;
    }

    // The position now, in ms: it runs on with the clock while ready and playing.
    public long positionMs() {
        long ms = s / 1000;
        return playbackState == 3 && playWhenReady ? ms + SystemClock.elapsedRealtime() - updatedAtMs : ms;
    }

    // A copy with the position taken now.
    public f0_2 a() {
        f0_2 info = copy();
        info.s = positionMs() * 1000;
        info.updatedAtMs = SystemClock.elapsedRealtime();
        return info;
    }

    public f0_2 b(MediaPeriodId loading) {
        f0_2 info = copy();
        info.k = loading;
        return info;
    }

    public f0_2 g(int state) {
        f0_2 info = copy();
        info.playbackState = state;
        return info;
    }

    public f0_2 copyWithPlaybackState(int state) {
        return g(state);
    }

    public f0_2 copy() {
        try {
            return (f0_2) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
