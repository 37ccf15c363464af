/*
 * Covers MainActivity's three start paths, chosen by what is saved in the app's preferences. With
 * no server it finishes and starts setup. With a server and a saved channel it opens that
 * channel's page. With only a server it opens the home MainFragment.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.model.BrowseFragment;
import app.model.MainFragment;

import com.solvirel.castgate.tv.MainActivity;
import com.solvirel.castgate.tv.SetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public final class StartJobTest {
    @Test
    public void withoutServerSetupOpens() {
        // No server is saved here, so the activity finishes at once. Jobs.next then expects setup
        // to be the next activity started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        Jobs.next(main, SetupActivity.class);
    }

    @Test
    public void savedChannelOpensItsPage() {
        TestServer.useServer().getSharedPreferences("castgate", 0).edit().putString("channel", "news").apply();
        BrowseFragment page = Jobs.screen(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The page title comes from the channel the server returns, so the check waits until
        // currentChannel is loaded.
        TestServer.await(() -> page.currentChannel != null);
        assertEquals("Harbor News", page.getTitle());
    }

    @Test
    public void otherwiseHomeOpens() {
        TestServer.useServer();
        // The fragment type is checked with no wait, because the choice of home is made during
        // setup and does not depend on a server answer.
        assertTrue(Jobs.screen(Robolectric.buildActivity(MainActivity.class).setup().get()) instanceof MainFragment);
    }
}
