/*
 * Stands for: the drawing engine's native document objects (the ObjectBase_* calls of
 * com.samsung.android.sdk.pen.document.SpenObjectBaseImpl). Each object the app makes gets a handle
 * and a record that keeps its type and rotation; ShadowSpenObjectStrokeImpl keeps a stroke's
 * settings and points in the same record, so that what is set reads back.
 */
package stubs.pen.document;

import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectBaseImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(SpenObjectBaseImpl.class)
public class ShadowSpenObjectBaseImpl {
    /** One native object: the base fields and, for strokes, the pen settings and points. */
    static final class Record {
        int type;
        float rotation;
        String penName;
        int color;
        float penSize;
        int toolType;
        final List<float[]> points = new ArrayList<>(); // x, y, pressure, time stamp

        void copyFrom(Record src) {
            rotation = src.rotation;
            penName = src.penName;
            color = src.color;
            penSize = src.penSize;
            toolType = src.toolType;
            points.clear();
            for (float[] p : src.points) {
                points.add(p.clone());
            }
        }
    }

    private static final Map<Integer, Record> RECORDS = new HashMap<>();
    private static int sNextHandle = 1;

    static synchronized Record get(int handle) {
        return RECORDS.get(handle);
    }

    @Implementation
    protected synchronized int ObjectBase_init(int type) {
        Record r = new Record();
        r.type = type;
        int handle = sNextHandle++;
        RECORDS.put(handle, r);
        return handle;
    }

    @Implementation
    protected int ObjectBase_getType(int handle) {
        Record r = get(handle);
        return r == null ? 0 : r.type;
    }

    @Implementation
    protected int ObjectBase_getRuntimeHandle(int handle) {
        return handle;
    }

    @Implementation
    protected boolean ObjectBase_copy(int handle, SpenObjectBase src, int srcHandle) {
        Record r = get(handle);
        Record s = get(srcHandle);
        if (r == null || s == null) {
            return false;
        }
        r.copyFrom(s);
        return true;
    }

    @Implementation
    protected float ObjectBase_getRotation(int handle) {
        Record r = get(handle);
        return r == null ? 0 : r.rotation;
    }

    @Implementation
    protected boolean ObjectBase_setRotation(int handle, float rotation) {
        Record r = get(handle);
        if (r == null) {
            return false;
        }
        r.rotation = rotation;
        return true;
    }
}
