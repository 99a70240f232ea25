package com.samsung.android.sdk.composer.document;

import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException;

import java.util.ArrayList;

/**
 * Composer for SDOC utility class.<br />
 *
 *
 */
public class SpenSDocComposerUtil {
    private static final String TAG = "SpenSDocComposerUtil";
    /**
     * Native handle returned by SDocComposerUtil_init; 0 means no native object exists, and
     * finalize skips the release call in that case.
     */
    private long mHandle = 0;

    public SpenSDocComposerUtil(SpenSDoc doc) {
        if (doc == null) {
            throw new IllegalArgumentException("doc can not be null.");
        }

        // The handle is created once here and every later native call passes it back, so this
        // object owns the native composer for its whole lifetime.
        mHandle = SDocComposerUtil_init(doc);
        // The native init reports failure only through a zero handle, so the specific cause is
        // read back from SpenError and turned into an unchecked exception.
        if (mHandle == 0) {
            SpenError.ThrowUncheckedException(SpenError.getError());
        }
    }

    /**
     * Maps a native error code to an exception. Code 19 gets its own SpenAlreadyClosedException
     * naming this instance, and every other code goes to SpenError's generic mapping.
     */
    private void throwUncheckedException(int errorCode) {
        switch (errorCode) {
            // already closed
            case 19:
                throw new SpenAlreadyClosedException("SpenSDoc(" + this + ") is already closed");
            default:
                // If SpenError.ThrowUncheckedException returns without throwing, control falls out
                // of this method and the failed call returns normally.
                SpenError.ThrowUncheckedException(errorCode);
                break;
        }
    }

    /**
     * Divides text content by enter in task-style paragraph.<br />
     *
     * @throws SpenSDocNoMemoryException
     * @exception SpenSDocNoMemoryException If memory is insufficient.
     * @throws SpenSDocStateException
     * @exception SpenSDocStateException If object is invalid.
     * @throws SpenAlreadyClosedException
     * @exception SpenAlreadyClosedException If this object is already closed.
     */
    public void divideTaskStyleByEnter() {

        // Each native call returns false on failure and leaves the reason in SpenError, so the
        // code has to be fetched right after the call, before any other native call can overwrite
        // it.
        if (!SDocComposerUtil_DivideTaskStyleByEnter(mHandle)) {
            throwUncheckedException(SpenError.getError());
        }

        return;
    }

    /**
     * Divides text content by enter in task-style paragraph.<br />
     *
     * @param paragragh Paragragh index to content which divided.
     * @param offset Character index to content which divided.
     *
     * @throws SpenSDocNoMemoryException
     * @exception SpenSDocNoMemoryException If memory is insufficient.
     * @throws SpenSDocStateException
     * @exception SpenSDocStateException If object is invalid.
     * @throws SpenAlreadyClosedException
     * @exception SpenAlreadyClosedException If this object is already closed.
     */
    public void divideTextContentByEnter(final int paragragh, final int offset) {

        // paragragh and offset are passed through unchecked, so out-of-range indexes are reported
        // only by the native side through the error code.
        if (!SDocComposerUtil_DivideTextContentByEnter(mHandle, paragragh, offset)) {
            throwUncheckedException(SpenError.getError());
        }

        return;
    }

    /**
     * Called to notify that this object is garbage collected. Releases the
     * native resource allocated by this object.
     *
     * @throws Throwable if error occurs.
     *
     */
    @Override
    protected void finalize() throws Throwable {
        // The handle is released at most once here. The try/finally makes sure super.finalize runs
        // and mHandle is zeroed even if the native release throws.
        try {
            if (mHandle != 0) {
                SDocComposerUtil_finalize(mHandle);
            }
        } finally {
            super.finalize();
            // Zeroing the handle after release keeps a repeated finalize from passing a freed
            // handle to native code again.
            mHandle = 0;
        }
    }

