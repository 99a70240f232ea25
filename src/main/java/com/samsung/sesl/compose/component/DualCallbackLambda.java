/*
 * Restart callback that calls SeslComposables2.SeslAnimatedOffset again with two captured actions
 * and the original change flags, with bit 0 set.
 */
package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DualCallbackLambda implements Function2 {
    public final int variant;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final int changed;

    /**
     * Arguments arrive in the order actions, flags, variant, although the variant field is
     * declared first, so callers must pass variant last.
     */
    public DualCallbackLambda(Function0 firstAction, Function0 secondAction, int changed, int variant) {
        this.variant = variant;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.changed = changed;
    }

    @Override // Function2
    public final Object invoke(final Object composerObject, final Object flagsObject) {
        int variant = this.variant;
        Composer composer = (Composer) composerObject;
        ((Integer) flagsObject).intValue();
        // Both cases make the identical call, so any variant value, including ones other than 0,
        // gives the same result.
        switch (variant) {
            case 0:
                SeslComposables2.SeslAnimatedOffset(this.firstAction, this.secondAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                SeslComposables2.SeslAnimatedOffset(this.firstAction, this.secondAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
