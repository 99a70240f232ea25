/*
 * Forwards an integer to onMaxStrokeCountOverflowedCore on a bound SpenWritingViewImpl, so that
 * view method can be passed as an ActionCallback.
 */
package com.samsung.android.sdk.pen.engine.writingview

import kotlin.jvm.internal.FunctionReferenceImpl
import yd.ActionCallback

private class MaxStrokeCountOverflowedFunction(p0: Any) :
    FunctionReferenceImpl(
        1,
        p0,
        SpenWritingViewImpl::class.java,
        "onMaxStrokeCountOverflowedCore",
        "onMaxStrokeCountOverflowedCore\$SDK_penupRelease(I)V",
        0
    ),
    ActionCallback {
    /**
     * Unboxes through Number, so a null or non-numeric argument makes the cast throw.
     */
    override operator fun invoke(p1: Any?): Any {
        invoke((p1 as Number).toInt())
        return Unit
    }

    operator fun invoke(p1: Int) {
        (this.receiver as SpenWritingViewImpl).onMaxStrokeCountOverflowedCore(p1)
    }
}
