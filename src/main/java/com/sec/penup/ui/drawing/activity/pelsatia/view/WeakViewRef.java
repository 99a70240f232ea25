/*
 * Holds one weak reference per instance and a shared static `WeakHashMap` whose keys are weakly
 * held.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class WeakViewRef {
    public static final WeakHashMap registry = new WeakHashMap();
    public WeakReference ref;
}
