/*
 * Applies a chat or channel-info load to the player screen on the main thread. Chat lines go to
 * chatIndicator and set the overlay's visibility, and channel info replaces upNextData. Either way
 * the task is posted again on upNextHideHandler, the handler that also carries the session ping,
 * so clearing it stops every poll at once.
 */
package app.callback;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import app.model.ChannelInfo;
import app.model.ChatFeed;
import app.model.ChatLine;

import com.solvirel.castgate.tv.PlayerActivity;

import kotlin.Unit;

/** Kind 6: a chat load's outcome. Kind 7: a channel info load's outcome. Both then poll again. */
public final class PollCallback implements n1.l_2 {
    public final PlayerActivity activity;
    public final int kind;
    public final Runnable task;

    public PollCallback(PlayerActivity activity, int kind, Runnable task) {
        this.activity = activity;
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final Object b_3(Object object) {
        Object value = ((d1.c) object).h;
        // A failed load keeps what is shown and tries again at the next poll.
        if (!(value instanceof d1.b_2)) {
            if (kind == 6) {
                ChatFeed feed = (ChatFeed) value;
                activity.chatEnabled = feed.on;
                StringBuilder text = new StringBuilder();
                for (ChatLine line : feed.lines) {
                    // Lines are joined by newlines as "name: text", so two lines give "a: hi\nb:
                    // yo", with no newline before the first.
                    text.append(text.length() == 0 ? "" : "\n").append(line.name).append(": ").append(line.text);
                }
                activity.chatIndicator.setText(text);
                // The chat_hidden choice is read on every load, so a change shows at the next
                // poll.
                boolean hidden = activity.getSharedPreferences("castgate", Context.MODE_PRIVATE).getBoolean("chat_hidden", false);
                // The overlay shows only when the feed has chat on and chat_hidden is not set.
                activity.chatOverlay.setVisibility(feed.on && !hidden ? View.VISIBLE : View.GONE);
            } else {
                activity.upNextData = (ChannelInfo) value;
            }
        }
        // onStop clears the handler; an outcome that lands after it starts no new poll.
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // Chat is polled again after 15 s and channel info after 60 s.
            activity.upNextHideHandler.postDelayed(task, kind == 6 ? 15_000L : 60_000L);
        }
        return Unit.INSTANCE;
    }
}
