package com.sec.penup.ui.home

import android.content.Intent
import callbacks.ActionCallback
import com.sec.penup.ui.challenge.ChallengeListActivity
import com.sec.penup.ui.common.BaseFabActivity

/**
 * The home header's shortcut actions on the hosting activity: 0 posts images, 1 opens the drafts,
 * 2 opens the challenge list. A null activity does nothing.
 */
class HomeShortcutAction(private val kind: Int) : ActionCallback {
    override fun invoke(args: Any?): Any? {
        val activity = args as BaseFabActivity? ?: return null
        when (kind) {
            0 -> activity.startPostArtwork()
            1 -> activity.openDraftList()
            else -> activity.startActivity(Intent(activity, ChallengeListActivity::class.java))
        }
        return Unit
    }
}
