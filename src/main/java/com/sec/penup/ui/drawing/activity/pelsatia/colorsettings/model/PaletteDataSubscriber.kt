package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * The meaning of target depends on the call. accept expects a function, and subscribe expects a
 * ColorPaletteManager. The wrong type throws ClassCastException.
 */
class PaletteDataSubscriber(private val target: Any) : ObservableOnSubscribe<Any>, io.reactivex.functions.Consumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(it: Any?) {
        (target as Function1<Any?, Any?>).invoke(it)
    }

    /**
     * Starts a full reload (PaletteLoadTask mode 1) and hands the result to a subscriber wrapping
     * the emitter. The subscription is added to owner.disposables.
     */
    override fun subscribe(it: ObservableEmitter<Any>) {
        val owner = target as ColorPaletteManager
        io.reactivex.Observable.fromCallable(
            PaletteLoadTask(owner, 1)
        )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(PaletteDataSubscriber({ result: Any? -> it.onNext(result!!) }), PaletteDataSubscriber({ error: Any? -> it.onError(error as Throwable) }))
            .let { dispose ->
                owner.disposables.add(dispose)
            }
    }
}
