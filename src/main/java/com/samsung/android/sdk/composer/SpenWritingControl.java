/*
 * Exposes a writing surface to callers as a thin facade over a WritingManager. Nearly every public
 * method first checks that the manager is still set, then forwards to it, its setting view
 * manager, its control manager or its text box. The manager is supplied at construction and
 * cleared by close(), after which the guarded methods do nothing or return null or false.
 * command() routes a CommandType by its numeric value to one of two switch methods, which box most
 * results as Boolean or Integer. setWritingControlListener installs an adapter that forwards
 * control-manager events to a SpenWritingControlListener.
 */
package com.samsung.android.sdk.composer;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.samsung.android.sdk.composer.writing.WritingManager;
import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.engine.SpenControlListener;
import com.samsung.android.sdk.pen.engine.SpenNativeTextBox;

public class SpenWritingControl {
    /**
     * The caller's listener. It is read at each forwarded callback rather than captured, so
     * setting it to null silences the adapter that stays registered.
     */
    private SpenWritingControlListener mListener;
    /**
     * Set by the constructor and cleared by close(); the guarded methods test it before each use.
     */
    private WritingManager mWritingManager = null;

    /**
     * Commands for command(). Each carries an explicit value from 1 to 47 in declaration order,
     * and command() compares these values, not ordinals, against deleteAll (20) to choose a
     * handler. A new constant needs a value on the correct side of 20 and a case in the matching
     * switch, or command() returns null for it.
     */
    public static enum CommandType {
        isPenMode(1),
        setPenMode(2),
        getCurrentPenType(3),
        setPenType(4),
        getCurrentPenColor(5),
        setPenColor(6),
        isSelectionMode(7),
        setSelectionMode(8),
        setSelectionType(9),
        getSelectionType(10),
        isSelectionModePossible(11),
        openSelectionSetting(12),
        closeSelectionSetting(13),
        isSelectionSettingOpened(14),
        isEraserMode(15),
        setEraserMode(16),
        isEraserPossible(17),
        getEraserType(18),
        setEraserType(19),
        deleteAll(20),
        getMaxPenSizeLevel(21),
        getMinPenSizeLevel(22),
        getCurrentPenSizeLevel(23),
        setPenSizeLevel(24),
        openPenSetting(25),
        closePenSetting(26),
        isPenSettingOpened(27),
        openEraserSetting(28),
        closeEraserSetting(29),
        isEraserSettingOpened(30),
        openColorPicker(31),
        closeColorPicker(32),
        isColorPickerOpened(33),
        openSpuit(34),
        closeSpuit(35),
        isSpuitOpened(36),
        selectRecentColorPickerColor(37),
        hasRecentColorPickerColor(38),
        getCurrentColorPickerColor(39),
        getNewColorPickerColor(40),
        openEasyWritingPad(41),
        closeEasyWritingPad(42),
        isEasyWritingPadOpened(43),
        isUndoPossible(44),
        undo(45),
        isRedoPossible(46),
        redo(47);

        /**
         * Used only by command() for routing and never exposed to callers.
         */
        private final int value;

        private CommandType(int value) {
            this.value = value;
        }
    }

    /**
     * Public mirror of SpenNativeTextBox.TextSpanType, with one constant per native type;
     * updateTextSettingInfo passes the wrapped spanType on to the control manager.
     */
    public static enum TextSpanType {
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

        private TextSpanType(SpenNativeTextBox.TextSpanType spanType) {
            this.spanType = spanType;
        }
    }

    /**
     * Protected, so instances are created within this package or by subclasses. A null
     * writingManager makes the guarded methods no-ops from the start.
     */
    protected SpenWritingControl(WritingManager writingManager) {
        this.mWritingManager = writingManager;
    }

    /**
     * Closes any open setting view before the control manager appends an image from filePath. A
     * null path is reported through SpenError.ThrowUncheckedException with code 7 and nothing is
     * appended; a missing manager skips the append without any report.
     */
    public void appendImageObject(String filePath) {
        if (filePath == null) {
            SpenError.ThrowUncheckedException(7);
            return;
        }
        if (this.mWritingManager != null) {
            this.mWritingManager.getSettingViewManager().closeSetting();
            this.mWritingManager.getControlManager().appendImageObject(filePath);
        }
    }

