package app.drawable

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter

import compat.ColorResolver as ColorResources
import app.theme.DrawableDefaults

import com.sec.penup.ui.drawing.activity.pelsatia.view.DeviceFeatureSupplier

import kotlin.LazyThreadSafetyMode

/**
 * Utility functions for Drawable operations.
 */
object DrawableUtils {
    /**
     * NONE does no locking, so this must be read from a single thread.
     */
    val lazyPlaceholder = lazy(LazyThreadSafetyMode.NONE, DeviceFeatureSupplier(6))

    /**
     * Loads the drawable resource [resId] as a [Painter], or returns [EmptyPainter.instance]
     * when it can't be loaded.
     */
    fun Context.getPainter(resId: Int): Painter {
        val drawable = ColorResources.getDrawable(this, resId) ?: return EmptyPainter.instance
        // A ColorDrawable becomes a solid-color painter rather than being wrapped.
        if (drawable is ColorDrawable) {
            return ColorPainter(Color(drawable.color))
        }
        // mutate() gives the painter its own drawable state, so alpha and filter set later don't
        // reach other users of the resource.
        return DrawablePainter(drawable.mutate())
    }

    /**
     * Loads the drawable resource [resId], or returns the fallback drawable when it can't be loaded.
     */
    fun Context.getDrawableOrFallback(resId: Int): Drawable =
        ColorResources.getDrawable(this, resId) ?: DrawableDefaults.transparentDrawable

    /**
     * Converts a [Drawable] to a [Painter].
     *
     * For a [ColorDrawable], returns a [ColorPainter] of its color.
     *
     * For other drawables, returns a [DrawablePainter] over the mutated drawable.
     */
    fun Drawable.toPainter(): Painter = when (this) {
        is ColorDrawable -> ColorPainter(Color(color))
        else -> DrawablePainter(mutate())
    }

    /**
     * Packs the intrinsic size of a Drawable into a single size value.
     *
     * If the drawable has no intrinsic size, returns the unspecified size.
     */
    fun packIntrinsicSize(drawable: Drawable): Long {
        // A negative dimension, such as -1 for no intrinsic size, yields the unspecified value.
        return if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            // Width's raw float bits go in the high 32 bits, height's in the low 32, masked so
            // they never sign-extend over the width; 24x24 packs 24f's bits twice.
            val width = drawable.intrinsicWidth.toFloat()
            val height = drawable.intrinsicHeight.toFloat()
            (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
        } else {
            // Unspecified size
            9205357640488583168L
        }
    }

    /** The intrinsic size of [drawable], or the unspecified size when it has none. */
    fun intrinsicSizeOf(drawable: Drawable): Size =
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        } else {
            Size.Unspecified
        }
}
