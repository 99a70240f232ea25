/*
 * Reads one float, chosen by kind, from the AnimationValues that a provider returns, and returns
 * it boxed. The provider is invoked on every call, so each read sees its current values.
 */
package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function0;

public final class DimensionGetter implements Function0 {
    public final int kind;
    public final AnimationStateProvider provider;

    public DimensionGetter(AnimationStateProvider animationStateProvider, int kind) {
        this.kind = kind;
        this.provider = animationStateProvider;
    }

    @Override
    public final Object invoke() {
        // Kind 0 gives expandedAlpha, kind 1 gives expandedTranslationY, and any other value gives
        // rowTitleAlpha.
        switch (this.kind) {
            case 0:
                return Float.valueOf(((AnimationValues) this.provider.invoke()).expandedAlpha);
            case 1:
                return Float.valueOf(((AnimationValues) this.provider.invoke()).expandedTranslationY);
            default:
                return Float.valueOf(((AnimationValues) this.provider.invoke()).rowTitleAlpha);
        }
    }
}
