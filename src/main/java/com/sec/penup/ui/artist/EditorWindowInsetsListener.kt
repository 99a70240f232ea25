/*
 * Pads the profile editor's app bar root layout by the bottom system window inset, storing that
 * inset on the activity first. Padding is applied below Android R, or from R on only when d_2.l
 * returns false for these insets.
 */
package com.sec.penup.ui.artist

import android.os.Build
import android.view.View
import android.view.WindowInsets
import com.google.firebase.crashlytics.internal.common.d_2

class EditorWindowInsetsListener(val activity: ProfileEditorActivity) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || d_2.l(insets).not()) {
            // Pad the root layout by the bottom system inset
            activity.bottomPadding = insets.systemWindowInsetBottom
            activity.getEditAppBarBinding().rootLayout.setPadding(0, 0, 0, activity.bottomPadding)
        }
        // Insets are returned consumed in both cases, whether or not padding was set.
        return insets.consumeSystemWindowInsets()
    }

}
