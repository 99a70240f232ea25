package com.sec.penup.ui.artist

import android.os.Build
import android.view.View
import android.view.WindowInsets

class ProfileEditorInsetsListener(private val activity: ProfileEditorActivity) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View?, windowInsets: WindowInsets): WindowInsets {
        // Below API 30, or while the keyboard is down (the insets callback pads for it), handling is
        // posted to the decor view.
        // System insets are consumed in every case.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || !windowInsets.isVisible(WindowInsets.Type.ime())) {
            // Pad the root layout by the bottom system inset.
            activity.window.decorView.post {
                activity.editAppBarBinding.rootLayout.setPadding(0, 0, 0, windowInsets.systemWindowInsetBottom)
            }
        }
        return windowInsets.consumeSystemWindowInsets()
    }
}
