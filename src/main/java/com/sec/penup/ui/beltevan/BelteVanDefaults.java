/*
 * Holds two static values: a Kotlin Lazy over DeviceFeatureSupplier(1), whose supplier runs only
 * on first value access, and a plain shared lock object.
 */
package com.sec.penup.ui.beltevan;

import com.sec.penup.ui.drawing.activity.pelsatia.view.DeviceFeatureSupplier;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class BelteVanDefaults {
    public static final Lazy lazyPlayerFactory;
    public static final Object lock;

    static {
        Lazy factory = LazyKt.lazy(new DeviceFeatureSupplier(1));
        lazyPlayerFactory = factory;
        lock = new Object();
    }
}
