package com.samsung.android.sdk.pen.stub;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.MotionEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.samsung.android.sdk.pen.SpenSettingBrushInfo;
import com.samsung.android.sdk.pen.SpenSettingBrushType;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenObjectStrokeBrush;
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc;
import com.samsung.android.sdk.pen.engine.SpenPenSound;
import com.samsung.android.sdk.pen.engine.drawLoop.SpenDrawLoopInterface;
import com.samsung.android.sdk.pen.engine.pointericon.SpenHoverPointerIcon;
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaViewImpl;
import com.samsung.android.sdk.pen.view.SpenMotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import stubs.pen.document.ShadowSpenPelsaTiaDocImpl;

/**
 * Stand-in for the drawing engine's native library part behind SpenPelsaTiaViewImpl (the canvas
 * view): the native canvas and its gesture controller, positioner and brush manager are created with
 * fresh handles (see NativeHandles). Pen input on a canvas bound to a document adds the drawn
 * stroke (its points, pressures and times) to the document's current layer, in the eraser brush mode
 * as an eraser stroke (ShadowSpenPelsaTiaBrushManager keeps the mode); a page capture draws
 * the document's visible strokes into the bitmap (over white when the capture asks for the
 * background colour); a layer bitmap that the program sets is kept and given back, with the layer's
 * strokes drawn over it, when that layer is captured; the guide type that the program sets is kept and given back,
 * whether guides last were enabled (guidesEnabled), the grid size last set (gridSize) and the hover option that
 * its brush manager is set to (hoverOption); nothing else is drawn and the other native methods stay no-ops.
 */
@Implements(SpenPelsaTiaViewImpl.class)
public class ShadowSpenPelsaTiaViewImpl {
    @Implementation
    protected static synchronized long Native_init(SpenPelsaTiaViewImpl instance, SpenDrawLoopInterface drawLoop, long msgQueue,
            SpenHoverPointerIcon hoverPointer, SpenPenSound sound) {
        long handle = NativeHandles.next();
        CANVASES.put(instance, handle);
        return handle;
    }

    @Implementation
    protected static long Native_getGestureController(long instance) {
        return NativeHandles.next();
    }

    @Implementation
    protected static long Native_getPositioner(long instance) {
        return NativeHandles.next();
    }

    /** The canvas of each brush manager, and what each canvas's brush manager was set to: its brush mode, its eraser size. */
    private static final Map<Long, Long> BRUSH_MANAGERS = new HashMap<>();
    private static final Map<Long, Integer> BRUSH_MODES = new HashMap<>();
    private static final Map<Long, Float> ERASER_SIZES = new HashMap<>();

    @Implementation
    protected static synchronized long Native_getBrushManager(long instance) {
        long brushManager = NativeHandles.next();
        BRUSH_MANAGERS.put(brushManager, instance);
        return brushManager;
    }

    /** The canvas's current brush mode (ShadowSpenPelsaTiaBrushManager): pen input in the eraser mode erases. */
    static synchronized void setBrushMode(long brushManager, int brushMode) {
        Long instance = BRUSH_MANAGERS.get(brushManager);
        if (instance != null) {
            BRUSH_MODES.put(instance, brushMode);
        }
    }

    /** The brush settings of a brush mode (ShadowSpenPelsaTiaBrushManager): the eraser's size is kept. */
    static synchronized void setBrushInfo(long brushManager, SpenSettingBrushInfo info, int brushMode) {
        Long instance = BRUSH_MANAGERS.get(brushManager);
        if (instance != null && info != null && brushMode == SpenSettingBrushType.BrushMode.BRUSH_MODE_ERASER.getValue()) {
            ERASER_SIZES.put(instance, info.sizeLevel);
        }
    }

    /** Each canvas's handle, and the hover option (SpenPelsaTiaType.HoverType's value) that its brush manager was set to. */
    private static final Map<SpenPelsaTiaViewImpl, Long> CANVASES = new WeakHashMap<>();
    private static final Map<Long, Integer> HOVER_OPTIONS = new HashMap<>();

