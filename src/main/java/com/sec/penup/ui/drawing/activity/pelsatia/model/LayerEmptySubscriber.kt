package com.sec.penup.ui.drawing.activity.pelsatia.model

import io.reactivex.internal.observers.LambdaObserver

class LayerEmptySubscriber(val facade: PaintingModel, val layerId: Int) : T2.o_2<Boolean> {
    override fun a(n: T2.n_2<Boolean>) {
        val task = LayerCaptureTask(facade, layerId)
        // Success and error both reach n, each through its own handler.
        val subscription: LambdaObserver<Boolean> = io.reactivex.internal.operators.observable.i_2(task).e(a3.f_2.b).a(U2.b_2.a())
                .c(FunctionConsumer(2, LayerEmptyHandler(n)), FunctionConsumer(3, LayerEmptyErrorHandler(n)))
        // The subscription is kept in facade.subscribe rather than dropped.
        facade.subscribe.b(subscription)
    }
}
