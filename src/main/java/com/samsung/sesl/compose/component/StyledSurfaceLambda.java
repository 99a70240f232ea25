package com.samsung.sesl.compose.component;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.q_2;
import androidx.compose.runtime.internal.e;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.s0_2;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class StyledSurfaceLambda implements Function2 {
    public final e content;
    public final Modifier modifier;
    public final boolean enabled;
    public final long startColor;
    public final long endColor;
    public final s0_2 brush;

    /**
     * Flags is accepted but not stored.
     */
    public StyledSurfaceLambda(Modifier modifier, long startColor, long endColor, s0_2 brush, boolean enabled, e content, int flags) {
        this.content = content;
        this.modifier = modifier;
        this.startColor = startColor;
        this.endColor = endColor;
        this.brush = brush;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The changed argument is unboxed only to check its type and is then discarded.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // A fixed value replaces the caller's flags, so every call passes the same changed value.
        int changed = q_2.V(196609);
        SeslComposables2.SeslStyledText(modifier, startColor, endColor, brush, enabled, content, composer, changed);
        return Unit.INSTANCE;
    }
}
