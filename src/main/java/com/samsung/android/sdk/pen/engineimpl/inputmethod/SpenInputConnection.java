/*
 * Adapts the platform input-method connection to an Editable supplied from outside, and lets a
 * listener intercept composing, committing, deleting and context-menu actions before the base
 * class touches the text. For each text change the listener is asked first. If it declines, a
 * commit, composing or delete flag is raised so isTextChanged reports an edit in progress, the
 * base behaviour runs, and the flag is cleared. A disallow switch makes commit, composing and
 * delete calls return false without effect. Batch-edit depth is counted under a lock. After a
 * committed line feed that the listener agrees to divide, the next setSelection is forced to 0,0.
 */
package com.samsung.android.sdk.pen.engineimpl.inputmethod;

import android.os.Build;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

import java.lang.reflect.Method;

public class SpenInputConnection extends BaseInputConnection {
    private static final String TAG = "SpenInputConnection";
    /**
     * True on eng builds; together with the debug level it decides whether printLog writes
     * anything.
     */
    private static final boolean DBG = "eng".equals(Build.TYPE);
    public interface TextComposingListener {
        public boolean onDeleteSurroundingText(int startOffset, int endOffset, int afterLength);
        public boolean onComposingText(CharSequence text);
        public boolean onCommitText(CharSequence text);
        public boolean onRequestDivideText();
        public boolean onPerformContextMenuAction(int id);
        public void onUpdateSelection();
    }

    private View mTextView;
    private Editable mEditable;
    private KeyListener mKeyListener;
    private Integer mDebugLevel = 0;
    /**
     * Batch-edit depth. It is decremented only while above zero and reset to zero by
     * clearBatchEdit, so it does not go negative.
     */
    private int mBatchEditNesting = 0;
    private boolean mIsCommitText = false;
    private boolean mIsDeletedText = false;
    private boolean mIsComposingText = false;
    private boolean mHasLinefeed = false;
    private boolean mDisallowInputText;
    /**
     * Stored only for the getter pair below. mDeletedSurroundingTextLength, by contrast, is also
     * written by deleteSurroundingText.
     */
    private int mSurroundingTextLength = 0;
    private int mDeletedSurroundingTextLength = 0;
    private TextComposingListener mListener = null;

