package app.blur;

import com.sec.penup.ui.drawing.activity.pelsatia.view.DeviceFeatureSupplier;

public abstract class ColorCurvePresets {
    /**
     * DeviceFeatureSupplier is constructed once, when this class initialises.
     */
    public static final kotlin.d_2 lazyPresets = kotlin.f_2.c(new DeviceFeatureSupplier(9));
}
