/*
 * Exposes an androidx.compose.foundation.lazy.e as a no-argument function whose mode picks the
 * result: 0 returns computeScrollState of ListKt$seslListViewportMask$1$1, 1 returns
 * isScrollInProgress of ListKt$seslListViewportMask$2$1, 2 returns source.h() itself, and any
 * other mode casts that value to b_2 and wraps its d() in a SizeValue.
 */
package com.samsung.sesl.compose.component;

import kotlin.jvm.functions.Function0;

import units.SizeValue;

public final class SeslListViewportSupplier implements Function0 {
    public final int mode;
    public final androidx.compose.foundation.lazy.e source;

    public SeslListViewportSupplier(androidx.compose.foundation.lazy.e source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return ListKt$seslListViewportMask$1$1.computeScrollState(this.source);
            case 1:
                return ListKt$seslListViewportMask$2$1.isScrollInProgress(this.source);
            case 2:
                return this.source.h();
            default:
                long size = ((androidx.compose.foundation.lazy.b_2) this.source.h()).d();
                return new SizeValue(size);
        }
    }
}
