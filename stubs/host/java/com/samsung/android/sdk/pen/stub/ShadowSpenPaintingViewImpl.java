package com.samsung.android.sdk.pen.stub;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.engine.SpenPenSound;
import com.samsung.android.sdk.pen.engine.drawLoop.SpenDrawLoopInterface;
import com.samsung.android.sdk.pen.engine.pointericon.SpenHoverPointerIcon;
import com.samsung.android.sdk.pen.painting.SpenPaintingViewImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the drawing engine's native library part behind SpenPaintingViewImpl (the basic
 * painting and colouring canvas): the native canvas and its gesture controller, positioner and
 * view core are created with fresh handles (see NativeHandles), and a document binds to it; the
 * canvas keeps the bitmap that the program sets (setLayerBitmap: into the bound document's current
 * layer, unscaled; its second argument is how the engine scales it) and gives it back when that
 * layer is captured (captureLayer by layer id; a layer never set captures empty, transparent); a
 * page capture (capturePage) is the document's layers so kept, bottom first. The other native
 * methods stay no-ops and nothing is drawn.
 */
@Implements(SpenPaintingViewImpl.class)
public class ShadowSpenPaintingViewImpl {
    @Implementation
    protected static long Native_init(SpenPaintingViewImpl instance, SpenDrawLoopInterface drawLoop, long nativeContext,
            SpenHoverPointerIcon hoverPointer, SpenPenSound sound) {
        return NativeHandles.next();
    }

    @Implementation
    protected static long Native_getGestureController(long instance) {
        return NativeHandles.next();
    }

    @Implementation
    protected static long Native_getPositioner(long instance) {
        return NativeHandles.next();
    }

    @Implementation
    protected static long Native_getViewCore(long instance) {
        return NativeHandles.next();
    }

    @Implementation
    protected static boolean Native_setPaintingDoc(long instance, SpenPaintingDoc doc, boolean updateBuffer) {
        synchronized (sLayers) {
            sDocs.put(instance, new WeakReference<>(doc));
        }
        return true;
    }

    /** The layers' pixels by canvas handle and layer: {width, height} and the ARGB pixels. */
    private static final Map<Long, Map<Integer, int[][]>> sLayers = new HashMap<>();
    /** The document bound to each canvas handle. */
    private static final Map<Long, WeakReference<SpenPaintingDoc>> sDocs = new HashMap<>();

    @Implementation
    protected static boolean Native_setLayerBitmap(long handle, Bitmap bitmap, int scaleMode, boolean clear) {
        SpenPaintingDoc doc;
        synchronized (sLayers) {
            WeakReference<SpenPaintingDoc> bound = sDocs.get(handle);
            doc = bound == null ? null : bound.get();
        }
        if (bitmap == null || doc == null) {
            return false;
        }
        int layerId = doc.getCurrentLayerId();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        synchronized (sLayers) {
            sLayers.computeIfAbsent(handle, h -> new HashMap<>()).put(layerId, new int[][] {{width, height}, pixels});
        }
        return true;
    }

    @Implementation
    protected static boolean Native_captureLayer(long handle, Bitmap bitmap, int layerId) {
        int[][] layer;
        synchronized (sLayers) {
            Map<Integer, int[][]> layers = sLayers.get(handle);
            layer = layers == null ? null : layers.get(layerId);
        }
        if (layer != null) {
            int width = Math.min(layer[0][0], bitmap.getWidth());
            int height = Math.min(layer[0][1], bitmap.getHeight());
            bitmap.setPixels(layer[1], 0, layer[0][0], 0, 0, width, height);
        }
        return true;
    }

    @Implementation
    protected static boolean Native_capturePage(long handle, Bitmap bitmap, int option) {
        SpenPaintingDoc doc;
        Map<Integer, int[][]> layers;
        synchronized (sLayers) {
            WeakReference<SpenPaintingDoc> bound = sDocs.get(handle);
            doc = bound == null ? null : bound.get();
            layers = sLayers.get(handle);
        }
        if (doc == null) {
            return false;
        }
        if (layers != null) {
            Canvas canvas = new Canvas(bitmap);
            for (int i = 0; i < doc.getLayerCount(); i++) {
                int[][] layer = layers.get(doc.getLayerIdByIndex(i));
                if (layer != null) {
                    canvas.drawBitmap(Bitmap.createBitmap(layer[1], layer[0][0], layer[0][1], Bitmap.Config.ARGB_8888),
                            0f, 0f, null);
                }
            }
        }
        return true;
    }
}
