/*
 * Given an activity, fetches the post helper for the owner and that activity and passes it action
 * 3 for which 0 or action 7 for which 1.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import com.sec.penup.ui.common.BaseActivity

internal class PostActionListener @JvmOverloads constructor(
        private val which: Int, private val owner: PostHandler) : (BaseActivity) -> Unit {
    override fun invoke(it: BaseActivity) {
        when (which) {
            0 -> PostHandler.getPostHelper(owner, it).handlePostAction(3)
            1 -> PostHandler.getPostHelper(owner, it).handlePostAction(7)
        }
    }
}
