/*
 * Captures the arguments of one PaddedClickArea.draw call so the composable can be replayed later
 * as a Kotlin function of a Composer and an int.
 */
package com.samsung.sesl.compose.template;

import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class ContentLayoutInvoker implements Function2 {
    public final PaddedClickArea slot;
    public final PaddingValues scope;
    public final Modifier modifier;
    public final long spacing;
    public final int flags;

    public ContentLayoutInvoker(PaddedClickArea paddedClickArea, PaddingValues paddingValues, Modifier Mod, long start, int end) {
        this.slot = paddedClickArea;
        this.scope = paddingValues;
        this.modifier = Mod;
        this.spacing = start;
        this.flags = end;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // OR-ing 1 into the saved flags, as Compose restart lambdas do, sets the low bit that
        // marks the replayed call as forced. The second argument is never read.
        this.slot.draw(this.scope, this.modifier, this.spacing, composer, RecomposeScopeImplKt.updateChangedFlags(1 | this.flags));
        return Unit.INSTANCE;
    }
}
