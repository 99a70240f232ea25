package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * The Compose Color API for the Java token classes. Java sees a Color as its packed Long value and
 * can't call the value class's own members, so these take and return that Long.
 */
object ComposeColors {
    @JvmField
    val Black: Long = Color.Black.value.toLong()

    @JvmField
    val White: Long = Color.White.value.toLong()

    @JvmField
    val Transparent: Long = Color.Transparent.value.toLong()

    @JvmField
    val Unspecified: Long = Color.Unspecified.value.toLong()

    /** The colour with its alpha replaced. */
    @JvmStatic
    fun copy(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

    @JvmStatic
    fun toArgb(color: Long): Int = Color(color.toULong()).toArgb()
}
