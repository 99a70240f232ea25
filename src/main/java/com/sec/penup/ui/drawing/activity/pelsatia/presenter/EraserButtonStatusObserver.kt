/*
 * Ignores the value it receives; on each call it subscribes to the brush model's layer observable
 * and passes the result to EraserButtonStatusCallback.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

internal class EraserButtonStatusObserver(private val presenter: DrawingPresenter) : (Long?) -> Unit {
    override fun invoke(it: Long?) {
        presenter.brushModel.observeLayers().subscribe(ActionConsumer(0, EraserButtonStatusCallback(presenter)), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING)
    }
}
