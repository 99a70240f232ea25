/*
 * Wraps one native content item, addressed by an int handle, as a Java object. Each public getter
 * and setter passes mHandle to a matching private native method. When a setter's native call
 * returns false, the code reads the last error code from SpenError and passes it to
 * throwUncheckedException, which turns it into an unchecked exception. Subclasses pass a type code
 * to the constructor and reach the handle through getHandle for their own native calls. The handle
 * starts at -1 and is set back to -1 at the end of finalize, after the native item is released.
 */
package com.samsung.android.sdk.composer.document;

import com.samsung.android.sdk.composer.document.textspan.SpenTextSpan;
import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException;

import java.util.ArrayList;

public class SpenContentBase {
    /**
     * Alignment codes 0 to 4, declared in name order rather than value order.
     */
    public static final int ALIGN_BOTH = 3;
    public static final int ALIGN_CENTER = 2;
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_NONE = 4;
    public static final int ALIGN_RIGHT = 1;
    public static final int STATE_CANCELED = 7;
    public static final int STATE_DONE = 4;
    public static final int STATE_EXCEPTION = 6;
    public static final int STATE_FAIL = 5;
    public static final int STATE_INIT = 1;
    public static final int STATE_NONE = 0;
    public static final int STATE_READY = 2;
    public static final int STATE_RUNNING = 3;
    public static final int TASK_BULLET = 3;
    public static final int TASK_DONE = 2;
    public static final int TASK_NONE = 0;
    public static final int TASK_NUMBER = 4;
    public static final int TASK_TODO = 1;
    /**
     * Content type codes. Each subclass constructor passes one of these values; for example,
     * SpenContentImage passes 2, which equals TYPE_IMAGE, and SpenContentDrawing passes 4, which
     * equals TYPE_DRAWING.
     */
    public static final int TYPE_DRAWING = 4;
    public static final int TYPE_HANDWRITING = 3;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_MAP = 6;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_PDF = 8;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_VIDEO = 9;
    public static final int TYPE_VOICE = 7;
    public static final int TYPE_WEB = 5;
    /**
     * Native handle for this item. The constructor sets it to -1 and finalize clears it back to
     * -1. equals compares only this value.
     */
    private int mHandle;
    /**
     * Type code given by the subclass constructor. getType does not read this field; it asks the
     * native side instead.
     */
    private final int mType;

    /**
     * Native counterparts of the public methods, each taking the handle first. The public wrappers
     * treat a false result from the boolean ones as failure and then fetch the error code from
     * SpenError.getError.
     */
    private native boolean ContentBase_appendSpan(int handle, SpenTextSpan span);

    private native void ContentBase_clearChangedFlag(int handle);

    private native void ContentBase_finalize(int handle);

    private native ArrayList<SpenTextSpan> ContentBase_findSpan(int handle, int what, int include);

    private native int ContentBase_getAlignment(int handle);

    private native int ContentBase_getItemHeight(int handle);

    private native int ContentBase_getLength(int handle);

    private native ArrayList<SpenTextSpan> ContentBase_getSpan(int handle);

    private native int ContentBase_getState(int handle);

    private native int ContentBase_getTaskId(int handle);

    private native int ContentBase_getTaskNumber(int handle);

    private native int ContentBase_getTaskStyle(int handle);

    private native String ContentBase_getText(int handle);

    private native String ContentBase_getThumbnailPath(int handle);

    private native int ContentBase_getType(int handle);

    private native boolean ContentBase_isChanged(int handle);

    private native boolean ContentBase_removeSpan(int handle, SpenTextSpan span);

    private native boolean ContentBase_setAlignment(int handle, int align);

    private native boolean ContentBase_setItemHeight(int handle, int height);

    private native boolean ContentBase_setSpan(int handle, ArrayList<SpenTextSpan> spans);

    private native boolean ContentBase_setState(int handle, int state);

    private native boolean ContentBase_setTaskId(int handle, int taskId);

    private native boolean ContentBase_setTaskNumber(int handle, int number);

    private native boolean ContentBase_setTaskStyle(int handle, int style);

    private native boolean ContentBase_setText(int handle, String text);

    private native boolean ContentBase_setThumbnailPath(int handle, String path);

    /**
     * Only records the type and marks the handle as -1; no native call is made here.
     */
    protected SpenContentBase(int type) {
        this.mType = type;
        this.mHandle = -1;
    }

    /**
     * Does nothing in the base class. Each subclass overrides it to check the source's type code
     * and copy through its own native call.
     */
    public void copy(SpenContentBase src) {
    }

    /**
     * Lets subclasses pass the same handle to their own native methods.
     */
    protected int getHandle() {
        return this.mHandle;
    }

