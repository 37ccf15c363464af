package app.model;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Bitmap cache whose limit counts the bitmaps' bytes. */
public final class BitmapCache extends LruCache<String, Bitmap> {
    @Override
    public final int sizeOf(String key, Bitmap bitmap) {
        // Entries are weighed in bytes, so maxBytes passed to the constructor is a byte limit.
        return bitmap.getByteCount();
    }

    public BitmapCache(int maxBytes) {
        super(maxBytes);
    }
}
