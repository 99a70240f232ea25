package com.sec.penup.ui.drawing.activity.pelsatia.common

import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.SaveDrawingDraftRequest
import com.sec.penup.ui.main.ApiRequestExecutor

/**
 * Handles the post action in offline mode.
 */
internal class PostInOfflineModeAction(private val postHandler: PostHandler)
    : (BaseActivity) -> Unit {
    override fun invoke(activity: BaseActivity) {
        // Nothing happens when no presenter is attached.
        val presenter = postHandler.presenter ?: return
        // The draft is saved first. Only on success does the controller continue; on failure the
        // activity closes.
        ApiRequestExecutor
                .create(SaveDrawingDraftRequest((presenter as DrawingPresenter), 2))
                .execute { isSuccess: Boolean ->
                    if (isSuccess) {
                        PostHandler.getPostHelper(postHandler, activity)?.saveDrawing(2)
                    } else {
                        activity.finish()
                    }
                }
    }
}
