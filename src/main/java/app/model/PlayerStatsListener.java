/*
 * Feeds media-format and load events into the activity's playbackStats, the same TimedSession that
 * PlayerEventListener updates; only f and h do any work, and every other callback is empty.
 */
package app.model;

import app.api.ApiClient;
import G.M_2;
import G.T_2;
import G.i0;

import com.solvirel.castgate.tv.PlayerActivity;

import java.util.Objects;

// Collects bitrate, height and loaded bytes for the playback stats.
public final class PlayerStatsListener implements O.b_2 {
    public final PlayerActivity activity;

    public PlayerStatsListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(i0 value) {}

    @Override
    public final void b(M_2 error) {}

    @Override
    public final void c(int count, long time, O.a_2 eventTime) {}

    @Override
    public final void d(T_2 value, ApiClient client) {}

    @Override
    public final void e(int value) {}

    @Override
    public final void f(O.a_2 eventTime, G.t_2 format) {
        Objects.requireNonNull(format, "format");
        TimedSession stats = this.activity.playbackStats;
        // Events that arrive before playbackStats exists are dropped.
        if (stats != null) {
            int bitrate = format.j;
            if (bitrate > 0) {
                // Integer division truncates: 2500000 gives 2500 and 999 gives 0. Non-positive
                // values keep the previous reading.
                stats.bitrateKbps = bitrate / 1000;
            }
            int height = format.v;
            if (height > 0) {
                stats.videoHeight = height;
            }
        }
    }

    @Override
    public final void g(N.i_2 value) {}

    @Override
    public final void h(O.a_2 eventTime, int bytes) {
        TimedSession stats = this.activity.playbackStats;
        if (stats != null && bytes > 0) {
            // Bytes add up across loads; zero or negative counts are ignored.
            stats.bytesLoaded += bytes;
        }
    }

    @Override
    public final void i(X.x_2 value) {}

    @Override
    public final void j(O.a_2 eventTime, X.x_2 value) {}
}
