/*
 * Callbacks for pen-to-text: the drawing start point and tool type, recognition start and failure,
 * result insertion, and action codes.
 */
package com.samsung.android.sdk.pen.recoguifeature.spentotext;

public interface SPenSTTManagerCallbackTarget {
    void onActionPerformed(int action);

    void onPenDrawingStarted(float x, float y, int toolType);

    void onRecognitionFailed();

    void onRecognitionStarted();

    void onResultInserted();
}