    /**
     * Inserts a content.<br />
     *
     * @param content The content to insert
     *
     * @throws SpenSDocFullException
     * @exception SpenSDocFullException If object is full.
     * @throws SpenSDocNoMemoryException
     * @exception SpenSDocNoMemoryException If memory is insufficient.
     * @throws SpenSDocStateException
     * @exception SpenSDocStateException If object is invalid.
     * @throws SpenAlreadyClosedException
     * @exception SpenAlreadyClosedException If this object is already closed.
     */
    public void insertContent(final SpenContentBase content) {
        // The null check comes before wrapping, because wrapping null would pass the list check in
        // insertContents and hand a null element to native code.
        if (content == null) {
            throw new IllegalArgumentException("content can not be null.");
        }

        // A single content goes through the list path, so it follows the same insertion and cursor
        // rules as insertContents.
        ArrayList<SpenContentBase> contents = new ArrayList<SpenContentBase>();
        contents.add(content);
        insertContents(contents);
    }

    /**
     * Inserts a content unit.
     * It supports only picture, audio, video, voice recording content.<br />
     *
     * @param contentList The contents to insert.
     *                    It supports only picture, audio, video, voice recording contents.
     *
     * @throws SpenSDocFullException
     * @exception SpenSDocFullException If object is full.
     * @throws SpenSDocNoMemoryException
     * @exception SpenSDocNoMemoryException If memory is insufficient.
     * @throws SpenSDocStateException
     * @exception SpenSDocStateException If object is invalid.
     * @throws SpenSDocUnsupportedException
     * @exception SpenSDocUnsupportedException If the content is not supported.
     * @throws SpenAlreadyClosedException
     * @exception SpenAlreadyClosedException If this object is already closed.
     */
    public void insertContentUnit(ArrayList<SpenContentBase> contentList) {
        // Only a null list is rejected here. An empty list or null elements reach native code,
        // which alone decides how to report them.
        if (contentList == null) {
            throw new IllegalArgumentException("content list can not be null.");
        }

        if (!SDocComposerUtil_insertContentUnit(mHandle, contentList)) {
            throwUncheckedException(SpenError.getError());
        }

        return;
    }

    /**
     * Moves a cursor to the end of document.<br />
     *
     * @throws SpenSDocStateException
     * @exception SpenSDocStateException If object is invalid.
     * @throws SpenAlreadyClosedException
     * @exception SpenAlreadyClosedException If this object is already closed.
     */
    public void insertContentUnitEnd() {

        // Takes no arguments; all state, including the cursor, lives in the native object behind
        // mHandle.
        if (!SDocComposerUtil_insertContentUnitEnd(mHandle)) {
            throwUncheckedException(SpenError.getError());
        }

        return;
    }

    /**
     * Move a cursor to next of current content, and then insert a content.
     *
     * @param contentList The contents which want to insert.
     *
     * @throws SpenSDocFullException
     * @exception SpenSDocFullException If object is full.
     * @throws SpenSDocNoMemoryException
     * @exception SpenSDocNoMemoryException If memory is insufficient.
     * @throws SpenSDocStateException
     * @exception SpenSDocStateException If object is invalid.
     * @throws SpenSDocUnsupportedException
     * @exception SpenSDocUnsupportedException If the content is not supported.
     * @throws SpenAlreadyClosedException
     * @exception SpenAlreadyClosedException If this object is already closed.
     */
    public void insertContentUnitNext(ArrayList<SpenContentBase> contentList) {
        // The same null rule as insertContentUnit. Only the native entry point differs, and that
        // decides where the cursor goes before insertion.
        if (contentList == null) {
            throw new IllegalArgumentException("content list can not be null.");
        }

        if (!SDocComposerUtil_insertContentUnitNext(mHandle, contentList)) {
            throwUncheckedException(SpenError.getError());
        }

        return;
    }

