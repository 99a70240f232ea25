/*
 * Connects an input method to an Editable given through setEditable and reports text events to a
 * TextComposingListener. commitText, setComposingText and deleteSurroundingText each raise a flag
 * for the length of their edit, and isTextChanged reports that flag to code called during the
 * edit. The listener can refuse a commit, is asked to divide text when committed text holds a
 * newline, and is told when batch-edit nesting drops back to zero. requestDisallowInputText blocks
 * all three editing calls. close drops the view, listener and key listener but keeps the Editable.
 */
package com.samsung.android.sdk.composer.input;

import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

public class SpenInputConnection extends BaseInputConnection {
    private static final String TAG = "SpenInputConnection";
    /**
     * Guarded by synchronized(this). An endBatchEdit at depth 0 drives it to -1, after which
     * beginBatchEdit returns false until clearBatchEdit resets it to 0.
     */
    private int mBatchEditNesting;
    /**
     * While true, commitText, setComposingText and deleteSurroundingText return false without
     * touching the Editable.
     */
    private boolean mDisallowInputText;
    private Editable mEditable;
    /**
     * Set by hasLineFeed after a commit and consumed by the next setSelection.
     */
    private boolean mHasLinefeed;
    private boolean mIsCommitText;
    private boolean mIsComposingText;
    private boolean mIsDeletedText = false;
    private KeyListener mKeyListener;
    private TextComposingListener mListener;
    private int mSurroundingTextLength;
    private View mTextView;
    /**
     * Read once from a system property in the constructor; printLog writes only when it is above
     * 0.
     */
    private Integer mDebugLevel = Integer.valueOf(0);
    /**
     * Holds how many characters before the cursor the last deleteSurroundingText removed, after
     * clamping at the text start.
     */
    private int mDeletedSurroundingTextLength = 0;

    /**
     * Only two return values are acted on: onCommitText returning true cancels the commit, and
     * onRequestDivideText returning false cancels the selection reset.
     */
    public interface TextComposingListener {
        boolean onCommitText(CharSequence charSequence);

        boolean onComposingText();

        void onDeleteSurroundingText(int i, int i2);

        boolean onPerformContextMenuAction(int i);

        boolean onRequestDivideText();

        void onUpdateSelection();
    }

    /**
     * android.os.SystemProperties is reached through reflection with a default of 0, and any
     * failure also leaves the debug level at 0, so printLog stays silent.
     */
    public SpenInputConnection(View view, TextComposingListener listener) {
        super(view, true);
        this.mBatchEditNesting = 0;
        this.mIsCommitText = false;
        this.mIsComposingText = false;
        this.mHasLinefeed = false;
        this.mSurroundingTextLength = 0;
        this.mListener = null;
        this.mTextView = view;
        if (listener != null) {
            this.mListener = listener;
        }
        this.mDisallowInputText = false;
        try {
            Class systemProperty = Class.forName("android.os.SystemProperties");
            this.mDebugLevel = (Integer) systemProperty.getMethod("getInt", new Class[]{String.class, Integer.TYPE}).invoke(systemProperty, new Object[]{"persist.sys.composer.debug", Integer.valueOf(0)});
        } catch (Exception e) {
            e.printStackTrace();
            this.mDebugLevel = Integer.valueOf(0);
        }
    }

