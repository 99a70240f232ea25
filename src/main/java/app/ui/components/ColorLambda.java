/*
 * Captures a color so that invoking the object with a Composer calls ComposeWidgets.ColoredIcon
 * with it. The second invoke argument is ignored.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class ColorLambda implements Function2 {
    public final long $color;

    public ColorLambda(long color, int changed) {
        this.$color = color;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The changed flags come from the constant 1 alone.
        ComposeWidgets.ColoredIcon(this.$color, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
