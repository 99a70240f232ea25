/*
 * Handle-based port to the native PDF writer, where every method takes the writer handle first.
 * init also takes a configuration handle and layout flags and returns a long. The other calls open
 * a file with a password and mode, read page count, size, image and rich text, lock and unlock the
 * file, set overlay images, rich text and a watermark, save, and finalize.
 */
package com.samsung.android.sdk.pdf;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.ArrayList;

public interface SpenPdfWriterNativePort {
    long init(long writerHandle, long configHandle, String layoutFlags);

    boolean open(long writerHandle, String inputFile, String password, int mode);

    int getPageCount(long writerHandle);

    boolean save(long writerHandle, String outputFile, boolean enableCompression);

    RectF getPageSize(long writerHandle, int page);

    Bitmap getPageImage(long writerHandle, int page, float zoom);

    boolean lockFile(long writerHandle);

    boolean unlockFile(long writerHandle);

    boolean setOverlayImage(long writerHandle, int page, Bitmap bitmap);

    void setWatermarkString(long writerHandle, String text);

    ArrayList<SpenPdfParagraphInteropData> getPageRichTextList(long writerHandle, int page);

    /**
     * Unlike the helper port's overlay setters, this one returns no success flag.
     */
    void setOverlayRichText(long writerHandle, int page, ArrayList<SpenPdfParagraphInteropData> richText, String placeholder);

    void finalize(long writerHandle);
}
