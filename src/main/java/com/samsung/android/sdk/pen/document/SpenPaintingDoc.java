/*
 * mHandle carries the whole lifecycle: a constructor stores the positive handle that the native
 * construct call returns, or throws IOException when it is 0 or less, and close sets it to -1.
 * Every public method but close first runs checkOpen and then forwards to a private native
 * PaintingDoc_ method. Single-step and all-step undo and redo each share one native call, told
 * apart by a boolean, and the three listener kinds share one registration call. Where a public
 * method is void, any boolean its native call returns is dropped; save is the exception, turning
 * false into IOException.
 */
package com.samsung.android.sdk.pen.document;

import android.content.Context;

import com.samsung.android.sdk.pen.document.changedInfo.SpenLayerChangedInfo;
import com.samsung.android.sdk.pen.document.changedInfo.SpenLayerInsertedInfo;
import com.samsung.android.sdk.pen.document.changedInfo.SpenObjectChangedInfo;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The painting document that the painting view draws: its canvas size and background, its layers
 * (visibility, lock, transparency), the objects drawn on them, and its history (undo/redo). The
 * content lives in the native document; this class is its Java face. A document is either made new
 * (width, height and a cache path) or opened from a file, and saved to a file.
 */
public class SpenPaintingDoc {

    /** 0 until the native document is made, -1 after close. */
    private int mHandle = 0;

    /**
     * A null context or a side of 0 or less is rejected before any native call, so 0x600 throws
     * IllegalArgumentException; cachePath goes to the native side unchecked.
     */
    public SpenPaintingDoc(Context context, int width, int height, String cachePath) throws IOException {
        if (context == null || width <= 0 || height <= 0) {
            throw new IllegalArgumentException("SpenPaintingDoc: invalid context or size " + width + "x" + height);
        }
        // The native side returns the document handle, and every later call depends on it being
        // positive.
        mHandle = PaintingDoc_ConstructNew(cachePath, width, height);
        // A value of 0 or less means the native document was not made, so the constructor fails
        // with IOException and no object is returned.
        if (mHandle <= 0) {
            throw new IOException("SpenPaintingDoc: can't create the document");
        }
    }

    /**
     * Opens the document saved at filePath. width is the width the document is shown at; mode 0
     * opens it read-only, 1 writable.
     */
    public SpenPaintingDoc(Context context, String filePath, String password, int width, int mode)
            throws IOException {
        // Only context and path are checked here; password, width and mode go to the native side
        // as given.
        if (context == null || filePath == null) {
            throw new IllegalArgumentException("SpenPaintingDoc: invalid context or file path");
        }
        mHandle = PaintingDoc_ConstructLoad(filePath, password, width, mode);
        // As with a new document, a handle of 0 or less means the file could not be opened.
        if (mHandle <= 0) {
            throw new IOException("SpenPaintingDoc: can't open " + filePath);
        }
    }

    /**
     * One test covers both states: 0 before the native document exists and -1 after close. A
     * constructor that got no handle throws instead, so in practice this fires after close.
     */
    private void checkOpen() {
        if (mHandle <= 0) {
            throw new SpenAlreadyClosedException("SpenPaintingDoc(" + this + ") is already closed.");
        }
    }

    /**
     * Same as close(false).
     */
    public void close() throws IOException {
        close(false);
    }

    public void close(boolean fastClose) throws IOException {
        // A second close returns here without touching the native side, because the first one left
        // mHandle at -1.
        if (mHandle <= 0) {
            return;
        }
        // mHandle becomes -1 whatever this returns, so every later public call other than close
        // throws SpenAlreadyClosedException.
        PaintingDoc_close(fastClose);
        mHandle = -1;
    }

    public void save(String filePath) throws IOException {
        checkOpen();
        // A null path throws without reaching the native side; otherwise a false result from the
        // native save also becomes IOException.
        if (filePath == null || !PaintingDoc_save(filePath)) {
            throw new IOException("SpenPaintingDoc: can't save to " + filePath);
        }
    }

    public int getWidth() {
        checkOpen();
        return PaintingDoc_getWidth();
    }

    public int getHeight() {
        checkOpen();
        return PaintingDoc_getHeight();
    }

    public void setBackgroundColor(int color) {
        checkOpen();
        PaintingDoc_setBackgroundColor(color);
    }

    // Layers

    public int getCurrentLayerId() {
        checkOpen();
        return PaintingDoc_getCurrentLayerId();
    }

    public void setCurrentLayer(int layerId) {
        checkOpen();
        PaintingDoc_setCurrentLayer(layerId);
    }

    public int getLayerCount() {
        checkOpen();
        return PaintingDoc_getLayerCount();
    }

    /**
     * getLayerIdByIndex and getLayerIndex map between a layer's position in the list and its id.
     */
    public int getLayerIdByIndex(int index) {
        checkOpen();
        return PaintingDoc_getLayerIdByIndex(index);
    }

    public int getLayerIndex(int layerId) {
        checkOpen();
        return PaintingDoc_getLayerIndex(layerId);
    }

