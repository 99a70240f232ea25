/*
 * Holds an `enabled` flag fixed at construction, a `Handler` and a `PaintingHost` that are
 * assigned later, and one list created empty.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import android.os.Handler;

import java.util.ArrayList;

public final class PelsaTiaHolder {
    public final boolean enabled;
    public Handler handler;
    public PaintingHost model;
    public final ArrayList items;

    public PelsaTiaHolder(final boolean enabled) {
        this.enabled = enabled;
        this.items = new ArrayList();
    }
}
