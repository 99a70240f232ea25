/*
 * Returns the node's scale to 1f using the Animatable's default animation spec.
 */
package com.samsung.sesl.compose.component

private suspend fun startScaleMotionDone(node: SeslFloatingContainerMotionNode) {
    node.scaleAnimatable.animateTo(1f)
}
