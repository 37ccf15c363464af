/*
 * Drives PlayerActivity through live and vod playback and checks how the player reacts. It covers
 * the progress and message views, the bitrate and height stats, stall and error counts, retries
 * and the end of a stream. start builds the activity with the same extras as a channel page click.
 * ready waits for playback state 3. fail and the direct listener calls deliver events to the
 * player's listeners, so each rule runs on cue. idle advances the main looper clock.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.model.ImageLoader;
import app.model.TimedSession;

import com.google.common.util.concurrent.Uninterruptibles;

import com.solvirel.castgate.tv.PlayerActivity;
import com.solvirel.castgate.tv.R;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The player job: the session's stream plays in the engine stand-in, and the player listeners' rules. */
@RunWith(RobolectricTestRunner.class)
public final class PlayerEngineTest {
    /** Opens the news channel's player as the channel page does. */
    private static PlayerActivity start(String mode, String item) {
        // The item is put even when it is null.
        Intent intent = new Intent(TestServer.useServer(), PlayerActivity.class)
                .putExtra("slug", "news").putExtra("mode", mode).putExtra("item", item).putExtra("title", "Harbor News");
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    /** Waits until the player's stream is ready. */
    private static PlayerActivity ready(PlayerActivity activity) {
        // 3 is the ready state; the player field is checked first because it may still be null.
        TestServer.await(() -> activity.exoPlayer != null && activity.exoPlayer.getPlaybackState() == 3);
        return activity;
    }

    private static PlayerActivity play(String mode, String item) {
        return ready(start(mode, item));
    }

    /** The engine tells its listeners of an error with this code. */
    private static void fail(PlayerActivity activity, int code) {
        activity.exoPlayer.l.e(10, listener -> ((G.Q_2) listener).b(new G.M_2("failed", null, code)));
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void liveStreamPlays() {
        // The app's four workers wait, so the screen is seen before the session arrives.
        CountDownLatch session = new CountDownLatch(1);
        for (int worker = 0; worker < 4; worker++) {
            ImageLoader.executor.execute(() -> Uninterruptibles.awaitUninterruptibly(session));
        }
        PlayerActivity activity = start("live", null);
        // The progress bar shows while the workers hold the session back.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        // Releasing the latch frees the workers, so the session load can run.
        session.countDown();
        ready(activity);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertSame(activity.exoPlayer, activity.playerView.getPlayer());
        long position = activity.exoPlayer.getCurrentPosition();
        idle(4000);
        // After 4000 ms of looper time the position has moved by exactly 4000, so playback keeps
        // step with the clock.
        assertEquals(position + 4000, activity.exoPlayer.getCurrentPosition());
    }

    @Test
    public void statsKeepTheBitrateInKbpsAndIgnoreNonPositiveValues() {
        PlayerActivity activity = play("live", null);
        TimedSession stats = activity.playbackStats;
        // The master playlist's first variant: BANDWIDTH=2500000, RESOLUTION=1280x720.
        assertEquals(2500, stats.bitrateKbps);
        assertEquals(720, stats.videoHeight);
        // An event carrying 0 and -1; both are non-positive, so 2500 and 720 stay.
        activity.exoPlayer.r.listeners.e(1017, listener -> ((O.b_2) listener).f(new O.a_2(), new G.t_2(0, -1)));
        assertEquals(2500, stats.bitrateKbps);
        assertEquals(720, stats.videoHeight);
    }

    @Test
    public void stallCountsOnlyAfterFirstReadyAndBehindLiveWindowReprepares() {
        PlayerActivity activity = play("live", null);
        TimedSession stats = activity.playbackStats;
        assertEquals(0, stats.stallCount);
        // Buffering again once ready is a stall.
        activity.exoPlayer.prepare();
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        // Reaching ready the first time does not count, so this buffering is stall number 1.
        assertEquals(1, stats.stallCount);
        ready(activity);
        // Behind the live window: a seek to the live edge and a new prepare, which is no stall.
        fail(activity, 1002);
        // State 2 is seen at once, so the re-prepare happens inside the error callback.
        assertEquals(2, activity.exoPlayer.getPlaybackState());
        assertEquals(1, stats.stallCount);
        assertEquals(1, stats.errorCount);
        // Counted as an error but not as a retry, so it does not use up the retry limit.
        assertEquals(0, activity.retryCount);
        ready(activity);
    }

    @Test
    public void sixthErrorShowsPlaybackFailed() {
        PlayerActivity activity = play("live", null);
        // Each of five failures raises retryCount by one, and the message stays hidden.
        for (int retry = 1; retry <= 5; retry++) {
            fail(activity, 2004);
            assertEquals(retry, activity.retryCount);
        }
        assertEquals(View.GONE, activity.messageText.getVisibility());
        // The sixth failure is past the limit, so playback_failed is shown.
        fail(activity, 2004);
        assertEquals(activity.getString(R.string.playback_failed), activity.messageText.getText().toString());
    }

    @Test
    public void endLosesTheConnectionForLiveOnly() {
        PlayerActivity vod = play("vod", "n01");
        // The vod item lasts 600 000 ms, and idling that long reaches state 4 with no message
        // shown.
        assertEquals(600_000, vod.exoPlayer.getDuration());
        idle(600_000);
        assertEquals(4, vod.exoPlayer.getPlaybackState());
        assertEquals(View.GONE, vod.messageText.getVisibility());
        PlayerActivity live = play("live", null);
        // The same end event on a live stream shows connection_lost instead.
        live.exoPlayer.l.e(4, listener -> ((G.Q_2) listener).f(4));
        assertEquals(live.getString(R.string.connection_lost), live.messageText.getText().toString());
    }
}
