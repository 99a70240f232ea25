/*
 * Wraps one native content object that is identified by the int handle in mHandle. Each public
 * method passes that handle to a matching native call. Mutators and a few other calls check the
 * native boolean result; on false, they read SpenError.getError() and turn the code into an
 * unchecked exception. Getters and lookups return the native result unchecked. The handle has to
 * be assigned before any call, and after finalize$SDK_penupRelease every later call passes -1 to
 * native code.
 */
package com.samsung.android.sdk.composer.document.sdoc;

import com.samsung.android.sdk.composer.document.sdoc.textspan.SpenTextSpanData;
import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException;

import java.util.ArrayList;

public class SpenContentBaseImpl {

    /**
     * Every native method takes the content handle as its first argument, so all of them act on
     * whatever object mHandle names at call time.
     */
    private final native boolean ContentBase_appendSpan(int pSDocContentBase, SpenTextSpanData spanData);

    private final native void ContentBase_clearChangedFlag(int pSDocContentBase);

    private final native void ContentBase_finalize(int pSDocContentBase);

    private final native ArrayList<SpenTextSpanData> ContentBase_findSpan(int pSDocContentBase, int startIndex, int endIndex);

    private final native int ContentBase_getAlignment(int pSDocContentBase);

    private final native int ContentBase_getItemHeight(int pSDocContentBase);

    private final native int ContentBase_getLength(int pSDocContentBase);

    private final native ArrayList<SpenTextSpanData> ContentBase_getSpan(int pSDocContentBase);

    private final native int ContentBase_getState(int pSDocContentBase);

    private final native int ContentBase_getTaskId(int pSDocContentBase);

    private final native int ContentBase_getTaskNumber(int pSDocContentBase);

    private final native int ContentBase_getTaskStyle(int pSDocContentBase);

    private final native String ContentBase_getText(int pSDocContentBase);

    private final native String ContentBase_getThumbnailPath(int pSDocContentBase);

    private final native int ContentBase_getType(int pSDocContentBase);

    private final native boolean ContentBase_isChanged(int pSDocContentBase);

    private final native boolean ContentBase_prepareHistoryForSaving(int pSDocContentBase);

    private final native boolean ContentBase_removeSpan(int pSDocContentBase, SpenTextSpanData spanData);

    private final native boolean ContentBase_setAlignment(int pSDocContentBase, int alignment);

    private final native boolean ContentBase_setItemHeight(int pSDocContentBase, int itemHeight);

    private final native boolean ContentBase_setSpan(int pSDocContentBase, ArrayList<SpenTextSpanData> spanDataList);

    private final native boolean ContentBase_setState(int pSDocContentBase, int state);

    private final native boolean ContentBase_setTaskId(int pSDocContentBase, int taskId);

    private final native boolean ContentBase_setTaskNumber(int pSDocContentBase, int taskNumber);

    private final native boolean ContentBase_setTaskStyle(int pSDocContentBase, int taskStyle);

    private final native boolean ContentBase_setText(int pSDocContentBase, String text);

    private final native boolean ContentBase_setThumbnailPath(int pSDocContentBase, String path);

    /**
     * -1 marks no native object. The field is public so that outside code can assign the real
     * handle, and this class itself only writes it back to -1 in finalize$SDK_penupRelease.
     */
    public int mHandle = -1;
    public int mType;

    /**
     * Maps a native error code to a Java exception. Code 19 gets a SpenAlreadyClosedException
     * built with this object's toString text, and every other code is handed to
     * SpenError.ThrowUncheckedException.
     */
    private final void throwUncheckedException(int errorCode) {
        // For example, a failed setText followed by getError() returning 19 ends here with
        // SpenAlreadyClosedException instead of the generic mapping.
        if (19 == errorCode) {
            throw new SpenAlreadyClosedException("SpenContentBase(" + this + ") is already closed");
        } else {
            SpenError.ThrowUncheckedException(errorCode);
        }
    }

