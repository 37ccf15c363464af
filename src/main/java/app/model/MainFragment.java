/*
 * Builds the home screen's rows and sends taps on to other screens. loadRows fetches with an empty
 * query on the worker pool and gives the outcome to a ResultMapper built with 1. A channel card
 * opens ChannelActivity with its slug. Among action cards, "retry" reloads, "setup" opens
 * SetupActivity, and every other action opens SearchActivity. onCreate sets the title, the search
 * orb colors and a ViewClickListener built with 5 for the search button.
 */
package app.model;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.SearchOrbView;

import app.ui.ViewClickListener;

import com.solvirel.castgate.tv.ChannelActivity;
import com.solvirel.castgate.tv.SearchActivity;
import com.solvirel.castgate.tv.SetupActivity;

import java.util.Objects;

/** Home screen: channel cards, setup and retry actions, and search. */
public final class MainFragment extends BrowseRowsFragment {
    @Override
    public final void loadRows(boolean keepRowsOnError) {
        // DataSupplier with 0 calls apiClient.fetch(""), while BrowseFragment uses the same
        // ResultMapper class built with 0.
        ImageLoader.runAsync(new DataSupplier(0), new ResultMapper(this, keepRowsOnError, 1));
    }

    @Override
    public final void onItemClicked(Object item) {
        if (item instanceof ChannelItem) {
            Context context = requireContext();
            String slug = ((ChannelItem) item).slug;

            context.startActivity(new Intent(context, ChannelActivity.class).putExtra("slug", slug));
        } else {
            if (item instanceof ActionItem) {
                String id = ((ActionItem) item).id;
                // Objects.equals also accepts a null id, and such an action falls through to
                // opening search.
                if (Objects.equals(id, "retry")) {
                    loadRows(false);
                } else if (Objects.equals(id, "setup")) {
                    Context context = requireContext();
                    context.startActivity(new Intent(context, SetupActivity.class));
                } else {
                    // Any action id other than "retry" or "setup" lands here, so adding a new
                    // action means adding a branch above.
                    startActivity(new Intent(requireContext(), SearchActivity.class));
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        String title = getString(2131689475);
        setTitle(title);
        // The same color is passed as both the normal and the bright color, so the orb keeps one
        // color.
        int color = ContextCompat.getColor(requireContext(), 2131034112);
        SearchOrbView.Colors searchAffordanceColors = new SearchOrbView.Colors(color, color, 0);
        setSearchAffordanceColors(searchAffordanceColors);

        ViewClickListener searchClickListener = new ViewClickListener(5, this);
        setOnSearchClickedListener(searchClickListener);
    }
}
