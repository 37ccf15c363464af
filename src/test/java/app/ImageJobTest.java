/*
 * Checks that a channel card's logo is fetched, cached in ImageLoader.bitmapCache and drawn.
 * Binding a second card to the same channel must reuse that very bitmap. The test drives the home
 * screen's item presenter directly, on fresh cards inside a FrameLayout.
 */
package app;

import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;

import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import app.model.ChannelItem;
import app.model.ImageLoader;
import app.model.MainFragment;

import com.solvirel.castgate.tv.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public final class ImageJobTest {
    @Test
    public void cardImagesLoadFromTheServerAndAreCached() {
        TestServer.useServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment home = Jobs.screen(main);
        ChannelItem news = (ChannelItem) Jobs.row(home.getAdapter(), "All channels").get(0);
        Presenter.ViewHolder card = home.getItemPresenter().onCreateViewHolder(new FrameLayout(main));
        home.getItemPresenter().onBindViewHolder(card, news);
        // Waits for both the cache entry and the drawn image, since BackgroundTask caches on the
        // worker and sets the view later on the main thread.
        TestServer.await(() -> ImageLoader.bitmapCache.get(news.logo) != null && shown(card) == ImageLoader.bitmapCache.get(news.logo));
        Presenter.ViewHolder again = home.getItemPresenter().onCreateViewHolder(new FrameLayout(main));
        home.getItemPresenter().onBindViewHolder(again, news);
        // Checked right after binding with no wait, so the second card must take the cached bitmap
        // at once; assertSame demands the very same object.
        assertSame(shown(card), shown(again));
    }

    private static Bitmap shown(Presenter.ViewHolder card) {
        return ((BitmapDrawable) ((ImageCardView) card.view).getMainImageView().getDrawable()).getBitmap();
    }
}
