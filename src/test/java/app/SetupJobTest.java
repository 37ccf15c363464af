/*
 * Covers the first run and setup's error paths. A MainActivity with no saved server hands off to
 * SetupActivity. Setup normalizes the typed address and channel link, checks them with the server,
 * saves both to the app's preferences, finishes, and starts MainActivity, which then opens the
 * channel page. The second test checks the messages for an empty address and an unknown channel.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;

import app.model.BrowseFragment;

import com.solvirel.castgate.tv.MainActivity;
import com.solvirel.castgate.tv.SetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public final class SetupJobTest {
    @Test
    public void setupChecksSavesAndOpensTheChannel() {
        // useServer is not called, so no server address is saved and MainActivity forwards to
        // setup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SetupActivity setup = Jobs.next(main, SetupActivity.class);
        setup.serverInput.setText(TestServer.url().substring("http://".length()) + "/app/");
        // The link's last segment "News" is expected to be saved lowercased as "news".
        setup.channelInput.setText(TestServer.url() + "/c/News");
        setup.connectButton.performClick();
        assertEquals("Connecting to " + TestServer.url() + "…", setup.statusText.getText().toString());
        // Setup finishes itself only after a successful check. Waiting on that spans the
        // worker-thread request.
        TestServer.await(setup::isFinishing);
        SharedPreferences prefs = setup.getSharedPreferences("castgate", 0);
        assertEquals(TestServer.url(), prefs.getString("server", ""));
        assertEquals("news", prefs.getString("channel", ""));
        // Setup's last act is starting MainActivity, which should open the saved channel's page.
        BrowseFragment page = Jobs.screen(Jobs.next(setup, MainActivity.class));
        assertEquals("news", page.getSlug());
    }

    @Test
    public void emptyServerAndFailedCheckSayWhy() {
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // With the address empty the message appears at once. No request is made, so there is
        // nothing to wait for.
        setup.connectButton.performClick();
        assertEquals("Please enter the server address.", setup.statusText.getText().toString());
        setup.serverInput.setText(TestServer.url());
        setup.channelInput.setText("nowhere");
        setup.connectButton.performClick();
        // The button stays disabled while the check runs. Its return to enabled marks the end of
        // the check.
        assertFalse(setup.connectButton.isEnabled());
        TestServer.await(setup.connectButton::isEnabled);
        assertEquals("There is no channel \"nowhere\".", setup.statusText.getText().toString());
        // A failed check leaves setup open so the user can correct the input.
        assertFalse(setup.isFinishing());
    }
}
