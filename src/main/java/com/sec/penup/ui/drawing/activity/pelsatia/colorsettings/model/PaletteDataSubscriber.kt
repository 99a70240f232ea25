package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import com.sec.penup.ui.setup.ApiResponseHandler

/**
 * The meaning of target depends on the call. accept expects a function, and b expects a
 * ColorPaletteManager. The wrong type throws ClassCastException.
 */
class PaletteDataSubscriber(private val target: Any) : l1.b_2, W2.g_2<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(it: Any) {
        (target as Function1<Any, Any?>).invoke(it)
    }

    /**
     * Starts a full reload (PaletteLoadTask mode 1) and hands the result to a subscriber wrapping
     * it. The subscription is added to owner.disposables.
     */
    override fun b(it: ApiResponseHandler) {
        val owner = target as ColorPaletteManager
        io.reactivex.internal.operators.observable.i_2(
            PaletteLoadTask(owner, 1)
        )
            .e(a3.f_2.b)
            .a(U2.b_2.a())
            .c(PaletteDataSubscriber(ColorPaletteModelColorPaletteData11(it)), io.reactivex.internal.functions.b_2.d)
            .let { dispose ->
                owner.disposables.add(dispose)
            }
    }
}