    /**
     * Inserts contents.
     * User may call this method to insert contents that have paragraph-level
     * information.<br />
     * For example, user can insert list-of-contents at once,copy
     * <code><ul><li></li></ul></code> contents.
     * <p>
     * This method inserts contents at cursor position and moves the cursor to
     * the end of inserted contents.</p>
     *
     * @param contentList The contents which want to insert.
     *                    Each contents requires paragraph-level information and user should
     *                    make sure that every paragraph has paragraph-level information.
     *                    It supports only picture, audio, video, voice recording contents.
     *
     * @throws SpenSDocFullException
     * @exception SpenSDocFullException If object is full.
     * @throws SpenSDocNoMemoryException
     * @exception SpenSDocNoMemoryException If memory is insufficient.
     * @throws SpenSDocStateException
     * @exception SpenSDocStateException If object is invalid.
     * @throws SpenSDocUnsupportedException
     * @exception SpenSDocUnsupportedException If the content is not supported.
     * @throws SpenAlreadyClosedException
     * @exception SpenAlreadyClosedException If this object is already closed.
     */
    public void insertContents(ArrayList<SpenContentBase> contentList) {
        // insertContent also comes through here, so a change to this check or to the error path
        // affects both methods.
        if (contentList == null) {
            throw new IllegalArgumentException("content list can not be null.");
        }

        if (!SDocComposerUtil_insertContents(mHandle, contentList)) {
            throwUncheckedException(SpenError.getError());
        }

        return;
    }

    /**
     * Makes paragraph from current cursor.<br />
     * Before :<br />
     *
     * <pre>
     * <code>
     * <p id="11" alignment="center">
     * <c idx="0">
     * <text charSet="0">Hello, world!</text>
     * </c>
     * </p>
     * <p id="12" alignment="center">
     * <c idx="0">
     * <text charSet="0">How are you?</text>
     * </c>
     * </p>
     * </code>
     * </pre>
     *
     * After, set current cursor to center of "Hello, world!"<br />
     *
     * <pre>
     * <code>
     * <p id="11" alignment="center">
     * <c idx="0">
     * <text charSet="0">Hello</text>
     * </c>
     * </p>
     * <p id="12" alignment="center">
     * <c idx="0">
     * <text charSet="0">, world!</text>
     * </c>
     * </p>
     * <p id="13" alignment="center">
     * <c idx="0">
     * <text charSet="0">How are you?</text>
     * </c>
     * </p>
     * </code>
     * </pre>
     *
     * @throws SpenSDocNoMemoryException
     * @exception SpenSDocNoMemoryException If memory is insufficient.
     * @throws SpenSDocStateException
     * @exception SpenSDocStateException If object is invalid.
     * @throws SpenAlreadyClosedException
     * @exception SpenAlreadyClosedException If this object is already closed.
     */
    public void performEnter() {

        // Splits at the native cursor position. The Javadoc example shows that the following
        // paragraphs get new ids after the split.
        if (!SDocComposerUtil_PerformEnter(mHandle)) {
            throwUncheckedException(SpenError.getError());
        }

        return;
    }

    /**
     * Removes contents between cursors. But not removes the contents composing
     * the first and last paragraphs. If first and last paragraph are same,
     * removes contents between cursors including the content which has last
     * cursor.
     *
     * @throws SpenSDocNoMemoryException
     * @exception SpenSDocNoMemoryException If memory is insufficient.
     * @throws SpenSDocStateException
     * @exception SpenSDocStateException If object is invalid.
     * @throws SpenAlreadyClosedException
     * @exception SpenAlreadyClosedException If this object is already closed.
     */
    public void removeContents(int startParagraph, int startPosition, int endParagraph, int endPosition) {
        // The range is given as paragraph and position pairs and is not checked here; the order
        // and bounds of start and end are left to native code.
        if (!SDocComposerUtil_removeContents(mHandle, startParagraph, startPosition, endParagraph, endPosition)) {
            throwUncheckedException(SpenError.getError());
        }

        return;
    }

