/*
 * Declares calls that all take a long handle first and keep no state of their own. Most of them
 * also take a file path and password on every call. Only init and setDocument take a second long
 * handle, and hasPassword takes a path without a password.
 */
package com.samsung.android.sdk.composer.pdf;

import android.graphics.Bitmap;

public interface SpenNotePdfImportNativePort {
    int attachFile(long nativeSdocHandle, String filePath, int width, String password, String path);

    /**
     * Overloads rather than overrides Object.finalize, so garbage collection never invokes it.
     */
    void finalize(long nativeSdocHandle);

    boolean getAccessPermission(long nativeSdocHandle, String pdfPath, String password, int permission);

    int getAppData(long nativeSdocHandle, String pdfPath, String password, int pageIndexLength, String pageIndexList);

    int getPageCount(long nativeSdocHandle, String filePath, String password);

    /**
     * The Bitmap is an argument, not a return value, so the caller chooses its allocation and
     * size; the result is only a boolean.
     */
    boolean getPageImage(long nativeSdocHandle, String pdfPath, String password, int pageNumber, Bitmap bitmap);

    int getPageMode(long nativeSdocHandle, String filePath, String password);

    /**
     * Returns a single float, not a width and height pair.
     */
    float getPageSize(long nativeSdocHandle, String pdfPath, String password, int ownerPassword, float reqTileSize);

    int hasOwnerPermission(long nativeSdocHandle, String filePath, String password);

    boolean hasPageExtractionPermission(long nativeSdocHandle, String pdfPath, String password);

    boolean hasPassword(long nativeSdocHandle, String pdfPath);

    long init(long nativeSdocHandle, long nativePdfHandle);

    boolean removeAppData(long nativeSdocHandle, String filePath, String password, String path);

    boolean setDocument(long nativeSdocHandle, long nativePdfHandle);

    int verifyPassword(long nativeSdocHandle, String pdfPath, String password);
}
