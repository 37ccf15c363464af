// Stand-in for the media engine's internal player. On its handler it takes the playlist (message 17)
// and prepares it (message 0): the playlist loads on a worker thread and the result comes back on
// the player's handler (i). It is also the media3 SimpleBasePlayer that the player forwards to, its
// state read from the player's (g0), so PlayerView shows it.
package playback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.media3.common.C;
import androidx.media3.common.SimpleBasePlayer;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import G.M_2;
import G.Q_2;
import G.S_2;

import N.f0_2;

import java.util.List;

import source.MediaSource;

import util.Util;

public final class InternalPlayer extends SimpleBasePlayer implements Handler.Callback {
    static final Commands COMMANDS = new Commands.Builder().addAll(COMMAND_PLAY_PAUSE, COMMAND_PREPARE,
            COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM, COMMAND_SEEK_TO_MEDIA_ITEM, COMMAND_GET_CURRENT_MEDIA_ITEM,
            COMMAND_GET_TIMELINE).build();

    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    PlayerImpl player;
    MediaSource source;
    long durationMs = C.TIME_UNSET;
    boolean released;
    // A VOD stream played to its duration ends.
    final Runnable end = () -> {
        f0_2 info = player.g0.a();
        info.s = durationMs * 1000;
        info.playbackState = 4;
        publish(info);
    };

    InternalPlayer() {
        super(Looper.getMainLooper());
    }

    // Releases: loading stops and pending messages are dropped.
    public boolean B() {
        released = true;
        handler.removeCallbacksAndMessages(null);
        return true;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 17) {
            MediaSourceListUpdate update = (MediaSourceListUpdate) message.obj;
            source = update.holders.get(update.startIndex).mediaSource;
            player.pendingOperationAcks--;
        } else { // 0: prepare
            new Thread(() -> {
                M_2 error = source.load();
                player.i.c(() -> loaded(error));
            }).start();
        }
        return true;
    }

    // Ready with the source's format and duration, or idle with the error.
    void loaded(M_2 error) {
        if (released) {
            return;
        }
        f0_2 info = player.g0.a();
        if (error != null) {
            info.playbackState = 1;
            info.playbackError = error;
        } else {
            durationMs = source.durationMs;
            if (source.format != null) {
                player.r.listeners.e(1017, listener -> ((O.b_2) listener).f(new O.a_2(), source.format));
            }
            info.playbackState = 3;
        }
        publish(info);
    }

    // Makes info the player's state: PlayerView and the listeners hear what changed (the state before
    // the error, so a listener that prepares again on the error has the last word), and a VOD
    // stream that plays is timed to end.
    void publish(f0_2 info) {
        f0_2 old = player.g0;
        player.g0 = info;
        player.i.a.removeCallbacks(end);
        if (info.playbackState == 3 && info.playWhenReady && durationMs != C.TIME_UNSET) {
            player.i.a.postDelayed(end, durationMs - info.positionMs());
        }
        invalidateState();
        if (info.playbackState != old.playbackState) {
            player.l.e(4, listener -> ((Q_2) listener).f(info.playbackState));
        }
        if (info.playbackError != null && info.playbackError != old.playbackError) {
            player.l.e(10, listener -> ((Q_2) listener).b(info.playbackError));
        }
    }

    // A position in µs. The unset one, the default, is the start: for live, the live edge, where the
    // stand-in's clock starts.
    static long positionUs(long positionMs) {
        return Util.msToUs(positionMs == C.TIME_UNSET ? 0 : positionMs);
    }

    void discontinuity(int reason) {
        player.l.e(11, listener -> ((Q_2) listener).n(reason, new S_2(), new S_2()));
    }

    @Override
    protected State getState() {
        f0_2 info = player.g0;
        State.Builder state = new State.Builder().setAvailableCommands(COMMANDS)
                .setPlayWhenReady(info.playWhenReady, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
                .setPlaybackState(info.playbackState)
                .setPlayerError(info.playbackError)
                .setContentPositionMs(info.positionMs());
        if (!info.timeline.isEmpty()) {
            state.setPlaylist(List.of(new MediaItemData.Builder(info.b.periodUid)
                    .setDurationUs(Util.msToUs(durationMs)).setIsSeekable(true).build()));
        }
        return state.build();
    }

    @Override
    protected ListenableFuture<?> handleSetPlayWhenReady(boolean playWhenReady) {
        f0_2 info = player.g0.a();
        info.playWhenReady = playWhenReady;
        publish(info);
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handlePrepare() {
        f0_2 info = player.g0.a();
        info.playbackState = 2;
        info.playbackError = null;
        publish(info);
        handler.sendEmptyMessage(0);
        return Futures.immediateVoidFuture();
    }

    @Override
    protected ListenableFuture<?> handleSeek(int mediaItemIndex, long positionMs, int seekCommand) {
        f0_2 info = player.g0.a();
        info.s = positionUs(positionMs);
        publish(info);
        discontinuity(1);
        return Futures.immediateVoidFuture();
    }
}
