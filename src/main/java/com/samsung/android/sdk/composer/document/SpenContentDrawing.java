/*
 * Drawing item wrapper that registers type 4 (TYPE_DRAWING) with the base class. It passes
 * attached-file, object-rectangle and ratio calls to its own native methods, using the handle from
 * getHandle. When a setter's or copy's native call returns false, the error goes through the
 * private error mapper, whose closed-item message names this class.
 */
package com.samsung.android.sdk.composer.document;

import android.graphics.RectF;

import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException;

public class SpenContentDrawing extends SpenContentBase {
    private native boolean ContentDrawing_attachFile(int handle, String path);

    private native boolean ContentDrawing_copy(int handle, int srcHandle, SpenContentBase src);

    private native String ContentDrawing_getAttachedFile(int handle);

    private native RectF ContentDrawing_getObjectRect(int handle);

    private native float ContentDrawing_getRatio(int handle);

    private native boolean ContentDrawing_init(int handle);

    private native boolean ContentDrawing_setObjectRect(int handle, RectF rect);

    private native boolean ContentDrawing_setRatio(int handle, float ratio);

    /**
     * Type 4 here is the value that copy requires of its source.
     */
    public SpenContentDrawing() {
        super(4);
    }

    /**
     * The source must be non-null and report type 4; otherwise error code 7 is handed to
     * SpenError.ThrowUncheckedException. The native copy receives both handles and the source
     * object itself.
     */
    @Override // com.samsung.android.sdk.composer.document.SpenContentBase
    public void copy(SpenContentBase src) {
        if (src == null || src.getType() != 4) {
            SpenError.ThrowUncheckedException(7);
        }
        if (!ContentDrawing_copy(getHandle(), src.getHandle(), src)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Same mapping as the base class, with this class name in the message for error code 19.
     */
    private void throwUncheckedException(int errCode) {
        if (errCode == 19) {
            throw new SpenAlreadyClosedException("SpenContentDrawing(" + this + ") is already closed");
        }
        SpenError.ThrowUncheckedException(errCode);
    }

    public void attachFile(String path) {
        if (!ContentDrawing_attachFile(getHandle(), path)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Reads do no error check; the path, RectF and ratio come back exactly as native code returns
     * them.
     */
    public String getAttachedFile() {
        return ContentDrawing_getAttachedFile(getHandle());
    }

    public RectF getObjectRect() {
        return ContentDrawing_getObjectRect(getHandle());
    }

    public float getRatio() {
        return ContentDrawing_getRatio(getHandle());
    }

    public void setObjectRect(RectF rect) {
        if (!ContentDrawing_setObjectRect(getHandle(), rect)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setRatio(float ratio) {
        if (!ContentDrawing_setRatio(getHandle(), ratio)) {
            throwUncheckedException(SpenError.getError());
        }
    }
}
