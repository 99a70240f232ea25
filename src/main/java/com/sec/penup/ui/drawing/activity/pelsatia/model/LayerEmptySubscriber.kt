/*
 * Starts the emptiness check of one layer when subscribed: LayerCaptureTask runs on the io
 * scheduler, and its result or error reaches LayerEmptyCallback or LayerEmptyErrorCallback on the
 * main thread, each given the same emitter.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LayerEmptySubscriber(val facade: PelsaTiaController, val layerId: Int) : ObservableOnSubscribe<Boolean> {
    override fun subscribe(n: ObservableEmitter<Boolean>) {
        // A new task is built per subscription, so each subscriber triggers its own capture.
        val task = LayerCaptureTask(facade, layerId)
        val subscription: Disposable = Observable.fromCallable(task).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(FunctionConsumer(2, LayerEmptyCallback(n) as (Any?) -> Unit), FunctionConsumer(3, LayerEmptyErrorCallback(n) as (Any?) -> Unit))
        // The subscription is kept in facade.disposables rather than dropped.
        facade.disposables.add(subscription)
    }
}
