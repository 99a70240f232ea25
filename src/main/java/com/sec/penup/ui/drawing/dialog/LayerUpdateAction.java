/*
 * Packages a canvas size save as a no-argument Kotlin function. The constructor captures the
 * adapter, view, context and settings, and invoke forwards all seven to
 * CanvasSizeAdapter.saveSession.
 */
package com.sec.penup.ui.drawing.dialog;

import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function0;

public final class LayerUpdateAction implements Function0 {
    public final CanvasSizeAdapter controller;
    public final Context context;
    public final int mode;
    public final int position;
    public final View view;
    public final boolean visible;
    public final boolean forceUpdate;

    public LayerUpdateAction(CanvasSizeAdapter controller, View view, boolean visible, Context context, int position, int mode, boolean forceUpdate) {
        this.controller = controller;
        this.view = view;
        this.visible = visible;
        this.context = context;
        this.position = position;
        this.mode = mode;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public final Object invoke() {
        // All values are fixed at construction, so each call saves with the same arguments; Unit
        // is returned because the call yields no result.
        CanvasSizeAdapter.saveSession(this.controller, this.view, this.visible, this.context, this.position, this.mode, this.forceUpdate);
        return kotlin.Unit.INSTANCE;
    }
}
