/*
 * Describes the touchable modifier to Compose by creating a SeslTouchableNode and, on
 * recomposition, copying enabled, interactionSource and onTouchDown into the existing node.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.node.ModifierNodeElement

/**
 * As a data class, its generated equals decides whether Compose calls update. Lambdas compare by
 * identity, so a new onTouchDown instance on each recomposition triggers an update.
 */
internal data class SeslTouchableModifierElement(
    val enabled: Boolean,
    val interactionSource: MutableInteractionSource,
    val onTouchDown: (Boolean) -> Unit = {},
    val inspectorInfo: InspectorInfo.() -> Unit = {}
) : ModifierNodeElement<SeslTouchableNode>() {
    override fun InspectorInfo.inspectableProperties() {
        inspectorInfo()
    }

    override fun create(): SeslTouchableNode =
        SeslTouchableNode().apply {
            this.enabled = this@SeslTouchableModifierElement.enabled
            this.interactionSource = this@SeslTouchableModifierElement.interactionSource
            this.onPressedChange = onTouchDown
        }

    // This copies the same three values as create, so a reused node ends up matching a freshly
    // created one. inspectorInfo only feeds the inspector.
    override fun update(node: SeslTouchableNode) {
        node.enabled = enabled
        node.interactionSource = interactionSource
        node.onPressedChange = onTouchDown
    }
}
