/*
 * Glide target for the full-screen artwork image. It rotates the loaded bitmap by the item's
 * orientation value, passes it through limitBitmapSize with the value of getMaxTextureSize, and
 * completes a CompletableFuture with the result. A failed load completes the future with null.
 */
package com.sec.penup.ui.artwork;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.bitmap.ImageUtils;
import app.util3.PLogger;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sec.penup.common.tools.PLog;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public final class RotatedBitmapTarget extends CustomTarget {
    public final ArtworkFullActivity activity;
    public final CompletableFuture future;

    public RotatedBitmapTarget(ArtworkFullActivity artworkFullActivity, CompletableFuture completableFuture) {
        this.activity = artworkFullActivity;
        this.future = completableFuture;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        super.onLoadFailed(drawable);
        this.future.complete(null);
    }

    @Override
    public final void onResourceReady(Object obj, Transition transition) {
        int i;
        Bitmap bitmap = (Bitmap) obj;
        ArtworkFullActivity artworkFullActivity = this.activity;
        // An empty orientation, or the literal text "null", counts as 0. Any other text is parsed
        // as an int, so non-numeric text throws NumberFormatException and the future is never
        // completed.
        if (TextUtils.isEmpty(artworkFullActivity.artworkItem.getOrientation()) || "null".equals(artworkFullActivity.artworkItem.getOrientation())) {
            i = 0;
        } else {
            i = Integer.parseInt(artworkFullActivity.artworkItem.getOrientation());
        }
        List list = ImageUtils.imageExtensions;
        // Only codes 3, 6 and 8 rotate, to 180, 90 and 270 degrees. Every other value, such as 1
        // or 5, maps to 0 and leaves the bitmap unrotated.
        if (i != 3) {
            if (i != 6) {
                if (i != 8) {
                    i = 0;
                } else {
                    i = 270;
                }
            } else {
                i = 90;
            }
        } else {
            i = 180;
        }
        PLogger.logDebug("A1.h", PLog.LogCategory.UI, "Rotate to : " + i);
        if (i != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate((float) i);
            // Creates a new filtered bitmap; a 90 or 270 degree turn swaps width and height, so a
            // 400x300 image becomes 300x400.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        this.future.complete(ImageUtils.limitBitmapSize(bitmap, ImageUtils.getMaxTextureSize()));
    }
}
