/*
 * Stands for: the drawing engine's native document behind the canvas view SpenPelsaTiaSurfaceView
 * (the PelsaTiaDoc_* calls of com.samsung.android.sdk.pen.document.SpenPelsaTiaDocImpl). It keeps
 * its content in the same model as the painting document (ShadowSpenPaintingDoc): size, layers,
 * the objects drawn on them, history, save and open. Its listeners are not called back.
 */
package stubs.pen.document;

import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc;
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDocImpl;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Field;

@Implements(SpenPelsaTiaDocImpl.class)
public class ShadowSpenPelsaTiaDocImpl {
    private final ShadowSpenPaintingDoc mModel = new ShadowSpenPaintingDoc();

    /** Pen input on a view bound to the document: the renderer adds the drawn object here. */
    public static void appendObject(SpenPelsaTiaDoc doc, SpenObjectBase object) {
        try {
            Field impl = SpenPelsaTiaDoc.class.getDeclaredField("mImpl");
            impl.setAccessible(true);
            ShadowSpenPelsaTiaDocImpl shadow = Shadow.extract(impl.get(doc));
            shadow.mModel.addObject(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
    protected boolean PelsaTiaDoc_save(String filepath) {
        return mModel.PaintingDoc_save(filepath);
    }

    @Implementation
    protected boolean PelsaTiaDoc_close(boolean flag) {
        return mModel.PaintingDoc_close(flag);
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

    @Implementation
    protected int PelsaTiaDoc_GetLayerIndex(int layerId) {
        return mModel.PaintingDoc_getLayerIndex(layerId);
    }

    @Implementation
    protected int PelsaTiaDoc_GetLayerIdByIndex(int index) {
        return mModel.PaintingDoc_getLayerIdByIndex(index);
    }

    @Implementation
    protected int PelsaTiaDoc_GetObjectCount(int layerId, boolean noVisible) {
        ShadowSpenPaintingDoc.Layer layer = mModel.layer(layerId);
        return layer == null ? 0 : layer.objects.size();
    }

    @Implementation
    protected boolean PelsaTiaDoc_commitHistory(SpenHistoryUpdateInfo info) {
        return mModel.PaintingDoc_commitHistory(info == null ? null : new SpenHistoryUpdateInfo[] {info});
    }

    @Implementation
    protected SpenHistoryUpdateInfo[] PelsaTiaDoc_undo() {
        return mModel.PaintingDoc_undo(false);
    }

    @Implementation
    protected SpenHistoryUpdateInfo[] PelsaTiaDoc_redo() {
        return mModel.PaintingDoc_redo(false);
    }

    @Implementation
    protected boolean PelsaTiaDoc_isUndoable() {
        return mModel.PaintingDoc_isUndoable();
    }

    @Implementation
    protected boolean PelsaTiaDoc_isRedoable() {
        return mModel.PaintingDoc_isRedoable();
    }
}