    /**
     * Unlike appendTextObject, writes into the current text box instead of creating an object. The
     * setting view is closed even when no text box exists, and the text is then dropped.
     */
    public void appendText(String text) {
        if (text == null) {
            SpenError.ThrowUncheckedException(7);
            return;
        }
        if (this.mWritingManager != null) {
            this.mWritingManager.getSettingViewManager().closeSetting();
            if (this.mWritingManager.getTextBox() != null) {
                this.mWritingManager.getTextBox().appendText(text);
            }
        }
    }

    /**
     * Hands the text to the control manager to create a text object after closing any open
     * setting. Null text follows the same SpenError path as appendImageObject.
     */
    public void appendTextObject(String text) {
        if (text == null) {
            SpenError.ThrowUncheckedException(7);
            return;
        }
        if (this.mWritingManager != null) {
            this.mWritingManager.getSettingViewManager().closeSetting();
            this.mWritingManager.getControlManager().appendTextObject(text);
        }
    }

    /**
     * False when either the manager or the text box is missing; otherwise the text box decides.
     */
    public boolean canSelectAllText() {
        return this.mWritingManager != null && this.mWritingManager.getTextBox() != null && this.mWritingManager.getTextBox().canSelectAllText();
    }

    /**
     * Clears the selection and then calls update(true) on the text box, the same two steps
     * selectAllText uses. Without a text box nothing happens.
     */
    public void clearTextSelection() {
        if (this.mWritingManager != null && this.mWritingManager.getTextBox() != null) {
            this.mWritingManager.getTextBox().clearSelection();
            this.mWritingManager.getTextBox().update(true);
        }
    }

    /**
     * Drops the manager reference. Afterwards the guarded public methods return null or false or
     * do nothing, and command() returns null for every command.
     */
    protected void close() {
        this.mWritingManager = null;
    }

    /**
     * Delegates to the setting view manager's closeControl, which is a different call from the
     * closeSetting used by the append methods.
     */
    public void closeControl() {
        if (this.mWritingManager != null) {
            this.mWritingManager.getSettingViewManager().closeControl();
        }
    }

    /**
     * Same effect as command(closeEasyWritingPad, ...), offered as a direct call.
     */
    public void closeEasyWritingPad() {
        if (this.mWritingManager != null) {
            this.mWritingManager.closeEasyWritingPad();
        }
    }

    /**
     * Returns null when the manager is gone and for every command that only performs an action;
     * most query commands return a Boolean or Integer that the caller must cast. param is read
     * only by commands that take an argument, and it must then be an Integer or, for setPenType, a
     * String.
     */
    public Object command(CommandType command, Object param) {
        if (this.mWritingManager == null) {
            return null;
        }
        // Commands before deleteAll are handled by Command1, the rest by Command2.
        if (command.value < CommandType.deleteAll.value) {
            // For example, setEraserType (19) goes to Command1, while deleteAll (20) itself falls
            // through to Command2.
            return Command1(command, param);
        }
        return Command2(command, param);
    }

    public RectF getDrawnRect() {
        return this.mWritingManager == null ? null : this.mWritingManager.getDrawnRect();
    }

    public PointF getPasteLocation() {
        return this.mWritingManager == null ? null : this.mWritingManager.getPasteLocation();
    }

    /**
     * Null when there is no manager or no text box; otherwise the result of the text box's
     * getText(true).
     */
    public String getSelectedText() {
        if (this.mWritingManager == null || this.mWritingManager.getTextBox() == null) {
            return null;
        }
        return this.mWritingManager.getTextBox().getText(true);
    }

    /**
     * Returns the manager's selected data as the bitmap, or null after close().
     */
    public Bitmap getThumbnail() {
        return this.mWritingManager == null ? null : this.mWritingManager.getSelectedData();
    }

    public boolean hasTextSelection() {
        return this.mWritingManager != null && this.mWritingManager.getTextBox() != null && this.mWritingManager.getTextBox().hasSelection();
    }

    public void hideToolbar() {
        if (this.mWritingManager != null) {
            this.mWritingManager.setToolbarVisible(false);
        }
    }

    /**
     * command(isRedoPossible) returns the same manager flag, boxed as a Boolean.
     */
    public boolean isRedoable() {
        return this.mWritingManager != null && this.mWritingManager.isRedoable();
    }

    /**
     * command(isUndoPossible) returns the same manager flag, boxed as a Boolean.
     */
    public boolean isUndoable() {
        return this.mWritingManager != null && this.mWritingManager.isUndoable();
    }

    /**
     * False after close(); otherwise the control manager's result for the given object.
     */
    public boolean playVideo(SpenObjectBase selectedVideoObject) {
        return this.mWritingManager != null && this.mWritingManager.getControlManager().playVideo(selectedVideoObject);
    }

