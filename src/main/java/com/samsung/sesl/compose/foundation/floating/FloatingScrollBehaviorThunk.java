/*
 * A Function0 that, when invoked, runs one of two behavior helpers on the same scroll state and
 * returns that helper's result.
 */
package com.samsung.sesl.compose.foundation.floating;

import com.samsung.sesl.compose.foundation.scroll.SeslScrollableState;

import kotlin.jvm.functions.Function0;

public final class FloatingScrollBehaviorThunk implements Function0 {
    public final SeslScrollableState scrollGeometry;
    public final int kind;

    public FloatingScrollBehaviorThunk(SeslScrollableState scrollGeometry, int kind) {
        this.kind = kind;
        this.scrollGeometry = scrollGeometry;
    }

    @Override public Object invoke() {
        switch (kind) {
            case 0:
                // kind 0 selects the $3$1 helper. Every other kind falls through to the $4$1
                // helper.
                return FloatingScrollBehaviorKt$rememberSeslFloatingScrollBehavior$3$1.b(scrollGeometry);
            default:
                return FloatingScrollBehaviorKt$rememberSeslFloatingScrollBehavior$4$1.b(scrollGeometry);
        }
    }
}
