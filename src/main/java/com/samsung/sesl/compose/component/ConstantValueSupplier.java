/*
 * Returns a value chosen by kind: 0 builds a new floating behavior on each call, 1 gives Unit, 2
 * gives 0.0f and any other kind gives 1.0f, boxed as Float.
 */
package com.samsung.sesl.compose.component;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConstantValueSupplier implements Function0 {
    public final int kind;

    public ConstantValueSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        float f;
        switch (this.kind) {
            case 0:
                return TopAppBarKt$rememberSeslTopAppBarFloatingBehavior$1$1.createFloatingBehavior();
            case 1:
                return Unit.INSTANCE;
            case 2:
                f = 0.0f;
                break;
            default:
                f = 1.0f;
                break;
        }
        return Float.valueOf(f);
    }
}
