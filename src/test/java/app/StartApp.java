/*
 * Runs the app against the local test server and dumps screens for a person to inspect. start()
 * saves the channel property and builds MainActivity. It then follows the activity MainActivity
 * started, if any, and shows it. Optionally it clicks the first card whose title matches and shows
 * the screen that opens. show() prints and captures a screen, then returns its browse fragment or
 * null; start() uses that result to decide whether a click is possible. screens numbers the PNG
 * files across show() calls.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import app.model.ActionItem;
import app.model.ChannelItem;
import app.model.VideoItem;

import com.solvirel.castgate.tv.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the server stand-in, then MainActivity with the server's
 * address in the app's preferences, and prints what each screen holds, with a PNG of it.
 * -Dstart.channel=SLUG opens that channel's page as the saved channel; -Dstart.click=TITLE clicks
 * the card with that title and shows the screen it opens. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public final class StartApp {
    /**
     * The count of PNGs written so far. Files are named screen-1.png, screen-2.png and so on, in
     * the order show() captures them.
     */
    private int screens;

    @Test
    public void start() throws Exception {
        Context context = TestServer.useServer();
        System.out.println("server stand-in: " + TestServer.url());
        // The channel is saved even when the property is unset, as an empty string. It has to be
        // written before MainActivity is built on the next line.
        context.getSharedPreferences("castgate", 0).edit()
                .putString("channel", System.getProperty("start.channel", "")).apply();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity may forward to another screen. Robolectric only records that intent, so
        // open() builds the activity from it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) activity = open(next);
        BrowseSupportFragment browse = show(activity);
        String click = System.getProperty("start.click", "");
        if (browse != null && !click.isEmpty()) {
            // Scans every row and card in order and acts only on the first title match.
            for (int r = 0; r < browse.getAdapter().size(); r++) {
                // Assumes every row is a ListRow. Any other row type throws ClassCastException.
                ListRow row = (ListRow) browse.getAdapter().get(r);
                for (int i = 0; i < row.getAdapter().size(); i++) {
                    Object item = row.getAdapter().get(i);
                    // Compares only the text before label()'s double-space separator. For example,
                    // "Harbor News  live: X" is matched as "Harbor News".
                    if (click.equals(label(item).split("  ")[0])) {
                        System.out.println("click: " + click);
                        browse.getOnItemViewClickedListener().onItemClicked(null, item, null, row);
                        // An always-true condition means exactly one idle of the main looper,
                        // which runs the work the click posted.
                        TestServer.await(() -> true);
                        next = shadowOf(activity).getNextStartedActivity();
                        if (next != null) show(open(next));
                        // Returns after the first match, so the message below prints only when no
                        // card matched.
                        return;
                    }
                }
            }
            System.out.println("no card titled " + click);
        }
    }

    private Activity open(Intent intent) throws Exception {
        // Resolves the target class from the intent's component by reflection. asSubclass throws
        // if the class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Prints the screen: a browse fragment's title, rows and cards, else every text on it. */
    private BrowseSupportFragment show(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName());
        // Only a FragmentActivity is searched for the fragment. Any other activity, or a fragment
        // that is not a browse fragment, falls through to the plain text dump.
        Fragment fragment = activity instanceof FragmentActivity
                ? ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(0x7f0a00ae) : null;
        BrowseSupportFragment browse = fragment instanceof BrowseSupportFragment ? (BrowseSupportFragment) fragment : null;
        if (browse != null) {
            // Waits for the rows to load and fails after 10 seconds if the page stays empty.
            TestServer.await(() -> browse.getAdapter().size() > 0);
            System.out.println("title: " + browse.getTitle());
            ObjectAdapter rows = browse.getAdapter();
            for (int r = 0; r < rows.size(); r++) {
                ListRow row = (ListRow) rows.get(r);
                System.out.println("[" + row.getHeaderItem().getName() + "]");
                for (int i = 0; i < row.getAdapter().size(); i++) {
                    System.out.println("  " + label(row.getAdapter().get(i)));
                }
            }
        } else {
            // One idle lets pending UI posts run before the view tree is read.
            TestServer.await(() -> true);
            texts(activity.getWindow().getDecorView());
        }
        // Gives worker threads half a second of real time, then idles so their posted results are
        // drawn into the capture.
        Thread.sleep(500);
        TestServer.await(() -> true);
        View root = activity.getWindow().getDecorView();
        // A width of 0 means the window was never laid out. In that case no PNG is written and
        // screens does not advance.
        if (root.getWidth() > 0) {
            // With the configured w960dp-h540dp at mdpi, where 1 dp equals 1 px, the bitmap comes
            // out 960×540. Native graphics mode makes draw() fill in real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory. If target/ does not exist,
            // FileOutputStream throws FileNotFoundException.
            File png = new File("target/screen-" + (++screens) + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so Android ignores the quality value of 100 for this format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        }
        return browse;
    }

    /**
     * Joins a card's title and its detail with two spaces. A channel that is not live ends in
     * those two spaces with nothing after them. Any other type, null included, prints through
     * String.valueOf.
     */
    private static String label(Object item) {
        if (item instanceof ChannelItem) {
            ChannelItem channel = (ChannelItem) item;
            return channel.name + "  " + (channel.live ? "live: " + channel.title : "");
        }
        if (item instanceof VideoItem) return ((VideoItem) item).title + "  " + ((VideoItem) item).speaker;
        if (item instanceof ActionItem) return ((ActionItem) item).title + "  " + ((ActionItem) item).text;
        return String.valueOf(item);
    }

    /**
     * Walks the view tree depth-first. A view that is not VISIBLE is skipped together with its
     * whole subtree. Every non-empty TextView is printed, which includes its subclasses such as
     * Button.
     */
    private static void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }
    }
}
