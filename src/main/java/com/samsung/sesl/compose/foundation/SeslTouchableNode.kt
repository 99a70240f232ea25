/*
 * Pointer-input node that turns raw pointer events into a single press. It emits press
 * interactions into interactionSource and reports the pressed flag through onPressedChange. A
 * press begins when the first change of a Press event goes down. It is cancelled once a Move
 * leaves touch slop, and it ends on Release or on pointer-input cancellation. interactionSource
 * and onPressedChange are lateinit and must be set before any event or cancellation arrives.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.IntSize
import com.samsung.sesl.compose.foundation.interaction.NoOpInteractionSource
import com.samsung.sesl.compose.foundation.interaction.PressCancelInteraction
import com.samsung.sesl.compose.foundation.interaction.PressEndInteraction
import com.samsung.sesl.compose.foundation.interaction.PressReleaseInteraction
import app.compose.log.ComposeDebugLog
import kotlin.math.abs

internal class SeslTouchableNode : Modifier.Node(), PointerInputModifierNode, CompositionLocalConsumerModifierNode {

    lateinit var interactionSource: MutableInteractionSource
    var enabled: Boolean = false

    // State
    var pressInteraction: NoOpInteractionSource? = null
    /**
     * Holds the down change, whose fixed position is the origin for the slop check; it is null
     * after slop is exceeded or the press ends.
     */
    var pressedPointer: PointerInputChange? = null
    lateinit var onPressedChange: (Boolean) -> Unit

    override fun onAttach() {
        ComposeDebugLog.debugLog(this@SeslTouchableNode, "SeslTouchable", "[onAttach] called")
    }

    override fun onDetach() {
        ComposeDebugLog.debugLog(this@SeslTouchableNode, "SeslTouchable", "[onDetachd] called")
    }

    override fun onCancelPointerInput() {
        ComposeDebugLog.debugLog(this@SeslTouchableNode, "SeslTouchable", "[onCancelPointerInput] called")

        val interaction = pressInteraction
        if (interaction != null) {
            // Cancellation emits PressReleaseInteraction for an active press, whereas an ordinary
            // Release event emits PressEndInteraction.
            interactionSource.tryEmit(PressReleaseInteraction(interaction))
        }
        pressInteraction = null
        // onPressedChange(false) is called even when no press was active, so listeners may receive
        // repeated false values.
        onPressedChange.invoke(false)
        pressedPointer = null
    }

    override fun onPointerEvent(pointerEvent: PointerEvent, pass: PointerEventPass, bounds: IntSize) {
        val changes = pointerEvent.changes
        // While disabled, only a Release that ends a press recorded before disabling is handled.
        if (!enabled && (pointerEvent.type != PointerEventType.Release || pressInteraction == null)) {
            ComposeDebugLog.debugLog(this@SeslTouchableNode, "SeslTouchable", "[onPointerEvent] skipped / disabled")
            return
        }
        // The node receives the Initial, Main and Final passes, and only Main is acted on, so each
        // event is handled once.
        if (pass != PointerEventPass.Main) {
            ComposeDebugLog.debugLog(this@SeslTouchableNode, "SeslTouchable", "[onPointerEvent] skipped / pass = $pass")
            return
        }

        ComposeDebugLog.debugLog(
            this@SeslTouchableNode,
            "SeslTouchable",
            "[onPointerEvent] called type = ${pointerEvent.type}"
        )

        when (pointerEvent.type) {
            PointerEventType.Press -> {
                val change = changes[0]
                // changedToDown is false for a pointer that was already down or for a change
                // another node has consumed, so neither starts a press.
                if (change.changedToDown()) {
                    val interaction = NoOpInteractionSource()
                    interactionSource.tryEmit(interaction)
                    pressInteraction = interaction
                    onPressedChange.invoke(true)
                    pressedPointer = change
                }
            }
            PointerEventType.Move -> {
                // An empty change list is ignored here rather than throwing, unlike the Press
                // branch, which indexes changes[0] directly.
                val change = changes.getOrNull(0)
                if (change != null) {
                    val changeX = change.position.x
                    val changeY = change.position.y
                    val interaction = pressInteraction
                    if (interaction != null) {
                        pressedPointer?.let { pos ->
                            val posX = pos.position.x
                            val posY = pos.position.y
                            val diffX = abs(posX - changeX)
                            val diffY = abs(posY - changeY)
                            // Moving beyond the touch slop drops the pressed pointer
                            if (diffX > currentValueOf(LocalViewConfiguration).touchSlop || diffY > currentValueOf(LocalViewConfiguration).touchSlop) {
                                pressedPointer = null
                            }
                        }
                        // This runs once, on the first Move after the pointer has left the slop,
                        // because the press is cleared here.
                        if (pressedPointer == null) {
                            interactionSource.tryEmit(PressCancelInteraction(interaction))
                            pressInteraction = null
                            onPressedChange.invoke(false)
                        }
                    }
                }
            }
            // Release emits PressEndInteraction only for a press that a Move has not cancelled.
            PointerEventType.Release -> {
                // Release clears all press state and reports false whether or not a press was
                // active.
                val interaction = pressInteraction
                if (interaction != null) {
                    interactionSource.tryEmit(PressEndInteraction(interaction))
                }
                pressInteraction = null
                onPressedChange.invoke(false)
                pressedPointer = null
            }
        }
    }
}
