package com.sec.penup.ui.artist

import android.os.Build
import android.view.View
import android.view.WindowInsets
import com.facebook.appevents.codeless.a_2

class ProfileEditorInsetsListener(private val activity: ProfileEditorActivity) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View?, windowInsets: WindowInsets): WindowInsets {
        // Below API 30, or when the insets check fails, handling is posted to the decor view.
        // System insets are consumed in every case.
        if (Build.VERSION.SDK_INT < 30 || !com.google.android.material.color.a_2.y(windowInsets)) {
            activity.window.decorView.post(a_2(24, windowInsets, activity))
        }
        return windowInsets.consumeSystemWindowInsets()
    }
}
