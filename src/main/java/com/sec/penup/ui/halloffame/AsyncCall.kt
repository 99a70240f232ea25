package com.sec.penup.ui.halloffame

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

/**
 * Runs a callable on the io scheduler and hands its result to a consumer on the main thread, as
 * the drawing screen does for its save and load tasks. Nothing runs until then is called.
 */
class AsyncCall<T : Any> private constructor(private val callable: Callable<T>) {

    fun then(consumer: Consumer<in T>): Disposable =
        Single.fromCallable(callable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer, Functions.ON_ERROR_MISSING)

    companion object {
        @JvmStatic
        fun <T : Any> of(callable: Callable<T>): AsyncCall<T> = AsyncCall(callable)
    }
}
