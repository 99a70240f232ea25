/*
 * Declares callbacks for zoom requests, context-menu actions, mode changes, image-sheet
 * visibility, committed input content, text changes and handwriting recognition or text
 * extraction, two of which return a boolean.
 */
package com.samsung.android.sdk.composer.writing;

import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.samsung.android.sdk.composer.document.SpenContentHandWriting;
import com.samsung.android.sdk.pen.document.SpenObjectBase;

import java.util.ArrayList;

public interface WritingActionListener {

    void zoomIn();

    void zoomOut();

    boolean onPerformContextMenuAction(int id);

    void onModeChanged(int mode);

    boolean onVisibleImageSheet(boolean showPossible);

    void onCommitContent(InputContentInfoCompat inputContentInfoCompat);

    void onTextChanged();

    void onTextRecognition(SpenContentHandWriting content);

    void onExtractTextClicked(SpenContentHandWriting content, ArrayList<SpenObjectBase> objectList);
}
