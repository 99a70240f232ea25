/*
 * Image item wrapper registered as type 2 (TYPE_IMAGE). It adds a paragraph number and a ratio,
 * each read and written through native calls on the handle from getHandle, plus a copy that checks
 * the source's type. When a write's or copy's native call returns false, the error goes through
 * the private error mapper.
 */
package com.samsung.android.sdk.composer.document;

import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException;

public class SpenContentImage extends SpenContentBase {
    private native boolean ContentImage_copy(int handle, int srcHandle, SpenContentBase src);

    private native int ContentImage_getParagraphNumber(int handle);

    private native float ContentImage_getRatio(int handle);

    private native boolean ContentImage_init(int handle);

    private native boolean ContentImage_setParagraphNumber(int handle, int paragraphNumber);

    private native boolean ContentImage_setRatio(int handle, float ratio);

    /**
     * Only the type is recorded; no native init is made here.
     */
    public SpenContentImage() {
        super(2);
    }

    /**
     * The source must be non-null and report type 2; otherwise error code 7 is handed to
     * SpenError.ThrowUncheckedException. The native copy receives both handles and the source.
     */
    @Override // com.samsung.android.sdk.composer.document.SpenContentBase
    public void copy(SpenContentBase src) {
        if (src == null || src.getType() != 2) {
            SpenError.ThrowUncheckedException(7);
        }
        if (!ContentImage_copy(getHandle(), src.getHandle(), src)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Same mapping as the base class, with this class name in the message for error code 19.
     */
    private void throwUncheckedException(int errCode) {
        if (errCode == 19) {
            throw new SpenAlreadyClosedException("SpenContentImage(" + this + ") is already closed");
        }
        SpenError.ThrowUncheckedException(errCode);
    }

    /**
     * Reads do no error check and return the native values directly.
     */
    public int getParagraphNumber() {
        return ContentImage_getParagraphNumber(getHandle());
    }

    public float getRatio() {
        return ContentImage_getRatio(getHandle());
    }

    public void setParagraphNumber(int paragraphNumber) {
        if (!ContentImage_setParagraphNumber(getHandle(), paragraphNumber)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setRatio(float ratio) {
        if (!ContentImage_setRatio(getHandle(), ratio)) {
            throwUncheckedException(SpenError.getError());
        }
    }
}
