/*
 * Keeps a node's interaction lists and reported state in step with an event stream, working in one
 * of two modes chosen by kind. With kind 0, each value is an interaction: starts are added to and
 * ends removed from the node's five lists, then an InteractionState is recomputed and sent to the
 * node only when it differs. With any other kind, each value is a window-focus Boolean, and losing
 * focus clears the node. All state lives in the node, so the collector itself holds none.
 */
package com.samsung.sesl.compose.foundation.interaction

import androidx.compose.foundation.interaction.j
import androidx.compose.foundation.interaction.k_2
import androidx.compose.foundation.interaction.o_2
import androidx.compose.foundation.interaction.p_2
import androidx.compose.foundation.interaction.q_2
import kotlinx.coroutines.flow.FlowCollector
import logging.debugLog

internal class InteractionCollector(
    private val kind: Int,
    private val node: SeslInteractionAwareModifierNode
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A null value or one that is not a k_2 makes this cast throw.
                val interaction = value as k_2
                // Only the first matching branch runs; a value matching none leaves every list
                // unchanged but still goes through the recompute below.
                when {
                    interaction is NoOpInteractionSource      -> node.touchInteractions.add(interaction)
                    interaction is p_2   -> node.pressInteractions.add(interaction)
                    interaction is androidx.compose.foundation.interaction.b_2  -> node.draggedInteractions.add(interaction)
                    interaction is androidx.compose.foundation.interaction.i_2  -> node.hoveredInteractions.add(interaction)
                    interaction is androidx.compose.foundation.interaction.g_2  -> node.focusedInteractions.add(interaction)

                    // These three end interactions remove the NoOpInteractionSource they carry
                    // from touchInteractions; remove drops only the first equal element and does
                    // nothing if it is absent.
                    interaction is PressCancelInteraction  -> node.touchInteractions.remove(interaction.press)
                    interaction is PressEndInteraction     -> node.touchInteractions.remove(interaction.press)
                    interaction is PressReleaseInteraction -> node.touchInteractions.remove(interaction.press)

                    // End interactions remove their paired start, held in a, from the list that
                    // start was added to.
                    interaction is o_2  -> node.pressInteractions.remove(interaction.a)
                    interaction is q_2  -> node.pressInteractions.remove(interaction.a)
                    interaction is androidx.compose.foundation.interaction.a_2   -> node.draggedInteractions.remove(interaction.a)
                    interaction is androidx.compose.foundation.interaction.c_2  -> node.draggedInteractions.remove(interaction.a)
                    interaction is j   -> node.hoveredInteractions.remove(interaction.a)
                    interaction is androidx.compose.foundation.interaction.h_2   -> node.focusedInteractions.remove(interaction.a)
                }

                // Compute new state; a press or touch drops any hover
                val pressOrTouch = node.pressInteractions.isNotEmpty() || node.touchInteractions.isNotEmpty()
                // The cleared hover is forgotten, so after the press ends isHovered stays false
                // until a new hover start arrives, and its later end finds nothing to remove.
                if (pressOrTouch) node.hoveredInteractions.clear()

                // For example, one press start and one focus start give isPressed=true,
                // isFocused=true, isHovered=false and isDragged=false.
                val newState = InteractionState(
                    isPressed = node.pressInteractions.isNotEmpty() || node.touchInteractions.isNotEmpty(),
                    isFocused = node.focusedInteractions.isNotEmpty(),
                    isHovered = node.hoveredInteractions.isNotEmpty(),
                    isDragged = node.draggedInteractions.isNotEmpty()
                )
                // A null stored state always differs, so the first recompute always notifies;
                // after that, identical states produce no callback.
                if (node.state != newState) {
                    debugLog(node, "SeslInteractionAware", "[collectInteractionEvents] newState = $newState")
                    debugLog(node, "SeslInteractionAware", "[collectInteractionEvents] press = [${node.pressInteractions.joinToString(",") { it.toString() }}]")
                    debugLog(node, "SeslInteractionAware", "[collectInteractionEvents] touch = [${node.touchInteractions.joinToString(",") { it.toString() }}]")
                    debugLog(node, "SeslInteractionAware", "[collectInteractionEvents] hovered = [${node.hoveredInteractions.joinToString(",") { it.toString() }}]")
                    debugLog(node, "SeslInteractionAware", "[collectInteractionEvents] focused = [${node.focusedInteractions.joinToString( ",") { it.toString() }}]")
                    debugLog(node, "SeslInteractionAware", "[collectInteractionEvents] dragged = [${node.draggedInteractions.joinToString(",") { it.toString() }}]")
                    // State is stored before the callback, so a listener reading node.state would
                    // see the new value.
                    node.state = newState
                    node.onStateChanged(newState)
                }
            }
            else -> {
                // Any kind other than 0 lands here, and the value must be a non-null Boolean or
                // the cast throws.
                val isWindowFocused = value as Boolean
                debugLog(node, "SeslInteractionAware", "[observeWindowFocus] isWindowFocused=$isWindowFocused")
                // Regaining focus does nothing here; tracked interactions return only as new
                // events arrive.
                if (!isWindowFocused) node.clear()
            }
        }
    }
}
