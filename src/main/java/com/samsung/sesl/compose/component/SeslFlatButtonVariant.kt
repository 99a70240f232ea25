package com.samsung.sesl.compose.component

/**
 * An enum class defining different flat button styles.
 */
enum class SeslFlatButtonVariant { Primary, Secondary, Red }
