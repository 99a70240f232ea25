/*
 * Holds one shared value that a DeviceFeatureSupplier computes lazily on first access and then
 * reuses.
 */
package app.pointer;

import com.sec.penup.ui.drawing.activity.pelsatia.view.DeviceFeatureSupplier;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class PointerIconDefaults {
    public static final Lazy defaultIconLazy = LazyKt.lazy(new DeviceFeatureSupplier(20));
}