    /**
     * The caller supplies the new layer's id.
     */
    public void appendLayer(int layerId) {
        checkOpen();
        PaintingDoc_appendLayer(layerId);
    }

    public void removeLayer(int layerId) {
        checkOpen();
        PaintingDoc_removeLayer(layerId);
    }

    public void moveLayerIndex(int layerId, int step) {
        checkOpen();
        PaintingDoc_moveLayerIndex(layerId, step);
    }

    public void mergeLayers(int layerId, int[] srcIdList) {
        checkOpen();
        PaintingDoc_mergeLayers(layerId, srcIdList);
    }

    public boolean isLayerVisible(int layerId) {
        checkOpen();
        return PaintingDoc_isLayerVisible(layerId);
    }

    public void setLayerVisibility(int layerId, boolean isVisible) {
        checkOpen();
        PaintingDoc_setLayerVisibility(layerId, isVisible);
    }

    public boolean getLayerLockState(int layerId) {
        checkOpen();
        return PaintingDoc_getLayerLockState(layerId);
    }

    public void setLayerLockState(int layerId, boolean isLocked) {
        checkOpen();
        PaintingDoc_setLayerLockState(layerId, isLocked);
    }

    public int getLayerTransparency(int layerId) {
        checkOpen();
        return PaintingDoc_getLayerTransparency(layerId);
    }

    public void setLayerTransparency(int layerId, int transparency) {
        checkOpen();
        PaintingDoc_setLayerTransparency(layerId, transparency);
    }

    public boolean isLayerHasDirtyBitmap(int layerId) {
        checkOpen();
        return PaintingDoc_isLayerHasDirtyBitmap(layerId);
    }

    // Objects

    public ArrayList<SpenObjectBase> getObjectList() {
        // The native list can be null; in that case a new empty list is returned, so callers never
        // see null.
        checkOpen();
        ArrayList<SpenObjectBase> list = PaintingDoc_getObjectList();
        return list == null ? new ArrayList<>() : list;
    }

    public SpenObjectBase getObjectByRuntimeHandle(int handle) {
        checkOpen();
        return PaintingDoc_getObjectByRuntimeHandle(handle);
    }

    public void removeAllObject() {
        checkOpen();
        PaintingDoc_removeAllObject();
    }

    // History

    public boolean beginHistoryGroup() {
        // A group begun here ends with endHistoryGroup or cancelHistoryGroup, and
        // isGroupingHistory tells whether one is open.
        checkOpen();
        return PaintingDoc_beginHistoryGroup();
    }

    public boolean endHistoryGroup() {
        checkOpen();
        // The no-argument form passes null user data.
        return PaintingDoc_endHistoryGroup(null);
    }

    public boolean endHistoryGroup(SpenHistoryUpdateInfo userData) {
        checkOpen();
        return PaintingDoc_endHistoryGroup(userData);
    }

    public boolean cancelHistoryGroup() {
        checkOpen();
        return PaintingDoc_cancelHistoryGroup();
    }

    public boolean isGroupingHistory() {
        checkOpen();
        return PaintingDoc_isGroupingHistory();
    }

    public void commitHistory(SpenHistoryUpdateInfo info) {
        checkOpen();
        // A single info is wrapped in a one-element array; a null info is passed as a null array,
        // not as an array holding null.
        PaintingDoc_commitHistory(info == null ? null : new SpenHistoryUpdateInfo[] {info});
    }

    public void commitHistory(SpenHistoryUpdateInfo[] infos) {
        checkOpen();
        PaintingDoc_commitHistory(infos);
    }

    public SpenHistoryUpdateInfo[] undo() {
        checkOpen();
        // undo passes false and undoAll passes true to the same native call; each returns the
        // array it gets back.
        return PaintingDoc_undo(false);
    }

    public SpenHistoryUpdateInfo[] undoAll() {
        checkOpen();
        return PaintingDoc_undo(true);
    }

    public SpenHistoryUpdateInfo[] redo() {
        checkOpen();
        // redo and redoAll split PaintingDoc_redo the same way.
        return PaintingDoc_redo(false);
    }

    public SpenHistoryUpdateInfo[] redoAll() {
        checkOpen();
        return PaintingDoc_redo(true);
    }

    public boolean isUndoable() {
        checkOpen();
        return PaintingDoc_isUndoable();
    }

    public boolean isRedoable() {
        checkOpen();
        return PaintingDoc_isRedoable();
    }

    public void clearHistory() {
        checkOpen();
        PaintingDoc_clearHistory();
    }

    public void clearRedoHistory() {
        checkOpen();
        PaintingDoc_clearRedoHistory();
    }

    // Listeners: the native document calls them back.

    public void registerHistoryListener(HistoryListener listener) {
        // History, object and layer listeners all go through PaintingDoc_registerListener typed as
        // Object; true registers, false deregisters.
        checkOpen();
        PaintingDoc_registerListener(listener, true);
    }

    public void deregisterHistoryListener(HistoryListener listener) {
        checkOpen();
        // Deregistering passes the same listener with false.
        PaintingDoc_registerListener(listener, false);
    }

    public void registerObjectListener(ObjectListener listener) {
        checkOpen();
        PaintingDoc_registerListener(listener, true);
    }

