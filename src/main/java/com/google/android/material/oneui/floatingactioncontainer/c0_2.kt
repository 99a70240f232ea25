package com.google.android.material.oneui.floatingactioncontainer

import java.util.concurrent.Callable

/**
 * A short-named task of the pro drawing screen, by kind. Only kind 19 is written: the
 * save-on-back check when the screen has no presenter, which finds nothing to save (false), so
 * ActivityBooleanConsumer lets Back through. The other kinds (17 ExitSavePresenter, 12/16 brush
 * store subscribers, the BelveVel preview loader) are not written yet.
 */
class c0_2(@JvmField val kind: Int) : Callable<Any> {
    override fun call(): Any = when (kind) {
        19 -> false
        else -> throw UnsupportedOperationException("c0_2 kind $kind")
    }
}
