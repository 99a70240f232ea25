package com.samsung.sesl.compose.component

/**
 * Defines the style of the tabs.
 */
enum class SeslTabStyle { Fixed, Wrapped }
