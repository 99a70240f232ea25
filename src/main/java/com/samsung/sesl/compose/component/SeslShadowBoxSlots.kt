/*
 * Names the two slots of a shadow box layout.
 */
package com.samsung.sesl.compose.component

private enum class SeslShadowBoxSlots {
    Content, Shadow
}
