package com.samsung.sesl.compose.component;

import androidx.compose.foundation.layout.n2_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.q_2;
import androidx.compose.runtime.internal.e;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;
import functions.SlotContent;
import kotlin.Unit;

/**
 * Holds every argument of SeslButtonContent so that it can be called again later with the same
 * inputs.
 */
public final class ComposableContentLambda2 implements Function2 {
    public final int changed;
    public final int flags;
    public final n2_2 padding;
    public final Modifier modifier;
    public final e header;
    public final Function2 leadingSlot;
    public final Function2 trailingSlot;
    public final Function2 bottomSlot;
    public final SlotContent contentSlot;
    public final e bodyContent;

    public ComposableContentLambda2(Modifier modifier, e header, Function2 leadingSlot, Function2 trailingSlot, Function2 bottomSlot, SlotContent contentSlot, int flags, n2_2 padding, e bodyContent, int changed) {
        this.modifier = modifier;
        this.header = header;
        this.leadingSlot = leadingSlot;
        this.trailingSlot = trailingSlot;
        this.bottomSlot = bottomSlot;
        this.contentSlot = contentSlot;
        this.flags = flags;
        this.padding = padding;
        this.bodyContent = bodyContent;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        ((Integer) changedArg).intValue();
        // The lowest bit is always set. Example: changed 6 becomes 7, and changed 0 becomes 1.
        int i = q_2.V(1 | changed);
        SeslButtonLayoutKt.SeslButtonContent(modifier, header, leadingSlot, trailingSlot, bottomSlot, contentSlot, flags, padding, bodyContent, (Composer) composer, i);
        return Unit.INSTANCE;
    }
}
