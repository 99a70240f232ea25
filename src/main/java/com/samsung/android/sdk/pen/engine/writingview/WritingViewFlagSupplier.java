/*
 * Kotlin Function0 that answers one yes/no capability query on a SpenWritingViewImpl, chosen by
 * opcode, and boxes the answer as a Boolean. Each instance always asks the same question of the
 * same view.
 */
package com.samsung.android.sdk.pen.engine.writingview;

import kotlin.jvm.functions.Function0;

public final class WritingViewFlagSupplier implements Function0 {
    public final SpenWritingViewImpl impl;
    public final int opcode;

    public WritingViewFlagSupplier(SpenWritingViewImpl spenWritingViewImpl, int opcode) {
        this.opcode = opcode;
        this.impl = spenWritingViewImpl;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int opcode = this.opcode;
        SpenWritingViewImpl spenWritingViewImpl = this.impl;
        // 0 asks draw, 1 scroll and 2 zoom. Any other value, including negatives, asks canSelect.
        switch (opcode) {
            case 0:
                return Boolean.valueOf(SpenWritingViewImpl.canDraw(spenWritingViewImpl));
            case 1:
                return Boolean.valueOf(SpenWritingViewImpl.canScroll(spenWritingViewImpl));
            case 2:
                return Boolean.valueOf(SpenWritingViewImpl.canZoom(spenWritingViewImpl));
            default:
                return Boolean.valueOf(SpenWritingViewImpl.canSelect(spenWritingViewImpl));
        }
    }
}
