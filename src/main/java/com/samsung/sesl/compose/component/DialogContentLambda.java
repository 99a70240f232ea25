/*
 * Holds all the arguments of one SeslComposables.SeslDialogContent call, from the enabled flag
 * through the content lambda, plus two change-flag masks. invoke repeats that call for whatever
 * composer it receives. Only the flag masks are computed here, so the replayed dialog gets exactly
 * the captured window properties, scroll state, insets, arrangement, elevation and modifier.
 */
package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;

public final class DialogContentLambda implements Function2 {
    public final boolean enabled;
    public final Function0 onDismiss;
    public final androidx.compose.ui.window.x_2 windowProperties;
    public final ScrollState scrollState;
    public final androidx.compose.ui.window.y_2 positionProvider;
    public final PaddingValues columnInsets;
    public final androidx.compose.foundation.layout.n2_2 rowArrangement;
    public final j9.b_2 sheetState;
    public final float elevation;
    public final Modifier modifier;
    public final ComposableLambda content;
    /**
     * Masks from the original call, passed back as the final two arguments after conversion.
     */
    public final int changed;
    public final int changed1;

    public DialogContentLambda(boolean enabled, Function0 onDismiss, androidx.compose.ui.window.x_2 windowProperties, ScrollState scrollState, androidx.compose.ui.window.y_2 positionProvider, PaddingValues columnInsets, androidx.compose.foundation.layout.n2_2 rowArrangement, j9.b_2 sheetState, float elevation, Modifier modifier, ComposableLambda content, int i, int i2) {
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
        Composer composerInstance = (Composer) composer;
        // Setting bit 0 marks the replay as forced, the same bit the skip checks in this package
        // read with changed & 1; a stored mask of 0 becomes 1 before updateChangedFlags runs, and
        // changed1 is converted without it.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int i1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        SeslComposables.SeslDialogContent(this.enabled, this.onDismiss, this.windowProperties, this.scrollState, this.positionProvider, this.columnInsets, this.rowArrangement, this.sheetState, this.elevation, this.modifier, this.content, composerInstance, i, i1);
        return kotlin.Unit.INSTANCE;
    }
}
