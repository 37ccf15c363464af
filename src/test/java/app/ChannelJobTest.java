/*
 * Checks the channel page for the "news" and "talks" channels: which rows it has and in what
 * order, the paging tile on the Videos row, and what each tile does when clicked. open saves the
 * slug in the "castgate" preferences, starts MainActivity and waits for the Channel row, so every
 * test reads a loaded page. Rows are read through Jobs.rows, and clicks go through the page's own
 * listeners.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.model.ActionItem;
import app.model.BrowseFragment;
import app.model.VideoItem;

import com.solvirel.castgate.tv.MainActivity;
import com.solvirel.castgate.tv.PlayerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public final class ChannelJobTest {
    private BrowseFragment open(String slug) {
        // Saved before the activity is built, so the screen it creates already sees this channel.
        TestServer.useServer().getSharedPreferences("castgate", 0).edit().putString("channel", slug).apply();
        BrowseFragment page = Jobs.screen(Robolectric.buildActivity(MainActivity.class).setup().get());
        Jobs.row(page.getAdapter(), "Channel");
        return page;
    }

    private static List<String> ids(List<Object> items) {
        List<String> ids = new ArrayList<>();
        // Every item in the row must be an ActionItem, or the cast throws.
        for (Object item : items) ids.add(((ActionItem) item).id);
        return ids;
    }

    @Test
    public void pageShowsActionsUpNextVideosWithMoreAndCategories() {
        BrowseFragment page = open("news");
        Map<String, List<Object>> rows = Jobs.rows(page.getAdapter());
        // The category rows World, Local and Weather come after Videos, and Settings comes last.
        assertEquals(List.of("Channel", "Up next", "Videos", "World", "Local", "Weather", "Settings"), List.copyOf(rows.keySet()));
        assertEquals(List.of("notice", "live", "dvr", "give", "about"), ids(rows.get("Channel")));
        assertEquals("Noon Report", ((ActionItem) rows.get("Up next").get(0)).title);
        List<Object> videos = rows.get("Videos");
        // Ten videos and a last tile saying 3 more, so the channel has thirteen.
        assertEquals(11, videos.size());
        assertEquals("3 more videos", ((ActionItem) videos.get(10)).text);
        assertEquals(5, rows.get("World").size());
        page.onItemClicked(videos.get(10));
        // After the click, 13 items means twelve videos, with n12 at index 11, and a tile for the
        // one video left, worded in the singular.
        TestServer.await(() -> Jobs.rows(page.getAdapter()).get("Videos").size() == 13);
        videos = Jobs.rows(page.getAdapter()).get("Videos");
        assertEquals("n12", ((VideoItem) videos.get(11)).videoId);
        assertEquals("1 more video", ((ActionItem) videos.get(12)).text);
    }

    @Test
    public void offlinePageShowsNextStartAndFirstTwelveCategories() {
        BrowseFragment page = open("talks");
        Map<String, List<Object>> rows = Jobs.rows(page.getAdapter());
        assertEquals(List.of("offline", "about"), ids(rows.get("Channel")));
        // Fifteen rows in all; Design, the last category kept, is at index 13, just before the
        // final row.
        assertEquals(15, rows.size());
        assertEquals("Design", List.copyOf(rows.keySet()).get(13));
    }

    private Intent click(BrowseFragment page, Object item) {
        // The view holder and row are null, so the page's listener must work from the item alone.
        page.getOnItemViewClickedListener().onItemClicked(null, item, null, null);
        return shadowOf(page.requireActivity()).getNextStartedActivity();
    }

    @Test
    public void actionsOpenThePlayerOrToast() {
        BrowseFragment page = open("news");
        Map<String, List<Object>> rows = Jobs.rows(page.getAdapter());
        Intent vod = click(page, rows.get("Videos").get(0));
        assertEquals(PlayerActivity.class.getName(), vod.getComponent().getClassName());
        // A video opens vod mode with its videoId as the item and its own title.
        assertEquals(List.of("news", "n01", "vod", "Bulletin 1"), List.of(vod.getStringExtra("slug"),
                vod.getStringExtra("item"), vod.getStringExtra("mode"), vod.getStringExtra("title")));
        List<Object> actions = rows.get("Channel");
        Intent live = click(page, actions.get(1));
        // The live tile sends an empty item and the channel's current title.
        assertEquals(List.of("news", "", "live", "Morning Bulletin"), List.of(live.getStringExtra("slug"),
                live.getStringExtra("item"), live.getStringExtra("mode"), live.getStringExtra("title")));
        assertEquals("dvr", click(page, actions.get(2)).getStringExtra("mode"));
        // The notice, give and about tiles at indexes 0, 3 and 4 only show a toast of their own
        // text.
        for (int i : new int[] {0, 3, 4}) {
            click(page, actions.get(i));
            assertEquals(((ActionItem) actions.get(i)).text, ShadowToast.getTextOfLatestToast());
        }
    }
}
