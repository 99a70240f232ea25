/*
 * Static helpers for comma-separated "?" placeholder lists, clamping, widening int arrays to long
 * arrays, reflective TextView button-shape toggling and a byte-prefix test.
 */
package app.util2;

import android.os.Build;
import android.widget.TextView;

import support.Reflector;

import java.io.Serializable;
import java.lang.reflect.Method;

public abstract class MiscUtils {

    /**
     * Separators go only between marks, so 3 gives "?,?,?" and 0 or a negative count appends
     * nothing.
     */
    public static void appendPlaceholders(StringBuilder sb, int nPlaceholders) {
        for (int i = 0; i < nPlaceholders; i++) {
            sb.append("?");
            if (i < nPlaceholders - 1) {
                sb.append(",");
            }
        }
    }

    /**
     * The lower bound is checked first, so if f2 exceeds f3, clamp(5, 10, 0) returns 10.
     */
    public static float clamp(float f, float f2, float f3) {
        return f < f2 ? f2 : f > f3 ? f3 : f;
    }

    public static int clamp(int i, int i2, int i3) {
        return i < i2 ? i2 : i > i3 ? i3 : i;
    }

    /**
     * An int[] is copied into a new long[] of the same length, a long[] is returned as the same
     * instance, and anything else, null included, gives null.
     */
    public static long[] toLongArray(Serializable object) {
        if (object instanceof int[]) {
            int[] intArray = (int[]) object;
            long[] longArray = new long[intArray.length];
            for (int i = 0; i < intArray.length; i++) {
                longArray[i] = intArray[i];
            }
            return longArray;
        } else if (object instanceof long[]) {
            return (long[]) object;
        } else {
            return null;
        }
    }

    /**
     * From Android Q the hidden-prefixed name is looked up through Reflector, and below Q the
     * public method is looked up with getMethod; if neither lookup yields a method, nothing is
     * invoked.
     */
    public static void setButtonShapeEnabled(TextView textView, boolean isNeedBackgroundShape) {
        Class<TextView> cls = TextView.class;
        Method method = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            method = Reflector.findMethod(cls, "hidden_semSetButtonShapeEnabled", boolean.class);
        } else {
            try {
                method = cls.getMethod("semSetButtonShapeEnabled", boolean.class);
            } catch (NoSuchMethodException e) {
                // not available on this device; nothing to invoke
            }

        }

        if (method != null) {
            Reflector.invokeMethod(textView, method, isNeedBackgroundShape);
        }

    }

    public static void setButtonShapeEnabledWithValue(TextView textView, boolean isNeedBackgroundShape, int value) {
        Class<TextView> cls = TextView.class;
        Method method = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            method = Reflector.findMethod(cls, "hidden_semSetButtonShapeEnabled", boolean.class, int.class);
        } else {
            try {
                method = cls.getMethod("semSetButtonShapeEnabled", boolean.class, int.class);
            } catch (NoSuchMethodException e) {
                // not available on this device; nothing to invoke
            }
        }
        if (method != null) {
            Reflector.invokeMethod(textView, method, isNeedBackgroundShape, value);
        }

    }

    /**
     * A b that is empty matches any a, a null b gives false, and a must not be null.
     */
    public static boolean startsWith(byte[] a, byte[] b) {
        if (b == null || a.length < b.length) {
            return false;
        }
        for (int i = 0; i < b.length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }
}
