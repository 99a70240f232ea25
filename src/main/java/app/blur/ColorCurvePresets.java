/*
 * Holds one shared kotlin Lazy, whose value a DeviceFeatureSupplier builds on first access.
 */
package app.blur;

import com.sec.penup.ui.drawing.activity.pelsatia.view.DeviceFeatureSupplier;

public abstract class ColorCurvePresets {
    public static final kotlin.Lazy lazyPresets = kotlin.LazyKt.lazy(new DeviceFeatureSupplier(9));
}