    public void redo() {
        if (this.mWritingManager != null) {
            this.mWritingManager.redo();
        }
    }

    /**
     * Acts only on the current text box; without one this does nothing.
     */
    public void removeText() {
        if (this.mWritingManager != null && this.mWritingManager.getTextBox() != null) {
            this.mWritingManager.getTextBox().removeText();
        }
    }

    /**
     * Shorthand for selectAllText(true).
     */
    public void selectAllText() {
        selectAllText(true);
    }

    /**
     * Passes active to the text box's selectAll and then calls update(true); this is a no-op when
     * there is no text box.
     */
    public void selectAllText(boolean active) {
        if (this.mWritingManager != null && this.mWritingManager.getTextBox() != null) {
            this.mWritingManager.getTextBox().selectAll(active);
            this.mWritingManager.getTextBox().update(true);
        }
    }

    /**
     * maxCount is passed through to the manager with no range check here.
     */
    public void setLayerMaxCount(int maxCount) {
        if (this.mWritingManager != null) {
            this.mWritingManager.setLayerMaxCount(maxCount);
        }
    }

    /**
     * Stores the listener and, when it is non-null, registers a fresh adapter with the control
     * manager. Passing null leaves the previously installed adapter in place; that adapter reads
     * mListener on each callback, finds it null, returns false from boolean callbacks and ignores
     * the rest.
     */
    public void setWritingControlListener(SpenWritingControlListener listener) {
        this.mListener = listener;
        if (this.mListener != null) {
            this.mWritingManager.getControlManager().setControlListener(new SpenControlListener() {
                public boolean onActionItemClicked(Object proxy, MenuItem item) {
                    // Each boolean callback below returns false when no listener is set, which
                    // matches the defaults in SpenWritingControlListener.
                    if (SpenWritingControl.this.mListener == null) {
                        return false;
                    }
                    return SpenWritingControl.this.mListener.onActionItemClicked(proxy, item);
                }

                public void onControlFocusChanged(boolean hasFocus) {
                    // Void callbacks like this one are dropped when no listener is set.
                    if (SpenWritingControl.this.mListener != null) {
                        SpenWritingControl.this.mListener.onControlFocusChanged(hasFocus);
                    }
                }

                public boolean onCreateActionMode(Object proxy, Menu menu) {
                    if (SpenWritingControl.this.mListener == null) {
                        return false;
                    }
                    return SpenWritingControl.this.mListener.onCreateActionMode(proxy, menu);
                }

                public void onCreateContextMenu(ContextMenu menu) {
                    if (SpenWritingControl.this.mListener != null) {
                        SpenWritingControl.this.mListener.onCreateContextMenu(menu);
                    }
                }

                public void onDrawing(int status) {
                    if (SpenWritingControl.this.mListener != null) {
                        SpenWritingControl.this.mListener.onDrawing(status);
                    }
                }

                public boolean onKeyShortcut(int keyCode, KeyEvent event) {
                    if (SpenWritingControl.this.mListener == null) {
                        return false;
                    }
                    return SpenWritingControl.this.mListener.onKeyShortcut(keyCode, event);
                }

                public void onMoreButtonDown(String tag) {
                    if (SpenWritingControl.this.mListener != null) {
                        SpenWritingControl.this.mListener.onMoreButtonDown(tag);
                    }
                }

                public boolean onPerformContextMenuAction(int buttonId) {
                    if (SpenWritingControl.this.mListener == null) {
                        return false;
                    }
                    return SpenWritingControl.this.mListener.onPerformContextMenuAction(buttonId);
                }

                public boolean onPreCreateActionMode() {
                    if (SpenWritingControl.this.mListener == null) {
                        return false;
                    }
                    return SpenWritingControl.this.mListener.onPreCreateActionMode();
                }

                public void onShowCalculationPopup(int status, String text) {
                    if (SpenWritingControl.this.mListener != null) {
                        SpenWritingControl.this.mListener.onShowCalculationPopup(status, text);
                    }
                }

                public boolean onShowClipboard(boolean show) {
                    if (SpenWritingControl.this.mListener == null) {
                        return false;
                    }
                    return SpenWritingControl.this.mListener.onShowClipboard(show);
                }

                public boolean onShowSoftInput(boolean show) {
                    if (SpenWritingControl.this.mListener == null) {
                        return false;
                    }
                    return SpenWritingControl.this.mListener.onShowSoftInput(show);
                }

                // The text box arrives as a SpenObjectShape and is passed on unchanged together
                // with its focus flag.
                public void onTextBoxFocusChanged(SpenObjectShape textBox, boolean hasFocus) {
                    if (SpenWritingControl.this.mListener != null) {
                        SpenWritingControl.this.mListener.onTextBoxFocusChanged(textBox, hasFocus);
                    }
                }

                public void onTextChanged() {
                    if (SpenWritingControl.this.mListener != null) {
                        SpenWritingControl.this.mListener.onTextChanged();
                    }
                }

                public void onTextSelectionChanged(int selectionStart, int selectionEnd) {
                    if (SpenWritingControl.this.mListener != null) {
                        // The selection bounds are forwarded exactly as the control manager
                        // reports them.
                        SpenWritingControl.this.mListener.onTextSelectionChanged(selectionStart, selectionEnd);
                    }
                }

                public void onTextSpanChanged(SpenSettingTextInfo info) {
                    if (SpenWritingControl.this.mListener != null) {
                        SpenWritingControl.this.mListener.onTextSpanChanged(info);
                    }
                }
            });
        }
    }