    /**
     * Two wrappers are equal when they hold the same handle, whatever their subclass; for example,
     * two fresh instances that both still hold -1 compare equal. A null or non-SpenContentBase
     * argument gives false.
     */
    @Override // java.lang.Object
    public boolean equals(Object object) {
        return (object instanceof SpenContentBase) && this.mHandle == ((SpenContentBase) object).mHandle;
    }

    /**
     * Releases the native item for this handle, then runs Object.finalize in the finally block
     * even if the native call throws. The handle is cleared to -1 only when both steps complete
     * without throwing.
     */
    @Override // java.lang.Object
    protected void finalize() throws Throwable {
        try {
            ContentBase_finalize(this.mHandle);
        } finally {
            super.finalize();
        }
        this.mHandle = -1;
    }

    /**
     * Error code 19 becomes a SpenAlreadyClosedException whose message names this object; any
     * other code is handed to SpenError.ThrowUncheckedException. Subclasses declare their own
     * private copies that differ only in the class name in the message.
     */
    private void throwUncheckedException(int errCode) {
        if (errCode == 19) {
            throw new SpenAlreadyClosedException("SpenContentBase(" + this + ") is already closed");
        }
        SpenError.ThrowUncheckedException(errCode);
    }

    public void appendSpan(SpenTextSpan span) {
        if (!ContentBase_appendSpan(this.mHandle, span)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Returns nothing and checks no error, unlike the setters. It works on the same native flag
     * that isChanged reads.
     */
    public void clearChangedFlag() {
        ContentBase_clearChangedFlag(this.mHandle);
    }

    /**
     * The what and include arguments go to native code unchecked, and there is no error check, so
     * a failed lookup is not turned into an exception here.
     */
    public ArrayList<SpenTextSpan> findSpan(int what, int include) {
        return ContentBase_findSpan(this.mHandle, what, include);
    }

    /**
     * Getters forward directly with no error check, so a failure shows only in whatever value the
     * native side returns.
     */
    public int getAlignment() {
        return ContentBase_getAlignment(this.mHandle);
    }

    public int getItemHeight() {
        return ContentBase_getItemHeight(this.mHandle);
    }

    public int getLength() {
        return ContentBase_getLength(this.mHandle);
    }

    public ArrayList<SpenTextSpan> getSpan() {
        return ContentBase_getSpan(this.mHandle);
    }

    public int getState() {
        return ContentBase_getState(this.mHandle);
    }

    public int getTaskId() {
        return ContentBase_getTaskId(this.mHandle);
    }

    public int getTaskNumber() {
        return ContentBase_getTaskNumber(this.mHandle);
    }

    public int getTaskStyle() {
        return ContentBase_getTaskStyle(this.mHandle);
    }

    public String getText() {
        return ContentBase_getText(this.mHandle);
    }

    public String getThumbnailPath() {
        return ContentBase_getThumbnailPath(this.mHandle);
    }

    /**
     * Returns the native type rather than mType. Subclass copy methods compare this result against
     * their own type code.
     */
    public int getType() {
        return ContentBase_getType(this.mHandle);
    }

    public boolean isChanged() {
        return ContentBase_isChanged(this.mHandle);
    }

    public void removeSpan(SpenTextSpan span) {
        if (!ContentBase_removeSpan(this.mHandle, span)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setAlignment(int align) {
        if (!ContentBase_setAlignment(this.mHandle, align)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setItemHeight(int height) {
        if (!ContentBase_setItemHeight(this.mHandle, height)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setSpan(ArrayList<SpenTextSpan> spans) {
        if (!ContentBase_setSpan(this.mHandle, spans)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setState(int state) {
        if (!ContentBase_setState(this.mHandle, state)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setTaskId(int taskId) {
        if (!ContentBase_setTaskId(this.mHandle, taskId)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setTaskNumber(int number) {
        if (!ContentBase_setTaskNumber(this.mHandle, number)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setTaskStyle(int style) {
        if (!ContentBase_setTaskStyle(this.mHandle, style)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setText(String text) {
        if (!ContentBase_setText(this.mHandle, text)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Unlike the other setters, error code 11 is thrown here as an IllegalArgumentException with
     * the message E_FILE_CAN_NOT_OPEN. Every other code goes through throwUncheckedException, so
     * 19 still yields SpenAlreadyClosedException.
     */
    public void setThumbnailPath(String path) {
        if (!ContentBase_setThumbnailPath(this.mHandle, path)) {
            int errCode = SpenError.getError();
            switch (errCode) {
                case 11:
                    throw new IllegalArgumentException("E_FILE_CAN_NOT_OPEN");
                default:
                    throwUncheckedException(SpenError.getError());
                    return;
            }
        }
    }
}