    public void deregisterObjectListener(ObjectListener listener) {
        checkOpen();
        PaintingDoc_registerListener(listener, false);
    }

    public void registerLayerEventListener(PaintingLayerEventListener listener) {
        checkOpen();
        PaintingDoc_registerListener(listener, true);
    }

    public void deregisterLayerEventListener(PaintingLayerEventListener listener) {
        checkOpen();
        PaintingDoc_registerListener(listener, false);
    }

    /**
     * Called back by the native history on a commit and when undo or redo becomes possible or not,
     * each time with this document.
     */
    public interface HistoryListener {
        void onCommit(SpenPaintingDoc doc);

        void onRedoable(SpenPaintingDoc doc, boolean isRedoable);

        void onUndoable(SpenPaintingDoc doc, boolean isUndoable);
    }

    /**
     * Added and removed objects arrive as lists, and a change arrives as one
     * SpenObjectChangedInfo; each call also carries an int type.
     */
    public interface ObjectListener {
        void onObjectAdded(SpenPaintingDoc doc, ArrayList<SpenObjectBase> objects, int type);

        void onObjectChanged(SpenPaintingDoc doc, SpenObjectChangedInfo changedInfo, int type);

        void onObjectRemoved(SpenPaintingDoc doc, ArrayList<SpenObjectBase> objects, int type);
    }

    /**
     * onLayerIndexMoved gets the moved ids and their indexes before and after as three separate
     * lists.
     */
    public interface PaintingLayerEventListener {
        void onLayerChanged(SpenPaintingDoc doc, ArrayList<SpenLayerChangedInfo> changedInfo, int type);

        void onLayerIndexMoved(SpenPaintingDoc doc, ArrayList<Integer> layerIds, ArrayList<Integer> beforeIndex,
                ArrayList<Integer> afterIndex, int type);

        void onLayerInserted(SpenPaintingDoc doc, SpenLayerInsertedInfo insertedInfo, int type);

        void onLayerRemoved(SpenPaintingDoc doc, ArrayList<Integer> layerIds, int type);
    }

    /**
     * The native methods take no handle argument and are called on this object; the construct
     * calls return the int that becomes mHandle.
     */
    private native int PaintingDoc_ConstructNew(String cachePath, int width, int height);

    private native int PaintingDoc_ConstructLoad(String filePath, String password, int width, int mode);

    /**
     * Its flag comes from close(boolean), and its boolean result is not read.
     */
    private native boolean PaintingDoc_close(boolean fastClose);

    private native boolean PaintingDoc_save(String filePath);

    private native int PaintingDoc_getWidth();

    private native int PaintingDoc_getHeight();

    private native boolean PaintingDoc_setBackgroundColor(int color);

    private native int PaintingDoc_getCurrentLayerId();

    private native boolean PaintingDoc_setCurrentLayer(int layerId);

    private native int PaintingDoc_getLayerCount();

    private native int PaintingDoc_getLayerIdByIndex(int index);

    private native int PaintingDoc_getLayerIndex(int layerId);

    private native boolean PaintingDoc_appendLayer(int layerId);

    private native boolean PaintingDoc_removeLayer(int layerId);

    private native boolean PaintingDoc_moveLayerIndex(int layerId, int step);

    private native boolean PaintingDoc_mergeLayers(int layerId, int[] srcIdList);

    private native boolean PaintingDoc_isLayerVisible(int layerId);

    private native boolean PaintingDoc_setLayerVisibility(int layerId, boolean isVisible);

    private native boolean PaintingDoc_getLayerLockState(int layerId);

    private native boolean PaintingDoc_setLayerLockState(int layerId, boolean isLocked);

    private native int PaintingDoc_getLayerTransparency(int layerId);

    private native boolean PaintingDoc_setLayerTransparency(int layerId, int transparency);

    private native boolean PaintingDoc_isLayerHasDirtyBitmap(int layerId);

    private native ArrayList<SpenObjectBase> PaintingDoc_getObjectList();

    private native SpenObjectBase PaintingDoc_getObjectByRuntimeHandle(int handle);

    private native boolean PaintingDoc_removeAllObject();

    private native boolean PaintingDoc_beginHistoryGroup();

    private native boolean PaintingDoc_endHistoryGroup(SpenHistoryUpdateInfo userData);

    private native boolean PaintingDoc_cancelHistoryGroup();

    private native boolean PaintingDoc_isGroupingHistory();

    /**
     * Takes a caller's array, the one-element array that commitHistory(info) builds, or null.
     */
    private native boolean PaintingDoc_commitHistory(SpenHistoryUpdateInfo[] infos);

    private native SpenHistoryUpdateInfo[] PaintingDoc_undo(boolean all);

    private native SpenHistoryUpdateInfo[] PaintingDoc_redo(boolean all);

    private native boolean PaintingDoc_isUndoable();

    private native boolean PaintingDoc_isRedoable();

    private native void PaintingDoc_clearHistory();

    private native void PaintingDoc_clearRedoHistory();

    private native boolean PaintingDoc_registerListener(Object listener, boolean register);
}