    public boolean beginBatchEdit() {
        Log.i(TAG, "beginBatchEdit() mBatchEditNesting : " + this.mBatchEditNesting);
        synchronized (this) {
            if (this.mBatchEditNesting >= 0) {
                this.mBatchEditNesting++;
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * A true result means the listener consumed the text and commitText returns false without
     * inserting it; otherwise the commit flag is raised and any stale delete flag is cleared.
     */
    private boolean beginCommit(CharSequence text) {
        boolean ret = false;
        if (this.mListener == null || !this.mListener.onCommitText(text)) {
            this.mIsDeletedText = false;
            this.mIsCommitText = true;
        } else {
            ret = true;
        }
        return ret;
    }

    public void beginDelete() {
        this.mIsDeletedText = true;
    }

    /**
     * The listener's return value is ignored, and this always returns false.
     */
    private boolean beginComposing() {
        if (this.mListener != null) {
            this.mListener.onComposingText();
        }
        this.mIsDeletedText = false;
        this.mIsComposingText = true;
        return false;
    }

    public boolean canInputText() {
        return !this.mDisallowInputText;
    }

    public void clearBatchEdit() {
        Log.i(TAG, "clearBatchEdit() mBatchEditNesting : " + this.mBatchEditNesting);
        synchronized (this) {
            this.mBatchEditNesting = 0;
        }
    }

    /**
     * Returns true whenever an Editable exists, even if no key listener is set;
     * AbstractMethodError is caught because a KeyListener implementation may lack
     * clearMetaKeyState.
     */
    public boolean clearMetaKeyStates(int states) {
        Log.i(TAG, "clearMetaKeyStates()");
        Editable content = getEditable();
        if (content == null) {
            return false;
        }
        if (this.mKeyListener != null && this.mTextView != null) {
            try {
                this.mKeyListener.clearMetaKeyState(this.mTextView, content, states);
            } catch (AbstractMethodError e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void close() {
        this.mTextView = null;
        this.mListener = null;
        this.mKeyListener = null;
    }

    /**
     * The divide request in hasLineFeed comes only after the base class has inserted the text and
     * the commit flag has been cleared.
     */
    public boolean commitText(CharSequence text, int newCursorPosition) {
        printLog(TAG, "commitText() : " + text + ", newCursorPosition : " + newCursorPosition);
        if (this.mDisallowInputText || beginCommit(text)) {
            return false;
        }
        super.commitText(text, newCursorPosition);
        endCommit();
        hasLineFeed(text);
        return true;
    }

    /**
     * Worked example: cursor at 5 with no composing span, beforeLength 2 and afterLength 1. First
     * 3..5 is deleted, leaving deletedLength 2; then b shifts to 3 and 3..4 is deleted, which held
     * the original character at 5.
     */
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        Log.i(TAG, "deleteSurroundingText() beforeLength : " + beforeLength + ", afterLength : " + afterLength);
        if (this.mDisallowInputText) {
            return false;
        }
        Editable content = getEditable();
        if (content == null) {
            return false;
        }
        int a = Selection.getSelectionStart(content);
        int b = Selection.getSelectionEnd(content);
        if (a < 0 || b < 0) {
            Log.e(TAG, "deleteSurroundingText() invalid cursor position. start : " + a + ", end : " + b);
            return false;
        }
        if (a > b) {
            int temp = a;
            a = b;
            b = temp;
        }
        Log.d(TAG, "deleteSurroundingText() a : " + a + ", b : " + b);
        if (beforeLength + afterLength > 0) {
            // At the text start with more requested before than after, nothing precedes the
            // cursor, so a DEL key press and release is sent instead and the delete flag is never
            // raised.
            if (a == 0 && beforeLength > afterLength) {
                Log.d(TAG, "deleteSurroundingText() call sendKeyEvent(KeyEvent.KEYCODE_DEL)!!");
                sendKeyEvent(67);
                return true;
            }
            beginDelete();
        }
        int composingSpanStart = getComposingSpanStart(content);
        int composingSpanEnd = getComposingSpanEnd(content);
        // composingSpanEnd holds the lower bound, composingSpanStart the upper one
        if (composingSpanEnd >= composingSpanStart) {
            int temp = composingSpanEnd;
            composingSpanEnd = composingSpanStart;
            composingSpanStart = temp;
        }
        // A value of -1 means there is no composing span; otherwise the range widens to cover it,
        // so composing text is deleted too.
        if (!(composingSpanEnd == -1 || composingSpanStart == -1)) {
            if (composingSpanEnd < a) {
                a = composingSpanEnd;
            }
            if (composingSpanStart > b) {
                b = composingSpanStart;
            }
        }
        int deletedLength = 0;
        // Bracketing both deletes lets the listener get a single onUpdateSelection, and only if
        // nesting was 0 on entry.
        beginBatchEdit();
        if (beforeLength > 0) {
            // Clamping at 0 keeps a large beforeLength from making a negative index.
            int deleteStart = a - beforeLength;
            if (deleteStart < 0) {
                deleteStart = 0;
            }
            deletedLength = a - deleteStart;
            this.mDeletedSurroundingTextLength = deletedLength;
            if (this.mListener != null) {
                this.mListener.onDeleteSurroundingText(deleteStart, a);
            }
            printLog(TAG, "deleteSurroundingText() " + deleteStart + " ~ " + a);
            content.delete(deleteStart, a);
        }
        if (afterLength > 0) {
            // The first delete removed deletedLength characters before b, so b is shifted left by
            // that amount to point at the same character.
            int deleteStart = b - deletedLength;
            int deleteEnd = deleteStart + afterLength;
            // Clamps to the current length so afterLength can run past the end safely.
            if (deleteEnd > content.length()) {
                deleteEnd = content.length();
            }
            printLog(TAG, "deleteSurroundingText() " + deleteStart + " ~ " + deleteEnd);
            content.delete(deleteStart, deleteEnd);
        }
        endBatchEdit();
        endDelete();
        return true;
    }

    private void endCommit() {
        this.mIsCommitText = false;
    }

    /**
     * onUpdateSelection fires only when this call brings the depth to exactly 0.
     */
    public boolean endBatchEdit() {
        Log.i(TAG, "endBatchEdit() mBatchEditNesting : " + this.mBatchEditNesting);
        synchronized (this) {
            if (this.mBatchEditNesting >= 0) {
                this.mBatchEditNesting--;
                if (this.mBatchEditNesting == 0 && this.mListener != null) {
                    this.mListener.onUpdateSelection();
                }
                return true;
            }
            return false;
        }
    }

    public void endDelete() {
        this.mIsDeletedText = false;
    }

    private void endComposing() {
        this.mIsComposingText = false;
    }

    public boolean finishComposingText() {
        Log.i(TAG, "finishComposingText()");
        return super.finishComposingText();
    }

    public int getBatchEditNesting() {
        int i;
        synchronized (this) {
            i = this.mBatchEditNesting;
        }
        return i;
    }

    public int getDeletedSurroundingTextLength() {
        return this.mDeletedSurroundingTextLength;
    }

    public Editable getEditable() {
        return this.mEditable;
    }

    /**
     * Request and flags are ignored. The whole content is returned as a plain String with partial
     * offsets -1, and empty content yields defaults with selection 0.
     */
    public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
        if (this.mTextView == null) {
            return null;
        }
        ExtractedText extract = new ExtractedText();
        extract.flags = 0;
        extract.partialStartOffset = -1;
        extract.partialEndOffset = -1;
        extract.startOffset = 0;
        extract.text = "";
        extract.selectionStart = 0;
        extract.selectionEnd = 0;
        Editable content = getEditable();
        if (content == null) {
            return null;
        }
        CharSequence text = content.toString();
        if (text.length() == 0) {
            return extract;
        }
        extract.text = text;
        extract.selectionStart = Selection.getSelectionStart(content);
        extract.selectionEnd = Selection.getSelectionEnd(content);
        return extract;
    }

    public int getSurroundingTextLength() {
        return this.mSurroundingTextLength;
    }

    /**
     * Null text leaves the flag as it was; with no listener a newline keeps the flag set, and a
     * listener returning false clears it.
     */
    private void hasLineFeed(CharSequence text) {
        if (text != null) {
            this.mHasLinefeed = text.toString().contains("\n");
            if (this.mHasLinefeed && this.mListener != null && !this.mListener.onRequestDivideText()) {
                this.mHasLinefeed = false;
            }
        }
    }

    /**
     * Resets the edit flags and lengths, but not batch nesting, the line-feed flag or the disallow
     * flag.
     */
    public void initialize() {
        Log.i(TAG, "initialize()");
        this.mIsCommitText = false;
        this.mIsDeletedText = false;
        this.mIsComposingText = false;
        this.mSurroundingTextLength = 0;
        this.mDeletedSurroundingTextLength = 0;
    }

    /**
     * Non-short-circuit ORs of three booleans: true while any of the commit, compose or delete
     * edits is in progress.
     */
    public boolean isTextChanged() {
        return (this.mIsCommitText | this.mIsComposingText) | this.mIsDeletedText;
    }

    private void printLog(String tag, String msg) {
        if (this.mDebugLevel.intValue() > 0) {
            Log.d(tag, msg);
        }
    }

    /**
     * The listener is notified first and its result is ignored; the base class result is returned.
     */
    public boolean performContextMenuAction(int id) {
        if (this.mListener != null) {
            this.mListener.onPerformContextMenuAction(id);
        }
        return super.performContextMenuAction(id);
    }

    /**
     * Going from disallowed to allowed finishes any composing span before the flag is cleared.
     */
    public void requestDisallowInputText(boolean disAllow) {
        if (!disAllow && this.mDisallowInputText) {
            finishComposingText();
        }
        this.mDisallowInputText = disAllow;
    }

    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        printLog(TAG, "setComposingText() : " + text + ", newCursorPosition : " + newCursorPosition);
        if (this.mDisallowInputText) {
            return false;
        }
        beginComposing();
        super.setComposingText(text, newCursorPosition);
        endComposing();
        return true;
    }

    public void setDeletedSurroundingTextLength(int length) {
        this.mDeletedSurroundingTextLength = length;
    }

    /**
     * A null argument is ignored, so the previous Editable stays in use.
     */
    public void setEditable(Editable editable) {
        if (editable != null) {
            this.mEditable = editable;
        }
    }

    public void setKeyListener(KeyListener keyListener) {
        if (keyListener != null) {
            this.mKeyListener = keyListener;
        }
    }

    /**
     * The flag is one-shot; clearing it here means only the first setSelection after such a commit
     * is overridden.
     */
    public boolean setSelection(int start, int end) {
        Log.i(TAG, "setSelection() start : " + start + ", end : " + end);
        // after a committed line feed the selection is reset to the beginning
        if (this.mHasLinefeed) {
            this.mHasLinefeed = false;
            start = 0;
            end = 0;
        }
        return super.setSelection(start, end);
    }

    public void setSurroundingTextLength(int length) {
        this.mSurroundingTextLength = length;
    }

    /**
     * Sends a press then a release, actions 0 and 1 being KeyEvent.ACTION_DOWN and ACTION_UP, with
     * both events sharing the same down time.
     */
    private void sendKeyEvent(int keyCode) {
        long eventTime = SystemClock.uptimeMillis();
        sendKeyEvent(new KeyEvent(eventTime, eventTime, 0, keyCode, 0, 0, -1, 0, 22));
        sendKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), eventTime, 1, keyCode, 0, 0, -1, 0, 22));
    }
}
