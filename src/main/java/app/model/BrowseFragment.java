/*
 * Builds the rows for one channel's page and reacts to taps on them. The slug is computed once,
 * lazily, by a ContentLoader built with 0. loadRows runs a ContentLoader built with 1 on the
 * worker pool and passes the outcome to a ResultMapper. The loaded videos sit in items, and
 * maxItems is the total that exists. getItemsWithMore adds a "more" card while part of that total
 * is still missing. Taps on video cards start "vod" playback, and taps on action cards are
 * dispatched by their id.
 */
package app.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.callback.PlayerCallbacks;
import app.player.PlayerLauncher;

import com.solvirel.castgate.tv.SetupActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Rows for one channel: its videos and its action cards. */
public final class BrowseFragment extends BrowseRowsFragment {
    /** The channel's slug, resolved once on first use. */
    public final Lazy slugSource = LazyKt.lazy(new ContentLoader(this, 0));

    /** The slug this page is for. */
    public final String getSlug() {
        // The first call runs the loader and keeps its value, and every later call returns that
        // same string, so the slug stays fixed for the life of this fragment.
        return (String) slugSource.getValue();
    }

    /** How many items exist in total; fewer loaded ones add a "more" row. */
    public int maxItems;

    /** The items loaded so far. */
    public ArrayList items = new ArrayList<>();

    /** The channel shown on this page, if loaded. */
    public ChannelInfo currentChannel;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String title = getString(2131689475);
        setTitle(title);
    }

    @Override
    public final void loadRows(boolean keepRowsOnError) {
        // The work runs on ImageLoader's four-thread pool. keepRowsOnError is handed to the
        // ResultMapper along with the result.
        ImageLoader.runAsync(new ContentLoader(this, 1), new ResultMapper(this, keepRowsOnError, 0));
    }

    /** Whether fewer items are loaded than exist. */
    public final boolean isItemsWithMoreAvailable() {
        return items.size() < maxItems;
    }

    /** The loaded items, with a "more" row appended while fewer than {@code maxItems} are loaded. */
    public final List getItemsWithMore() {
        ArrayList list;
        // Example: with maxItems 25 and 20 items loaded, 5 are missing, so the list holds the 20
        // items plus one "more" card. When nothing is missing, including maxItems 0, the items
        // list itself is returned rather than a copy.
        if (items.size() < maxItems) {
            ArrayList current = items;
            String moreTitle = getString(2131689579);

            // The count of missing items is used both to pick the plural form and as the format
            // argument, so the wording and the shown number always agree.
            String quantityString = getResources().getQuantityString(2131558402, maxItems - items.size(), Integer.valueOf(maxItems - items.size()));
            ActionItem moreItem = new ActionItem("more", moreTitle, quantityString, 2131165188, true);
            // The capacity fits every loaded item plus the one extra card, so the list never has
            // to grow.
            int capacity = current.size() + 1;
            list = new ArrayList(capacity);

            list.addAll(current);
            list.add(moreItem);
        } else {
            list = items;
        }
        return list;
    }

    /** Card or action tap. */
    @Override
    public final void onItemClicked(Object item) {
        // The channel is read once before the checks. When no channel has loaded yet, dvr and live
        // playback get an empty title.
        ChannelInfo channelInfo = currentChannel;
        if (item instanceof VideoItem) {
            Context context = requireContext();
            String slug = getSlug();
            VideoItem video = (VideoItem) item;
            // Video cards pass their own id with the "vod" mode, while the dvr and live actions
            // pass an empty video id.
            PlayerLauncher.start(context, slug, video.videoId, "vod", video.title);
        } else if (item instanceof ActionItem) {
            ActionItem action = (ActionItem) item;
            String id = action.id;
            String screenText = action.text;
            // A switch on a String compares with equals, so the action's id must not be null here.
            switch (id) {
                case "notice":
                case "give":
                case "about":
                    Toast.makeText(requireContext(), screenText, Toast.LENGTH_LONG).show();
                    return;
                case "dvr": {
                    PlayerLauncher.start(requireContext(), getSlug(), "", "dvr", channelInfo != null ? channelInfo.title : "");
                    return;
                }
                case "live": {
                    PlayerLauncher.start(requireContext(), getSlug(), "", "live", channelInfo != null ? channelInfo.title : "");
                    return;
                }
                case "more":
                    // The next batch is fetched off the main thread, and its result goes to a
                    // PlayerCallbacks built with 19 and this fragment.
                    ImageLoader.runAsync(new ContentLoader(this, 2), new PlayerCallbacks(19, this));
                    return;
                case "retry":
                    loadRows(false);
                    return;
                case "setup": {
                    Context context = requireContext();
                    context.startActivity(new Intent(context, SetupActivity.class));
                    return;
                }
                default:
                    // Any other id, such as an informational card, shows its text, or falls back
                    // to its title when the text is empty.
                    boolean noText = screenText.length() == 0;
                    Toast.makeText(requireContext(), noText ? action.title : screenText, Toast.LENGTH_SHORT).show();
                    return;
            }
        }
    }
}
