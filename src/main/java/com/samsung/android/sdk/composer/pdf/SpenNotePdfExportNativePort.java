/*
 * Declares calls that all take a long handle as first argument; only init returns a long, and no
 * state is held here.
 */
package com.samsung.android.sdk.composer.pdf;

public interface SpenNotePdfExportNativePort {
    void cancelExportFile(long nativeSdocHandle);

    int exportFile(long nativeSdocHandle, int nOcrData, String filePath);

    int exportFileWithCreationDate(long nativeSdocHandle, int nOcrData, String filePath, String formatData);

    /**
     * Overloads rather than overrides Object.finalize, so garbage collection never invokes it.
     */
    void finalize(long nativeSdocHandle);

    long init(long nativeSdocHandle, long nativeDocumentHandle, int nOcrData, boolean isSelectTextCanvasEnabled, boolean isAiTextEnabled);

    boolean setDocument(long nativeSdocHandle, long nativeDocumentHandle);

    boolean setTransparentBackgroundColor(long nativeSdocHandle, int color);
}
