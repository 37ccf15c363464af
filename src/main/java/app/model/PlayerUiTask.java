/*
 * Runs one UI action on the player activity: step 0 hides the up-next box, and any other step
 * restarts playback.
 */
package app.model;

import android.view.View;

import com.solvirel.castgate.tv.PlayerActivity;

// The player screen's UI tasks; step picks which.
public final class PlayerUiTask implements Runnable {
    public final int step;
    public final PlayerActivity activity;

    public PlayerUiTask(PlayerActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run() {
        PlayerActivity activity = this.activity;
        switch (this.step) {
            case 0:
                activity.upNextBox.setVisibility(View.GONE);
                return;
            default:
                // PlayerEventListener posts this with step 1 for each delayed retry after a
                // playback error.
                activity.release();
                activity.loadStream();
                return;
        }
    }
}
