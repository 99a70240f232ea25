package com.samsung.android.sdk.pen.engine;

import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;

/**
 * Public facade over a SpenControlManager. Every call checks for a null manager and a null text
 * box, and then does nothing or returns false or null rather than throwing.
 */
public class SpenControl {

    private SpenControlManager mControlManager = null;

    /**
     * Each public span type wraps the native text box type of the same name, and that native value
     * is what gets passed to the manager.
     */
    public enum TextSpanType {
        TYPE_NONE(SpenNativeTextBox.TextSpanType.TYPE_NONE),
        TYPE_FONT_COLOR(SpenNativeTextBox.TextSpanType.TYPE_FONT_COLOR),
        TYPE_FONT_SIZE(SpenNativeTextBox.TextSpanType.TYPE_FONT_SIZE),
        TYPE_FONT_NAME(SpenNativeTextBox.TextSpanType.TYPE_FONT_NAME),
        TYPE_FONT_STYLE_BOLD(SpenNativeTextBox.TextSpanType.TYPE_FONT_STYLE_BOLD),
        TYPE_FONT_STYLE_ITALIC(SpenNativeTextBox.TextSpanType.TYPE_FONT_STYLE_ITALIC),
        TYPE_FONT_STYLE_UNDERLINE(SpenNativeTextBox.TextSpanType.TYPE_FONT_STYLE_UNDERLINE),
        TYPE_PARAGRAPH_ALIGN(SpenNativeTextBox.TextSpanType.TYPE_PARAGRAPH_ALIGN),
        TYPE_PARAGRAPH_LINE_SPACING(SpenNativeTextBox.TextSpanType.TYPE_PARAGRAPH_LINE_SPACING),
        TYPE_PARAGRAPH_LINE_INDENT(SpenNativeTextBox.TextSpanType.TYPE_PARAGRAPH_LINE_INDENT),
        TYPE_PARAGRAPH_BULLET(SpenNativeTextBox.TextSpanType.TYPE_PARAGRAPH_BULLET);

        public final SpenNativeTextBox.TextSpanType spanType;
        TextSpanType(SpenNativeTextBox.TextSpanType type) {
            this.spanType = type;
        }
    }

    protected SpenControl(SpenControlManager manager) {
        mControlManager = manager;
    }
    /**
     * Checks whether the control is shown.
     * @return <code>true</code> if the control is shown, otherwise <code>false</code>.
     */
    public boolean isShown() {
        if(mControlManager == null) {
            return false;
        }
        return  mControlManager.isControlShown();
    }
    /**
     * Appends the text at the cursor position in the editText.
     * @param text  Text to be appended.
     */
    public void appendText(String text) {
        // Only a null text throws, with error 7; an empty string is passed on to the text box.
        if(text == null) {
            SpenError.ThrowUncheckedException(7);
            return;
        }
        if(mControlManager != null && mControlManager.getTextBox() != null) {
            mControlManager.getTextBox().appendText(text);
        }
    }

    /**
     * Checks whether the editText can select the text in it or not.
     * @return <code>true</code> if the editText can select the text in it, otherwise <code>false</code>.
     */
    public boolean canSelectAllText() {
        if(mControlManager != null && mControlManager.getTextBox() != null) {
            return mControlManager.getTextBox().canSelectAllText();
        }
        return false;
    }
    /**
     * Clears the text selection in the edit text.
     */
    public void clearTextSelection() {
        // After the selection changes, update(true) is called so the text box reflects it.
        if(mControlManager != null && mControlManager.getTextBox() != null) {
            mControlManager.getTextBox().clearSelection();
            mControlManager.getTextBox().update(true);
        }
    }
    /**
     * Retrieves the selected text in the edit text.
     * @return The selected text.
     */
    public String getSelectedText() {
        if(mControlManager != null && mControlManager.getTextBox() != null) {
            // getText(true) asks the text box for the selected part only; with no manager or text
            // box the result is null, not an empty string.
            return mControlManager.getTextBox().getText(true);
        }
        return null;
    }

    /**
     * Checks whether the edit text has the selected text in it or not.
     * @return <code>true</code> if the edit text has the selected text in it, otherwise <code>false</code>.
     */
    public boolean hasTextSelection() {
        if(mControlManager != null && mControlManager.getTextBox() != null) {
            return mControlManager.getTextBox().hasSelection();
        }
        return false;
    }

    /**
     * Removes the text in the range of the selection.
     */
    public void removeText() {
        if(mControlManager != null && mControlManager.getTextBox() != null) {
            mControlManager.getTextBox().removeText();
        }
    }
    /**
     * Selects all texts in the EditText.
     */
    public void selectAllText() {
        // The no-argument form always passes true for keepSelection.
        selectAllText(true);
    }
    /**
     * Selects all texts in the EditText.
     * @param keepSelection Flag passed on to the text box when selecting.
     */
    public void selectAllText(boolean keepSelection) {
        if(mControlManager != null && mControlManager.getTextBox() != null) {
            mControlManager.getTextBox().selectAll(keepSelection);
            // As in clearTextSelection, update(true) follows the selection change.
            mControlManager.getTextBox().update(true);
        }
    }
    /**
     * Selects the detailed scope in the EditText.
     * @param startSel  Text range start position.
     * @param endSel    Text range end position.
     */
    public void setSelection(int startSel, int endSel) {
        if(mControlManager != null && mControlManager.getTextBox() != null) {
            // The range is passed through as given, with no ordering or bounds check here.
            mControlManager.getTextBox().setSelection(startSel,endSel);
        }
    }
    /**
     * Hides the menu that is displayed in the text box control.
     */
    public void stopActionMode() {
        if(mControlManager != null) {
            mControlManager.stopActionMode();
        }
    }
    /**
     * Applies the given textSettingInfo to the given span type.
     * @param textSettingInfo   The SpenSettingTextInfo to be applied.
     * @param type              The span type in the text to which an update will be applied.
     * @see SpenSettingTextInfo
     * @see TextSpanType
     */
    public void updateTextSettingInfo(SpenSettingTextInfo textSettingInfo, TextSpanType type) {
        if(mControlManager != null) {
            // A null type would throw a NullPointerException here, because spanType is read before
            // the manager is called.
            mControlManager.setTextSettingInfo(textSettingInfo, type.spanType);
        }
    }
}
