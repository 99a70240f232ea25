package com.google.android.material.oneui.floatingactioncontainer

import io.reactivex.functions.Consumer
import java.util.concurrent.Callable

/**
 * A short-named task of the pro drawing screen, by kind. Kind 19 is the
 * save-on-back check when the screen has no presenter, which finds nothing to save (false), so
 * ActivityBooleanConsumer lets Back through; 12 and 16 are brush store subscribers (accept). The
 * other kinds (17 ExitSavePresenter, the BelveVel preview loader) are not written yet.
 */
class c0_2(@JvmField val kind: Int) : Callable<Any>, Consumer<Any?> {
    override fun call(): Any = when (kind) {
        19 -> false
        else -> throw UnsupportedOperationException("c0_2 kind $kind")
    }

    /**
     * Kinds 12 and 16 subscribe to a brush store write (the brush list reload, a brush row
     * update): subscribing runs the write, and its result needs nothing further.
     */
    override fun accept(result: Any?) {
        when (kind) {
            12, 16 -> {}
            else -> throw UnsupportedOperationException("c0_2 kind $kind")
        }
    }
}
