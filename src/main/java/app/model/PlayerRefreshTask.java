package app.model;

import androidx.media3.common.Player;

import app.callback.CheckResultCallback;
import app.callback.PollCallback;

import com.solvirel.castgate.tv.PlayerActivity;

import playback.PlayerImpl;

// The player's refreshes: chat (0), the session ping (1) and channel info (the rest).
public final class PlayerRefreshTask implements Runnable {
    public final int kind;
    public final PlayerActivity activity;

    public PlayerRefreshTask(PlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        PlayerActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // Chat refresh uses PlayerQuery kind 4; the default branch uses kind 5 for channel
                // info.
                ImageLoader.runAsync(new PlayerQuery(activity, 4), new PollCallback(activity, 6, this));
                return;
            case 1: {
                PlaySession playSession = activity.playbackReporter;
                // Without a play session there is nothing to ping.
                if (playSession == null) {
                    return;
                }
                PlayerImpl player = activity.exoPlayer;
                boolean playing = false;
                // The ping reports playing only when the player is ready, set to play and g0.n is 0
                // after U(). In every other case it is sent with false.
                if (player != null && player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady()) {
                    player.U();
                    if (player.g0.n == 0) {
                        playing = true;
                    }
                }
                String statsQuery = activity.buildStatsQuery();
                                ImageLoader.runAsync(new StreamAvailabilityCheck(playSession, playing, statsQuery), new CheckResultCallback(activity, playSession, this, 1));
                return;
            }
            default:
                ImageLoader.runAsync(new PlayerQuery(activity, 5), new PollCallback(activity, 7, this));
                return;
        }
    }
}
