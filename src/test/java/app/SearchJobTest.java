/*
 * Opens search from the home screen's search affordance and checks both result shapes. A query
 * with no match yields a single "No channels found" action card. A matching query yields the
 * channel card, and clicking that card opens ChannelActivity on the same slug.
 */
package app;

import static org.junit.Assert.assertEquals;

import app.model.ActionItem;
import app.model.BrowseFragment;
import app.model.ChannelBrowseFragment;
import app.model.ChannelItem;
import app.model.MainFragment;

import com.solvirel.castgate.tv.ChannelActivity;
import com.solvirel.castgate.tv.MainActivity;
import com.solvirel.castgate.tv.SearchActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public final class SearchJobTest {
    /**
     * Returns null unless the "Channels found" row holds exactly one item. The instanceof checks
     * in the await conditions therefore wait until the row has settled on a single result of the
     * expected type.
     */
    private static Object first(ChannelBrowseFragment search) {
        List<Object> items = Jobs.row(search.rowsAdapter, "Channels found");
        return items.size() == 1 ? items.get(0) : null;
    }

    @Test
    public void searchFindsChannelsOrNoneAndOpensOne() {
        TestServer.useServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((MainFragment) Jobs.screen(main)).getTitleViewAdapter().getSearchAffordanceView().performClick();
        SearchActivity activity = Jobs.next(main, SearchActivity.class);
        ChannelBrowseFragment search = Jobs.screen(activity);
        search.setSearchQuery("zzz", true);
        // The wait is on the item's type rather than its text. For "harbor" below, this is what
        // tells the new result apart from the "zzz" action card still shown.
        TestServer.await(() -> first(search) instanceof ActionItem);
        assertEquals("No channels found", ((ActionItem) first(search)).title);
        search.setSearchQuery("harbor", true);
        TestServer.await(() -> first(search) instanceof ChannelItem);
        assertEquals("news", ((ChannelItem) first(search)).slug);
        // Clicks whatever single item the row currently holds, passing null holders and a null
        // row.
        search.getRowsSupportFragment().getOnItemViewClickedListener().onItemClicked(null, first(search), null, null);
        BrowseFragment page = Jobs.screen(Jobs.next(activity, ChannelActivity.class));
        assertEquals("news", page.getSlug());
    }
}
