/*
 * Captures the arguments of SeslComposables2.SeslStyledText and replays that call when invoked
 * with a Composer. The changed flags passed at invoke time are ignored.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.q_2;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class StyledSurfaceLambda implements Function2 {
    public final ComposableLambda content;
    public final Modifier modifier;
    public final boolean enabled;
    public final long startColor;
    public final long endColor;
    /**
     * Holds a Shape despite its name, and is passed to SeslStyledText as the fourth argument.
     */
    public final Shape brush;

    public StyledSurfaceLambda(Modifier modifier, long startColor, long endColor, Shape brush, boolean enabled, ComposableLambda content, int flags) {
        this.content = content;
        this.modifier = modifier;
        this.startColor = startColor;
        this.endColor = endColor;
        this.brush = brush;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // A fixed 196609 replaces the caller's flags, so every invocation reports the same changed
        // state to SeslStyledText.
        int changed = RecomposeScopeImplKt.updateChangedFlags(196609);
        SeslComposables2.SeslStyledText(modifier, startColor, endColor, brush, enabled, content, composer, changed);
        return Unit.INSTANCE;
    }
}
