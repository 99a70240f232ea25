/*
 * Captures a titled slider's label, width, modifier, state, click callback and flags, then renders
 * DrawingGuideComposables.TitledSlider with them each time it is invoked with a composer.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import dispatch.AccessTokenCallback;
import dispatch.ActionCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LabeledSliderContent implements AccessTokenCallback {
    public final String label;
    public final float width;
    public final androidx.compose.ui.q_2 modifier;
    public final ActionCallback state;
    public final Function0 onClick;
    /**
     * Flags captured at creation; each invoke passes them to q_2.V with bit 0 forced on.
     */
    public final int changed;

    public LabeledSliderContent(final String label, final float width, final androidx.compose.ui.q_2 modifier, final ActionCallback state, final Function0 onClick, final int changed) {
        this.label = label;
        this.width = width;
        this.modifier = modifier;
        this.state = state;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {
        final androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) o;
        ((Integer) o1).getClass();
        // The incoming Integer is only null-checked; the stored flags are used instead, so every
        // call repeats the same flags.
        final int v = androidx.compose.runtime.q_2.V(this.changed | 0x1);
        DrawingGuideComposables.TitledSlider(this.label, this.width, this.modifier, this.state, this.onClick, composer, v);
        return Unit.INSTANCE;
    }
}
