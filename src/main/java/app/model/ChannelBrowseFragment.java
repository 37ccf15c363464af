package app.model;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.leanback.app.E_2;
import androidx.leanback.widget.P_2;
import androidx.leanback.widget.SearchBar;
import androidx.leanback.widget.z0_2;

import app.task.BackgroundTask;

/** Search screen whose results are shown as a row of channels. */
public final class ChannelBrowseFragment extends E_2 {
    public static final int COMPANION;

    static {
        COMPANION = 0;
    }

    public BackgroundTask loader;

    public final androidx.leanback.widget.a_2 rowsAdapter = new androidx.leanback.widget.a_2(new P_2());

    public final androidx.leanback.widget.n_2 listAdapter = new androidx.leanback.widget.n_2(1);

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void r(Bundle bundle) {
        super.r(bundle);
        // Sets this fragment as its own search provider only once. The pending runnable is removed
        // before posting, so at most one copy stays queued.
        if (c0 != this) {
            c0 = this;
            Handler handler = W;
            androidx.leanback.app.C_2 resultsRunnable = Y;
            handler.removeCallbacks(resultsRunnable);
            handler.post(resultsRunnable);
        }

        ChannelListListener defaultOnItemViewClickedListener = new ChannelListListener(this);
        // The click listener must be in place before the rows fragment creates views, otherwise
        // this throws.
        if (defaultOnItemViewClickedListener != e0) {
            e0 = defaultOnItemViewClickedListener;
            androidx.leanback.app.A_2 rowsFragment = this.a0;
            if (rowsFragment != null) {
                rowsFragment.m0 = defaultOnItemViewClickedListener;
                if (rowsFragment.h0) {
                    throw new IllegalStateException("Item clicked listener must be set before views are created");
                }
            }
        }
        int color = k.d_2.a(E(), 2131034112);
        // The same color is used for both search affordance states.
        z0_2 searchAffordanceColors = new z0_2(color, color, 0);
        SearchBar searchBar = this.b0;
        if (searchBar != null) {
            searchBar.setSearchAffordanceColors(searchAffordanceColors);
        }
    }
}
