/*
 * Runs a Leanback search screen whose results appear as one row of channel cards in rowsAdapter.
 * Every change to the query goes through search with a 300 ms delay, and a submit goes through
 * with no delay. Each call first cancels every pending post on mainHandler, then builds a new
 * BackgroundTask that fetches the query. A ChannelListListener receives that task's outcome and
 * refills the rows, and a second one opens the channel that is clicked.
 */
package app.model;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.SearchSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.SearchOrbView;

import app.task.BackgroundTask;
import app.ui.CardPresenter;

import kotlin.jvm.functions.Function0;

/** Search screen whose results are shown as a row of channels. */
public final class ChannelBrowseFragment extends SearchSupportFragment implements SearchSupportFragment.SearchResultProvider {
    /**
     * Holds the most recently scheduled task, and each search call replaces it.
     */
    public BackgroundTask loader;

    /**
     * ChannelListListener clears this adapter and refills it with each result.
     */
    public final ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());

    public final CardPresenter itemPresenter = new CardPresenter(1);

    /**
     * Used only to delay searches, so removing everything posted to it cancels exactly the pending
     * searches.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setSearchResultProvider(this);

        ChannelListListener clickListener = new ChannelListListener(this);
        setOnItemViewClickedListener(clickListener);
        int color = ContextCompat.getColor(requireContext(), 2131034112);
        SearchOrbView.Colors searchAffordanceColors = new SearchOrbView.Colors(color, color, 0);
        setSearchAffordanceColors(searchAffordanceColors);
    }

    @Override
    public final ObjectAdapter getResultsAdapter() {
        return rowsAdapter;
    }

    /** Typing searches once it pauses for 300 ms; each key press restarts the wait. */
    @Override
    public final boolean onQueryTextChange(String query) {
        search(query, 300);
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        search(query, 0);
        return true;
    }

    private void search(String query, long delayMs) {
        // A search that is still waiting is dropped, but one already handed to the pool keeps
        // running. Example: typing "g", "go", "god" with less than 300 ms between keys fetches
        // only "god".
        mainHandler.removeCallbacksAndMessages(null);
        loader = new BackgroundTask((Function0<Object>) () -> ImageLoader.apiClient.fetch(query), 12, new ChannelListListener(this));
        // Even a delay of 0 posts the work, so a submitted search reaches the pool after the
        // current main-thread message finishes.
        mainHandler.postDelayed(() -> ImageLoader.executor.execute(loader), delayMs);
    }
}
