/*
 * Holds three callbacks tied to a DialogLayoutImpl. One reads a packed position from E(0L) and,
 * unless the position is unspecified, passes its two float halves to
 * PermissionUtils.setPopupOffset. One calls show and returns a c_2 built from the helper and 10.
 * One calls onDismiss only while state.enabled is true.
 */
package com.samsung.sesl.compose.ui.window

import androidx.activity.compose.c_2
import androidx.compose.runtime.b0_2
import utils.PermissionUtils
import kotlin.Unit

private class PopupLambda(private val helper: DialogLayoutImpl) : (androidx.compose.ui.layout.x_2) -> Unit {

    override fun invoke(coordinates:androidx.compose.ui.layout.x_2) {
       coordinates.g()
       val position = coordinates.E(0L)
       // Both halves are NaN when the position is unspecified
       if((position and 0x7fffffff7fffffffL) != 9205357640488583168L) {
           // The high 32 bits hold the first float and the low 32 bits hold the second.
           PermissionUtils.setPopupOffset(Float.fromBits((position shr 32).toInt()),
               Float.fromBits((position and 0xffffffffL).toInt()))
       }
    }
    
}


private class PopupLambda2(private val helper: DialogLayoutImpl) : (b0_2) -> c_2 {

    override fun invoke(scope: b0_2): c_2 {
        helper.show()
        return c_2(helper, 10)
    }
}

private class PopupLambda3(private val helper: DialogLayoutImpl) : (androidx.activity.b0_2) -> Unit {

    override fun invoke(callback: androidx.activity.b0_2) {
        if(helper.state.enabled) {
            helper.onDismiss.invoke()
        }
    }

}
