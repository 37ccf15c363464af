/*
 * Checks the home screen: its rows, and that clicks open a channel and search. The second test
 * saves a server under "/gone", so the first load ends in an Error row with a retry tile. It then
 * calls ImageLoader.setServer with the real URL and idles 30 s, the delay after which RefreshTask
 * reloads the rows.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.model.ActionItem;
import app.model.BrowseFragment;
import app.model.ImageLoader;
import app.model.MainFragment;

import com.solvirel.castgate.tv.ChannelActivity;
import com.solvirel.castgate.tv.MainActivity;
import com.solvirel.castgate.tv.SearchActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public final class HomeJobTest {
    @Test
    public void homeListsChannelsAndOpensThemAndSearch() {
        TestServer.useServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment home = Jobs.screen(main);
        List<Object> all = Jobs.row(home.getAdapter(), "All channels");
        // With channels loaded there are three rows: Live now holds 3 items and All channels holds
        // 5.
        assertEquals(List.of("Live now", "All channels", "Settings"), List.copyOf(Jobs.rows(home.getAdapter()).keySet()));
        assertEquals(3, Jobs.rows(home.getAdapter()).get("Live now").size());
        assertEquals(5, all.size());
        home.getOnItemViewClickedListener().onItemClicked(null, all.get(0), null, null);
        // The first channel's click must start ChannelActivity, and its page must show the news
        // slug.
        BrowseFragment page = Jobs.screen(Jobs.next(main, ChannelActivity.class));
        assertEquals("news", page.getSlug());
        home.getTitleViewAdapter().getSearchAffordanceView().performClick();
        Jobs.next(main, SearchActivity.class);
    }

    @Test
    public void failedLoadShowsWhyAndRefreshRecovers() {
        TestServer.useServer().getSharedPreferences("castgate", 0).edit().putString("server", TestServer.url() + "/gone").apply();
        MainFragment home = Jobs.screen(Robolectric.buildActivity(MainActivity.class).setup().get());
        ActionItem retry = (ActionItem) Jobs.row(home.getAdapter(), "Error").get(0);
        assertEquals("retry", retry.id);
        // The text names the failed path: "/gone" followed by the /api/v1/channels path that
        // ApiClient.fetch builds.
        assertEquals("Nothing here: /gone/api/v1/channels", retry.text);
        assertEquals(List.of("Error", "Settings"), List.copyOf(Jobs.rows(home.getAdapter()).keySet()));
        ImageLoader.setServer(TestServer.url());
        // Thirty seconds is RefreshTask's repost delay, so one refresh runs here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Jobs.row(home.getAdapter(), "All channels");
    }
}
