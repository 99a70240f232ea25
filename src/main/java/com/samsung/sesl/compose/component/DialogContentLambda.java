package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function0;

/**
 * Calls SeslDialogContent again with the arguments captured at construction, so the same dialog
 * can be recomposed with identical inputs.
 */
public final class DialogContentLambda implements yd.m_2 {
    public final boolean enabled;
    public final Function0 onDismiss;
    public final androidx.compose.ui.window.x_2 windowProperties;
    public final androidx.compose.foundation.p1_2 scrollState;
    public final androidx.compose.ui.window.y_2 positionProvider;
    public final androidx.compose.foundation.layout.u1_2 columnInsets;
    public final androidx.compose.foundation.layout.n2_2 rowArrangement;
    public final j9.b_2 sheetState;
    public final float elevation;
    public final androidx.compose.ui.q_2 modifier;
    public final androidx.compose.runtime.internal.e content;
    public final int changed;
    public final int changed1;

    public DialogContentLambda(boolean enabled, Function0 onDismiss, androidx.compose.ui.window.x_2 windowProperties, androidx.compose.foundation.p1_2 scrollState, androidx.compose.ui.window.y_2 positionProvider, androidx.compose.foundation.layout.u1_2 columnInsets, androidx.compose.foundation.layout.n2_2 rowArrangement, j9.b_2 sheetState, float elevation, androidx.compose.ui.q_2 modifier, androidx.compose.runtime.internal.e content, int i, int i2) {
        this.enabled = enabled;
        this.onDismiss = onDismiss;
        this.windowProperties = windowProperties;
        this.scrollState = scrollState;
        this.positionProvider = positionProvider;
        this.columnInsets = columnInsets;
        this.rowArrangement = rowArrangement;
        this.sheetState = sheetState;
        this.elevation = elevation;
        this.modifier = modifier;
        this.content = content;
        this.changed = i;
        this.changed1 = i2;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        androidx.compose.runtime.k_2 composerInstance = (androidx.compose.runtime.k_2) composer;
        int i = androidx.compose.runtime.q_2.V(this.changed | 1);
        int i1 = androidx.compose.runtime.q_2.V(this.changed1);
        SeslComposables.SeslDialogContent(this.enabled, this.onDismiss, this.windowProperties, this.scrollState, this.positionProvider, this.columnInsets, this.rowArrangement, this.sheetState, this.elevation, this.modifier, this.content, composerInstance, i, i1);
        return kotlin.Unit.INSTANCE;
    }
}
