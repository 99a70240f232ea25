/*
 * Names three ways an edge effect can be drawn.
 */
package com.samsung.sesl.compose.foundation.edgeeffect

enum class EdgeEffectImplementation { Auto, Shader, Brush }
