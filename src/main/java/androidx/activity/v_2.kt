/*
 * Replaces the bar styling so both bars get colour 0, which is fully transparent, whatever the
 * styles hold; the two style arguments are never read. The window then goes through two more
 * helper calls before the same SDK-based controller receives the negated flags, as in the base
 * class.
 */
package androidx.activity

import android.os.Build
import android.support.v4.media.session.a_2
import android.view.View
import android.view.Window
import androidx.core.view.m1_2
import androidx.core.view.s2_2
import androidx.core.view.t2_2
import androidx.core.view.u2_2
import app.dispatch.ActionDispatcher

open class v_2 : u_2() {

    override fun a(
        statusBarStyle: n0_2,
        navigationBarStyle: n0_2,
        window: Window,
        view: View,
        useActiveStyle: Boolean,
        useInvertedBars: Boolean
    ) {
        m1_2.i(window, false)
        window.statusBarColor = 0
        window.navigationBarColor = 0
        a_2.j(window)
        a_2.o(window)
        val dispatcher = ActionDispatcher(view)
        val controller: m1_2 = when {
            Build.VERSION.SDK_INT >= 35 -> u2_2(window, dispatcher)
            Build.VERSION.SDK_INT >= 30 -> t2_2(window, dispatcher)
            else -> s2_2(window, dispatcher)
        }
        controller.h(!useActiveStyle)
        controller.g(!useInvertedBars)
    }
}
