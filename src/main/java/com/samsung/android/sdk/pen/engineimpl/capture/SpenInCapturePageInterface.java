/*
 * Declares the page-capture contract: render the current SpenPageDoc, either whole at a ratio or
 * one RectF region, to a Bitmap or a file path. It also swaps the page with or without a redraw
 * and toggles the thumbnail and hypertext-view flags.
 */
package com.samsung.android.sdk.pen.engineimpl.capture;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.samsung.android.sdk.pen.document.SpenPageDoc;

public interface SpenInCapturePageInterface {
    Bitmap capturePage(float ratio);

    boolean capturePage(String filePath);

    Bitmap captureRect(RectF rect);

    String captureRect(RectF rect, String filePath);

    void close();

    void compressPage(String filePath, float ratio);

    boolean isHyperTextViewEnabled();

    boolean isThumbnailEnabled();

    void setHyperTextViewEnabled(boolean enable);

    void setPageDoc(SpenPageDoc pageDoc);

    void setPageDocWithoutRedraw(SpenPageDoc pageDoc);

    void setThumbnailEnabled(boolean enable);
}
