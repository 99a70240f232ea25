package insets

import android.graphics.Rect

/**
 * The search screen's content insets: the horizontal insets in rect (left, right), the top padding,
 * the translation that lifts the content above the IME (negative upward) and the bottom padding.
 */
data class ViewInsets(
    @JvmField val rect: Rect,
    @JvmField val top: Int,
    @JvmField val translationY: Float,
    @JvmField val bottom: Int,
)
