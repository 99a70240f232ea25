/*
 * Handle-based port to the native PDF helper, where every method takes the native handle first.
 * The file-level calls also take an input file path and a password: access permission, bookmarks,
 * page capture, page count, owner permission and password verification. The remaining calls work
 * on the handle alone, covering selection state, page and overlay images, overlay text, OCR data
 * and page text.
 */
package com.samsung.android.sdk.pdf;

import android.graphics.Bitmap;

import java.util.ArrayList;

public interface SpenPdfHelperNativePort {
    boolean getAccessPermission(long handle, String inputFile, String password, int permissionId);

    ArrayList<SpenPdfBookmarkInteropData> getBookmarkObject(long handle, String inputFile, String password);

    Bitmap capturePage(long handle, String inputFile, String password, int page);

    int getPageCount(long handle, String inputFile, String password);

    int hasOwnerPermission(long handle, String inputFile, String password);

    int verifyPassword(long handle, String inputFile, String password);

    boolean hasSelectedImage(long handle);

    boolean hasSelectedText(long handle);

    Bitmap getPageImage(long handle, int page, float zoom);

    Bitmap getOverlayImage(long handle, int page);

    String getSelectedText(long handle);

    Bitmap getSelectedImage(long handle);

    boolean setOverlayImage(long handle, int page, Bitmap bitmap);

    void clearAllOverlayImage(long handle);

    void clearAllOverlayText(long handle);

    void clearSelection(long handle);

    /**
     * Hands the callback target to the native side for this handle.
     */
    void init(long handle, SpenPdfHelperCallbackTarget callback);

    void setOCRData(long handle, int page, SpenOcrDataSource ocrData);

    void setOCRTextEnable(long handle, boolean enabled);

    void setOverlayTextEnable(long handle, boolean enabled);

    String[] getOverlayText(long handle, int page);

    int getOverlayTextLength(long handle, int page);

    String[] getPageTextList(long handle, int page);

    /**
     * Returns paragraphs, each holding a list of text runs that carry their own text, style,
     * matrix and visibility.
     */
    ArrayList<SpenPdfParagraphInteropData> getPageRichTextList(long handle, int page);

    int getPageTextLength(long handle, int page);

    boolean hasPassword(long handle, String inputFile);

    boolean isOverlayTextEnabled(long handle);

    /**
     * Both overlay text setters take a placeholder string along with the content and report a
     * boolean result; this one takes styled paragraphs instead of plain strings.
     */
    boolean setOverlayRichText(long handle, int page, ArrayList<SpenPdfParagraphInteropData> richText, String placeholder);

    boolean setOverlayText(long handle, int page, String[] text, String placeholder);

    String[] getFontNameList(long handle, int page);
}
