/*
 * Writes a bitmap as PNG to a temp output file and returns that path, or null when the bitmap is
 * null or the save fails.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model;

import android.graphics.Bitmap;

import androidx.window.area.ImageFileUtils;

import java.util.concurrent.Callable;

public final class BitmapSaveTask implements Callable {
    public final Bitmap bitmap;

    public BitmapSaveTask(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public final Object call() {
        String path = null;

        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            path = ImageFileUtils.createFile("/temp_output.png");
            boolean result = ImageFileUtils.saveBitmap(Bitmap.CompressFormat.PNG, bitmap, path);
            // The bitmap is recycled even when saving failed, so the caller must not use it after
            // call.
            bitmap.recycle();
            if (!result) {
                path = null;
            }

            return path;
        } else {
            return path;
        }
    }
}