    /**
     * Counterpart of hideToolbar; both only set toolbar visibility on the manager.
     */
    public void showToolbar() {
        if (this.mWritingManager != null) {
            this.mWritingManager.setToolbarVisible(true);
        }
    }

    public void stopActionMode() {
        if (this.mWritingManager != null) {
            this.mWritingManager.getControlManager().stopActionMode();
        }
    }

    /**
     * The flag is passed straight to the manager, which decides what it does.
     */
    public void stopTouch(boolean stopTouch) {
        if (this.mWritingManager != null) {
            this.mWritingManager.stopTouch(stopTouch);
        }
    }

    public void undo() {
        if (this.mWritingManager != null) {
            this.mWritingManager.undo();
        }
    }

    public void updateCanvas() {
        if (this.mWritingManager != null) {
            this.mWritingManager.updateCanvas();
        }
    }

    /**
     * spanType is unwrapped to its native SpenNativeTextBox value, so a null spanType throws
     * NullPointerException whenever a manager is present.
     */
    public void updateTextSettingInfo(SpenSettingTextInfo info, TextSpanType spanType) {
        if (this.mWritingManager != null) {
            this.mWritingManager.getControlManager().setTextSettingInfo(info, spanType.spanType);
        }
    }

    /**
     * Handles the commands with values 1 to 19. It is reached only through command(), which has
     * already checked that the manager is non-null. Integer params are unboxed with intValue(), so
     * a null or non-Integer param throws.
     */
    @Nullable
    private Object Command1(CommandType command, Object param) {
        switch (command) {
            case isPenMode:
                return Boolean.valueOf(this.mWritingManager.isPenMode());
            case setPenMode:
                this.mWritingManager.setPenMode();
                break;
            case getCurrentPenType:
                return this.mWritingManager.getSettingViewManager().currentPenType();
            case setPenType:
                this.mWritingManager.getSettingViewManager().setPenType((String) param);
                break;
            case getCurrentPenColor:
                return Integer.valueOf(this.mWritingManager.getSettingViewManager().currentPenColor());
            case setPenColor:
                this.mWritingManager.getSettingViewManager().setPenColor(((Integer) param).intValue());
                break;
            case isSelectionMode:
                return Boolean.valueOf(this.mWritingManager.isSelectionMode());
            case setSelectionMode:
                this.mWritingManager.setSelectionMode();
                break;
            case setSelectionType:
                this.mWritingManager.getSettingViewManager().setSelectionType(((Integer) param).intValue());
                break;
            case getSelectionType:
                return Integer.valueOf(this.mWritingManager.getSettingViewManager().getSelectionType());
            case isSelectionModePossible:
                return Boolean.valueOf(this.mWritingManager.isSelectionPossible());
            case openSelectionSetting:
                // Each open command passes its own integer to settingVisible (3 here; 1, 2, 4 and
                // 5 in Command2), while every close command shares closeSetting.
                this.mWritingManager.getSettingViewManager().settingVisible(3);
                break;
            case closeSelectionSetting:
                this.mWritingManager.getSettingViewManager().closeSetting();
                break;
            case isSelectionSettingOpened:
                return Boolean.valueOf(this.mWritingManager.getSettingViewManager().isSelectionSettingViewShown());
            case isEraserMode:
                return Boolean.valueOf(this.mWritingManager.isEraserMode());
            case setEraserMode:
                this.mWritingManager.setEraserMode();
                break;
            case isEraserPossible:
                // Reports true without asking the manager.
                return Boolean.valueOf(true);
            case getEraserType:
                return Integer.valueOf(this.mWritingManager.getSettingViewManager().getEraserType());
            case setEraserType:
                this.mWritingManager.getSettingViewManager().setEraserType(((Integer) param).intValue());
                break;
        }
        // Reached by the action cases after break, and by any command outside this handler's
        // range.
        return null;
    }

