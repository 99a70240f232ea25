package com.samsung.sesl.compose.foundation

import androidx.compose.animation.core.Easing
import com.samsung.sesl.compose.foundation.theme.SeslEasings

// The checkbox's curves: the check mark's fade, and the box's dip to 0.8 and return to full size.
internal object CheckboxAlphaEasings {
    val fade: Easing = SeslEasings.tertiary
}

internal object CheckboxScaleEasings {
    val shrink: Easing = SeslEasings.tertiary

    val restore: Easing = SeslEasings.primary
}
