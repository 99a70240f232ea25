/*
 * Shares one lazily created value, built by a DeviceFeatureSupplier on first access.
 */
package defaults;

import com.sec.penup.ui.drawing.activity.pelsatia.view.DeviceFeatureSupplier;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyHolder {
    public static final Lazy lazyValue = LazyKt.lazy(new DeviceFeatureSupplier(7));
}
