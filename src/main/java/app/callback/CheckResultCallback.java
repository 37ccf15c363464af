/*
 * Acts on a background outcome on the main thread, for setup or for the player, chosen by kind;
 * the outcome's value is read from field h. On success, setup saves the server and channel to the
 * "castgate" preferences that AppPrefs reads. For the player, the session ping task is reposted on
 * upNextHideHandler, the same handler PollCallback posts its polls to.
 */
package app.callback;

import android.content.Context;
import android.content.Intent;

import app.model.PlaySession;
import app.model.PlayerUiTask;

import com.solvirel.castgate.tv.MainActivity;
import com.solvirel.castgate.tv.PlayerActivity;
import com.solvirel.castgate.tv.SetupActivity;

import kotlin.Unit;

/**
 * Kind 2: the outcome of setup's server check (activity, server URL, channel). Kind 1: the outcome
 * of a session ping (activity, session, ping task).
 */
public final class CheckResultCallback implements n1.l_2 {
    public final Object activity;
    public final Object first;
    public final Object second;
    public final int kind;

    public CheckResultCallback(Object activity, Object first, Object second, int kind) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object b_3(Object object) {
        Object value = ((d1.c) object).h;
        Throwable error = d1.c.a(value);
        if (kind == 2) {
            SetupActivity setup = (SetupActivity) activity;
            if (error == null) {
                setup.getSharedPreferences("castgate", Context.MODE_PRIVATE).edit()
                        .putString("server", (String) first).putString("channel", (String) second).apply();
                setup.startActivity(new Intent(setup, MainActivity.class));
                // Setup is finished, so Back from the home screen does not return to it.
                setup.finish();
            } else {
                setup.statusText.setText(error.getMessage());
                // The connect button is enabled again so another attempt can be made.
                setup.connectButton.setEnabled(true);
            }
            return Unit.INSTANCE;
        }
        PlayerActivity player = (PlayerActivity) activity;
        PlaySession session = (PlaySession) first;
        Runnable task = (Runnable) second;
        // An outcome for a session the activity has left is dropped, and with it the ping chain.
        if (player.playbackReporter != session) {
            return Unit.INSTANCE;
        }
        // Any value but FALSE, a failure value included, takes the else branch, so the ping chain
        // keeps going.
        if (Boolean.FALSE.equals(value)) {
            // 410: the server ended the session, so a new one is started as the retry does.
            new PlayerUiTask(player, 1).run();
        } else {
            // Removed first, so a restarted session never leaves two ping chains.
            player.upNextHideHandler.removeCallbacks(task);
            // pingSeconds is widened to long before multiplying; 30, for instance, gives a 30 000
            // ms delay.
            player.upNextHideHandler.postDelayed(task, session.pingSeconds * 1000L);
        }
        return Unit.INSTANCE;
    }
}
