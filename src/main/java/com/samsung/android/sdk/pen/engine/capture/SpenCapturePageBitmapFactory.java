/*
 * Abstracts creating a width-by-height Bitmap for page capture.
 */
package com.samsung.android.sdk.pen.engine.capture;

import android.graphics.Bitmap;

public interface SpenCapturePageBitmapFactory {
    Bitmap createBitmap(int width, int height);
}
