/*
 * Adapts a VideoPlayerViewModel receiver into an (Int) -> Unit value that passes its argument to
 * selectCustomLength, so any other receiver type makes invoke throw ClassCastException.
 */
package com.sec.penup.ui.timelapseoptions

import kotlin.jvm.internal.FunctionReferenceImpl

internal class SelectCustomLengthReference(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        VideoPlayerViewModel::class.java,
        "selectCustomLength",
        "selectCustomLength(I)V",
        0
    ), (Int) -> Unit {

    override fun invoke(p0: Int) {
        (receiver as VideoPlayerViewModel).selectCustomLength(p0)
    }
}
