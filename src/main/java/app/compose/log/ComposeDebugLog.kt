package app.compose.log

import android.util.Log

import androidx.compose.runtime.y2_2
import androidx.compose.ui.node.h_2
import androidx.compose.ui.node.k_2
import androidx.compose.ui.p_2

import com.sec.penup.ui.drawing.activity.pelsatia.view.DeviceFeatureSupplier

object ComposeDebugLog {
    /**
     * debugLog casts the value read for this key to Boolean, so the state must always hold one.
     */
    val debugState = y2_2(DeviceFeatureSupplier(5))

    /**
     * thisRef must also be a p_2, or the cast throws ClassCastException.
     */
    fun debugLog(
        thisRef: h_2,
        tag: String?,
        message: String,
    ) {
        // Logs only while the node is attached and the local flag is on
        if ((thisRef as p_2).a.q && k_2.h(thisRef, debugState) as Boolean) {
            Log.d(tag, message)
        }
    }
}
