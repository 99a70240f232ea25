package app.compose.log

import android.util.Log

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf

import com.sec.penup.ui.drawing.activity.pelsatia.view.DeviceFeatureSupplier

object ComposeDebugLog {
    /**
     * debugLog casts the value read for this key to Boolean, so the state must always hold one.
     */
    val debugState = staticCompositionLocalOf(DeviceFeatureSupplier(5))

    /**
     * thisRef must also be a Modifier.Node, or the cast throws ClassCastException.
     */
    fun debugLog(
        thisRef: CompositionLocalConsumerModifierNode,
        tag: String?,
        message: String,
    ) {
        // Logs only while the node is attached and the local flag is on
        if ((thisRef as Modifier.Node).isAttached && thisRef.currentValueOf(debugState) as Boolean) {
            Log.d(tag, message)
        }
    }
}
