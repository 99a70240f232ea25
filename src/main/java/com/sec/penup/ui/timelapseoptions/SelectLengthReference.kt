/*
 * Adapts a VideoPlayerViewModel receiver into a (TimelapseLength) -> Unit value that hands each
 * length straight to selectLength.
 */
package com.sec.penup.ui.timelapseoptions

import com.sec.penup.common.timelapse.TimelapseLength
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SelectLengthReference(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        VideoPlayerViewModel::class.java,
        "selectLength",
        "selectLength(Lcom/sec/penup/common/timelapse/TimelapseLength;)V",
        0
    ), (TimelapseLength) -> Unit {

    /**
     * The cast throws ClassCastException unless the constructor received a VideoPlayerViewModel.
     */
    override fun invoke(p0: TimelapseLength) {
        (receiver as VideoPlayerViewModel).selectLength(p0)
    }
}
