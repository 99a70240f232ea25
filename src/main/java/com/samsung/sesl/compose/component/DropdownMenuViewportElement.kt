package com.samsung.sesl.compose.component

import androidx.compose.ui.node.ModifierNodeElement

/**
 * [ModifierNodeElement] that attaches a [DropdownMenuViewportNode].
 *
 * It has no parameters, so updating a node does nothing.
 */
private object DropdownMenuViewportElement : ModifierNodeElement<DropdownMenuViewportNode>() {
    override fun create(): DropdownMenuViewportNode = DropdownMenuViewportNode()

    /**
     * Having no parameters, all instances compare equal, and the fixed hash stays consistent with
     * that equality.
     */
    override fun update(node: DropdownMenuViewportNode) {
        // No parameters to apply.
    }

    override fun equals(other: Any?): Boolean = this === other || other is DropdownMenuViewportElement

    override fun hashCode(): Int = -80976340

    override fun toString(): String {
        return "SeslDropdownMenuViewportElement"
    }
}
