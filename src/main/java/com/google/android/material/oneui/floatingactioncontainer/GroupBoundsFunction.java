/*
 * Two-argument function that binds a FloatingGroupLayout, a child list and a position map. On each
 * invoke it casts its arguments to a View and a Rect and returns whatever
 * FloatingGroupLayout.collectChildBounds yields.
 */
package com.google.android.material.oneui.floatingactioncontainer;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function2;

public final class GroupBoundsFunction implements Function2 {
    public final FloatingGroupLayout group;
    public final ArrayList children;
    public final LinkedHashMap positions;

    public GroupBoundsFunction(FloatingGroupLayout group, ArrayList children, LinkedHashMap positions) {
        this.group = group;
        this.children = children;
        this.positions = positions;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        View view = (View) o;
        Rect rect = (Rect) o1;
        // The list and map fields are references, so every invocation gets the same instances.
        return FloatingGroupLayout.collectChildBounds(group, children, positions, view, rect);
    }
}