    public final void appendSpan$SDK_penupRelease(SpenTextSpanData spanData) {
        // A false result means the native call failed, and the reason is fetched afterwards from
        // SpenError rather than returned directly.
        if (!ContentBase_appendSpan(mHandle, spanData)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public final void clearChangedFlag$SDK_penupRelease() {
        // The native call returns nothing, so a failure here cannot be reported to the caller.
        ContentBase_clearChangedFlag(mHandle);
    }

    public final void finalize$SDK_penupRelease() throws Throwable {
        // Releases the native object first and then clears the handle, so later calls send -1
        // instead of a stale handle.
        ContentBase_finalize(mHandle);
        mHandle = -1;
    }

    public final ArrayList<SpenTextSpanData> findSpan$SDK_penupRelease(int startIndex, int endIndex) {
        // The list comes straight from native code, and no SpenError check happens on this path.
        return ContentBase_findSpan(mHandle, startIndex, endIndex);
    }

    /**
     * This getter and the ones after it, through isChanged, return the native value as-is and
     * never consult SpenError.
     */
    public final int getAlignment$SDK_penupRelease() {
        return ContentBase_getAlignment(mHandle);
    }

    public final int getItemHeight$SDK_penupRelease() {
        return ContentBase_getItemHeight(mHandle);
    }

    public final int getLength$SDK_penupRelease() {
        return ContentBase_getLength(mHandle);
    }

    public final ArrayList<SpenTextSpanData> getSpan$SDK_penupRelease() {
        return ContentBase_getSpan(mHandle);
    }

    public final int getState$SDK_penupRelease() {
        return ContentBase_getState(mHandle);
    }

    public final int getTaskId$SDK_penupRelease() {
        return ContentBase_getTaskId(mHandle);
    }

    public final int getTaskNumber$SDK_penupRelease() {
        return ContentBase_getTaskNumber(mHandle);
    }

    public final int getTaskStyle$SDK_penupRelease() {
        return ContentBase_getTaskStyle(mHandle);
    }

    public final String getText$SDK_penupRelease() {
        return ContentBase_getText(mHandle);
    }

    public final String getThumbnailPath$SDK_penupRelease() {
        return ContentBase_getThumbnailPath(mHandle);
    }

    public final int getType$SDK_penupRelease() {
        return ContentBase_getType(mHandle);
    }

    public final boolean isChanged$SDK_penupRelease() {
        return ContentBase_isChanged(mHandle);
    }

    public final boolean prepareHistoryForSaving$SDK_penupRelease() {
        // On false, the error code goes to throwUncheckedException before the return, so the
        // caller sees false only if that call does not throw.
        boolean result = ContentBase_prepareHistoryForSaving(mHandle);
        if (!result) {
            throwUncheckedException(SpenError.getError());
        }
        return result;
    }

    public final void removeSpan$SDK_penupRelease(SpenTextSpanData spanData) {
        // Removal follows the same check-and-throw pattern as appendSpan.
        if (!ContentBase_removeSpan(mHandle, spanData)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public final void setAlignment$SDK_penupRelease(int alignment) {
        // Each setter from here on raises an exception when the native side rejects the value,
        // instead of returning a status.
        if (!ContentBase_setAlignment(mHandle, alignment)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public final void setItemHeight$SDK_penupRelease(int itemHeight) {
        if (!ContentBase_setItemHeight(mHandle, itemHeight)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public final void setSpan$SDK_penupRelease(ArrayList<SpenTextSpanData> spanDataList) {
        if (!ContentBase_setSpan(mHandle, spanDataList)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public final void setState$SDK_penupRelease(int state) {
        if (!ContentBase_setState(mHandle, state)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public final void setTaskId$SDK_penupRelease(int taskId) {
        if (!ContentBase_setTaskId(mHandle, taskId)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public final void setTaskNumber$SDK_penupRelease(int taskNumber) {
        if (!ContentBase_setTaskNumber(mHandle, taskNumber)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public final void setTaskStyle$SDK_penupRelease(int taskStyle) {
        if (!ContentBase_setTaskStyle(mHandle, taskStyle)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public final void setText$SDK_penupRelease(String text) {
        if (!ContentBase_setText(mHandle, text)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public final void setThumbnailPath$SDK_penupRelease(String path) {
        if (!ContentBase_setThumbnailPath(mHandle, path)) {
            // Error 11 is reported as IllegalArgumentException("E_FILE_CAN_NOT_OPEN"), and any
            // other code is read again and passed to throwUncheckedException.
            if (11 == SpenError.getError()) {
                throw new IllegalArgumentException("E_FILE_CAN_NOT_OPEN");
            } else {
                throwUncheckedException(SpenError.getError());
                return;
            }
        }
    }
}
