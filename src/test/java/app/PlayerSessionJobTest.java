/*
 * Plays a saved channel's live stream end to end and checks the reporting round trip with the
 * local test server. Each step depends on the one before. The channel is saved before MainActivity
 * starts. The live card's click produces the PlayerActivity intent. The player's reporter supplies
 * the session ids that the server is then asked about. Time is moved by hand on Robolectric's main
 * looper, so the ping schedule runs only when the test advances the clock.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.model.ActionItem;
import app.model.BrowseFragment;
import app.model.ImageLoader;

import com.solvirel.castgate.tv.MainActivity;
import com.solvirel.castgate.tv.PlayerActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public final class PlayerSessionJobTest {
    /**
     * Wraps the checked exceptions of TestServer.json in an AssertionError, so the lookup can sit
     * inside the BooleanSupplier lambdas that await polls.
     */
    private static JSONObject session(String sid) {
        try {
            return TestServer.json("/api/v1/sessions/" + sid);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void liveSessionPingsRenewsShowsChatAndUpNextAndSaysBye() {
        // useServer also saves the server address. The channel has to be saved before MainActivity
        // is built below, because StartJobTest shows a saved channel sends the start screen to
        // that channel's page instead of home.
        TestServer.useServer().getSharedPreferences("castgate", 0).edit().putString("channel", "news").apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BrowseFragment page = Jobs.screen(main);
        // The second card of the Channel row is taken as the live item. If another type sits in
        // that slot, the cast throws ClassCastException.
        ActionItem live = (ActionItem) Jobs.row(page.getAdapter(), "Channel").get(1);
        // The listener is called directly with null view holders and a null row, so only the item
        // reaches it.
        page.getOnItemViewClickedListener().onItemClicked(null, live, null, null);
        // Robolectric only records the intent MainActivity started. The player is built from that
        // intent so it receives the same extras.
        ActivityController<PlayerActivity> controller =
                Robolectric.buildActivity(PlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        PlayerActivity player = controller.get();
        // All three are filled in from worker threads. await keeps idling the main looper until
        // they have all landed, or fails after 10 seconds.
        TestServer.await(() -> player.playbackReporter != null && player.upNextData != null && player.chatEnabled);
        assertEquals(View.VISIBLE, player.chatOverlay.getVisibility());
        assertTrue(player.chatIndicator.getText().toString().contains("Host: Welcome to the bulletin."));
        // The MENU key is what brings up the up-next box checked below.
        player.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(View.VISIBLE, player.upNextBox.getVisibility());
        assertTrue(player.upNextNext.getText().toString().contains("Noon Report"));

        // The first session id is kept so the later wait can tell when a new session has replaced
        // it.
        String first = player.playbackReporter.sid;
        // Moves the looper clock 5 s ahead, which the test expects to trigger exactly one ping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // optInt gives 0 when the field is missing, so a session the server has not yet counted
        // keeps the wait going.
        TestServer.await(() -> session(first).optInt("pings") == 1);
        // The server ends the session: the next ping gets 410 and a new session starts.
        ImageLoader.apiClient.requestRaw("POST", player.playbackReporter.bye, null);
        // The clock moves on until the next ping: the first ping's answer re-posts it when it lands.
        TestServer.await(() -> {
            // This runs inside the condition, so every await round advances the clock by 1 s. That
            // lets the next ping fire, receive its 410 and start a new session.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return player.playbackReporter != null && !player.playbackReporter.sid.equals(first);
        });

        String second = player.playbackReporter.sid;
        controller.pause().stop();
        // optBoolean defaults to true, so a missing "open" field counts as still open. Only an
        // explicit false, sent after pause and stop, ends the wait.
        TestServer.await(() -> !session(second).optBoolean("open", true));
    }
}
