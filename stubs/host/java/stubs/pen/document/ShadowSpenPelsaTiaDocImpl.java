/*
 * Stands for: the drawing engine's native document behind the canvas view SpenPelsaTiaSurfaceView
 * (the PelsaTiaDoc_* calls of com.samsung.android.sdk.pen.document.SpenPelsaTiaDocImpl). It keeps
 * its content in the same model as the painting document (ShadowSpenPaintingDoc): size, background,
 * layers (order, visibility, locks, transparency, blend mode, shadow effect) with the objects drawn
 * on them, history (committed steps, history groups and drawn objects undo and redo), save and open.
 * Once a view is bound to the document (or a stroke is drawn on it), its history and object
 * listeners are called back as the engine calls them: a commit, undoable and redoable after each
 * step, an added object, and objects removed on undo and added again on redo. A page capture draws
 * the visible layers' strokes (drawStrokes); nothing else is drawn.
 */
package stubs.pen.document;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.PointF;

import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenObjectStrokeBrush;
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc;
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDocHistoryEventListenerCallbackTarget;
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDocImpl;
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDocLayerEventListenerCallbackTarget;
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDocObjectEventListenerCallbackTarget;
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDocShadowEffectData;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(SpenPelsaTiaDocImpl.class)
public class ShadowSpenPelsaTiaDocImpl {
    /** What the model keeps no field for, by layer id. */
    private static final class LayerExtras {
        int blendMode;
        boolean alphaLock;
        boolean shadowVisible;
        final SpenPelsaTiaDocShadowEffectData shadow = new SpenPelsaTiaDocShadowEffectData();
    }

    private final ShadowSpenPaintingDoc mModel = new ShadowSpenPaintingDoc();
    private final Map<Integer, LayerExtras> mExtras = new HashMap<>();
    private final List<Object> mListeners = new ArrayList<>();
    /** The public document that wraps this one: the listeners are called back with it. */
    private SpenPelsaTiaDoc mDoc;

