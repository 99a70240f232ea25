package com.samsung.android.sdk.pen.engine;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.samsung.android.sdk.pen.document.SpenPageDoc;

/**
 * Capture operations on a page document: bitmap or file output of the whole page or of a
 * rectangle, image compression, options for what the saved image includes, and the page to draw
 * from.
 */
public interface SpenCapturePageInterface {

    /**
     * Instructs to capture the page.
     *
     * @param scale Ratio(scale) of the captured image to the page size (0-1). 
     * @return Bitmap of the captured image.
     */
    Bitmap capturePage(float scale);

    /**
     * Instructs to capture the page and store into the file.
     *
     * @param path   File path to be saved. e.g., sdcard/test.png
     * @return True if the process succeeds. Otherwise false.
     */
    boolean capturePage(String path);

    /**
     * Instructs to capture the inside of the specified rectangle.
     *
     * @param rect  Rectangle to be captured.\n
     *              RectF(0,0,page_width,page_height) is whole page.
     * @return Bitmap of the captured image.
     */
    Bitmap captureRect(RectF rect);

    /**
     * Instructs to capture the inside of the specified rectangle and store in the file.
     *
     * @param rect  Rectangle to be captured.\n
     *              RectF(0.f, 0.f, page_width, page_height) is whole page.
     * @param path  File path to be saved. e.g., sdcard/test.png
     * @return The file path where the image will be saved if the process succeeds. Otherwise null.
     */
    String captureRect(RectF rect, String path);

    /**
     * Closes the capture.
     */
    void close();

    /**
     * Compresses all images in the page. \n
     * Retrieves images in the page and compresses them using the specified quality.
     *
     * @param tempDir   Temporary directory path to store the page.
     * @param quality    Compression rate (0~100).
     *                 0 means compressing for smallest size. \n
     *                 100 means compressing for max quality.
     */
    void compressPage(String tempDir, float quality);

    /**
     * Instructs HyperText/SpenNote to set whether to include the HyperTextView in the images saved after capturing.
     * @param enable  True = Includes the HyperTextView\n
     *                False = Excludes the HyperTextView.
     */
    void setHyperTextViewEnabled(boolean enable);

    /**
     * Returns the setting of the HyperTextView ( whether to include the HyperTextView in the images saved after capturing).
     * @return Whether to include the HyperTextView in the image.
     */
    boolean isHyperTextViewEnabled();

    /**
     * Instructs SpenNote to set whether to include the template image for SpenNote (thumbnail) in the images saved after capturing.
     * @param enable  True = Includes the template image for SpenNote\n
     *                False = Excludes the template image for SpenNote.
     */
    void setThumbnailEnabled(boolean enable);

    /**
     * Returns the setting of the template image for SpenNote (whether to include the template image for SpenNote in the images saved after capturing).
     * @return Whether to include the template image for SpenNote in the image.
     */
    boolean isThumbnailEnabled();

    /**
     * Sets Page document for redraw.
     *
     * @param pageDoc  SpenPageDoc for redraw.
     */
    void setPageDoc(SpenPageDoc pageDoc);

    /**
     * Sets Page document for redraw without actually redrawing.
     *
     * @param pageDoc  SpenPageDoc for redraw.
     */
    void setPageDocWithoutRedraw(SpenPageDoc pageDoc);
}
