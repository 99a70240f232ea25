/*
 * Two-stage composable body for tooltip content, selected by variant. Variant 0 reads the current
 * color from colorState and turns it into a provided value for the composition local y_2.a. It
 * hands that value to q_2.a along with a new variant-1 instance built from the same captured
 * fields. Variant 1 reads the color again and derives a text style from
 * SeslThemeDefaults.DefaultTextStyle and that color. It passes the style to r3_2.a with a
 * DraftExportImportProgressDialogFragment that receives every field except colorState. Both stages
 * skip their work when shouldExecute says nothing changed.
 */
package com.samsung.sesl.compose.component;

import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TooltipContentLambda implements Function2 {
    public final int variant;
    public final MutableState colorState;
    public final Modifier modifier;
    public final Shape shape;
    public final PaddingValues contentPadding;
    public final MutableInteractionSource interactionSource;
    public final boolean enabled;
    public final Function0 onClick;
    public final androidx.compose.foundation.layout.w1_2 options;
    public final ComposableLambda content;
    /**
     * Passed along untouched to the inner content; neither stage reads it.
     */
    public final MutableState extraState;

    /**
     * variant is the last parameter but the first field. The code only tests for 0, so any nonzero
     * value behaves as 1.
     */
    public TooltipContentLambda(MutableState colorState, Modifier modifier, Shape shape, PaddingValues contentPadding, MutableInteractionSource interactionSource, boolean enabled, Function0 onClick, androidx.compose.foundation.layout.w1_2 options, ComposableLambda content, MutableState extraState, int variant) {
        this.variant = variant;
        this.colorState = colorState;
        this.modifier = modifier;
        this.shape = shape;
        this.contentPadding = contentPadding;
        this.interactionSource = interactionSource;
        this.enabled = enabled;
        this.onClick = onClick;
        this.options = options;
        this.content = content;
        this.extraState = extraState;
    }

    @Override // Function2
    public final Object invoke(Object composerObject, Object flagsObject) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerObject;
                int flags = ((Number) flagsObject).intValue();
                boolean changed = (flags & 3) != 2;
                int forced = flags & 1;
                Composer composerImpl = (Composer) composer;
                if (composerImpl.shouldExecute(changed, forced)) {
                    composerImpl.startReplaceGroup(-1877406512);
                    androidx.compose.runtime.v_2 compositionLocal = androidx.compose.material3.y_2.a;
                    // Reading colorState during composition subscribes this scope to it, so a new
                    // color reruns the body. The value must be a u_2, or the cast throws
                    // ClassCastException.
                    long color = ((androidx.compose.ui.graphics.u_2) this.colorState.getValue()).a;
                    androidx.appcompat.widget.a0_2 providedValue = compositionLocal.a(new androidx.compose.ui.graphics.u_2(color));
                    // The nested instance is rebuilt on every execution with variant 1 and the
                    // same field references, so both stages see the same state objects.
                    androidx.compose.runtime.q_2.a(providedValue,
                            androidx.compose.runtime.internal.j.d(-1585567579,
                                    new TooltipContentLambda(this.colorState, this.modifier, this.shape, this.contentPadding, this.interactionSource, this.enabled, this.onClick, this.options, this.content, this.extraState, 1), composer),
                            composer, 56);
                    composerImpl.endReplaceGroup();
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                int flags = ((Number) flagsObject).intValue();
                boolean changed = (flags & 3) != 2;
                int forced = flags & 1;
                Composer composerImpl = (Composer) composer;
                if (composerImpl.shouldExecute(changed, forced)) {
                    // Unlike variant 0, this stage opens no replace group of its own, and it reads
                    // colorState again instead of reusing the value provided above.
                    TextStyle textStyle = TextStyle.a(SeslThemeDefaults.DefaultTextStyle,
                            ((androidx.compose.ui.graphics.u_2) this.colorState.getValue()).a, 0L, null, null, 0L, 0L, null, null, 16777214);
                    androidx.compose.material3.r3_2.a(textStyle,
                            androidx.compose.runtime.internal.j.d(-999605484,
                                    new DraftExportImportProgressDialogFragment(this.modifier, this.shape, this.contentPadding, this.interactionSource, this.enabled, this.onClick, this.options, this.content, this.extraState), composer),
                            composer, 48);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
