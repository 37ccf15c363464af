/*
 * Test helpers that read the app as a user sees it. next and screen go from an activity to the
 * activity it started and to the fragment it shows. rows flattens a browse adapter into titled
 * lists. row waits through TestServer.await until a titled row appears, since rows arrive from
 * background loads.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.solvirel.castgate.tv.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

/** Moves through the app as a user does: the screen an action opened, and what a screen shows. */
final class Jobs {
    /** Starts the activity that {@code from} asked for last, which must be a {@code type}. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric hands back only the latest started intent and consumes it, so each start can
        // be followed once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built with that same intent, so its extras reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <T> T screen(FragmentActivity activity) {
        // The caller chooses T, and the cast is unchecked, so a wrong type fails only where the
        // result is used.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Each row's title with its items, in screen order. */
    static Map<String, List<Object>> rows(ObjectAdapter rows) {
        // Insertion order keeps screen order; two rows with the same title keep only the later
        // row's items.
        Map<String, List<Object>> out = new LinkedHashMap<>();
        for (int r = 0; r < rows.size(); r++) {
            // Every row must be a ListRow, or the cast throws.
            ListRow row = (ListRow) rows.get(r);
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < row.getAdapter().size(); i++) items.add(row.getAdapter().get(i));
            out.put(row.getHeaderItem().getName(), items);
        }
        return out;
    }

    /** Waits for the row titled {@code title}, and returns its items. */
    static List<Object> row(ObjectAdapter rows, String title) {
        TestServer.await(() -> rows(rows).containsKey(title));
        // Read again after the wait, so the items are those present once the row exists.
        return rows(rows).get(title);
    }
}
