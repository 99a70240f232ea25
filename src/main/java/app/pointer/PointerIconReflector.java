/*
 * Exposes four shared values, each computed lazily on first access by a DeviceFeatureSupplier with
 * its own selector, and a helper that reads an int constant from PointerIcon by reflection. The
 * helper picks its lookup path from the running API level. It logs lookup and access failures
 * instead of throwing them, and treats a missing or non-Integer result as absent, so the caller's
 * default comes back.
 */
package app.pointer;

import android.os.Build;
import android.util.Log;
import android.view.PointerIcon;

import com.sec.penup.ui.drawing.activity.pelsatia.view.DeviceFeatureSupplier;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kotlin.Lazy;
import kotlin.LazyKt;

import support.Reflector;

public abstract class PointerIconReflector {
    public static final Lazy iconTypeLazy = LazyKt.lazy(new DeviceFeatureSupplier(16));
    public static final Lazy iconSupplierLazy = LazyKt.lazy(new DeviceFeatureSupplier(17));
    public static final Lazy iconShapeLazy = LazyKt.lazy(new DeviceFeatureSupplier(18));
    public static final Lazy iconStyleLazy = LazyKt.lazy(new DeviceFeatureSupplier(19));

    // Reads an int constant of PointerIcon: through a static method on API 29 and later,
    // through a static field before that; returns the default value when it can't be read.
    public static int getPointerIconConstant(int iDefaultValue, String methodName, String fieldName) {
        Object obj;
        Field field;
        int sdkVersion = Build.VERSION.SDK_INT;
        Integer num = null;
        if (sdkVersion >= 29) {
            Method method = Reflector.findMethod(PointerIcon.class, methodName);
            if (method != null) {
                // The receiver is null because the looked-up method is called as a static method.
                obj = Reflector.invokeMethod(null, method);
            } else {
                obj = null;
            }
        } else {
            try {
                field = PointerIcon.class.getField(fieldName);
            } catch (Exception e) {
                // A field missing on this device is only logged as a warning; obj ends up null and
                // the default is returned.
                Log.w("BaseReflector", "Reflector failed for field = ".concat(fieldName), e);
                field = null;
            }
            if (field != null) {
                try {
                    obj = field.get(null);
                } catch (IllegalAccessException e) {
                    Log.e("BaseReflector", field.getName() + " IllegalAccessException", e);
                    obj = null;
                } catch (IllegalArgumentException e) {
                    Log.e("BaseReflector", field.getName() + " IllegalArgumentException", e);
                    obj = null;
                }
            } else {
                obj = null;
            }
        }
        // instanceof is false for null as well, so a failed lookup and a value of another type
        // both fall through to the default.
        if (obj instanceof Integer) {
            num = (Integer) obj;
        }
        // For example, if getField throws on an older device, obj is null, num stays null and the
        // caller's iDefaultValue is returned unchanged.
        return num != null ? num.intValue() : iDefaultValue;
    }
}
