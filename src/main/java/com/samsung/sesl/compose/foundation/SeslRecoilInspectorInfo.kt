/*
 * Captures the two feedback shapes and the scale ratio as a one-argument function object; the
 * generic invoke passes its argument to a helper and then calls the overload that takes inspector
 * info.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.ui.graphics.U_2
import androidx.compose.ui.platform.q0_2
import kotlin.jvm.internal.Lambda
import kotlin.r_2

class SeslRecoilInspectorInfo(
    private val feedbackAboveShape: U_2?,
    private val feedbackBehindShape: U_2?,
    private val scaleRatio: Float,
) : Lambda<r_2>(1), s4.l_2<Any?, r_2> {

    override fun invoke(value: Any?): r_2 {
        androidx.privacysandbox.ads.adservices.java.internal.a_2.A(value)
        invoke(null as q0_2?)
        return r_2.a
    }

    fun invoke(
        inspectorInfo: q0_2?,
    ) {
        throw NullPointerException()
    }
}
