/*
 * Wraps a native editing engine behind one opaque handle. The constructor obtains the handle from
 * Native_init, and each public operation passes it, with its arguments unchanged, to a matching
 * static native method and returns that method's boolean result. setDocument hands an SpenSDoc to
 * the native side. close and finalize release the handle and zero it, so the same handle is not
 * released twice. logPath is a static helper that hides file paths in logs unless the device build
 * type is "eng".
 */
package com.samsung.android.sdk.composer.document.util;

import android.os.Build;
import android.util.Log;

import com.samsung.android.sdk.composer.document.SpenContentBase;
import com.samsung.android.sdk.composer.document.SpenSDoc;

import java.util.ArrayList;

public class SpenSDocUtil {
    private static final String TAG = "SpenSDocUtil";
    /**
     * Native pointer from Native_init; 0 means not created or already released, and close and
     * finalize test for it before releasing.
     */
    private long mHandle;

    /**
     * Evaluated once at class load from Build.TYPE, so only "eng" builds count as engineer mode
     * for the lifetime of the process.
     */
    private static final boolean mIsEngineerMode = "eng".equals(Build.TYPE);
    private static final String STR_USER_MODE = "[##### User mode]";

    private static native boolean Native_DivideTaskStyleByEnter(long j);

    private static native boolean Native_DivideTextContentByEnter(long j, int i, int i2);

    private static native boolean Native_EnterKey(long j);

    private static native void Native_finalize(long j);

    private static native long Native_init();

    private static native boolean Native_insertContentUnit(long j, ArrayList<SpenContentBase> arrayList, int i);

    private static native boolean Native_insertContentUnitEnd(long j);

    private static native boolean Native_insertContentUnitNext(long j, ArrayList<SpenContentBase> arrayList, int i);

    private static native boolean Native_insertContents(long j, ArrayList<SpenContentBase> arrayList, int i);

    private static native boolean Native_removeContents(long j, int i, int i2, int i3, int i4);

    private static native boolean Native_setBold(long j, boolean z, int i, int i2, int i3, int i4);

    private static native void Native_setDocument(long j, SpenSDoc spenSDoc);

    private static native boolean Native_setItalic(long j, boolean z, int i, int i2, int i3, int i4);

    private static native boolean Native_setTaskStyle(long j, int i);

    private static native boolean Native_setTextColor(long j, int i, int i2, int i3, int i4, int i5);

    private static native boolean Native_setUnderline(long j, boolean z, int i, int i2, int i3, int i4);

    /**
     * The handle is replaced by whatever Native_init returns, and that value is not checked here.
     */
    public SpenSDocUtil() {
        this.mHandle = 0;
        this.mHandle = Native_init();
    }

    /**
     * On an eng build the path comes back unchanged; otherwise every path, e.g. "/sdcard/a.sdoc",
     * is replaced by STR_USER_MODE in log output.
     */
    public static String logPath(String path) {
        if (mIsEngineerMode) {
            return path;
        }
        return STR_USER_MODE;
    }

    /**
     * Repeated calls do nothing because the handle is zeroed after the first release.
     */
    public void close() {
        if (this.mHandle != 0) {
            Native_finalize(this.mHandle);
            this.mHandle = 0;
        }
    }

    public boolean divideTaskStyleByEnter() {
        Log.d(TAG, "divideTaskStyleByEnter()");
        return Native_DivideTaskStyleByEnter(this.mHandle);
    }

    public boolean divideTextContentByEnter(int curCaretPostion, int newCaretPosition) {
        Log.d(TAG, "divideTextContentByEnter()");
        return Native_DivideTextContentByEnter(this.mHandle, curCaretPostion, newCaretPosition);
    }

    public boolean enterKey() {
        Log.d(TAG, "enterKey()");
        return Native_EnterKey(this.mHandle);
    }

    /**
     * Uses the same zero check as close, so an object already closed is not released again when
     * the garbage collector finalizes it.
     */
    protected void finalize() throws Throwable {
        if (this.mHandle != 0) {
            Native_finalize(this.mHandle);
            this.mHandle = 0;
        }
        super.finalize();
    }

    /**
     * A null list returns false without calling native code; an empty list is still forwarded,
     * with size 0, because the element count is passed separately from the list.
     */
    public boolean insertContentUnit(ArrayList<SpenContentBase> arrayList) {
        Log.d(TAG, "insertContentUnit()");
        if (arrayList == null) {
            return false;
        }
        return Native_insertContentUnit(this.mHandle, arrayList, arrayList.size());
    }

    public boolean insertContentUnitEnd() {
        Log.d(TAG, "insertContentUnitEnd()");
        return Native_insertContentUnitEnd(this.mHandle);
    }

    /**
     * Follows the same null and size rules as insertContentUnit, but calls the Next variant of the
     * native method.
     */
    public boolean insertContentUnitNext(ArrayList<SpenContentBase> arrayList) {
        Log.d(TAG, "insertContentUnitNext()");
        if (arrayList == null) {
            return false;
        }
        return Native_insertContentUnitNext(this.mHandle, arrayList, arrayList.size());
    }

    /**
     * Follows the same null and size rules as insertContentUnit.
     */
    public boolean insertContents(ArrayList<SpenContentBase> arrayList) {
        Log.d(TAG, "insertContents()");
        if (arrayList == null) {
            return false;
        }
        return Native_insertContents(this.mHandle, arrayList, arrayList.size());
    }

    /**
     * Unlike the insert methods, this writes no log and checks no arguments; the four caret values
     * go to native code in the order given.
     */
    public boolean removeContents(int curCaretPostion, int newCaretPosition, int newCaretIndex, int mLastCaretPosition) {
        return Native_removeContents(this.mHandle, curCaretPostion, newCaretPosition, newCaretIndex, mLastCaretPosition);
    }

    public boolean setBold(boolean bold, int caretPostion, int mCaretIndex, int previousCaretIndex, int curCaretIndex) {
        return Native_setBold(this.mHandle, bold, caretPostion, mCaretIndex, previousCaretIndex, curCaretIndex);
    }

    /**
     * A null document throws instead of returning false, which is stricter than the insert
     * methods.
     */
    public void setDocument(SpenSDoc doc) {
        Log.d(TAG, "setDocument()");
        if (doc == null) {
            throw new IllegalArgumentException("doc can not be null.");
        }
        Native_setDocument(this.mHandle, doc);
    }

    public boolean setItalic(boolean italic, int mNextStyleSpanStart, int mNextStyleSpanEnd, int previousCaretIndex, int curCaretIndex) {
        return Native_setItalic(this.mHandle, italic, mNextStyleSpanStart, mNextStyleSpanEnd, previousCaretIndex, curCaretIndex);
    }

    public boolean setTaskStyle(int style) {
        return Native_setTaskStyle(this.mHandle, style);
    }

    /**
     * The colour, start, length, text size and index are forwarded untouched; setUnderline differs
     * in taking an end instead of a length.
     */
    public boolean setTextColor(int color, int start, int length, int textSize, int textIndex) {
        return Native_setTextColor(this.mHandle, color, start, length, textSize, textIndex);
    }

    public boolean setUnderline(boolean underline, int start, int end, int textSize, int textIndex) {
        return Native_setUnderline(this.mHandle, underline, start, end, textSize, textIndex);
    }
}
