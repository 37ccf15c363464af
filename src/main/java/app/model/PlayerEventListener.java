package app.model;

import G.E_2;
import G.H_2;
import G.J_2;
import G.M_2;
import G.N_2;
import G.O_2;
import G.P_2;
import G.Q_2;
import G.S_2;
import G.d0_2;
import G.f0_2;
import G.i0;

import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.solvirel.castgate.tv.PlayerActivity;
import com.solvirel.castgate.tv.R;

import java.util.List;
import java.util.Objects;

import playback.PlayerImpl;

// The player's listener: buffering stats, retries after an error, and the spinner.
public final class PlayerEventListener implements Q_2 {
    public final PlayerActivity activity;
    public final PlayerImpl player;

    public PlayerEventListener(PlayerActivity activity, PlayerImpl player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public final void A(int value) {}

    @Override
    public final void B(I.c value) {}

    @Override
    public final void C(H_2 value) {}

    @Override
    public final void D(P_2 value) {}

    @Override
    public final void F(boolean flag) {}

    @Override
    public final void a(i0 value) {}

    @Override
    public final void b(M_2 error) {
        Objects.requireNonNull(error, "error");
        PlayerActivity activity = this.activity;
        TimedSession stats = activity.playbackStats;
        if (stats != null) {
            // Every error is counted, including the behind-live-window case below.
            stats.errorCount++;
        }
        if (error.h == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {   // jump to the live edge
            PlayerImpl player = this.player;
            player.seekTo(player.getCurrentMediaItemIndex(), C.TIME_UNSET);
            // The player is re-prepared here without using up a retry or changing retryCount.
            player.prepare();
            return;
        }
        int i = activity.retryCount;
        // Up to 5 delayed restarts, with delays growing linearly: 3, 6, 9, 12 and 15 s. retryCount
        // is only reset when the player becomes ready in f.
        if (i < 5) {
            int i2 = i + 1;
            activity.retryCount = i2;
            activity.mainHandler.postDelayed(new PlayerUiTask(activity, 1), i2 * 3000L);
        } else {
            activity.showMessage(activity.getString(R.string.playback_failed));
        }
    }

    @Override
    public final void c(int value) {}

    @Override
    public final void d(N_2 value) {}

    @Override
    public final void e(O_2 value) {}

    @Override
    public final void f(int state) {
        PlayerActivity activity = this.activity;
        if (state == Player.STATE_BUFFERING) {
            TimedSession stats = activity.playbackStats;
            if (stats != null && stats.startupMs > 0L && stats.stallStartedAt == 0L && !stats.inDiscontinuity) {
                // A stall is counted only after the first ready (startupMs > 0), while no stall is
                // open (stallStartedAt == 0) and no discontinuity is in progress.
                stats.stallCount++;
                stats.stallStartedAt = ((Number) stats.clock.invoke()).longValue();
            }
        }
        if (state == Player.STATE_READY && this.player.getPlayWhenReady()) {
            TimedSession stats = activity.playbackStats;
            if (stats != null) {
                long now = ((Number) stats.clock.invoke()).longValue();
                if (stats.startupMs == 0L) {
                    // The first ready records the startup time. It is clamped to at least 1 so
                    // that 0 keeps meaning "not measured yet", e.g. now == startedAt stores 1.
                    stats.startupMs = Math.max(1L, now - stats.startedAt);
                }
                // Ready ends a discontinuity, so later buffering counts as a stall again.
                stats.inDiscontinuity = false;
                if (stats.stallStartedAt > 0L) {
                    // Stall time adds up in stallMs: stallStartedAt 1000 and now 3500 add 2500.
                    stats.stallMs += now - stats.stallStartedAt;
                    stats.stallStartedAt = 0L;
                }
            }
        }
        // The spinner shows only while buffering.
        activity.progressBar.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        if (state == Player.STATE_READY) {
            activity.retryCount = 0;
        }
        // Reaching the ended state is reported as a lost connection only for non-vod media.
        if (state == Player.STATE_ENDED && !Objects.equals(activity.getMediaType(), "vod")) {
            activity.showMessage(activity.getString(R.string.connection_lost));
        }
    }

    @Override
    public final void g(E_2 value, int code) {}

    @Override
    public final void h(boolean flag) {}

    @Override
    public final void i(int value) {}

    @Override
    public final void j() {}

    @Override
    public final void k(boolean flag) {}

    @Override
    public final void m(f0_2 value) {}

    @Override
    public final void n(int reason, S_2 from, S_2 to) {
        TimedSession stats;
        // Only reason 1 is handled; every other reason leaves the stats untouched.
        if (reason != 1 || (stats = this.activity.playbackStats) == null) {
            return;
        }
        stats.inDiscontinuity = true;
        stats.stallStartedAt = 0L;   // a seek is not measured as a stall
    }

    @Override
    public final void o(List list) {}

    @Override
    public final void q(int code, boolean flag) {}

    @Override
    public final void s(int code, boolean flag) {}

    @Override
    public final void u(M_2 value) {}

    @Override
    public final void v(boolean flag) {}

    @Override
    public final void w(d0_2 value) {}

    @Override
    public final void x(int first, int second) {}

    @Override
    public final void y(J_2 value) {}
}
