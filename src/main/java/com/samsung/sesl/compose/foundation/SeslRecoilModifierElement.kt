/*
 * Holds a recoil modifier's settings so Compose can build a SeslRecoilModifierNode from them with
 * create and copy them into an existing node with update. Compose calls update only when the new
 * element is not equal to the old one, so equals and hashCode must cover every value that update
 * copies. Color and alpha reach the node as lambdas, which the node calls to read them. This
 * element always gives FeedbackAlpha.Default for alpha. When the interaction source changes, it is
 * passed to the node, to its interaction-aware node and to the feedback node if there is one.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ModifierNodeElement

/**
 * The [ModifierNodeElement] that creates and updates a [SeslRecoilModifierNode].
 */
class SeslRecoilModifierElement(
    interactionSource: MutableInteractionSource,
    val enabled: Boolean,
    val scale: Float,
    val feedbackColor: Color,
    val feedbackShape: Shape?,
    val feedbackMargin: PaddingValues,
    val drawStrategy: RecoilDrawStrategy,
) : ModifierNodeElement<SeslRecoilModifierNode>() {

    /**
     * Stores the mutable source it was given, but exposes it only as the read-only
     * InteractionSource type.
     */
    val interactionSource: InteractionSource = interactionSource

    override fun create(): SeslRecoilModifierNode = SeslRecoilModifierNode(
        interactionSource,
        enabled,
        scale,
        feedbackShape,
        { feedbackColor },
        feedbackMargin,
        { FeedbackAlpha.Default },
        drawStrategy,
    )

    override fun update(node: SeslRecoilModifierNode) {
        node.scale = scale
        // The check first means updateInteractionSource runs only when the source really differs.
        if (node.interactionSource != interactionSource) {
            node.interactionSource = interactionSource
            node.interactionAwareNode.updateInteractionSource(interactionSource)
            // The feedback node may be null. It holds its own source, so that source is checked
            // and updated on its own.
            node.feedbackNode?.apply {
                if (this.interactionSource != this@SeslRecoilModifierElement.interactionSource) {
                    this.interactionSource = this@SeslRecoilModifierElement.interactionSource
                    this.interactionAwareNode.updateInteractionSource(this@SeslRecoilModifierElement.interactionSource)
                }
            }
        }
        node.feedbackShape = feedbackShape
        // Each update makes a new lambda that captures this element's color.
        node.feedbackColor = { feedbackColor }
        node.feedbackMargin = feedbackMargin
        node.enabled = enabled
        node.feedbackAlpha = { FeedbackAlpha.Default }
        node.drawStrategy = drawStrategy
    }

    /**
     * Alpha is not a constructor value, so the alpha part compares a constant with itself.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeslRecoilModifierElement) return false
        return interactionSource == other.interactionSource &&
                enabled == other.enabled &&
                scale.compareTo(other.scale) == 0 &&
                feedbackColor == other.feedbackColor &&
                feedbackShape == other.feedbackShape &&
                feedbackMargin == other.feedbackMargin &&
                FeedbackAlpha.Default == FeedbackAlpha.Default &&
                drawStrategy == other.drawStrategy
    }

    /**
     * Uses the same fields as equals, so equal elements always get the same hash.
     */
    override fun hashCode(): Int {
        var result = interactionSource.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + feedbackColor.hashCode()
        result = 31 * result + (feedbackShape?.hashCode() ?: 0)
        result = 31 * result + feedbackMargin.hashCode()
        result = 31 * result + FeedbackAlpha.Default.hashCode()
        result = 31 * result + drawStrategy.hashCode()
        return result
    }

    override fun toString(): String =
        "SeslRecoilModifierElement(interactionSource=$interactionSource, enabled=$enabled, " +
                "scale=$scale, feedbackColor=$feedbackColor, " +
                "feedbackShape=$feedbackShape, feedbackMargin=$feedbackMargin, " +
                "feedbackAlpha=${FeedbackAlpha.Default}, drawStrategy=$drawStrategy)"
}
