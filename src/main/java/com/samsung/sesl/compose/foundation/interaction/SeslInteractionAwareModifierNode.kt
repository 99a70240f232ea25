/*
 * Holds five interaction lists that InteractionCollector fills and drains, plus the last
 * InteractionState reported. K0 launches two coroutines through G0: one collects interaction
 * events from interactionSource, and one observes window focus using a value taken from k_2.h. L0
 * calls clear, which empties the lists and reports Default.
 */
package com.samsung.sesl.compose.foundation.interaction

import androidx.compose.foundation.interaction.k_2
import androidx.compose.foundation.interaction.l_2
import androidx.compose.ui.p_2
import androidx.compose.ui.platform.n2_2
import androidx.compose.ui.platform.z0_2
import com.samsung.sesl.compose.foundation.StateChangeListener
import kotlinx.coroutines.d1_2
import kotlinx.coroutines.launch
import logging.debugLog

internal class SeslInteractionAwareModifierNode(
    private val interactionSource: l_2,
    val onStateChanged: StateChangeListener
) : p_2(), androidx.compose.ui.node.h_2 {

    var job: d1_2? = null

    val pressInteractions: ArrayList<k_2> = ArrayList()
    val touchInteractions: ArrayList<k_2> = ArrayList()
    val draggedInteractions: ArrayList<k_2> = ArrayList()
    val hoveredInteractions: ArrayList<k_2> = ArrayList()
    val focusedInteractions: ArrayList<k_2> = ArrayList()

    /**
     * Stays null until the first report, and is compared against each new state so onStateChanged
     * fires only when the state changes.
     */
    var state: InteractionState? = null

    override fun K0() {
        debugLog(this, "SeslInteractionAware", "[onAttach] called")
        G0().launch { collectInteractionEvents(interactionSource, this@SeslInteractionAwareModifierNode) }
        val windowInfo: n2_2 = androidx.compose.ui.node.k_2.h(this, z0_2.u)
        G0().launch { observeWindowFocus(windowInfo, this@SeslInteractionAwareModifierNode) }
    }

    override fun L0() {
        debugLog(this, "SeslInteractionAware", "[onDetach] called")
        job?.cancel()
        job = null
        clear()
    }

    fun clear(){
        debugLog(this, "SeslInteractionAware", "[clear] called")
        pressInteractions.clear()
        touchInteractions.clear()
        draggedInteractions.clear()
        hoveredInteractions.clear()
        focusedInteractions.clear()
        // A null state counts as different, so the first clear on a fresh node still reports
        // Default, while repeated clears notify only once.
        if (state != InteractionState.Default) {
            onStateChanged(InteractionState.Default)
            state = InteractionState.Default
        }
    }
}
