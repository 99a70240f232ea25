/*
 * Takes an activity and, depending on kind, either posts a painting task to the activity's UI
 * thread or has the target fragment start an account confirmation activity for result. That result
 * comes back to the fragment's onActivityResult with request code 4104.
 */
package com.sec.penup.ui.setup

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.basicpainting.PaintingTask
import java.util.function.Consumer

class SamsungAccountConsumer(private val target: Any, private val kind: Int) :
    Consumer<Any?> {
    override fun accept(activity: Any?) {
        // Kind 0 expects target to be an OnboardingNavigator and runs PaintingTask 22 on the UI thread. Other kinds
        // expect target to be a Fragment.
        when (kind) {
            0 -> (activity as Activity).runOnUiThread(
                PaintingTask(22, (activity as Activity), (target as OnboardingNavigator))
            )
            else -> {
                val context: Context = activity as Activity
                val FACA_ACTION_FAMILY_ORGANIZER_CONFIRM_PASSWORD =
                    "com.samsung.android.samsungaccount.action.FAMILY_ORGANIZER_CONFIRM_PASSWORD"
                val intent =
                    Intent(FACA_ACTION_FAMILY_ORGANIZER_CONFIRM_PASSWORD)
                // Setting the package limits the implicit intent to that one app. If no matching
                // activity is installed, starting it throws ActivityNotFoundException.
                intent.setPackage("com.sybebex.app.signin")
                intent.putExtra("client_id", "YOUR_CLIENT_ID")
                intent.putExtra("app_name", context.getString(R.string.app_name))
                // first_launch is always true on this path, and app_name comes from the app's own
                // string resources.
                intent.putExtra("first_launch", true)
                (target as Fragment).startActivityForResult(intent, 4104)
            }
        }
    }
}
