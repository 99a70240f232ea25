/*
 * Reacts to a post request made while offline. It builds an Observable from a presenter callback.
 * Depending on the Boolean it emits, it either saves the drawing through the post helper or closes
 * the activity.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PresenterCallback
import io.reactivex.Observable

/**
 * Handles the post action in offline mode.
 */
internal class PostInOfflineModeAction(private val postHandler: PostHandler)
    : (BaseActivity) -> Unit {
    override fun invoke(activity: BaseActivity) {
        // Without a presenter, nothing is done and no Observable is created.
        val presenter = postHandler.presenter ?: return
        Observable
                .create(PresenterCallback((presenter as DrawingPresenter), 2))
                .subscribe { isSuccess: Boolean ->
                    if (isSuccess) {
                        PostHandler.getPostHelper(postHandler, activity)?.saveDrawing(2)
                    } else {
                        activity.finish()
                    }
                }
    }
}
