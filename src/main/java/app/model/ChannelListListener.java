/*
 * Serves ChannelBrowseFragment in two ways. As a click listener, it opens ChannelActivity with the
 * tapped channel's slug. As a result callback, b_3 replaces the fragment's whole row list with one
 * titled row. That row holds the loaded channels, or a single "none" card when there are none. The
 * update only happens while the fragment is added.
 */
package app.model;

import android.content.Context;
import android.content.Intent;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import app.header.RowHeader;
import app.ui.CardPresenter;

import com.solvirel.castgate.tv.ChannelActivity;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/** Fills the channel row from a load result and opens a channel when one is clicked. */
public final class ChannelListListener implements OnItemViewClickedListener, n1.l_2 {
    /**
     * The search fragment whose adapters, presenter and strings are used.
     */
    public final ChannelBrowseFragment fragment;

    public ChannelListListener(ChannelBrowseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Any other card, such as the "none" action, is ignored on click.
        if (item instanceof ChannelItem) {
            Context context = fragment.requireContext();
            String slug = ((ChannelItem) item).slug;
            context.startActivity(new Intent(context, ChannelActivity.class).putExtra("slug", slug));
        }
    }

    @Override
    public Object b_3(Object result) {
        d1.c loadResult = (d1.c) result;
        ChannelBrowseFragment fragment = this.fragment;
        // When fragment.isAdded() is false, nothing is touched and the result is dropped.
        if (fragment.isAdded()) {
            ArrayObjectAdapter rowsAdapter = fragment.rowsAdapter;
            // Clearing before adding means each result replaces the row instead of adding to it,
            // so the screen shows whichever result arrived last.
            rowsAdapter.clear();

            // A failed load counts as an empty list.
            Object value = loadResult.h;
            List<ChannelItem> emptyList = Collections.emptyList();
            // A failed load and a search with no matches therefore end up showing the same "none"
            // card.
            List<ChannelItem> channels = (List<ChannelItem>) (value instanceof d1.b_2 ? emptyList : value);

            CardPresenter itemPresenter = fragment.itemPresenter;
            ArrayObjectAdapter itemsAdapter = new ArrayObjectAdapter(itemPresenter);
            if (channels.isEmpty()) {
                String noneTitle = fragment.getString(2131689581);
                String noneText = fragment.getString(2131689582);
                ActionItem actionItem = new ActionItem("none", noneTitle, noneText, 2131165192, false);

                itemsAdapter.add(actionItem);
            } else {
                // The cards keep the order in which the result listed the channels.
                for (ChannelItem channelItem : channels) {
                    itemsAdapter.add(channelItem);
                }
            }
            String rowTitle = fragment.getString(2131689477);
            RowHeader header = new RowHeader(rowTitle, false);

            rowsAdapter.add(new ListRow(header, itemsAdapter));
        }
        // b_3 always returns Unit, since the callback is used as a Kotlin function with no value.
        return Unit.INSTANCE;
    }
}
