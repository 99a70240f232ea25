package com.sec.penup.ui.drawing.activity.pelsatia.common

import com.sec.penup.ui.common.BaseActivity

/**
 * Runs the post controller action that matches the clicked item [which].
 */
internal class PostActionListenerAction(private val which: Int,
                               private val postHandler: PostHandler)
    : (BaseActivity) -> Unit {

    override fun invoke(activity: BaseActivity) {
        // Only items 0 and 1 run a controller action; any other value of which does nothing.
        when (which) {
            0 -> PostHandler.getPostHelper(postHandler, activity)?.saveDrawing(3)
            1 -> PostHandler.getPostHelper(postHandler, activity)?.saveDrawing(7)
        }
    }
}
