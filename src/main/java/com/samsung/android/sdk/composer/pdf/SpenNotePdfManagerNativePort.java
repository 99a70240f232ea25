/*
 * Declares calls that all take a long handle first and keep no Java-side state. Unlike the import
 * and export ports, init returns void and takes a SpenNotePdfManagerCallbackTarget, so the handle
 * comes from the caller rather than being produced here. The signatures fall into calls that take
 * a path and password, calls keyed by an int pageIndex that read or set text and images, and
 * selection getters and setters that take only the handle or a rectangle or range.
 */
package com.samsung.android.sdk.composer.pdf;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.samsung.android.sdk.pdf.SpenPdfBookmarkInteropData;
import com.samsung.android.sdk.pdf.SpenPdfParagraphInteropData;

import java.util.ArrayList;
import java.util.List;

public interface SpenNotePdfManagerNativePort {
    /**
     * Three String and two int arguments are interleaved, so swapping two arguments of the same
     * type still compiles; keep the order exactly as declared.
     */
    int attachFile(long nativeSdocHandle, String filePath, int clickableLength, String filePassword, String fileString, int width, boolean flag);

    void cancelAttachFile(long nativeSdocHandle);

    void clearAllOverlayImage(long nativeSdocHandle);

    void clearAllOverlayText(long nativeSdocHandle);

    void clearSelection(long nativeSdocHandle);

    boolean copyFile(long nativeSdocHandle, String pdfPath, String password, String filePath);

    /**
     * Overloads rather than overrides Object.finalize, so garbage collection never invokes it.
     */
    void finalize(long nativeSdocHandle);

    boolean getAccessPermission(long nativeSdocHandle, String pdfPath, String password, int permission);

    int getAppData(long nativeSdocHandle, String pdfPath, String password, int appDataKey, String appDataValue);

    /**
     * pageNumber is a String here, while every other page argument in this interface is an int
     * pageIndex.
     */
    ArrayList<SpenPdfBookmarkInteropData> getBookmarkObject(long nativeSdocHandle, String pdfPath, String password, String pageNumber);

    /**
     * Takes a RectF and returns an int array, the reverse of getRectByCursorRange in types.
     */
    int[] getCursorRangeByRect(long nativeSdocHandle, RectF rect);

    int getCursorSelectionMaxLength(long nativeSdocHandle);

    int getEndSelectionPageIndex(long nativeSdocHandle);

    int getEndSelectionTextIndex(long nativeSdocHandle);

    Bitmap getOverlayImage(long nativeSdocHandle, int pageIndex);

    String[] getOverlayText(long nativeSdocHandle, int pageIndex);

    int getOverlayTextLength(long nativeSdocHandle, int pageIndex);

    int[] getPageCorruptedTextObjectIndexs(long nativeSdocHandle, int pageIndex);

    int getPageCount(long nativeSdocHandle, String filePath, String password);

    /**
     * Unlike the import port's getPageImage, the Bitmap is returned, and a float scale replaces
     * the path and password arguments.
     */
    Bitmap getPageImage(long nativeSdocHandle, int pageIndex, float scale);

    int getPageMode(long nativeSdocHandle, String filePath, String password);

    ArrayList<SpenPdfParagraphInteropData> getPageRichTextList(long nativeSdocHandle, int pageIndex);

    int getPageTextLength(long nativeSdocHandle, int pageIndex);

    String[] getPageTextList(long nativeSdocHandle, int pageIndex);

    int getPdfPageCount(long nativeSdocHandle);

    RectF getPdfPageSize(long nativeSdocHandle, int pageIndex);

    /**
     * A range is written as two page and offset pairs, start first, for example fromPage 0, from
     * 10, toPage 1, to 5; getStringListByCursorRange uses the same order.
     */
    RectF getRectByCursorRange(long nativeSdocHandle, int fromPage, int from, int toPage, int to);

    /**
     * Takes a caller-supplied Bitmap and returns only a boolean, while getSelectedImageRect
     * returns the matching RectF separately.
     */
    boolean getSelectedImage(long nativeSdocHandle, Bitmap bitmap);

    RectF getSelectedImageRect(long nativeSdocHandle);

    String getSelectedText(long nativeSdocHandle);

    int getStartSelectionPageIndex(long nativeSdocHandle);

    int getStartSelectionTextIndex(long nativeSdocHandle);

    List<String> getStringListByCursorRange(long nativeSdocHandle, int fromPage, int from, int toPage, int to);

    List<String> getTextByRect(long nativeSdocHandle, RectF rect);

    int getTextLengthOnScreen(long nativeSdocHandle);

    boolean hasAnnotationPermission(long nativeSdocHandle);

    boolean hasContentsCopyPermission(long nativeSdocHandle);

    boolean hasInputField(long nativeSdocHandle, int pageIndex);

    int hasOwnerPermission(long nativeSdocHandle, String filePath, String password);

    boolean hasPassword(long nativeSdocHandle, String pdfPath);

    boolean hasPdfOnScreen(long nativeSdocHandle);

    boolean hasSelectedAnnotation(long nativeSdocHandle);

    boolean hasSelectedImage(long nativeSdocHandle);

    boolean hasSelectedText(long nativeSdocHandle);

    /**
     * Returns nothing, so no handle is created here; the callback target is the only extra
     * argument.
     */
    void init(long nativeSdocHandle, SpenNotePdfManagerCallbackTarget callbackTarget);

    boolean isOverlayTextEnabled(long nativeSdocHandle);

    /**
     * Takes a single String, whereas setOverlayText takes a String array for the same page.
     */
    boolean isSetOverlayText(long nativeSdocHandle, int pageIndex, String overlayTextData);

    boolean removeSelectedAnnotation(long nativeSdocHandle);

    void requestReloadPages(long nativeSdocHandle);

    void selectTextOnScreen(long nativeSdocHandle);

    void setAiTextFormat(long nativeSdocHandle, boolean isEnable);

    boolean setAnnotation(long nativeSdocHandle, int clickableLength);

    boolean setColorAnnotation(long nativeSdocHandle, int clickableLength, int clickableWidth);

    void setCursorSelectionMaxLength(long nativeSdocHandle, int clickableWidth);

    boolean setOverlayImage(long nativeSdocHandle, int pageIndex, Bitmap bitmap);

    /**
     * pageTextList is one String here, not the String array that setOverlayText takes.
     */
    void setOverlayRichText(long nativeSdocHandle, int pageIndex, ArrayList<SpenPdfParagraphInteropData> richTextFormatData, String pageTextList);

    /**
     * Besides the page's text array, this also takes a path string as the last argument.
     */
    void setOverlayText(long nativeSdocHandle, int pageIndex, String[] overlayTextData, String pdfPath);

    void setOverlayTextEnable(long nativeSdocHandle, boolean value);

    void setPreLoadPdfFilePath(long nativeSdocHandle, String pdfPath, int pageIndex, long shrinkSize);

    /**
     * Same arguments as setOverlayRichText, with an extra textLength int placed before the
     * paragraph list.
     */
    void setStreamingOverlayRichText(long nativeSdocHandle, int pageIndex, int textLength, ArrayList<SpenPdfParagraphInteropData> richTextFormatData, String pageTextList);

    /**
     * Four ints in a row, so swapping any two still compiles; pass them in the declared order.
     */
    void setTextSelection(long nativeSdocHandle, int selectionX, int selectionY, int topX, int topY);

    boolean updateAttachedFile(long nativeSdocHandle);

    int verifyPassword(long nativeSdocHandle, String pdfPath, String password);
}
