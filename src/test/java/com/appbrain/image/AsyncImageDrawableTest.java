/*
 * Robolectric tests that load a file URI into an AsyncImageDrawable, pump the main looper until
 * its loaded callback fires, then check the shown drawable.
 */
package com.appbrain.image;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.*;
import android.os.Looper;
import java.io.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AsyncImageDrawableTest {
    /**
     * Holds getCurrent() per loaded callback, or null if it ran off the main thread; empty means
     * no callback.
     */
    private final List<Drawable> shownOnLoad = new ArrayList<>();

    private AsyncImageDrawable load(File file) throws Exception {
        AsyncImageDrawable drawable = new AsyncImageDrawable(RuntimeEnvironment.getApplication(), file.toURI().toString());
        drawable.setLoadedCallback(() -> shownOnLoad.add(Looper.myLooper() == Looper.getMainLooper() ? drawable.getCurrent() : null));
        // Polls at most 500 × 10 ms = 5 s; idle() runs tasks posted to the main looper, which the
        // test thread must drive.
        for (int i = 0; i < 500 && shownOnLoad.isEmpty(); i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return drawable;
    }

    @Test
    public void showsLoadedImageWhateverLevelIsSet() throws Exception {
        File file = File.createTempFile("image", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AsyncImageDrawable drawable = load(file);
        // The level is changed after loading, so the drawable recorded at load must still be
        // current.
        drawable.setLevel(1);
        assertEquals(Arrays.asList(drawable.getCurrent()), shownOnLoad);
        Bitmap shown = ((BitmapDrawable) drawable.getCurrent()).getBitmap();
        assertEquals("7x5", shown.getWidth() + "x" + shown.getHeight());
    }

    @Test
    public void keepsPlaceholderWhenUrlCannotBeRead() throws Exception {
        // An unopenable path keeps the ColorDrawable and, after the full 5 s poll, leaves the
        // callback unfired.
        assertTrue(load(new File("target/missing.png")).getCurrent() instanceof ColorDrawable);
        assertTrue(shownOnLoad.isEmpty());
    }
}
