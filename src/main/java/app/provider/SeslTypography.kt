/*
 * Wraps a single TextStyle as a typography value, with lazily built regular and bold variants;
 * equality, hashing and printing all depend only on that style.
 */
package app.provider

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

class SeslTypography(
    val defaultStyle: TextStyle
) {

    companion object {
        /**
         * lazy uses synchronized initialization, so each variant is built once on first access and
         * then shared; defaultFontTypography returns the regular one.
         */
        val regularFontFamily: Lazy<SeslTypography> = lazy { SeslTypography(TextStyle.Default.copy(fontWeight = FontWeight.Normal)) }

        val boldFontFamily: Lazy<SeslTypography> = lazy { SeslTypography(TextStyle.Default.copy(fontWeight = FontWeight.Bold)) }

        /** The typography the theme provides by default. */
        val defaultFontTypography: Lazy<SeslTypography> get() = regularFontFamily
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeslTypography) return false

        if (defaultStyle != other.defaultStyle) return false

        return true
    }

    override fun hashCode(): Int {
        return defaultStyle.hashCode()
    }

    override fun toString(): String {
        return "SeslTypography(default=$defaultStyle)"
    }
}
