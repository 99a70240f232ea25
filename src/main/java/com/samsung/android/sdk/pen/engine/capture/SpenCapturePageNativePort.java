/*
 * Declares native capture calls that render a page or a rectangle into a Bitmap or to a file path,
 * attach a page document, and set up or tear down the native side. Every method except init takes
 * a long handle as its first argument, and init alone returns a long.
 */
package com.samsung.android.sdk.pen.engine.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.samsung.android.sdk.pen.document.SpenPageDoc;

public interface SpenCapturePageNativePort {
    boolean capturePage(long handle, Bitmap bitmap);

    boolean capturePageAsVectorDrawing(long handle, Bitmap bitmap);

    boolean capturePageFile(long handle, String filePath);

    boolean captureRect(long handle, Bitmap bitmap, RectF rect);

    String captureRectFile(long handle, RectF rect, String filePath);

    /**
     * The display and configuration handles match the two getters of SpenCapturePageEnvironment.
     */
    boolean construct(long handle, Context context, long displayHandle, long configurationHandle);

    /**
     * Takes a parameter, so it overloads Object.finalize() instead of overriding it and is never
     * called by the garbage collector.
     */
    void finalize(long handle);

    long init();

    void setHyperTextViewEnabled(long handle, boolean enabled);

    boolean setPageDoc(long handle, SpenPageDoc spenPageDoc);

    boolean setPageDocWithoutRedraw(long handle, SpenPageDoc spenPageDoc);
}
