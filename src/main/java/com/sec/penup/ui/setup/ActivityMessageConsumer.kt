/*
 * Takes an activity and posts a DeepLinkLauncher carrying the stored message to that activity's UI
 * thread, turning its own kind into the launcher's kind.
 */
package com.sec.penup.ui.setup

import android.app.Activity
import java.util.function.Consumer

class ActivityMessageConsumer(private val message: String, private val kind: Int) :
    Consumer<Any?> {
    override fun accept(activity: Any?) {
        // The mapping is not one-to-one. Kinds 0, 1 and 3 pass through unchanged, kind 2 becomes
        // 4, and every other kind becomes 2. A non-Activity argument throws ClassCastException.
        when (kind) {
            0 -> (activity as Activity).runOnUiThread(
                DeepLinkLauncher((activity as Activity), message, 0)
            )
            1 -> (activity as Activity).runOnUiThread(
                DeepLinkLauncher((activity as Activity), message, 1)
            )
            2 -> (activity as Activity).runOnUiThread(
                DeepLinkLauncher((activity as Activity), message, 4)
            )
            3 -> (activity as Activity).runOnUiThread(
                DeepLinkLauncher((activity as Activity), message, 3)
            )
            else -> (activity as Activity).runOnUiThread(
                DeepLinkLauncher((activity as Activity), message, 2)
            )
        }
    }
}