    private static ShadowSpenPelsaTiaDocImpl of(SpenPelsaTiaDoc doc) {
        try {
            Field impl = SpenPelsaTiaDoc.class.getDeclaredField("mImpl");
            impl.setAccessible(true);
            ShadowSpenPelsaTiaDocImpl shadow = Shadow.extract(impl.get(doc));
            shadow.mDoc = doc;
            return shadow;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A canvas view is bound to the document (from then on its listeners are called back). */
    public static void bind(SpenPelsaTiaDoc doc) {
        of(doc);
    }

    /** Pen input on a view bound to the document: the renderer adds the drawn object here. */
    public static void appendObject(SpenPelsaTiaDoc doc, SpenObjectBase object) {
        ShadowSpenPelsaTiaDocImpl shadow = of(doc);
        if (shadow.mModel.layer(shadow.mModel.PaintingDoc_getCurrentLayerId()) == null || object == null) {
            return;
        }
        boolean grouping = shadow.mModel.PaintingDoc_isGroupingHistory();
        shadow.mModel.addObject(object);
        ArrayList<SpenObjectBase> added = new ArrayList<>();
        added.add(object);
        for (SpenPelsaTiaDoc.ObjectEventListener l : shadow.listeners(SpenPelsaTiaDoc.ObjectEventListener.class)) {
            l.onObjectAdded(doc, added, SpenPelsaTiaDoc.ObjectEventListener.TYPE_SET);
        }
        if (!grouping) {
            shadow.committed();
        }
    }

    /**
     * What the renderer shows of the document, for a page capture: the strokes of its visible layers,
     * bottom layer first, each a line through its points in its colour (black when it has none), on
     * the canvas; an eraser stroke (tool type TOOL_TYPE_ERASER) clears what its layer shows under it.
     * Background, paper and images are not drawn.
     */
    public static void drawStrokes(SpenPelsaTiaDoc doc, Canvas canvas) {
        ShadowSpenPelsaTiaDocImpl shadow = of(doc);
        for (int i = 0; i < shadow.mModel.PaintingDoc_getLayerCount(); i++) {
            int layerId = shadow.mModel.PaintingDoc_getLayerIdByIndex(i);
            if (shadow.mModel.PaintingDoc_isLayerVisible(layerId)) {
                // Drawn apart, so its eraser strokes clear only its own strokes.
                Bitmap layer = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
                drawLayerStrokes(doc, layerId, new Canvas(layer));
                canvas.drawBitmap(layer, 0f, 0f, null);
                layer.recycle();
            }
        }
    }

    /** One layer's strokes, as drawStrokes draws them (for a layer capture too): an eraser stroke clears the canvas. */
    public static void drawLayerStrokes(SpenPelsaTiaDoc doc, int layerId, Canvas canvas) {
        ShadowSpenPaintingDoc.Layer layer = of(doc).mModel.layer(layerId);
        if (layer == null) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (SpenObjectBase object : layer.objects) {
            if (!(object instanceof SpenObjectStroke) || ((SpenObjectStroke) object).getPoints() == null) {
                continue;
            }
            SpenObjectStroke stroke = (SpenObjectStroke) object;
            boolean eraser = stroke.getToolType() == SpenObjectStrokeBrush.TOOL_TYPE_ERASER;
            paint.setXfermode(eraser ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
            paint.setColor(Color.alpha(stroke.getColor()) == 0 ? Color.BLACK : stroke.getColor());
            paint.setStrokeWidth(Math.max(4f, stroke.getPenSize()));
            PointF[] points = stroke.getPoints();
            Path path = new Path();
            path.moveTo(points[0].x, points[0].y);
            for (int k = 1; k < points.length; k++) {
                path.lineTo(points[k].x, points[k].y);
            }
            canvas.drawPath(path, paint);
        }
    }

    private <T> List<T> listeners(Class<T> type) {
        List<T> list = new ArrayList<>();
        if (mDoc != null) {
            for (Object l : mListeners) {
                if (type.isInstance(l)) {
                    list.add(type.cast(l));
                }
            }
        }
        return list;
    }

    /** A step was added to the history. */
    private void committed() {
        for (SpenPelsaTiaDoc.HistoryEventListener l : listeners(SpenPelsaTiaDoc.HistoryEventListener.class)) {
            l.onCommit(mDoc);
        }
        historyState();
    }

    private void historyState() {
        for (SpenPelsaTiaDoc.HistoryEventListener l : listeners(SpenPelsaTiaDoc.HistoryEventListener.class)) {
            l.onUndoable(mDoc, mModel.PaintingDoc_isUndoable());
            l.onRedoable(mDoc, mModel.PaintingDoc_isRedoable());
        }
    }

    /** Undo or redo: which objects left the layers and which came back, told to the listeners. */
    private SpenHistoryUpdateInfo[] step(boolean undo, boolean all) {
        List<SpenObjectBase> before = mModel.PaintingDoc_getObjectList();
        SpenHistoryUpdateInfo[] infos = undo ? mModel.PaintingDoc_undo(all) : mModel.PaintingDoc_redo(all);
        List<SpenObjectBase> after = mModel.PaintingDoc_getObjectList();
        ArrayList<SpenObjectBase> removed = new ArrayList<>(before);
        removed.removeAll(after);
        ArrayList<SpenObjectBase> added = new ArrayList<>(after);
        added.removeAll(before);
        int type = undo ? SpenPelsaTiaDoc.ObjectEventListener.TYPE_UNDO : SpenPelsaTiaDoc.ObjectEventListener.TYPE_REDO;
        for (SpenPelsaTiaDoc.ObjectEventListener l : listeners(SpenPelsaTiaDoc.ObjectEventListener.class)) {
            if (!removed.isEmpty()) {
                l.onObjectRemoved(mDoc, removed, type);
            }
            if (!added.isEmpty()) {
                l.onObjectAdded(mDoc, added, type);
            }
        }
        historyState();
        return infos;
    }

    private LayerExtras extras(int layerId) {
        LayerExtras extras = mExtras.get(layerId);
        if (extras == null) {
            extras = new LayerExtras();
            mExtras.put(layerId, extras);
        }
        return extras;
    }

    private boolean hasLayer(int layerId) {
        return mModel.layer(layerId) != null;
    }

    @Implementation
    protected int PelsaTiaDoc_ConstructNew(String absolutePath, int width, int height) {
        return mModel.PaintingDoc_ConstructNew(absolutePath, width, height);
    }

    @Implementation
    protected int PelsaTiaDoc_ConstructLoad(String absolutePath, String filePath, int mode) {
        return mModel.PaintingDoc_ConstructLoad(filePath, null, 0, mode);
    }

    @Implementation
    protected static boolean PelsaTiaDoc_IsValid(String filePath) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(filePath))) {
            return in.readInt() == ShadowSpenPaintingDoc.FILE_MAGIC;
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected boolean PelsaTiaDoc_save(String filepath) {
        return mModel.PaintingDoc_save(filepath);
    }

    @Implementation
    protected boolean PelsaTiaDoc_close(boolean flag) {
        mListeners.clear();
        mExtras.clear();
        return mModel.PaintingDoc_close(flag);
    }

    @Implementation
    protected boolean PelsaTiaDoc_discard() {
        return PelsaTiaDoc_close(false);
    }

    @Implementation
    protected boolean PelsaTiaDoc_SetBackgroundColor(int color) {
        return mModel.PaintingDoc_setBackgroundColor(color);
    }

    @Implementation
    protected int PelsaTiaDoc_GetWidth() {
        return mModel.PaintingDoc_getWidth();
    }

    @Implementation
    protected int PelsaTiaDoc_GetHeight() {
        return mModel.PaintingDoc_getHeight();
    }

    @Implementation
    protected int PelsaTiaDoc_GetCurrentLayerId() {
        return mModel.PaintingDoc_getCurrentLayerId();
    }

    @Implementation
    protected boolean PelsaTiaDoc_SetCurrentLayer(int layerId) {
        return mModel.PaintingDoc_setCurrentLayer(layerId);
    }

    @Implementation
    protected int PelsaTiaDoc_GetLayerCount() {
        return mModel.PaintingDoc_getLayerCount();
    }

    @Implementation
    protected boolean PelsaTiaDoc_AppendLayer(int layerId) {
        return mModel.PaintingDoc_appendLayer(layerId);
    }

    /** Copies of the srcIds layers (their objects) under the new ids, inserted from index on. */
    @Implementation
    protected boolean PelsaTiaDoc_DuplicateLayers(int index, int[] srcIds, int[] newIds) {
        if (srcIds == null || newIds == null || srcIds.length != newIds.length) {
            return false;
        }
        for (int i = 0; i < srcIds.length; i++) {
            ShadowSpenPaintingDoc.Layer src = mModel.layer(srcIds[i]);
            if (src == null || !mModel.PaintingDoc_appendLayer(newIds[i])) {
                return false;
            }
            ShadowSpenPaintingDoc.Layer copy = mModel.layer(newIds[i]);
            copy.visible = src.visible;
            copy.locked = src.locked;
            copy.transparency = src.transparency;
            copy.objects.addAll(src.objects);
            PelsaTiaDoc_MoveLayerIndex(newIds[i], index + i - mModel.PaintingDoc_getLayerIndex(newIds[i]));
        }
        return true;
    }

    @Implementation
    protected boolean PelsaTiaDoc_RemoveLayer(int layerId) {
        mExtras.remove(layerId);
        return mModel.PaintingDoc_removeLayer(layerId);
    }

    @Implementation
    protected int PelsaTiaDoc_GetLayerIndex(int layerId) {
        return mModel.PaintingDoc_getLayerIndex(layerId);
    }

    @Implementation
    protected int PelsaTiaDoc_GetLayerIdByIndex(int index) {
        return mModel.PaintingDoc_getLayerIdByIndex(index);
    }

    /** The layer moves by the step (kept within the layers), as the painting document moves it. */
    @Implementation
    protected boolean PelsaTiaDoc_MoveLayerIndex(int moveLayerId, int step) {
        return mModel.PaintingDoc_moveLayerIndex(moveLayerId, step);
    }

    @Implementation
    protected boolean PelsaTiaDoc_MergeLayers(int layerId, int[] srcIds) {
        return mModel.PaintingDoc_mergeLayers(layerId, srcIds);
    }

    @Implementation
    protected boolean PelsaTiaDoc_SetLayerLockState(int layerId, boolean lock) {
        return mModel.PaintingDoc_setLayerLockState(layerId, lock);
    }

    @Implementation
    protected boolean PelsaTiaDoc_GetLayerLockState(int layerId) {
        return mModel.PaintingDoc_getLayerLockState(layerId);
    }

    @Implementation
    protected boolean PelsaTiaDoc_setLayerVisibility(int layerId, boolean visibility) {
        return mModel.PaintingDoc_setLayerVisibility(layerId, visibility);
    }

    @Implementation
    protected boolean PelsaTiaDoc_isLayerVisible(int layerId) {
        return mModel.PaintingDoc_isLayerVisible(layerId);
    }

    @Implementation
    protected boolean PelsaTiaDoc_SetLayerTransparency(int layerId, int transparency) {
        return mModel.PaintingDoc_setLayerTransparency(layerId, transparency);
    }

    @Implementation
    protected int PelsaTiaDoc_GetLayerTransparency(int layerId) {
        return mModel.PaintingDoc_getLayerTransparency(layerId);
    }

    @Implementation
    protected boolean PelsaTiaDoc_IsLayerHasDirtyBitmap(int layerId) {
        return mModel.PaintingDoc_isLayerHasDirtyBitmap(layerId);
    }

    @Implementation
    protected boolean PelsaTiaDoc_SetLayerBlendMode(int layerId, int blendMode) {
        if (!hasLayer(layerId)) {
            return false;
        }
        extras(layerId).blendMode = blendMode;
        return true;
    }

    @Implementation
    protected int PelsaTiaDoc_GetLayerBlendMode(int layerId) {
        return hasLayer(layerId) ? extras(layerId).blendMode : 0;
    }

    @Implementation
    protected boolean PelsaTiaDoc_SetLayerAlphaLock(int layerId, boolean lock) {
        if (!hasLayer(layerId)) {
            return false;
        }
        extras(layerId).alphaLock = lock;
        return true;
    }

    @Implementation
    protected boolean PelsaTiaDoc_IsLayerAlphaLock(int layerId) {
        return hasLayer(layerId) && extras(layerId).alphaLock;
    }

    @Implementation
    protected boolean PelsaTiaDoc_SetLayerShadowEffect(int layerId, SpenPelsaTiaDocShadowEffectData effect) {
        if (!hasLayer(layerId) || effect == null) {
            return false;
        }
        SpenPelsaTiaDocShadowEffectData kept = extras(layerId).shadow;
        kept.scale = effect.scale;
        kept.variance = effect.variance;
        kept.offset = new PointF(effect.offset.x, effect.offset.y);
        kept.color = effect.color;
        return true;
    }

    @Implementation
    protected boolean PelsaTiaDoc_GetLayerShadowEffect(int layerId, SpenPelsaTiaDocShadowEffectData out) {
        if (!hasLayer(layerId) || out == null) {
            return false;
        }
        SpenPelsaTiaDocShadowEffectData kept = extras(layerId).shadow;
        out.scale = kept.scale;
        out.variance = kept.variance;
        out.offset = new PointF(kept.offset.x, kept.offset.y);
        out.color = kept.color;
        return true;
    }

    @Implementation
    protected boolean PelsaTiaDoc_SetLayerShadowEffectVisibility(int layerId, boolean visibility) {
        if (!hasLayer(layerId)) {
            return false;
        }
        extras(layerId).shadowVisible = visibility;
        return true;
    }

    @Implementation
    protected boolean PelsaTiaDoc_IsLayerShadowEffectVisible(int layerId) {
        return hasLayer(layerId) && extras(layerId).shadowVisible;
    }

    @Implementation
    protected int PelsaTiaDoc_GetObjectCount(int layerId, boolean noVisible) {
        ShadowSpenPaintingDoc.Layer layer = mModel.layer(layerId);
        return layer == null ? 0 : layer.objects.size();
    }

    @Implementation
    protected SpenObjectBase PelsaTiaDoc_GetObjectByRuntimeHandle(int objectHandle) {
        return mModel.PaintingDoc_getObjectByRuntimeHandle(objectHandle);
    }

    @Implementation
    protected boolean PelsaTiaDoc_IsGroupingHistory() {
        return mModel.PaintingDoc_isGroupingHistory();
    }

    @Implementation
    protected boolean PelsaTiaDoc_BeginHistoryGroup() {
        return mModel.PaintingDoc_beginHistoryGroup();
    }

    @Implementation
    protected boolean PelsaTiaDoc_EndHistoryGroup() {
        return PelsaTiaDoc_EndHistoryGroup2(null);
    }

    /** The group becomes one step (with userData, when given); an empty group adds none. */
    @Implementation
    protected boolean PelsaTiaDoc_EndHistoryGroup2(SpenHistoryUpdateInfo userData) {
        int steps = mModel.undoSteps();
        if (!mModel.PaintingDoc_endHistoryGroup(userData)) {
            return false;
        }
        if (mModel.undoSteps() > steps) {
            committed();
        }
        return true;
    }

    @Implementation
    protected boolean PelsaTiaDoc_CancelHistoryGroup() {
        return mModel.PaintingDoc_cancelHistoryGroup();
    }

    @Implementation
    protected boolean PelsaTiaDoc_commitHistory(SpenHistoryUpdateInfo info) {
        return PelsaTiaDoc_commitHistory2(info == null ? null : new SpenHistoryUpdateInfo[] {info});
    }

    /** Inside a history group the infos join the group; otherwise they are one new step. */
    @Implementation
    protected boolean PelsaTiaDoc_commitHistory2(SpenHistoryUpdateInfo[] infos) {
        boolean grouping = mModel.PaintingDoc_isGroupingHistory();
        if (!mModel.PaintingDoc_commitHistory(infos)) {
            return false;
        }
        if (!grouping) {
            committed();
        }
        return true;
    }

    @Implementation
    protected void PelsaTiaDoc_clearHistory() {
        mModel.PaintingDoc_clearHistory();
        historyState();
    }

    @Implementation
    protected void PelsaTiaDoc_clearRedoHistory() {
        mModel.PaintingDoc_clearRedoHistory();
        historyState();
    }

    @Implementation
    protected SpenHistoryUpdateInfo[] PelsaTiaDoc_undo() {
        return step(true, false);
    }

    @Implementation
    protected SpenHistoryUpdateInfo[] PelsaTiaDoc_undoAll() {
        return step(true, true);
    }

    @Implementation
    protected SpenHistoryUpdateInfo[] PelsaTiaDoc_redo() {
        return step(false, false);
    }

    @Implementation
    protected SpenHistoryUpdateInfo[] PelsaTiaDoc_redoAll() {
        return step(false, true);
    }

    @Implementation
    protected boolean PelsaTiaDoc_isUndoable() {
        return mModel.PaintingDoc_isUndoable();
    }

    @Implementation
    protected boolean PelsaTiaDoc_isRedoable() {
        return mModel.PaintingDoc_isRedoable();
    }

    private boolean listen(Object listener, boolean register) {
        if (listener == null) {
            return false;
        }
        if (!register) {
            return mListeners.remove(listener);
        }
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        return true;
    }

    @Implementation
    protected boolean PelsaTiaDoc_registerHistoryEventListener(SpenPelsaTiaDocHistoryEventListenerCallbackTarget listener) {
        return listen(listener, true);
    }

    @Implementation
    protected boolean PelsaTiaDoc_deregisterHistoryEventListener(SpenPelsaTiaDocHistoryEventListenerCallbackTarget listener) {
        return listen(listener, false);
    }

    @Implementation
    protected boolean PelsaTiaDoc_RegisterLayerEventListener(SpenPelsaTiaDocLayerEventListenerCallbackTarget listener) {
        return listen(listener, true);
    }

    @Implementation
    protected boolean PelsaTiaDoc_DeregisterLayerEventListener(SpenPelsaTiaDocLayerEventListenerCallbackTarget listener) {
        return listen(listener, false);
    }

    @Implementation
    protected boolean PelsaTiaDoc_RegisterObjectEventListener(SpenPelsaTiaDocObjectEventListenerCallbackTarget listener) {
        return listen(listener, true);
    }

    @Implementation
    protected boolean PelsaTiaDoc_DeregisterObjectEventListener(SpenPelsaTiaDocObjectEventListenerCallbackTarget listener) {
        return listen(listener, false);
    }
}
