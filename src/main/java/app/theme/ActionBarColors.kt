package app.theme

import android.graphics.drawable.Drawable

/**
 * The action bar colors of one theme, in ColorSchemeFactory kind 7's order: background, title,
 * subtitle, menu and extended-app-bar subtitle (packed Compose colors, as ComposeColors keeps
 * them); then the bar's shape marker and its back icon. TextStyleMerger takes each of them from
 * the overlay while the base holds the unset value.
 */
class ActionBarColors(
    @JvmField val color1: Long,
    @JvmField val color2: Long,
    @JvmField val color3: Long,
    @JvmField val color4: Long,
    @JvmField val color5: Long,
    @JvmField val shape: Any?,
    @JvmField val drawable: Drawable?,
)
