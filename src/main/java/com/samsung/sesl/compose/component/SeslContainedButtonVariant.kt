/*
 * Lists the three fill styles a contained button can take.
 */
package com.samsung.sesl.compose.component

enum class SeslContainedButtonVariant {
    Primary, Secondary, Outline
}
