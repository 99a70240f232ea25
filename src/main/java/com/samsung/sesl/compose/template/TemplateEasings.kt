package com.samsung.sesl.compose.template

import androidx.compose.animation.core.Easing
import com.samsung.sesl.compose.foundation.theme.SeslEasings

// The reveal and sheen curves of the semantic reveal, and the card pager's scroll curve.
internal val RevealEasing: Easing = SeslEasings.primary

internal val SheenEasing: Easing = SeslEasings.secondary

internal object CardPagerEasing {
    val easing: Easing = SeslEasings.primary
}
