/*
 * Opens a URL on a fresh background thread, decodes the stream into a Bitmap, and posts it to the
 * main looper for the callback; read or decode failures never call back.
 */
package cmn;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Reads and decodes images off the main thread; hands each to its callback on the main thread.
 */
public final class ImageLoader {
    public static void loadImage(Object owner, String url, ResultCallback callback) {
        new Thread(() -> {
            Bitmap bitmap;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // An IOException ends the thread silently, so the caller gets no result.
                return;
            }
            if (bitmap != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onResult(bitmap));
            }
        }).start();
    }
}
