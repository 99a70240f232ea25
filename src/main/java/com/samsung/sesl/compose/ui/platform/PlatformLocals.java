package com.samsung.sesl.compose.ui.platform;

import app.provider.LocalProviderFactory;

import androidx.compose.runtime.y2_2;

public abstract class PlatformLocals {
    public static final y2_2 localValue;

    static {
        LocalProviderFactory factory = new LocalProviderFactory(28);
        localValue = new y2_2(factory);
    }

    /**
     * Always throws an IllegalStateException naming the missing local. It never returns normally.
     */
    public static final void throwLocalNotPresent(String name) {
        throw new IllegalStateException(("CompositionLocal " + name + " not present").toString());
    }
}
