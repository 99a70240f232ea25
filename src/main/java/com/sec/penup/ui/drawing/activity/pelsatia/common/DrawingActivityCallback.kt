package com.sec.penup.ui.drawing.activity.pelsatia.common

import callbacks.ActionCallback
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl

class DrawingActivityCallback(
    val state: PostActionHelper,
    val withLoading: Boolean,
    val keepOpen: Boolean
) : ActionCallback {
    /**
     * p0 must be a BaseActivity. Nothing happens without a presenter. The layers state loads
     * asynchronously and goes to PostCheckConsumer.
     */
    override fun invoke(p0: Any?): Any? {
        val activity = p0 as BaseActivity
        val presenter = state.dataSource
        if (presenter != null) {
            (presenter as ProDrawingPresenterImpl).documentPresenter
                .createFacadeTask()
                .subscribe(PostCheckConsumer(activity, state, withLoading, keepOpen))
        }
        return Unit
    }
}
