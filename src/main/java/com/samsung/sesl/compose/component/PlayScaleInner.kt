/*
 * Shrinks the node's scale to 0.88f using the spec's press animation.
 */
package com.samsung.sesl.compose.component

internal suspend fun playScaleInner(node: SeslFloatingContainerMotionNode, spec: MotionSpec) {
    node.scaleAnimatable.animateTo(
        targetValue = 0.88f,
        animationSpec = spec.pressSpec,
    )
}
