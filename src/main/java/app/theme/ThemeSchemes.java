/*
 * Holds two lazy schemes, each built once on first read; secondaryScheme uses TokenFactory kind 0,
 * giving BottomBarTokens.
 */
package app.theme;

import com.sec.penup.ui.drawing.activity.pelsatia.view.DeviceFeatureSupplier;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ThemeSchemes {
    public static final Lazy primaryScheme$delegate = LazyKt.lazy(new DeviceFeatureSupplier(29));

    public static final Lazy secondaryScheme$delegate = LazyKt.lazy(new TokenFactory(0));
}
