/*
 * Stands for: the drawing engine's native painting document (the PaintingDoc_* calls of
 * com.samsung.android.sdk.pen.document.SpenPaintingDoc). Keeps what the app puts into the document:
 * its size and background, its layers (visibility, lock, transparency) with the objects drawn on
 * them, and its history (committed steps and added objects undo and redo), and calls the document's
 * listeners back. save writes strokes with their settings and points, and a document opened from
 * that file holds the same content. Nothing is drawn.
 */
package stubs.pen.document;

import android.graphics.PointF;

import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Implements(SpenPaintingDoc.class)
public class ShadowSpenPaintingDoc {
    static final int FILE_MAGIC = 0x53504431; // "SPD1"
    private static int sNextHandle = 1;

    static final class Layer {
        int id;
        boolean visible = true;
        boolean locked;
        /** 0 (clear) to 255: a new layer is opaque. */
        int transparency = 255;
        final List<SpenObjectBase> objects = new ArrayList<>();
    }

    /** One step of history: the infos the app committed and the objects added to a layer. */
    static final class Step {
        final List<SpenHistoryUpdateInfo> infos = new ArrayList<>();
        final List<Object[]> added = new ArrayList<>(); // {Layer, SpenObjectBase}
    }

    @RealObject
    private SpenPaintingDoc mDoc;

    private int mWidth;
    private int mHeight;
    private int mBackgroundColor;
    private int mCurrentLayerId;
    private int mNextLayerId = 1;
    private final List<Layer> mLayers = new ArrayList<>();
    private final List<Step> mUndo = new ArrayList<>();
    private final List<Step> mRedo = new ArrayList<>();
    private Step mGroup;
    private final List<Object> mListeners = new ArrayList<>();

    /** Pen input on a view bound to the document: the renderer adds the drawn object here. */
    public static void appendObject(SpenPaintingDoc doc, SpenObjectBase object) {
        ShadowSpenPaintingDoc shadow = Shadow.extract(doc);
        shadow.addObject(object);
    }

    private synchronized int newHandle() {
        return sNextHandle++;
    }

    Layer layer(int layerId) {
        for (Layer layer : mLayers) {
            if (layer.id == layerId) {
                return layer;
            }
        }
        return null;
    }

    private Layer newLayer(int layerId) {
        Layer layer = new Layer();
        layer.id = layerId > 0 ? layerId : mNextLayerId;
        mNextLayerId = Math.max(mNextLayerId, layer.id + 1);
        mLayers.add(layer);
        return layer;
    }

    int undoSteps() {
        return mUndo.size();
    }

    void addObject(SpenObjectBase object) {
        Layer layer = layer(mCurrentLayerId);
        if (layer == null || object == null) {
            return;
        }
        layer.objects.add(object);
        Step step = new Step();
        step.added.add(new Object[] {layer, object});
        push(step);
        ArrayList<SpenObjectBase> list = new ArrayList<>();
        list.add(object);
        for (Object l : new ArrayList<>(mListeners)) {
            if (l instanceof SpenPaintingDoc.ObjectListener) {
                ((SpenPaintingDoc.ObjectListener) l).onObjectAdded(mDoc, list, 0);
            }
        }
    }

    private void push(Step step) {
        if (mGroup != null) {
            mGroup.infos.addAll(step.infos);
            mGroup.added.addAll(step.added);
            return;
        }
        mUndo.add(step);
        mRedo.clear();
        for (Object l : new ArrayList<>(mListeners)) {
            if (l instanceof SpenPaintingDoc.HistoryListener) {
                SpenPaintingDoc.HistoryListener h = (SpenPaintingDoc.HistoryListener) l;
                h.onCommit(mDoc);
                h.onUndoable(mDoc, true);
                h.onRedoable(mDoc, false);
            }
        }
    }

    private void notifyState() {
        for (Object l : new ArrayList<>(mListeners)) {
            if (l instanceof SpenPaintingDoc.HistoryListener) {
                SpenPaintingDoc.HistoryListener h = (SpenPaintingDoc.HistoryListener) l;
                h.onUndoable(mDoc, !mUndo.isEmpty());
                h.onRedoable(mDoc, !mRedo.isEmpty());
            }
        }
    }