    /** The hover option of a brush manager (ShadowSpenPelsaTiaBrushManager): what the pen's hover shows on the canvas. */
    static synchronized void setHoverOption(long brushManager, int hoverOption) {
        Long instance = BRUSH_MANAGERS.get(brushManager);
        if (instance != null) {
            HOVER_OPTIONS.put(instance, hoverOption);
        }
    }

    /** The hover option last set on this canvas (SpenPelsaTiaType.HoverType's value), or -1 when none was set. */
    public static synchronized int hoverOption(SpenPelsaTiaViewImpl canvas) {
        Long instance = CANVASES.get(canvas);
        Integer hoverOption = instance == null ? null : HOVER_OPTIONS.get(instance);
        return hoverOption == null ? -1 : hoverOption;
    }

    private static final Map<Long, SpenPelsaTiaDoc> DOCS = new HashMap<>();
    private static final Map<Long, List<float[]>> STROKES = new HashMap<>();

    @Implementation
    protected static synchronized void Native_setPelsaTiaDoc(long instance, SpenPelsaTiaDoc doc, boolean playLoad) {
        if (doc == null) {
            DOCS.remove(instance);
        } else {
            DOCS.put(instance, doc);
            ShadowSpenPelsaTiaDocImpl.bind(doc);
        }
    }

    /** The layers' pixels that the program set, by document and layer id: {width, height} and the ARGB pixels. */
    private static final Map<SpenPelsaTiaDoc, Map<Integer, int[][]>> LAYERS = new WeakHashMap<>();

    /**
     * The layer bitmap (setLayerBitmap): kept as the bound document's current layer's pixels, unscaled (its other
     * arguments are how the engine places it).
     */
    @Implementation
    protected static synchronized void Native_setLayerBitmap(long instance, Bitmap bitmap, int layerIndex, boolean selected) {
        SpenPelsaTiaDoc doc = DOCS.get(instance);
        if (doc == null || bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LAYERS.computeIfAbsent(doc, d -> new HashMap<>()).put(doc.getCurrentLayerId(), new int[][] {{width, height}, pixels});
    }

    /**
     * The layer capture (captureLayer, by layer id): the pixels set on that layer, and its strokes over them (see
     * ShadowSpenPelsaTiaDocImpl.drawLayerStrokes); a layer with neither captures empty.
     */
    @Implementation
    protected static synchronized boolean Native_captureLayer(long instance, Bitmap bitmap, int layerId) {
        SpenPelsaTiaDoc doc = DOCS.get(instance);
        Map<Integer, int[][]> layers = doc == null ? null : LAYERS.get(doc);
        int[][] layer = layers == null ? null : layers.get(layerId);
        if (layer != null && bitmap != null) {
            bitmap.setPixels(layer[1], 0, layer[0][0], 0, 0, Math.min(layer[0][0], bitmap.getWidth()),
                    Math.min(layer[0][1], bitmap.getHeight()));
        }
        if (doc != null && bitmap != null && bitmap.isMutable()) {
            ShadowSpenPelsaTiaDocImpl.drawLayerStrokes(doc, layerId, new Canvas(bitmap));
        }
        return doc != null;
    }

    @Implementation
    protected static synchronized boolean Native_onTouch(long instance, SpenMotionEvent event) {
        SpenPelsaTiaDoc doc = DOCS.get(instance);
        if (doc == null || event == null) {
            return false;
        }
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            STROKES.put(instance, new ArrayList<>());
        }
        List<float[]> points = STROKES.get(instance);
        if (points == null) {
            return false;
        }
        for (int i = 0; i < event.getHistorySize(); i++) {
            points.add(new float[] {event.getHistoricalX(i), event.getHistoricalY(i), event.getHistoricalPressure(i),
                    event.getHistoricalEventTime(i)});
        }
        points.add(new float[] {event.getX(), event.getY(), event.getPressure(), event.getEventTime()});
        if (action == MotionEvent.ACTION_UP) {
            STROKES.remove(instance);
            int n = points.size();
            PointF[] pos = new PointF[n];
            float[] pressures = new float[n];
            int[] times = new int[n];
            long start = (long) points.get(0)[3];
            for (int i = 0; i < n; i++) {
                float[] p = points.get(i);
                pos[i] = new PointF(p[0], p[1]);
                pressures[i] = p[2];
                times[i] = (int) ((long) p[3] - start);
            }
            SpenObjectStroke stroke = new SpenObjectStroke(null, pos, pressures, times);
            Integer brushMode = BRUSH_MODES.get(instance);
            if (brushMode != null && brushMode == SpenSettingBrushType.BrushMode.BRUSH_MODE_ERASER.getValue()) {
                // An eraser stroke: kept as a stroke of the eraser tool, at the eraser's size (see drawStrokes).
                stroke.setToolType(SpenObjectStrokeBrush.TOOL_TYPE_ERASER);
                Float size = ERASER_SIZES.get(instance);
                stroke.setPenSize(size == null ? 0f : size);
            }
            ShadowSpenPelsaTiaDocImpl.appendObject(doc, stroke);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            STROKES.remove(instance);
        }
        return true;
    }

