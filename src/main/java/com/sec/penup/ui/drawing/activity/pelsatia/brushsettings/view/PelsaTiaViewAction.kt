/*
 * A single callback whose behaviour is picked by id: with id 0 it tears down the surface view it
 * receives and clears the state; with any other id it sets the state to a zero Dp.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import androidx.compose.runtime.MutableState
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import androidx.compose.ui.unit.Dp as BrushSettingsDp

class PelsaTiaViewAction(val state: MutableState<Any?>, val id: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        // Any id other than 0, negative ones included, takes the else branch, and the argument is
        // then ignored.
        when (id) {
            0 -> {
                // The argument must be a SpenPelsaTiaSurfaceView; its document is detached
                // before it is closed.
                val view = arg as SpenPelsaTiaSurfaceView
                view.setPelsaTiaDoc(null, false)
                view.close()
                state.value = null
            }
            else -> state.value = BrushSettingsDp(0f)
        }
    }
}