    /**
     * Handles the commands with values 20 to 47, with the same non-null manager guarantee and the
     * same Integer param rule as Command1.
     */
    @Nullable
    private Object Command2(CommandType command, Object param) {
        switch (command) {
            case deleteAll:
                this.mWritingManager.deleteAll();
                break;
            case getMaxPenSizeLevel:
                // The pen size range is fixed here at 1 to 5 rather than read from the manager.
                return Integer.valueOf(5);
            case getMinPenSizeLevel:
                return Integer.valueOf(1);
            case getCurrentPenSizeLevel:
                // Returned as the setting view manager gives it, without boxing here.
                return this.mWritingManager.getSettingViewManager().getCurrentPenSizeLevel();
            case setPenSizeLevel:
                this.mWritingManager.getSettingViewManager().setPenSizeLevel(((Integer) param).intValue());
                break;
            case openPenSetting:
                this.mWritingManager.getSettingViewManager().settingVisible(1);
                break;
            case closePenSetting:
                this.mWritingManager.getSettingViewManager().closeSetting();
                break;
            case isPenSettingOpened:
                return Boolean.valueOf(this.mWritingManager.getSettingViewManager().isPenSettingViewShown());
            case openEraserSetting:
                this.mWritingManager.getSettingViewManager().settingVisible(2);
                break;
            case closeEraserSetting:
                this.mWritingManager.getSettingViewManager().closeSetting();
                break;
            case isEraserSettingOpened:
                return Boolean.valueOf(this.mWritingManager.getSettingViewManager().isRemoverSettingViewShown());
            case openColorPicker:
                this.mWritingManager.getSettingViewManager().settingVisible(4);
                break;
            case closeColorPicker:
                // Commits the picker's new color as the pen color before closing, so the chosen
                // color takes effect. closeSpuit and the other close commands only call
                // closeSetting.
                this.mWritingManager.getSettingViewManager().setPenColor(this.mWritingManager.getSettingViewManager().getNewColorPickerColor());
                this.mWritingManager.getSettingViewManager().closeSetting();
                break;
            case isColorPickerOpened:
                return Boolean.valueOf(this.mWritingManager.getSettingViewManager().isColorPickerPopupShown());
            case openSpuit:
                this.mWritingManager.getSettingViewManager().settingVisible(5);
                break;
            case closeSpuit:
                this.mWritingManager.getSettingViewManager().closeSetting();
                break;
            case isSpuitOpened:
                return Boolean.valueOf(this.mWritingManager.getSettingViewManager().isColorSpuitShown());
            case selectRecentColorPickerColor:
                // Both recent-color commands take an Integer param that is passed to the setting
                // view manager.
                this.mWritingManager.getSettingViewManager().selectRecentColorPickerColor(((Integer) param).intValue());
                break;
            case hasRecentColorPickerColor:
                return Boolean.valueOf(this.mWritingManager.getSettingViewManager().hasRecentColorPickerColor(((Integer) param).intValue()));
            case getCurrentColorPickerColor:
                return Integer.valueOf(this.mWritingManager.getSettingViewManager().getCurrentColorPickerColor());
            case getNewColorPickerColor:
                return Integer.valueOf(this.mWritingManager.getSettingViewManager().getNewColorPickerColor());
            // The easy writing pad, undo and redo cases behave the same as the direct public
            // methods of the same names.
            case openEasyWritingPad:
                this.mWritingManager.openEasyWritingPad();
                break;
            case closeEasyWritingPad:
                this.mWritingManager.closeEasyWritingPad();
                break;
            case isEasyWritingPadOpened:
                return Boolean.valueOf(this.mWritingManager.isEasyWritingPadOpened());
            case isUndoPossible:
                return Boolean.valueOf(this.mWritingManager.isUndoable());
            case undo:
                this.mWritingManager.undo();
                break;
            case isRedoPossible:
                return Boolean.valueOf(this.mWritingManager.isRedoable());
            case redo:
                this.mWritingManager.redo();
                break;
        }
        return null;
    }
}
