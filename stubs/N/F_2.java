// Stand-in for the media engine's player under its short names; playback.PlayerImpl is the same
// player (one state) under readable ones. It is a real media3 Player: it forwards to its internal
// player k, a SimpleBasePlayer, so PlayerView shows it and its controls.
package N;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.media3.common.ForwardingPlayer;

import J.A_2;

import playback.InternalPlayer;

import selection.TrackSelector;

import util.ListenerSet;

public class F_2 extends ForwardingPlayer {
    public final g_2 A = new g_2();
    public final g_2 B = new g_2();
    // The wake and wifi locks: the stand-in takes none.
    public final Object C = new Object();
    public final Object D = new Object();
    public final TrackSelector h = new TrackSelector();
    // The player's own handler: loading results and the end of a VOD stream come through it.
    public final A_2 i = new A_2(new Handler(Looper.getMainLooper()));
    public final InternalPlayer k;
    public final ListenerSet l = new ListenerSet();
    public final O.g_2 r = new O.g_2();
    public final b0.c t = new b0.g_2();
    public f0_2 g0 = new f0_2();
    // A surface the player made for its video, freed on release: the stand-in draws no video, so it
    // takes no output from the view and makes none.
    public Surface Q;
    public I.c a0 = I.c.b;

    protected F_2(InternalPlayer k) {
        super(k);
        this.k = k;
        B.c = this;
        ((b0.g_2) t).b.h.add(new b0.b_2(r));
    }

    // Checks that the player is used on its application thread.
    public final void U() {
        if (Looper.myLooper() != getApplicationLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    // Removes the callbacks on the view's surface: the stand-in takes no output, so there are none.
    public final void J() {
    }

}
