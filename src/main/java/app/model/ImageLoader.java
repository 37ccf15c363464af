package app.model;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import app.api.ApiClient;
import app.task.BackgroundTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;

/** The shared API client, worker threads and thumbnail cache. */
public abstract class ImageLoader {
    /**
     * Built once at class load from the device's Android release and model.
     */
    public static final String USER_AGENT = "CastgateAndroidTV/1.7.2 (Linux; Android " + Build.VERSION.RELEASE + "; Android TV; " + Build.MODEL + "; ExoPlayer)";

    /**
     * volatile so worker threads see a client that setServer replaces.
     */
    public static volatile ApiClient apiClient = new ApiClient("", USER_AGENT);

    /**
     * At most 4 tasks run at once; image and data loads share this pool and the rest queue.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(4);

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 16 MiB, which is 16,777,216 bytes of bitmap data.
     */
    public static final BitmapCache bitmapCache = new BitmapCache(16 * 1024 * 1024);

    /** Shows the cached image for {@code url}, or the placeholder while it loads in the background. */
    public static void loadImage(String url, ImageView iv, int placeholderRes) {
        // The tag records the URL the view last asked for, even when no load follows.
        iv.setTag(url);
        // An empty URL shows only the placeholder and starts no fetch.
        if (url.length() == 0) {
            iv.setImageResource(placeholderRes);
            return;
        }
        Bitmap bitmap = bitmapCache.get(url);
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
            return;
        }
        iv.setImageResource(placeholderRes);
        executor.execute(new BackgroundTask(url, 11, iv));
    }

    /** Runs {@code background} on the worker pool and passes its outcome to {@code foreground}. */
    public static void runAsync(Function0<?> background, n1.l_2 foreground) {
        executor.execute(new BackgroundTask(background, 12, foreground));
    }

    /** Points API calls at {@code server}, unless it is blank or already in use. */
    public static void setServer(String server) {
        // A blank server, or the one already in use, keeps the current client.
        if (server.length() > 0 && !server.equals(apiClient.server)) {
            apiClient = new ApiClient(server, USER_AGENT);
        }
    }
}
