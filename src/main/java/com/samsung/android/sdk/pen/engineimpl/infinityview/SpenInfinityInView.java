/*
 * Holds a context, a view and a native canvas handle, and exposes canvas controls: zoom, pan,
 * blank color, max height, page document, tool actions, pen, eraser, remover and selection
 * settings, and external textures. Most methods check the handle first. While it is zero, setters
 * return at once and getters return fixed fallbacks such as 0, false or null. Past that check, the
 * getters here return constant defaults and the setters do not store their arguments. The two
 * finalization helpers at the end only log; the posting one also builds a main-looper Handler.
 */
package com.samsung.android.sdk.pen.engineimpl.infinityview;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingSelectionInfo;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.util.SpenTextureInfo;

public class SpenInfinityInView {
    private static final String TAG = "SpenInfinityInView";

    /**
     * Zero is the state every guard below tests for.
     */
    private long nativeCanvas = 0; // pointer to native canvas controller
    private View mView = null;
    private Context mContext = null;

    public SpenInfinityInView(Context context, View view) {
        mContext = context;
        mView = view;
    }

    public void setScreenSize(int width, int height) {
    }

    public void construct() {

    }

    public void close() {

    }

    public void update() {

    }

    public void updateScreen() {
        if(nativeCanvas == 0) {
        }
    }

    public void updateUndo(SpenPageDoc.HistoryUpdateInfo[] value) {
        if(nativeCanvas == 0) return;
        if(value == null) {
        } else if(value.length == 0) {
        }
    }

    public void cancelStroke() {
        if(nativeCanvas == 0) return;
    }

    public int getBlankColor() {
        if(nativeCanvas == 0) return 0;

        return 0;
    }

    public void setBlankColor(int color) {
        if(nativeCanvas == 0) return;
    }

    public float getZoomRatio() {
        if(nativeCanvas == 0) return 0;
        return 0;
    }

    public void setZoomable(boolean value) {
        if(nativeCanvas == 0) return;
    }

    public boolean isZoomable() {
        if(nativeCanvas == 0) return false;
        return true;
    }

    public void setZoom(float value, float focusX, float focusY) {
        if(nativeCanvas == 0) return;
    }

    public float getMinZoomRatio() {
        if(nativeCanvas == 0) return 0;
        return 0;
    }

    public boolean setMinZoomRatio(float value) {
        // Reports true whether or not a handle exists.
        if(nativeCanvas == 0) return true;
        return true;
    }

    public float getMaxZoomRatio() {
        if(nativeCanvas == 0) return 0;
        return 0;
    }

    /**
     * Unlike its neighbours, this has no handle check and reports true.
     */
    public boolean setMaxZoomRatio(float value) {
        return true;
    }

    public int getMaxHeight() {
        if(nativeCanvas == 0) return 0;
        return 0;
    }

    public void setMaxHeight(int value) {
        if(nativeCanvas == 0) return;
    }

    public PointF getPan() {
        // Returns null with no handle; otherwise a new PointF at the origin (0,0).
        if(nativeCanvas == 0) return null;
        return new PointF();
    }

    public void setPan(PointF value) {
        if(nativeCanvas == 0) return;
    }

    /**
     * Synchronized. The result only says whether a native handle exists; the document and the
     * reset flag are not read.
     */
    public synchronized boolean setPageDoc(SpenPageDoc value, boolean isReset) {
        return nativeCanvas != 0;
    }
    public int getToolTypeAction(int value) {
        if(nativeCanvas == 0) return 0;

        return 0;
    }
    public void setToolTypeAction(int toolType, int value) {
        if(nativeCanvas == 0) return;
    }

    /**
     * Returns null without checking the handle, as do the eraser and remover getters.
     */
    public SpenSettingPenInfo getPenSettingInfo() {
        return null;
    }
    public void setPenSettingInfo(SpenSettingPenInfo value) {
    }

    public SpenSettingEraserInfo getEraserSettingInfo() {
        return null;
    }
    public void setEraserSettingInfo(SpenSettingEraserInfo value) {
    }

    public void setRemoverSettingInfo(SpenSettingRemoverInfo value) {
        if(nativeCanvas == 0) return;
    }

    public SpenSettingRemoverInfo getRemoverSettingInfo() {
        return null;
    }

    public void setSelectionSettingInfo(SpenSettingSelectionInfo value) {
        if(nativeCanvas == 0) return;
    }

    public SpenSettingSelectionInfo getSelectionSettingInfo() {
        if(nativeCanvas == 0) return null;
        // With a handle, returns a freshly built default settings object rather than a stored one.
        return new SpenSettingSelectionInfo();
    }

    public boolean setExternalTexture(int textureType, SpenTextureInfo[] texList) {
        if(nativeCanvas == 0) return false;

        return true;
    }

    public SpenTextureInfo[] getCurrentTexture(int textureType) {
        // Returns null in both branches.
        if(nativeCanvas == 0) return null;

        return null;
    }

    public void resetExternalTexture(int textureType) {
        if(nativeCanvas == 0) return;
    }
    private void finalizeOnHwuiThread() {
        Log.d(TAG, "finalizeOnHwuiThread() - Start");
    }
    private boolean postFinalizeOnHwuiThread(long nativeCanvas, long jnativeController) {
        Log.d(TAG, "postFinalizeOnHwuiThread() start");

        Handler handler = new Handler(Looper.getMainLooper());

        // A constructor call never yields null, so this is true once the Handler is built.
        return handler != null;
    }

}
