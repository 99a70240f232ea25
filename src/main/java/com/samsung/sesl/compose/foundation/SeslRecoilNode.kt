/*
 * Modifier node that, once attached, reads LocalRecoilConfiguration and delegates recoil drawing
 * to a TopBarActionCallback built from itself and that configuration. It removes that delegate
 * again on detach. The constructor values are only stored here, and the delegated callback
 * receives this node, so it can read them.
 */
package com.samsung.sesl.compose.foundation

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.currentValueOf
import kotlinx.coroutines.launch

internal class SeslRecoilNode(
    val interactionSource: InteractionSource,
    val configuration: ResolvedColorProvider,
    val focusAlpha: Float,
    val shape: Shape,
    val feedbackMargin: PaddingValues,
    val distance: Float,
    val pressedScale: Float,
    val focusConfiguration: FeedbackStrategy
) : DelegatingNode(), CompositionLocalConsumerModifierNode {

    var rippleAnimation: TopBarActionCallback? = null

    override fun onAttach() {
        // Delegation happens inside a launched coroutine, so rippleAnimation stays null until the
        // coroutine runs. The qualified this@SeslRecoilNode is needed because a plain this inside
        // launch refers to the CoroutineScope.
        coroutineScope.launch {
            val recoilConfiguration = currentValueOf(LocalRecoilConfiguration)
            rippleAnimation = delegate(TopBarActionCallback(this@SeslRecoilNode, recoilConfiguration))
        }
    }

    override fun onDetach() {
        // The next attach delegates a new node, so this one is dropped here.
        rippleAnimation?.let { undelegate(it) }
        rippleAnimation = null
    }
}
