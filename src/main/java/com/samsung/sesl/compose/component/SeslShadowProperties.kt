package com.samsung.sesl.compose.component

/**
 * Shadow properties of a component.
 *
 * @property ambient The ambient shadow.
 * @property key The key shadow.
 */
data class SeslShadowProperties(
    val ambient: r0.d_2,
    val key: r0.d_2,
)