    /**
     * Sets the alignment to current position.
     *
     * @param alignment The paragraph alignment.
     *
     * @throws SpenSDocStateException
     * @exception SpenSDocStateException If object is invalid.
     * @throws SpenSDocNoMemoryException
     * @exception SpenSDocNoMemoryException If memory is insufficient.
     * @throws SpenAlreadyClosedException
     * @exception SpenAlreadyClosedException If this object is already closed.
     */
    public void setAlignment(int alignment) {

        // The alignment value goes to native code as is; no range check is done on the Java side.
        if (!SDocComposerUtil_setAlignment(mHandle, alignment)) {
            throwUncheckedException(SpenError.getError());
        }

        return;
    }

    /**
     * Sets the bold type to selected text.
     *
     * @param enable type of bold
     * @param startParagraph start paragraph index
     * @param startOffset start character index
     * @param endParagraph end paragraph index
     * @param endOffset end character index
     *
     * @throws SpenSDocStateException
     * @exception SpenSDocStateException If object is invalid.
     * @throws SpenSDocNoMemoryException
     * @exception SpenSDocNoMemoryException If memory is insufficient.
     * @throws SpenAlreadyClosedException
     * @exception SpenAlreadyClosedException If this object is already closed.
     */
    public void setBold(final boolean enable,
            final int startParagraph, final int startOffset,
            final int endParagraph, final int endOffset) {

        // The range arguments are not checked here. The bold, italic, underline, font size and
        // text color setters all share this pass-through pattern.
        if (!SDocComposerUtil_setBold(mHandle, enable, startParagraph, startOffset, endParagraph, endOffset)) {
            throwUncheckedException(SpenError.getError());
        }

        return;
    }

    /**
     * Sets the font size to selected text.
     *
     * @param fontSize font size
     * @param startParagraph start paragraph index
     * @param startOffset start character index
     * @param endParagraph end paragraph index
     * @param endOffset end character index
     *
     * @throws SpenSDocStateException
     * @exception SpenSDocStateException If object is invalid.
     * @throws SpenSDocNoMemoryException
     * @exception SpenSDocNoMemoryException If memory is insufficient.
     * @throws SpenAlreadyClosedException
     * @exception SpenAlreadyClosedException If this object is already closed.
     */
    public void setFontSize(final float fontSize,
            final int startParagraph, final int startOffset,
            final int endParagraph, final int endOffset) {

        // fontSize is sent unchecked, so zero, negative or NaN values are left for native code to
        // accept or reject.
        if (!SDocComposerUtil_setFontSize(mHandle, fontSize, startParagraph, startOffset, endParagraph, endOffset)) {
            throwUncheckedException(SpenError.getError());
        }

        return;
    }

    /**
     * Sets the italic type to selected text.
     *
     * @param enable type of italic
     * @param startParagraph start paragraph index
     * @param startOffset start character index
     * @param endParagraph end paragraph index
     * @param endOffset end character index
     *
     * @throws SpenSDocStateException
     * @exception SpenSDocStateException If object is invalid.
     * @throws SpenSDocNoMemoryException
     * @exception SpenSDocNoMemoryException If memory is insufficient.
     * @throws SpenAlreadyClosedException
     * @exception SpenAlreadyClosedException If this object is already closed.
     */
    public void setItalic(final boolean enable,
            final int startParagraph, final int startOffset,
            final int endParagraph, final int endOffset) {

        if (!SDocComposerUtil_setItalic(mHandle, enable, startParagraph, startOffset, endParagraph, endOffset)) {
            throwUncheckedException(SpenError.getError());
        }

        return;
    }

    /**
     * Sets the style to task-style paragraph.
     *
     * @param style The task-style to be set
     *
     * @throws SpenSDocStateException
     * @exception SpenSDocStateException If object is invalid.
     * @throws SpenSDocNoMemoryException
     * @exception SpenSDocNoMemoryException If memory is insufficient.
     * @throws SpenAlreadyClosedException
     * @exception SpenAlreadyClosedException If this object is already closed.
     */
    public void setTaskStyle(int style) {

        // The style value goes to native code without validation here.
        if (!SDocComposerUtil_setTaskStyle(mHandle, style)) {
            throwUncheckedException(SpenError.getError());
        }

        return;
    }