    @Implementation
    protected int PaintingDoc_ConstructNew(String cachePath, int width, int height) {
        mWidth = width;
        mHeight = height;
        mCurrentLayerId = newLayer(0).id;
        return newHandle();
    }

    @Implementation
    protected int PaintingDoc_ConstructLoad(String filePath, String password, int width, int mode) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(filePath))) {
            if (in.readInt() != FILE_MAGIC) {
                return 0;
            }
            mWidth = in.readInt();
            mHeight = in.readInt();
            mBackgroundColor = in.readInt();
            int currentLayerId = in.readInt();
            int layerCount = in.readInt();
            for (int i = 0; i < layerCount; i++) {
                Layer layer = newLayer(in.readInt());
                layer.visible = in.readBoolean();
                layer.locked = in.readBoolean();
                layer.transparency = in.readInt();
                int objectCount = in.readInt();
                for (int j = 0; j < objectCount; j++) {
                    String penName = in.readBoolean() ? in.readUTF() : null;
                    int color = in.readInt();
                    float penSize = in.readFloat();
                    int toolType = in.readInt();
                    int n = in.readInt();
                    PointF[] points = new PointF[n];
                    float[] pressures = new float[n];
                    int[] timeStamps = new int[n];
                    for (int k = 0; k < n; k++) {
                        points[k] = new PointF(in.readFloat(), in.readFloat());
                        pressures[k] = in.readFloat();
                        timeStamps[k] = in.readInt();
                    }
                    SpenObjectStroke stroke = new SpenObjectStroke(penName, points, pressures, timeStamps);
                    stroke.setColor(color);
                    stroke.setPenSize(penSize);
                    stroke.setToolType(toolType);
                    layer.objects.add(stroke);
                }
            }
            mCurrentLayerId = currentLayerId;
            return newHandle();
        } catch (IOException e) {
            return 0;
        }
    }

    @Implementation
    protected boolean PaintingDoc_save(String filePath) {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(filePath))) {
            out.writeInt(FILE_MAGIC);
            out.writeInt(mWidth);
            out.writeInt(mHeight);
            out.writeInt(mBackgroundColor);
            out.writeInt(mCurrentLayerId);
            out.writeInt(mLayers.size());
            for (Layer layer : mLayers) {
                out.writeInt(layer.id);
                out.writeBoolean(layer.visible);
                out.writeBoolean(layer.locked);
                out.writeInt(layer.transparency);
                List<SpenObjectStroke> strokes = new ArrayList<>();
                for (SpenObjectBase object : layer.objects) {
                    if (object instanceof SpenObjectStroke) {
                        strokes.add((SpenObjectStroke) object);
                    }
                }
                out.writeInt(strokes.size());
                for (SpenObjectStroke stroke : strokes) {
                    out.writeBoolean(stroke.getPenName() != null);
                    if (stroke.getPenName() != null) {
                        out.writeUTF(stroke.getPenName());
                    }
                    out.writeInt(stroke.getColor());
                    out.writeFloat(stroke.getPenSize());
                    out.writeInt(stroke.getToolType());
                    PointF[] points = stroke.getPoints();
                    float[] pressures = stroke.getPressures();
                    int[] timeStamps = stroke.getTimeStamps();
                    int n = points == null ? 0 : points.length;
                    out.writeInt(n);
                    for (int k = 0; k < n; k++) {
                        out.writeFloat(points[k].x);
                        out.writeFloat(points[k].y);
                        out.writeFloat(pressures == null ? 1f : pressures[k]);
                        out.writeInt(timeStamps == null ? 0 : timeStamps[k]);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Implementation
    protected boolean PaintingDoc_close(boolean fastClose) {
        mLayers.clear();
        mUndo.clear();
        mRedo.clear();
        mListeners.clear();
        return true;
    }

    @Implementation
    protected int PaintingDoc_getWidth() {
        return mWidth;
    }

    @Implementation
    protected int PaintingDoc_getHeight() {
        return mHeight;
    }

    @Implementation
    protected boolean PaintingDoc_setBackgroundColor(int color) {
        mBackgroundColor = color;
        return true;
    }

    @Implementation
    protected int PaintingDoc_getCurrentLayerId() {
        return mCurrentLayerId;
    }

    @Implementation
    protected boolean PaintingDoc_setCurrentLayer(int layerId) {
        if (layer(layerId) == null) {
            return false;
        }
        mCurrentLayerId = layerId;
        return true;
    }

    @Implementation
    protected int PaintingDoc_getLayerCount() {
        return mLayers.size();
    }

    @Implementation
    protected int PaintingDoc_getLayerIdByIndex(int index) {
        return index >= 0 && index < mLayers.size() ? mLayers.get(index).id : -1;
    }

    @Implementation
    protected int PaintingDoc_getLayerIndex(int layerId) {
        return mLayers.indexOf(layer(layerId));
    }

    @Implementation
    protected boolean PaintingDoc_appendLayer(int layerId) {
        if (layer(layerId) != null) {
            return false;
        }
        newLayer(layerId);
        return true;
    }

    @Implementation
    protected boolean PaintingDoc_removeLayer(int layerId) {
        Layer layer = layer(layerId);
        if (layer == null || mLayers.size() == 1) {
            return false;
        }
        mLayers.remove(layer);
        if (mCurrentLayerId == layerId) {
            mCurrentLayerId = mLayers.get(0).id;
        }
        return true;
    }

    @Implementation
    protected boolean PaintingDoc_moveLayerIndex(int layerId, int step) {
        Layer layer = layer(layerId);
        if (layer == null) {
            return false;
        }
        int to = Math.max(0, Math.min(mLayers.size() - 1, mLayers.indexOf(layer) + step));
        mLayers.remove(layer);
        mLayers.add(to, layer);
        return true;
    }

    @Implementation
    protected boolean PaintingDoc_mergeLayers(int layerId, int[] srcIdList) {
        Layer dest = layer(layerId);
        if (dest == null || srcIdList == null) {
            return false;
        }
        for (int id : srcIdList) {
            Layer src = layer(id);
            if (src != null && src != dest) {
                dest.objects.addAll(src.objects);
                mLayers.remove(src);
            }
        }
        if (layer(mCurrentLayerId) == null) {
            mCurrentLayerId = layerId;
        }
        return true;
    }

    @Implementation
    protected boolean PaintingDoc_isLayerVisible(int layerId) {
        Layer layer = layer(layerId);
        return layer != null && layer.visible;
    }

    @Implementation
    protected boolean PaintingDoc_setLayerVisibility(int layerId, boolean isVisible) {
        Layer layer = layer(layerId);
        if (layer == null) {
            return false;
        }
        layer.visible = isVisible;
        return true;
    }

    @Implementation
    protected boolean PaintingDoc_getLayerLockState(int layerId) {
        Layer layer = layer(layerId);
        return layer != null && layer.locked;
    }

    @Implementation
    protected boolean PaintingDoc_setLayerLockState(int layerId, boolean isLocked) {
        Layer layer = layer(layerId);
        if (layer == null) {
            return false;
        }
        layer.locked = isLocked;
        return true;
    }

    @Implementation
    protected int PaintingDoc_getLayerTransparency(int layerId) {
        Layer layer = layer(layerId);
        return layer == null ? 0 : layer.transparency;
    }

    @Implementation
    protected boolean PaintingDoc_setLayerTransparency(int layerId, int transparency) {
        Layer layer = layer(layerId);
        if (layer == null) {
            return false;
        }
        layer.transparency = transparency;
        return true;
    }

    @Implementation
    protected boolean PaintingDoc_isLayerHasDirtyBitmap(int layerId) {
        Layer layer = layer(layerId);
        return layer != null && !layer.objects.isEmpty();
    }

    @Implementation
    protected ArrayList<SpenObjectBase> PaintingDoc_getObjectList() {
        ArrayList<SpenObjectBase> list = new ArrayList<>();
        for (Layer layer : mLayers) {
            list.addAll(layer.objects);
        }
        return list;
    }

    @Implementation
    protected SpenObjectBase PaintingDoc_getObjectByRuntimeHandle(int handle) {
        for (SpenObjectBase object : PaintingDoc_getObjectList()) {
            if (object.getRuntimeHandle() == handle) {
                return object;
            }
        }
        return null;
    }

    @Implementation
    protected boolean PaintingDoc_removeAllObject() {
        for (Layer layer : mLayers) {
            layer.objects.clear();
        }
        return true;
    }

    @Implementation
    protected boolean PaintingDoc_beginHistoryGroup() {
        if (mGroup != null) {
            return false;
        }
        mGroup = new Step();
        return true;
    }

    @Implementation
    protected boolean PaintingDoc_endHistoryGroup(SpenHistoryUpdateInfo userData) {
        Step group = mGroup;
        if (group == null) {
            return false;
        }
        mGroup = null;
        if (userData != null) {
            group.infos.add(userData);
        }
        if (!group.infos.isEmpty() || !group.added.isEmpty()) {
            push(group);
        }
        return true;
    }

    @Implementation
    protected boolean PaintingDoc_cancelHistoryGroup() {
        if (mGroup == null) {
            return false;
        }
        for (Object[] added : mGroup.added) {
            ((Layer) added[0]).objects.remove(added[1]);
        }
        mGroup = null;
        return true;
    }

    @Implementation
    protected boolean PaintingDoc_isGroupingHistory() {
        return mGroup != null;
    }

    @Implementation
    protected boolean PaintingDoc_commitHistory(SpenHistoryUpdateInfo[] infos) {
        if (infos == null || infos.length == 0) {
            return false;
        }
        Step step = new Step();
        for (SpenHistoryUpdateInfo info : infos) {
            step.infos.add(info);
        }
        push(step);
        return true;
    }

    @Implementation
    protected SpenHistoryUpdateInfo[] PaintingDoc_undo(boolean all) {
        List<SpenHistoryUpdateInfo> infos = new ArrayList<>();
        while (!mUndo.isEmpty()) {
            Step step = mUndo.remove(mUndo.size() - 1);
            for (Object[] added : step.added) {
                ((Layer) added[0]).objects.remove(added[1]);
            }
            infos.addAll(step.infos);
            mRedo.add(step);
            if (!all) {
                break;
            }
        }
        notifyState();
        return infos.toArray(new SpenHistoryUpdateInfo[0]);
    }

    @Implementation
    protected SpenHistoryUpdateInfo[] PaintingDoc_redo(boolean all) {
        List<SpenHistoryUpdateInfo> infos = new ArrayList<>();
        while (!mRedo.isEmpty()) {
            Step step = mRedo.remove(mRedo.size() - 1);
            for (Object[] added : step.added) {
                Layer layer = (Layer) added[0];
                if (mLayers.contains(layer)) {
                    layer.objects.add((SpenObjectBase) added[1]);
                }
            }
            infos.addAll(step.infos);
            mUndo.add(step);
            if (!all) {
                break;
            }
        }
        notifyState();
        return infos.toArray(new SpenHistoryUpdateInfo[0]);
    }

    @Implementation
    protected boolean PaintingDoc_isUndoable() {
        return !mUndo.isEmpty();
    }

    @Implementation
    protected boolean PaintingDoc_isRedoable() {
        return !mRedo.isEmpty();
    }

    @Implementation
    protected void PaintingDoc_clearHistory() {
        mUndo.clear();
        mRedo.clear();
        notifyState();
    }

    @Implementation
    protected void PaintingDoc_clearRedoHistory() {
        mRedo.clear();
        notifyState();
    }

    @Implementation
    protected boolean PaintingDoc_registerListener(Object listener, boolean register) {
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
}
