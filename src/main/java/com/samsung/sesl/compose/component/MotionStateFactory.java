/*
 * Creates a fresh ResizeOffsetState on each call, with progress 1 when enabled and 0 otherwise,
 * offset 0, and not collapsed.
 */
package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function0;

public final class MotionStateFactory implements Function0 {
    public final boolean enabled;

    public MotionStateFactory(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        return new ResizeOffsetState(this.enabled ? 1.0f : 0.0f, 0.0f, false);
    }
}
