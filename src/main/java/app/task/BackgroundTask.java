/*
 * The types of source and target depend on kind: a function and its callback for kind 12, and an
 * image URL and an ImageView for any other kind. Results always go back through
 * ImageLoader.mainHandler, so views and callbacks are touched only on the main thread.
 */
package app.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.model.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import kotlin.jvm.functions.Function0;

/**
 * Runs on the worker pool. Kind 12 runs the work and hands its outcome to the callback on the main
 * thread; kind 11 loads an image into the cache and into the view that still asks for it.
 */
public final class BackgroundTask implements Runnable {
    public final Object source;
    public final int kind;
    public final Object target;

    public BackgroundTask(Object source, int kind, Object target) {
        this.source = source;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 12) {
            Object value;
            try {
                // Any Throwable, errors included, is caught and passed on as a d1.b_2, so the
                // callback always runs; PollCallback tells a failure apart by that type.
                value = ((Function0<?>) source).invoke();
            } catch (Throwable error) {
                value = new d1.b_2(error);
            }
            d1.c result = new d1.c(value);
            n1.l_2 callback = (n1.l_2) target;
            ImageLoader.mainHandler.post(() -> callback.b_3(result));
            return;
        }
        String url = (String) source;
        ImageView view = (ImageView) target;
        Bitmap bitmap;
        try (InputStream in = new URL(url).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException error) {
            // The placeholder stays.
            return;
        }
        // decodeStream gives null for data that is not an image; then nothing is cached and the
        // placeholder stays.
        if (bitmap == null) {
            return;
        }
        // The bitmap is cached on the worker before the post, so a later bind to the same URL
        // finds it even when this view has moved on.
        ImageLoader.bitmapCache.put(url, bitmap);
        ImageLoader.mainHandler.post(() -> {
            // The view may have been rebound to another URL meanwhile.
            if (url.equals(view.getTag())) {
                view.setImageBitmap(bitmap);
            }
        });
    }
}
