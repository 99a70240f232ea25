package com.samsung.android.sdk.composer;

import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.samsung.android.sdk.composer.document.SpenContentHandWriting;
import com.samsung.android.sdk.composer.document.SpenContentText;
import com.samsung.android.sdk.pen.document.SpenObjectBase;

import java.util.ArrayList;

/**
 *
 * Abstract class to listen events sent from a Composer while handling such as
 * writing, hyper text such as link, date and so on.
 */
public abstract class SpenActionListener {

    // SDK ONLY

    /**
     * Called to set end of hypertext sign on auto hypertext mode. (SDK ONLY)
     *
     * @param spenContentText Composer Object includes hypertext to set end sign.
     */
    public void onRequestSetHypertext(SpenContentText spenContentText) {
    }

    /**
     * Called to set smart selection on auto hypertext mode. (SDK ONLY)
     *
     * @param spenContentText
     *            Composer Object includes hypertext to add smart selection
     * @param startOffset
     *            Start offset of the hypertext span to add smart selection
     * @param lineIndex1
     *            Start line index of smart selection
     * @param endOffset
     *            End offset of the hypertext span to add smart selection
     * @param lineIndex2
     *            End line index of smart selection
     */
    public void onRequestSetSmartSelection(SpenContentText spenContentText, int startOffset, int lineIndex1, int endOffset, int lineIndex2) {
    }

    /**
     * Called when Composer has changed.
     */
    public void onTextChanged() {
    }

    /**
     * Called when zoom-in action performed.
     */
    public void zoomIn() {
    }

    /**
     * Called when zoom-out action performed.
     */
    public void zoomOut() {
    }

    /**
     * Called when visible image sheet.
     *
     * @param visible
     *            New visibility.
     */
    public boolean onVisibleImageSheet(boolean visible) {
        // Returning false leaves the image-sheet visibility change to the caller; subclasses
        // return true only when they handle it themselves.
        return false;
    }

    /**
     * Called when the mode of a Composer View is changed.
     *
     * @param mode
     *            Current mode
     */
    public void onModeChanged(int mode) {
    }

    /**
     * Called to extract year, date and time, or any type of content from text using handwriting text recognition engine (SDK ONLY)
     *
     * @param handWritingContent
     *            Composer Object includes handwriting.
     * @param contentStrings
     *            Extract result of Composer text
     */
    public void onExtractTextClicked(SpenContentHandWriting handWritingContent, ArrayList<SpenObjectBase> contentStrings) {
    }

    /**
     * Called to perform an operation relating to the context menu. (SDK ONLY)
     *
     * @param actionId Action to perform on context menu.
     */
    public boolean onPerformContextMenuAction(int actionId) {
        // The default result is false, so a listener that ignores context-menu actions never
        // claims one as performed.
        return false;
    }

    /**
     * Called to run text recognition on handwriting content. (SDK ONLY)
     *
     * @param handWritingContent Composer Object includes handwriting.
     */
    public void onTextRecognition(SpenContentHandWriting handWritingContent) {
    }

    /**
     * Called to insert hash key icon.
     */
    public boolean onHashKeyDown() {
        // The default result is false, so without an override the hash key press is not reported
        // as consumed.
        return false;
    }

    /**
     * Called when content is inserted.
     *
     * @param inputContentInfo
     *            this param means Content URI and Content description (SDK ONLY)
     */
    public void onCommitContent(InputContentInfoCompat inputContentInfo) {
    }
}
