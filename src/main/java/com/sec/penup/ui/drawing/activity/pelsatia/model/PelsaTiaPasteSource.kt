/*
 * Decodes a pasted bitmap for a given layer in the background and hands the result to a stream
 * emitter. Each subscribe call starts a new decode task built from the facade, paste name and
 * layer id. The task is wrapped with a seconds time unit and the timer scheduler. It runs on the
 * worker scheduler, and results go to PasteResultHandler through ResultConsumer.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import background.BackgroundScheduler
import io.reactivex.internal.functions.b_2
import io.reactivex.internal.operators.observable.F_2
import io.reactivex.internal.operators.observable.i_2
import io.reactivex.android.schedulers.AndroidSchedulers
import reactive.Source
import reactive.StreamEmitter
import java.util.concurrent.TimeUnit

class PelsaTiaPasteSource(
    val model: PelsaTiaFacade,
    val pasteName: String,
    val layerId: Int,
) : Source {
    override fun subscribe(emitter: StreamEmitter) {
        val decodeSource = i_2(BitmapDecodeTask(model, pasteName, layerId))
        val unit = TimeUnit.SECONDS
        val scheduler = BackgroundScheduler.timerScheduler
        b_2.b(unit, "timeUnit is null")
        b_2.b(scheduler, "scheduler is null")
        // subscribeOn moves the decoding onto the worker scheduler, and observeOn delivers the
        // result to the handler on the Android main thread.
        F_2(decodeSource, unit, scheduler)
            .subscribeOn(BackgroundScheduler.workerScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ResultConsumer(0, PasteResultHandler(model, emitter)),
                b_2.d,
            )
    }
}
