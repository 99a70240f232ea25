/*
 * Styles a window's system bars. The status bar colour comes from the style's b field when
 * useActiveStyle is set, and from a otherwise. The navigation bar follows the same rule with
 * useInvertedBars.
 */
package androidx.activity

import android.os.Build
import android.view.View
import android.view.Window
import androidx.core.view.m1_2
import androidx.core.view.s2_2
import androidx.core.view.t2_2
import androidx.core.view.u2_2
import app.dispatch.ActionDispatcher

abstract class t_2 {

    open fun a(
        statusBarStyle: n0_2,
        navigationBarStyle: n0_2,
        window: Window,
        view: View,
        useActiveStyle: Boolean,
        useInvertedBars: Boolean
    ) {
        m1_2.i(window, false)
        window.statusBarColor = if (useActiveStyle) statusBarStyle.b else statusBarStyle.a
        window.navigationBarColor = if (useInvertedBars) navigationBarStyle.b else navigationBarStyle.a
        val dispatcher = ActionDispatcher(view)
        // The controller class depends on the SDK level (35 and up, 30 to 34, or older), and it
        // receives the negated flags.
        val controller: m1_2 = when {
            Build.VERSION.SDK_INT >= 35 -> u2_2(window, dispatcher)
            Build.VERSION.SDK_INT >= 30 -> t2_2(window, dispatcher)
            else -> s2_2(window, dispatcher)
        }
        controller.h(!useActiveStyle)
        controller.g(!useInvertedBars)
    }
}
