/*
 * Describes a feedback modifier. create builds a SeslFeedbackModifierNode whose properties are
 * lambdas over this element's values, and update refreshes an existing node in place. equals and
 * hashCode decide whether Compose keeps the node as it is or calls update, so they compare all
 * five constructor values.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.foundation.interaction.l_2
import androidx.compose.foundation.layout.l0_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ModifierNodeElement

internal class SeslFeedbackModifierElement(
    val interactionSource: l_2,
    val color: Color,
    val shape: Shape,
    val feedbackAlpha: FeedbackAlpha,
    val margin: l0_2
) : ModifierNodeElement<SeslFeedbackModifierNode>() {
    override fun create(): SeslFeedbackModifierNode {
        return SeslFeedbackModifierNode(
            interactionSource = interactionSource,
            enabled = { true },
            color = { color },
            shape = { shape },
            feedbackAlpha = { feedbackAlpha },
            margin = { margin },
        )
    }

    override fun update(node: SeslFeedbackModifierNode) {
        // A changed interaction source is also handed on to the inner interaction node
        if (node.interactionSource != interactionSource) {
            node.interactionSource = interactionSource
            node.interactionNode.updateInteractionSource(interactionSource)
        }
        // The other properties get fresh lambdas on every update, even when their values have not
        // changed.
        node.color = { color }
        node.shape = { shape }
        node.enabled = { true }
        node.feedbackAlpha = { feedbackAlpha }
        node.margin = { margin }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeslFeedbackModifierElement) return false

        return interactionSource == other.interactionSource &&
            color == other.color &&
            shape == other.shape &&
            feedbackAlpha == other.feedbackAlpha &&
            margin == other.margin
    }

    override fun hashCode(): Int {
        var result = interactionSource.hashCode()
        // The constant true term mirrors the fixed enabled flag. It adds the same amount to every
        // hash, so equal elements still hash equally.
        result = 31 * result + true.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + shape.hashCode()
        result = 31 * result + feedbackAlpha.hashCode()
        result = 31 * result + margin.hashCode()
        return result
    }

    override fun toString(): String {
        // Reports enabled=true to match the value the node always receives.
        return "SeslFeedbackModifierElement(" +
            "interactionSource=$interactionSource, " +
            "enabled=true, " +
            "color=${color.toString()}, " +
            "shape=$shape, " +
            "feedbackAlpha=$feedbackAlpha, " +
            "margin=$margin)"
    }
}
