/*
 * Describes a draggable modifier as a ModifierNodeElement that carries an enabled predicate, an
 * interaction source and three drag callbacks into a SeslDraggableNode. create builds a fresh node
 * and copies all five values into it. When an element is not equal to the previous one, update
 * writes the same five values onto the existing node. equals and hashCode both cover exactly these
 * five fields, so that decision depends on all of them.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.node.ModifierNodeElement

internal class SeslDraggableElement(
    val enabled: () -> Boolean,
    val interactionSource: MutableInteractionSource,
    val onStarted: (Any) -> Unit,
    val onDelta: (Float) -> Unit,
    val onFinished: () -> Unit
) : ModifierNodeElement<SeslDraggableNode>() {
    override fun create(): SeslDraggableNode {
        return SeslDraggableNode().also {
            it.enabled = enabled
            it.interactionSource = interactionSource
            it.onStarted = onStarted
            it.onDelta = onDelta
            it.onFinished = onFinished
        }
    }

    /**
     * Lambdas are compared by their own equals, which for ordinary lambda instances is identity. A
     * newly allocated callback therefore makes two elements unequal and triggers update.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeslDraggableElement) return false
        if (enabled != other.enabled) return false
        if (interactionSource != other.interactionSource) return false
        if (onStarted != other.onStarted) return false
        if (onDelta != other.onDelta) return false
        if (onFinished != other.onFinished) return false
        return true
    }

    /**
     * Runs on an existing node when the element changed. It overwrites every field rather than
     * only the ones that differ, so the node always holds the latest callbacks.
     */
    override fun update(node: SeslDraggableNode) {
        node.enabled = enabled
        node.interactionSource = interactionSource
        node.onStarted = onStarted
        node.onDelta = onDelta
        node.onFinished = onFinished
    }

    /**
     * Combines the same five fields, in the same order as equals, with a multiplier of 31 per
     * step. This keeps equal elements hashing alike.
     */
    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result *= 31
        result += interactionSource.hashCode()
        result *= 31
        result += onStarted.hashCode()
        result *= 31
        result += onDelta.hashCode()
        result *= 31
        result += onFinished.hashCode()
        return result
    }

    override fun toString(): String {
        return "SeslDraggableElement(enabled=$enabled, interactionSource=$interactionSource, onStarted=$onStarted, onDelta=$onDelta, onFinished=$onFinished)"
    }
}