    /**
     * Sets the text color to selected text.
     *
     * @param textColor text color
     * @param startParagraph start paragraph index
     * @param startOffset start character index
     * @param endParagraph end paragraph index
     * @param endOffset end character index
     *
     * @throws SpenSDocStateException
     * @exception SpenSDocStateException If object is invalid.
     * @throws SpenSDocNoMemoryException
     * @exception SpenSDocNoMemoryException If memory is insufficient.
     * @throws SpenAlreadyClosedException
     * @exception SpenAlreadyClosedException If this object is already closed.
     */
    public void setTextColor(final int textColor,
            final int startParagraph, final int startOffset,
            final int endParagraph, final int endOffset) {

        // textColor is passed as a raw int; this class does not interpret it.
        if (!SDocComposerUtil_setTextColor(mHandle, textColor, startParagraph, startOffset, endParagraph, endOffset)) {
            throwUncheckedException(SpenError.getError());
        }

        return;
    }

    /**
     * Sets the underline type to selected text.
     *
     * @param enable type of underline
     * @param startParagraph start paragraph index
     * @param startOffset start character index
     * @param endParagraph end paragraph index
     * @param endOffset end character index
     *
     * @throws SpenSDocStateException
     * @exception SpenSDocStateException If object is invalid.
     * @throws SpenSDocNoMemoryException
     * @exception SpenSDocNoMemoryException If memory is insufficient.
     * @throws SpenAlreadyClosedException
     * @exception SpenAlreadyClosedException If this object is already closed.
     */
    public void setUnderline(final boolean enable,
            final int startParagraph, final int startOffset,
            final int endParagraph, final int endOffset) {

        if (!SDocComposerUtil_setUnderline(mHandle, enable, startParagraph, startOffset, endParagraph, endOffset)) {
            throwUncheckedException(SpenError.getError());
        }

        return;
    }

    /**
     * The native methods are static and take the handle explicitly, so native code keeps no
     * reference to this Java object.
     */
    private static native long SDocComposerUtil_init(SpenSDoc sdoc);

    /**
     * Called only from finalize, and only when the handle is nonzero.
     */
    private static native void SDocComposerUtil_finalize(long handle);

    private static native boolean SDocComposerUtil_setUnderline(long mHandle, boolean enable, int startParagraph, int startOffset, int endParagraph, int endOffset);

    private static native boolean SDocComposerUtil_setItalic(long mHandle, boolean enable, int startParagraph, int startOffset, int endParagraph, int endOffset);

    private static native boolean SDocComposerUtil_setBold(long mHandle, boolean enable, int startParagraph, int startOffset, int endParagraph, int endOffset);

    private static native boolean SDocComposerUtil_setAlignment(long mHandle, int alignment);

    private static native boolean SDocComposerUtil_setTaskStyle(long mHandle, int taskStyle);

    private static native boolean SDocComposerUtil_setFontSize(long mHandle, float fontSize, int startParagraph, int startOffset, int endParagraph, int endOffset);

    private static native boolean SDocComposerUtil_setTextColor(long mHandle, int textColor, int startParagraph, int startOffset, int endParagraph, int endOffset);

    private static native boolean SDocComposerUtil_insertContents(long mHandle, ArrayList<SpenContentBase> contentList);

    private static native boolean SDocComposerUtil_insertContentUnit(long mHandle, ArrayList<SpenContentBase> contentList);

    private static native boolean SDocComposerUtil_insertContentUnitNext(long mHandle, ArrayList<SpenContentBase> contentList);

    private static native boolean SDocComposerUtil_insertContentUnitEnd(long mHandle);

    private static native boolean SDocComposerUtil_removeContents(long mHandle, int startParagraph, int startOffset, int endParagraph, int endOffset);

    private static native boolean SDocComposerUtil_PerformEnter(long mHandle);

    private static native boolean SDocComposerUtil_DivideTaskStyleByEnter(long mHandle);

    private static native boolean SDocComposerUtil_DivideTextContentByEnter(long mHandle, int paragragh, int offset);
}
