/*
 * Adds a step that sets the window's cutout layout mode to 1.
 */
package androidx.activity

import android.view.Window

open class u_2 : t_2() {

    open fun b(window: Window) {
        window.attributes.layoutInDisplayCutoutMode = 1
    }
}