    /**
     * The page capture (capturePage): a white page when the capture type takes the background colour
     * (CAPTURE_BACKGROUND_COLOR), the layer bitmaps that the program set when it takes images (CAPTURE_IMAGE), and
     * the bound document's visible strokes drawn into the bitmap (see ShadowSpenPelsaTiaDocImpl.drawStrokes) when it
     * takes strokes (CAPTURE_STROKE, bit 1).
     */
    @Implementation
    protected static synchronized boolean Native_capturePage(long instance, Bitmap dstBitmap, int type) {
        SpenPelsaTiaDoc doc = DOCS.get(instance);
        if (doc == null || dstBitmap == null) {
            return false;
        }
        Canvas canvas = new Canvas(dstBitmap);
        if ((type & 0x10000000) != 0) { // CAPTURE_BACKGROUND_COLOR
            canvas.drawColor(Color.WHITE);
        }
        Map<Integer, int[][]> layers = LAYERS.get(doc);
        if ((type & 0x100) != 0 && layers != null) { // CAPTURE_IMAGE: the layer bitmaps set, bottom first
            for (int i = 0; i < doc.getLayerCount(); i++) {
                int[][] layer = layers.get(doc.getLayerIdByIndex(i));
                if (layer != null) {
                    canvas.drawBitmap(Bitmap.createBitmap(layer[1], layer[0][0], layer[0][1], Bitmap.Config.ARGB_8888),
                            0f, 0f, null);
                }
            }
        }
        if ((type & 1) != 0) {
            ShadowSpenPelsaTiaDocImpl.drawStrokes(doc, canvas);
        }
        return true;
    }

    /** The guide type set on each canvas. */
    private static final Map<Long, Integer> GUIDE_TYPES = new HashMap<>();

    @Implementation
    protected static synchronized void Native_setGuideType(long instance, int type) {
        GUIDE_TYPES.put(instance, type);
    }

    @Implementation
    protected static synchronized int Native_getGuideType(long instance) {
        return GUIDE_TYPES.getOrDefault(instance, 0);
    }

    /** The grid size that the last setGridSize on any canvas set. */
    public static int gridSize;

    @Implementation
    protected static synchronized void Native_setGridSize(long instance, int size) {
        gridSize = size;
    }

    /** Whether the last setGuidesEnabled on any canvas enabled the guides. */
    public static boolean guidesEnabled;

    @Implementation
    protected static synchronized void Native_setGuidesEnabled(long instance, boolean isEnable) {
        guidesEnabled = isEnable;
    }
}
