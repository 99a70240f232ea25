/*
 * A modifier element that creates a ViewportIndicatorNode holding a SelectedIndexHolder, and
 * points an existing node at a new holder on update.
 */
package com.samsung.sesl.compose.component

import androidx.compose.ui.node.ModifierNodeElement

private data class DropdownMenuItemEdgeElement(val state: SelectedIndexHolder) :
    ModifierNodeElement<ViewportIndicatorNode>() {
    override fun create(): ViewportIndicatorNode {
        val viewportIndicatorNode = ViewportIndicatorNode()
        viewportIndicatorNode.indicatorState = this.state

        return viewportIndicatorNode
    }

    /**
     * The node is reused, so only its reference to the state changes.
     */
    override fun update(node: ViewportIndicatorNode) {
        node.indicatorState = this.state
    }

    override fun hashCode(): Int {
        return this.state.hashCode()
    }

    /**
     * Compose compares elements with equals to decide whether update runs. Both this and hashCode
     * depend only on state, so a new element with an equal state leaves the node as it is.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (!(other is DropdownMenuItemEdgeElement)) {
            return false
        }

        return this.state == other.state
    }

    override fun toString(): String {
        return "SeslDropdownMenuItemEdgeElement(state=${this.state})"
    }
}
