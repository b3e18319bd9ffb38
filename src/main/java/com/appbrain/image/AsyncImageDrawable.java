package com.appbrain.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LevelListDrawable;

import cmn.ImageLoader;
import cmn.ResultCallback;

/**
 * A drawable that displays an image loaded asynchronously from a URL.
 */
public final class AsyncImageDrawable extends LevelListDrawable {
    private int currentLevel;
    private Context context;
    /**
     * This is a runnable that will be invoked when the image has loaded.
     */
    private Runnable loadedCallback;
    private int startLevel;

    public AsyncImageDrawable(Context context, String url) {
        this.context = context;
        startLevel = 0;
        // Set an empty drawable as default
        addLevel(0, 2, new ColorDrawable(Color.TRANSPARENT));
        // Level 1 falls inside the 0..2 range, so the transparent placeholder shows until the
        // image arrives.
        currentLevel = 1;
        setLevel(currentLevel);
        ImageLoader.loadImage(null, url,
                new ResultCallback() {
                    @Override
                    public final void onResult(Object result) {
                        Bitmap bitmap = (Bitmap) result;
                        // Range 9..11 does not overlap 0..2, so level 10 selects only the bitmap.
                        addLevel(9, 11, new BitmapDrawable(context.getResources(), bitmap));
                        // Switch to the level of the loaded image.
                        currentLevel = 10;
                        setLevel(currentLevel);
                        if (loadedCallback != null) {
                            loadedCallback.run();
                        }
                    }
                });
    }

    public void setLoadedCallback(Runnable loadedCallback) {
        this.loadedCallback = loadedCallback;
    }

    /**
     * Force level to the only one we support
     */
    @Override
    protected final boolean onLevelChange(int level) {
        // Any level set from outside is replaced by currentLevel, so only this class picks the
        // shown child. The nested setLevel call re-enters with currentLevel, which stops the
        // recursion here.
        if (level != currentLevel) {
            setLevel(currentLevel);
        }
        return super.onLevelChange(currentLevel);
    }

}
