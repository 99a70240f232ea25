/*
 * Decodes an image file into an ARGB_8888 bitmap, returning null and logging the path when
 * decoding fails.
 */
package com.samsung.android.sdk.composer.composer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

class SpenBitmapFactory {
    private static final String TAG = "SpenBitmapFactory";

    private static Bitmap decodeFile(String filePath) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            Log.d(TAG, "bitmap is null. path:" + filePath);
            return null;
        } else {
            // inPreferredConfig is only a hint, so a bitmap decoded in another config is copied
            // into an immutable ARGB_8888 bitmap, and the original is recycled to free its pixels
            // at once.
            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                final Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                bitmap.recycle();
                return newBitmap;
            } else {
                return bitmap;
            }
        }
    }
}
