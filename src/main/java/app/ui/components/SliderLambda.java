/*
 * Keeps the text, the maximum and two callbacks for a ComposeWidgets.TitledSlider call, so that
 * invoking the object with a Composer repeats that call. The second invoke argument is ignored.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SliderLambda implements Function2 {
    public final String $text;
    public final float $max;
    public final Function1 $onValueClick;
    public final Function0 $onValueClick2;
    public final int $changedFlags;

    public SliderLambda(String text, float max, Function1 onValueClick, Function0 onValueClick2, int changedFlags) {
        this.$text = text;
        this.$max = max;
        this.$onValueClick = onValueClick;
        this.$onValueClick2 = onValueClick2;
        this.$changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The stored changed flags have bit 1 set and go through updateChangedFlags before
        // TitledSlider receives them.
        ComposeWidgets.TitledSlider(this.$text, this.$max, this.$onValueClick, this.$onValueClick2, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changedFlags | 1));
        return Unit.INSTANCE;
    }
}
