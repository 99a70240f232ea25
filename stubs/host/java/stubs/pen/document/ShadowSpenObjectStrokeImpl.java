/*
 * Stands for: the drawing engine's native stroke object (the ObjectStroke_* calls of
 * com.samsung.android.sdk.pen.document.SpenObjectStrokeImpl). Keeps the pen name, colour, size,
 * tool type and points in the object's record (ShadowSpenObjectBaseImpl), so that they read back.
 */
package stubs.pen.document;

import android.graphics.PointF;

import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectStrokeImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SpenObjectStrokeImpl.class)
public class ShadowSpenObjectStrokeImpl {
    private static boolean setPoints(ShadowSpenObjectBaseImpl.Record r, PointF[] points, float[] pressures, int[] timeStamps) {
        if (r == null) {
            return false;
        }
        r.points.clear();
        if (points != null) {
            for (int i = 0; i < points.length; i++) {
                r.points.add(new float[] {points[i].x, points[i].y,
                        pressures == null ? 1f : pressures[i], timeStamps == null ? 0 : timeStamps[i]});
            }
        }
        return true;
    }

    private static float[] column(int handle, int index) {
        ShadowSpenObjectBaseImpl.Record r = ShadowSpenObjectBaseImpl.get(handle);
        if (r == null) {
            return null;
        }
        float[] values = new float[r.points.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = r.points.get(i)[index];
        }
        return values;
    }

    @Implementation
    protected boolean ObjectStroke_init1(int handle, String penName) {
        return ObjectStroke_setPenName(handle, penName);
    }

    @Implementation
    protected boolean ObjectStroke_init3(int handle, String penName, PointF[] points, float[] pressures, int[] timeStamps) {
        return ObjectStroke_setPenName(handle, penName)
                && setPoints(ShadowSpenObjectBaseImpl.get(handle), points, pressures, timeStamps);
    }

    @Implementation
    protected boolean ObjectStroke_init5(int handle, String penName, PointF[] points, float[] pressures, int[] timeStamps,
            float[] tilts, float[] orientations) {
        return ObjectStroke_init3(handle, penName, points, pressures, timeStamps);
    }

    @Implementation
    protected boolean ObjectStroke_copy(int handle, SpenObjectBase src, int srcHandle) {
        ShadowSpenObjectBaseImpl.Record r = ShadowSpenObjectBaseImpl.get(handle);
        ShadowSpenObjectBaseImpl.Record s = ShadowSpenObjectBaseImpl.get(srcHandle);
        if (r == null || s == null) {
            return false;
        }
        r.copyFrom(s);
        return true;
    }

    @Implementation
    protected boolean ObjectStroke_addPoint4(int handle, PointF pos, float pressure, int timeStamp) {
        ShadowSpenObjectBaseImpl.Record r = ShadowSpenObjectBaseImpl.get(handle);
        if (r == null || pos == null) {
            return false;
        }
        r.points.add(new float[] {pos.x, pos.y, pressure, timeStamp});
        return true;
    }

    @Implementation
    protected boolean ObjectStroke_setPoints(int handle, PointF[] points, float[] pressures, int[] timeStamps) {
        return setPoints(ShadowSpenObjectBaseImpl.get(handle), points, pressures, timeStamps);
    }

    @Implementation
    protected float[] ObjectStroke_getXPoints(int handle) {
        return column(handle, 0);
    }

    @Implementation
    protected float[] ObjectStroke_getYPoints(int handle) {
        return column(handle, 1);
    }

    @Implementation
    protected float[] ObjectStroke_getPressures(int handle) {
        return column(handle, 2);
    }

    @Implementation
    protected int[] ObjectStroke_getTimeStamps(int handle) {
        float[] times = column(handle, 3);
        if (times == null) {
            return null;
        }
        int[] values = new int[times.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = (int) times[i];
        }
        return values;
    }

    @Implementation
    protected String ObjectStroke_getPenName(int handle) {
        ShadowSpenObjectBaseImpl.Record r = ShadowSpenObjectBaseImpl.get(handle);
        return r == null ? null : r.penName;
    }

    @Implementation
    protected boolean ObjectStroke_setPenName(int handle, String name) {
        ShadowSpenObjectBaseImpl.Record r = ShadowSpenObjectBaseImpl.get(handle);
        if (r == null) {
            return false;
        }
        r.penName = name;
        return true;
    }

    @Implementation
    protected int ObjectStroke_getColor(int handle) {
        ShadowSpenObjectBaseImpl.Record r = ShadowSpenObjectBaseImpl.get(handle);
        return r == null ? 0 : r.color;
    }

    @Implementation
    protected boolean ObjectStroke_setColor(int handle, int color) {
        ShadowSpenObjectBaseImpl.Record r = ShadowSpenObjectBaseImpl.get(handle);
        if (r == null) {
            return false;
        }
        r.color = color;
        return true;
    }

    @Implementation
    protected float ObjectStroke_getPenSize(int handle) {
        ShadowSpenObjectBaseImpl.Record r = ShadowSpenObjectBaseImpl.get(handle);
        return r == null ? 0 : r.penSize;
    }

    @Implementation
    protected boolean ObjectStroke_setPenSize(int handle, float penSize) {
        ShadowSpenObjectBaseImpl.Record r = ShadowSpenObjectBaseImpl.get(handle);
        if (r == null) {
            return false;
        }
        r.penSize = penSize;
        return true;
    }

    @Implementation
    protected int ObjectStroke_getToolType(int handle) {
        ShadowSpenObjectBaseImpl.Record r = ShadowSpenObjectBaseImpl.get(handle);
        return r == null ? 0 : r.toolType;
    }

    @Implementation
    protected boolean ObjectStroke_setToolType(int handle, int toolType) {
        ShadowSpenObjectBaseImpl.Record r = ShadowSpenObjectBaseImpl.get(handle);
        if (r == null) {
            return false;
        }
        r.toolType = toolType;
        return true;
    }
}
