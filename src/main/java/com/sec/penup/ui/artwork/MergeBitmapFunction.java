/*
 * Merge step for the full-screen artwork view, used as the BiFunction of a future combination. It
 * first calls showProgressDialog(false), then returns the first bitmap with the second merged onto
 * it by SignatureEditor.
 */
package com.sec.penup.ui.artwork;

import android.graphics.Bitmap;

import com.sec.penup.ui.common.SignatureEditor;

import java.util.function.BiFunction;

public final class MergeBitmapFunction implements BiFunction {
    public final ArtworkFullActivity activity;

    public MergeBitmapFunction(ArtworkFullActivity artworkFullActivity) {
        this.activity = artworkFullActivity;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        Bitmap bitmap = (Bitmap) obj;
        Bitmap bitmap2 = (Bitmap) obj2;
        ArtworkFullActivity artworkFullActivity = this.activity;
        artworkFullActivity.showProgressDialog(false);
        // A null second bitmap, such as from a future completed with null, yields the first bitmap
        // as it is; a null first bitmap is passed on without any check.
        if (bitmap2 != null) {
            return SignatureEditor.mergeBitmaps(bitmap, bitmap2);
        }
        return bitmap;
    }
}
