/*
 * Action 0 re-posts this runnable as action 1 onto the anchor view's queue, and any other action
 * shows the owner's clipboard tip.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

class ClipTipRunnable(
    private val owner: ClipboardTipHelper,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> owner.anchorView.post(ClipTipRunnable(owner, 1))
            else -> ClipboardTipHelper.showClipboardTip(owner)
        }
    }
}
