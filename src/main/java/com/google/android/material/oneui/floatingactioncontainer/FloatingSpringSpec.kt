/*
 * Immutable pair of a spring's damping ratio and stiffness.
 */
package com.google.android.material.oneui.floatingactioncontainer

data class FloatingSpringSpec(
    val dampingRatio: Float,
    val stiffness: Float
)