    public SpenInputConnection(View targetView, TextComposingListener listener) {
        super(targetView, true);
        mTextView = targetView;
        // With a null listener every hook is skipped, so all edits fall through to the base
        // behaviour.
        if(listener != null)   mListener = listener;
        mDisallowInputText = false;
        //read debug level
        try {
            // SystemProperties is reached through reflection. getInt is static, so the receiver
            // passed to invoke is ignored. Any failure leaves the level at 0, so printLog then
            // depends on DBG alone.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getIntMethod = systemPropertiesClass.getMethod("getInt",
                    new Class[]{String.class, int.class});
            mDebugLevel = (Integer)getIntMethod.invoke(systemPropertiesClass,
                    new Object[]{"persist.sys.composer.debug", 0});
        } catch(Exception e) {
            e.printStackTrace();
            mDebugLevel = 0;
        }
    }

    private void printLog(String tag, String msg) {
        if (mDebugLevel > 0 || DBG) {
            Log.d(tag, msg);
        }
    }
    @Override
    public boolean beginBatchEdit() {
        Log.i(TAG, "beginBatchEdit() mBatchEditNesting : " + mBatchEditNesting);
        synchronized (this) {
            boolean result = false;
            // Since the depth stays non-negative, this succeeds and nests one level deeper.
            if (mBatchEditNesting >= 0) {
                mBatchEditNesting++;
                result = true;
            }
            return result;
        }
    }

    @Override
    public boolean endBatchEdit() {
        Log.i(TAG, "endBatchEdit() mBatchEditNesting : " + mBatchEditNesting);
        synchronized (this) {
            boolean result = false;
            // Refuses to unbalance: ending with no open batch returns false and leaves the depth
            // at 0.
            if (mBatchEditNesting > 0) {
                mBatchEditNesting--;
                result = true;
            }
            return result;
        }
    }

    public void clearBatchEdit() {
        Log.i(TAG, "clearBatchEdit() mBatchEditNesting : " + mBatchEditNesting);
        synchronized (this) {
            mBatchEditNesting = 0;
        }
    }

    public int getBatchEditNesting() {
        synchronized (this) {
            return mBatchEditNesting;
        }
    }

    @Override
    public boolean clearMetaKeyStates(int states) {
        Log.i(TAG,"clearMetaKeyStates()");
        final Editable content = getEditable();
        boolean result = false;
        if (content == null) {
            result = false;
        } else {
            if (mKeyListener != null && mTextView != null) {
                // AbstractMethodError is caught so a KeyListener lacking clearMetaKeyState does
                // not abort the call. The result is still true whenever content exists.
                try {
                    mKeyListener.clearMetaKeyState(mTextView, content, states);
                } catch (AbstractMethodError e) {
                    e.printStackTrace();
                }
            }
            result = true;
        }
        return result;
    }

    public void setEditable(Editable editable) {
        // A null argument is ignored, so the previous Editable stays in use.
        if(editable != null)
        mEditable = editable;
    }

    public void setKeyListener(KeyListener keyListener) {
        if(keyListener != null)
        mKeyListener = keyListener;
    }

    @Override
    public Editable getEditable() {
        return mEditable;
    }

    /**
     * Resets the edit flags and lengths. It leaves the batch depth, the line-feed flag and the
     * disallow switch alone.
     */
    public void initialize() {
        Log.i(TAG, "initialize()");
        mIsCommitText = false;
        mIsDeletedText = false;
        mIsComposingText = false;
        mSurroundingTextLength = 0;
        mDeletedSurroundingTextLength = 0;
    }

    /**
     * mEditable is kept. Once mTextView is null, getExtractedText returns null.
     */
    public void close() {
        mTextView = null;
        mListener = null;
        mKeyListener = null;
    }

    public boolean isTextChanged() {
        return (mIsCommitText | mIsComposingText | mIsDeletedText);
    }

    public void setSurroundingTextLength(int length) {
        mSurroundingTextLength = length;
    }

    public int getSurroundingTextLength() {
        return mSurroundingTextLength;
    }

    public void setDeletedSurroundingTextLength(int length) {
        mDeletedSurroundingTextLength = length;
    }
    public int getDeletedSurroundingTextLength() {
        return mDeletedSurroundingTextLength;
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        Log.i(TAG, "deleteSurroundingText() beforeLength : " + beforeLength +", afterLength : " + afterLength);
        if(mDisallowInputText) return false;

        final Editable content = getEditable();
        boolean result = false;
        if (content != null){
            int start = Selection.getSelectionStart(content);
            int end = Selection.getSelectionEnd(content);
            if(start < 0 || end < 0){
                Log.e(TAG, "deleteSurroundingText() invalid cursor position. start : " + start + ", end : " + end);
                return false;
            }else{
                int selStart, selEnd;
                if (start > end) {
                    selStart = end;
                    selEnd = start;
                } else {
                    selStart = start;
                    selEnd = end;
                }
                Log.d(TAG, "deleteSurroundingText() a : " + selStart + ", b : " + selEnd);
                if((beforeLength + afterLength) > 0) {
                    // When the selection is at the very start and more is asked before than after,
                    // a DEL key event is sent instead of editing the text, and the method returns
                    // early.
                    if (selStart == 0 && beforeLength > afterLength) {
                        Log.d(TAG, "deleteSurroundingText() call sendKeyEvent(KeyEvent.KEYCODE_DEL)!!");
                        sendKeyEvent(KeyEvent.KEYCODE_DEL);
                        return true;
                    }
                    beginDelete();
                }
                int compStart = getComposingSpanStart(content);
                int compEnd = getComposingSpanEnd(content);
                // The composing bounds may come back reversed; they are ordered before being used
                // to widen the range.
                if (compEnd < compStart) {
                    int tmp = compEnd;
                    compEnd = compStart;
                    compStart = tmp;
                }

                // widen the range to cover the composing span
                if (compEnd != -1 && compStart != -1) {
                    if (compStart < selStart) {
                        selStart = compStart;
                    }
                    if (compEnd > selEnd) {
                        selEnd = compEnd;
                    }
                }
                int deletedLength = 0;
                if (beforeLength > 0) {
                    int deleteStart = selStart - beforeLength;
                    // Clamped at 0. For example, cursor 1 with beforeLength 3 deletes 0..1 and
                    // records a deleted length of 1.
                    if (deleteStart < 0) {
                        deleteStart = 0;
                    }

                    deletedLength = selStart - deleteStart;
                    mDeletedSurroundingTextLength = deletedLength;
                    boolean res = false;
                    if(mListener != null) {
                        // The listener receives the range deleteStart..selStart plus afterLength.
                        // A true result means it handled the deletion, so neither the before nor
                        // the after deletion is applied here.
                        res = mListener.onDeleteSurroundingText(deleteStart, selStart, afterLength);
                    }
                    if(res == true){
                        Log.d(TAG, "deleteSurroundingText() call onComposingText!!");
                        endDelete();
                        return res;
                    }
                    printLog(TAG, "deleteSurroundingText() " + deleteStart + " ~ " + selStart);
                    beginBatchEdit();
                    content.delete(deleteStart, selStart);
                    endBatchEdit();
                }
                if (afterLength > 0) {
                    // Subtracts deletedLength because the before pass already moved the selection
                    // end left by that much.
                    int deleteStart = selEnd - deletedLength;
                    int deleteEnd = deleteStart + afterLength;
                    // Clamped to the text length so a large afterLength cannot overrun the end.
                    if (deleteEnd > content.length()) {
                        deleteEnd = content.length();
                    }
                    printLog(TAG, "deleteSurroundingText() " + deleteStart + " ~ " + deleteEnd);
                    beginBatchEdit();
                    content.delete(deleteStart, deleteEnd);
                    endBatchEdit();
                }
                result = true;
                endDelete();
            }
        }

        return result;
    }

    @Override
    public boolean setSelection(int start, int end) {
        Log.i(TAG, "setSelection() start : " + start + ", end : " + end);
        // This one-shot override consumes the flag set by hasLineFeed, so only the first
        // setSelection after such a commit is forced to 0,0.
        if(mHasLinefeed) {
            start = 0;
            end = 0;
            mHasLinefeed = false;
        }
        return super.setSelection(start, end);
    }

    private boolean beginCommit(CharSequence text) {
        boolean result = false;
        if(mListener != null) {
            // A true result means the listener consumed the text. No flag is raised, and
            // commitText then returns false.
            result = mListener.onCommitText(text);
        }

        if(!result ) {
            mIsDeletedText = false;
            mIsCommitText = true;
        }
        return result;
    }

    private boolean beginComposing(CharSequence text) {
        boolean result = false;
        if(mListener != null) {
            result = mListener.onComposingText(text);
        }

        if(!result ) {
            mIsDeletedText = false;
            mIsComposingText = true;
        }
        return result;
    }

    private void endComposing() {
        mIsComposingText = false;
    }

    private void endCommit() {
        mIsCommitText = false;
    }

    public void beginDelete() {
        mIsDeletedText = true;
    }

    public void endDelete() {
        mIsDeletedText = false;
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        printLog(TAG, "setComposingText() : " + text + ", newCursorPosition : " + newCursorPosition);
        if(mDisallowInputText) return false;
        // Returns true only when the base class applied the text; a listener that consumes it
        // yields false.
        if(!beginComposing(text)) {
            super.setComposingText(text, newCursorPosition);
            endComposing();
            return true;
        }
        return false;
    }

    @Override
    public boolean finishComposingText() {
        Log.i(TAG, "finishComposingText()");
        return super.finishComposingText();
    }

    private void sendKeyEvent(int code) {
        final int MOVE_CODE_ACTION = 22;
        long eventTime = SystemClock.uptimeMillis();
        // Sends a virtual-keyboard down/up pair that shares one down time; 22 goes in the KeyEvent
        // flags position. The calls resolve to the base sendKeyEvent(KeyEvent), which dispatches
        // to the target view.
        sendKeyEvent(new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, code,
                0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, MOVE_CODE_ACTION));
        sendKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), eventTime, KeyEvent.ACTION_UP, code,
                0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, MOVE_CODE_ACTION));
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        printLog(TAG, "commitText() : " + text + ", newCursorPosition : " + newCursorPosition);
        if(mDisallowInputText) return false;
        if(!beginCommit(text)) {
            super.commitText(text, newCursorPosition);
            endCommit();
            // Runs after the text is in the Editable and the commit flag is cleared, so the
            // line-feed check sees a finished commit.
            hasLineFeed(text);
            return true;
        }
        return false;
    }

    public boolean canInputText(){
        return !mDisallowInputText;
    }
    public void requestDisallowInputText(boolean disallow){
        // Re-allowing input first finishes any composing text, so the span left open while input
        // was blocked is committed.
        if(disallow == false && mDisallowInputText == true ){
            finishComposingText();
        }
        mDisallowInputText = disallow;
    }

    private void hasLineFeed(CharSequence text) {
        if(text == null) return;
        mHasLinefeed =  text.toString().contains("\n");

        // The flag stays set only if the listener agrees to divide; with no listener, any newline
        // keeps it set.
        if(mHasLinefeed && mListener != null && !mListener.onRequestDivideText())
            mHasLinefeed =  false;
    }

    @Override
    public boolean performContextMenuAction(int id) {
        if(mListener != null) {
            // The listener's result is ignored, and the base action always runs afterwards.
            mListener.onPerformContextMenuAction(id);
        }
        return super.performContextMenuAction(id);
    }

    @Override
    public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
        // The request and flags are not consulted; the reply always covers the whole text from
        // offset 0. Empty text reports "" with selection 0,0, and a null Editable yields null.
        if (mTextView != null) {
            ExtractedText et = new ExtractedText();
            et.flags = 0;
            et.partialStartOffset = -1;
            et.partialEndOffset = -1;
            et.startOffset = 0;
            et.text = "";
            et.selectionStart = 0;
            et.selectionEnd = 0;
            Editable content = getEditable();
            if(content == null) return null;
            String str = content.toString();
            if (str.length() != 0) {
                et.text = str;
                et.selectionStart = Selection.getSelectionStart(content);
                et.selectionEnd = Selection.getSelectionEnd(content);
            }
            return et;
        }
        return null;
    }
}
