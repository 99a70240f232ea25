/*
 * Handwriting item wrapper registered as type 3. Beyond the base item data, it handles an embedded
 * SpenNoteDoc, a list of ActionLinkData records, an attached file, a background pattern, a canvas
 * type, and thumbnail paths with a count and a rectangle. Each method passes getHandle to a native
 * counterpart. When a setter's native call returns false, the error goes through the private error
 * mapper. createNoteDoc has its own error mapping and can also throw a checked IOException. The
 * one-argument constructor calls native init with a canvas type straight away; the no-argument one
 * makes no native call.
 */
package com.samsung.android.sdk.composer.document;

import android.graphics.Rect;
import android.graphics.RectF;

import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.document.SpenAlreadyClosedException;
import com.samsung.android.sdk.pen.document.SpenNoteDoc;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class SpenContentHandWriting extends SpenContentBase {
    /**
     * Background pattern codes: 0 for none, 1 to 4 for line spacing, and 11 to 14 for check
     * density, leaving 5 to 10 undeclared.
     */
    public static final int BACKGROUND_PATTERN_CHECK_DENSITY_1 = 11;
    public static final int BACKGROUND_PATTERN_CHECK_DENSITY_2 = 12;
    public static final int BACKGROUND_PATTERN_CHECK_DENSITY_3 = 13;
    public static final int BACKGROUND_PATTERN_CHECK_DENSITY_4 = 14;
    public static final int BACKGROUND_PATTERN_LINE_SPACING_1 = 1;
    public static final int BACKGROUND_PATTERN_LINE_SPACING_2 = 2;
    public static final int BACKGROUND_PATTERN_LINE_SPACING_3 = 3;
    public static final int BACKGROUND_PATTERN_LINE_SPACING_4 = 4;
    public static final int BACKGROUND_PATTERN_NONE = 0;
    public static final int CANVAS_TYPE_FINITE = 1;
    public static final int CANVAS_TYPE_INFINITE = 0;

    private native boolean ContentHandWriting_attachFile(int handle, String path);

    private native boolean ContentHandWriting_copy(int handle, int srcHandle, SpenContentBase src);

    private native SpenNoteDoc ContentHandWriting_createNoteDoc(int handle, int width, int height);

    private native boolean ContentHandWriting_deleteNoteDoc(int handle);

    private native ArrayList<ActionLinkData> ContentHandWriting_getActionLinkData(int handle);

    private native int ContentHandWriting_getActionLinkDataState(int handle);

    private native String ContentHandWriting_getAttachedFile(int handle);

    private native int ContentHandWriting_getBackgroundPattern(int handle);

    private native int ContentHandWriting_getCanvasType(int handle);

    private native SpenNoteDoc ContentHandWriting_getNoteDoc(int handle);

    private native RectF ContentHandWriting_getObjectRect(int handle);

    private native int ContentHandWriting_getThumbnailCount(int handle);

    private native ArrayList<String> ContentHandWriting_getThumbnailPathList(int handle);

    private native RectF ContentHandWriting_getThumbnailRect(int handle);

    private native boolean ContentHandWriting_init(int handle);

    private native boolean ContentHandWriting_init2(int handle, int canvasType);

    private native boolean ContentHandWriting_isEmptyNoteDoc(int handle);

    private native boolean ContentHandWriting_isImageIncluded(int handle);

    private native boolean ContentHandWriting_removeThumbnailPath(int handle, int pos);

    private native boolean ContentHandWriting_setActionLinkData(int handle, ArrayList<ActionLinkData> actionLinkDataList);

    private native boolean ContentHandWriting_setActionLinkDataState(int handle, int state);

    private native boolean ContentHandWriting_setBackgroundPattern(int handle, int pattern);

    private native boolean ContentHandWriting_setObjectRect(int handle, RectF objectRect);

    private native boolean ContentHandWriting_setThumbnailCount(int handle, int count);

    private native boolean ContentHandWriting_setThumbnailPath(int handle, int pos, String path);

    private native boolean ContentHandWriting_setThumbnailPathList(int handle, ArrayList<String> pathList);

    private native boolean ContentHandWriting_setThumbnailRect(int handle, RectF thumbnailRect);

    /**
     * Records type 3 only; no native init call is made.
     */
    public SpenContentHandWriting() {
        super(3);
    }

    /**
     * After the base constructor has run, native init gets the current handle and the canvas type.
     * A false result is passed to the error mapper before the constructor returns.
     */
    public SpenContentHandWriting(int canvasType) {
        super(3);
        if (!ContentHandWriting_init2(getHandle(), canvasType)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Plain mutable record passed to and from native code by getActionLinkData and
     * setActionLinkData. All fields are public and set directly; customData starts as null and the
     * other fields start at Java defaults.
     */
    public static class ActionLinkData {
        public static final int ACTIONLINK_TYPE_EMAIL = 2;
        public static final int ACTIONLINK_TYPE_FORMULA = 3;
        public static final int ACTIONLINK_TYPE_PHONE = 0;
        public static final int ACTIONLINK_TYPE_URL = 1;
        public Rect firstCharRect;
        public ArrayList<Integer> handleList;
        public Rect lastCharRect;
        public String linkStr;
        public int linkType;
        public int pageWidth;
        public HashMap<Integer, String> customData = null;
        public Rect strokeRect;

        public ActionLinkData() {
        }
    }

    /**
     * Same guard as the other content types, with 3 as the required source type. A null or
     * mismatched source sends error code 7 to SpenError.ThrowUncheckedException before the native
     * copy runs.
     */
    @Override // com.samsung.android.sdk.composer.document.SpenContentBase
    public void copy(SpenContentBase src) {
        if (src == null || src.getType() != 3) {
            SpenError.ThrowUncheckedException(7);
        }
        if (!ContentHandWriting_copy(getHandle(), src.getHandle(), src)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Same mapping as the base class, with this class name in the message for error code 19.
     */
    private void throwUncheckedException(int errCode) {
        if (errCode == 19) {
            throw new SpenAlreadyClosedException("SpenContentHandWriting(" + this + ") is already closed");
        }
        SpenError.ThrowUncheckedException(errCode);
    }

    public void attachFile(String path) {
        if (!ContentHandWriting_attachFile(getHandle(), path)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Only a null result is inspected. Codes 5, 7 and 8 are handed to
     * SpenError.ThrowUncheckedException, 11 becomes an IOException, and 19 becomes a
     * SpenAlreadyClosedException. Any other code falls out of the switch and null is returned; for
     * example, a null result with error 3 reaches the return with no exception, so callers must
     * handle null.
     */
    public SpenNoteDoc createNoteDoc(int width, int height) throws IOException {
        SpenNoteDoc result = ContentHandWriting_createNoteDoc(getHandle(), width, height);
        if (result == null) {
            int errCode = SpenError.getError();
            switch (errCode) {
                case 5:
                case 7:
                case 8:
                    SpenError.ThrowUncheckedException(SpenError.getError());
                    break;
                case 11:
                    throw new IOException();
                // Unlike the class's error mapper, this message names SpenNoteDoc rather than
                // SpenContentHandWriting.
                case 19:
                    throw new SpenAlreadyClosedException("SpenNoteDoc(" + this + ") is already closed.");
            }
        }
        return result;
    }

    public void deleteNoteDoc() {
        if (!ContentHandWriting_deleteNoteDoc(getHandle())) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Returns the native list with no error check; an empty or null result is not turned into an
     * exception.
     */
    public ArrayList<ActionLinkData> getActionLinkData() {
        return ContentHandWriting_getActionLinkData(getHandle());
    }

    public int getActionLinkDataState() {
        return ContentHandWriting_getActionLinkDataState(getHandle());
    }

    public String getAttachedFile() {
        return ContentHandWriting_getAttachedFile(getHandle());
    }

    public int getBackgroundPattern() {
        return ContentHandWriting_getBackgroundPattern(getHandle());
    }

    public int getCanvasType() {
        return ContentHandWriting_getCanvasType(getHandle());
    }

    /**
     * Returns whatever document native code holds, with no error check, unlike createNoteDoc,
     * which maps errors.
     */
    public SpenNoteDoc getNoteDoc() {
        return ContentHandWriting_getNoteDoc(getHandle());
    }

    public RectF getObjectRect() {
        return ContentHandWriting_getObjectRect(getHandle());
    }

    public int getThumbnailCount() {
        return ContentHandWriting_getThumbnailCount(getHandle());
    }

    public ArrayList<String> getThumbnailPathList() {
        return ContentHandWriting_getThumbnailPathList(getHandle());
    }

    public RectF getThumbnailRect() {
        return ContentHandWriting_getThumbnailRect(getHandle());
    }

    /**
     * Both queries return native booleans directly; a failure is not distinguishable from false
     * here.
     */
    public boolean isEmptyNoteDoc() {
        return ContentHandWriting_isEmptyNoteDoc(getHandle());
    }

    public boolean isImageIncluded() {
        return ContentHandWriting_isImageIncluded(getHandle());
    }

    /**
     * The Java side does no bounds check on pos; only a false native result leads to an exception.
     */
    public void removeThumbnailPath(int pos) {
        if (!ContentHandWriting_removeThumbnailPath(getHandle(), pos)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setActionLinkData(ArrayList<ActionLinkData> actionLinkDataList) {
        if (!ContentHandWriting_setActionLinkData(getHandle(), actionLinkDataList)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setActionLinkDataState(int state) {
        if (!ContentHandWriting_setActionLinkDataState(getHandle(), state)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setBackgroundPattern(int pattern) {
        if (!ContentHandWriting_setBackgroundPattern(getHandle(), pattern)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setObjectRect(RectF objectRect) {
        if (!ContentHandWriting_setObjectRect(getHandle(), objectRect)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * The count is passed unchecked; negative or zero values reach native code as given.
     */
    public void setThumbnailCount(int count) {
        if (!ContentHandWriting_setThumbnailCount(getHandle(), count)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Despite the name, this overload sets one entry: it calls the single-path native setter at
     * position pos.
     */
    public void setThumbnailPathList(int pos, String path) {
        if (!ContentHandWriting_setThumbnailPath(getHandle(), pos, path)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    /**
     * Replaces the whole path list in one native call; a false result is passed to the error
     * mapper.
     */
    public void setThumbnailPathList(ArrayList<String> pathList) {
        if (!ContentHandWriting_setThumbnailPathList(getHandle(), pathList)) {
            throwUncheckedException(SpenError.getError());
        }
    }

    public void setThumbnailRect(RectF thumbnailRect) {
        if (!ContentHandWriting_setThumbnailRect(getHandle(), thumbnailRect)) {
            throwUncheckedException(SpenError.getError());
        }
    }
}
