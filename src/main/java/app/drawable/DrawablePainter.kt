package app.drawable

import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection

import app.scheduler.TaskInvoker

import kotlin.math.roundToInt

class DrawablePainter(
    val drawable: Drawable,
) : Painter(),
    RememberObserver {
    /** Bumped by the drawable's callback on each invalidation, so the painter redraws. */
    val invalidateTick = mutableIntStateOf(0)

    // Intrinsic size of the drawable
    val sizeState = mutableStateOf(DrawableUtils.intrinsicSizeOf(drawable))

    /**
     * Created on first onRemembered() call, then the same callback object is reused.
     */
    private val callbackDelegate = lazy(TaskInvoker(this, 22))

    init {
        // Match the bounds to the intrinsic size
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            // Drawables with no intrinsic size keep their bounds until onDraw sets them to the
            // draw size.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override val intrinsicSize: Size get() = sizeState.value

    override fun DrawScope.onDraw() {
        drawIntoCanvas { canvas ->
            invalidateTick.intValue // Read the tick so drawing depends on it
            // Bounds follow the draw size each frame; float width and height are truncated to Int,
            // e.g. 100.7 becomes 100.
            drawable.bounds = Rect(0, 0, size.width.toInt(), size.height.toInt())
            // The finally restores the canvas even when draw throws.
            canvas.save()
            try {
                drawable.draw(canvas.nativeCanvas)
            } finally {
                canvas.restore()
            }
        }
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps 0 to 1 onto 0 to 255, e.g. 0.5 gives 128; out-of-range input is clamped.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 0xFF)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        // A null filter clears the drawable's filter.
        drawable.colorFilter = colorFilter?.asAndroidColorFilter()
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        return drawable.setLayoutDirection(
            when (layoutDirection) {
                LayoutDirection.Ltr -> View.LAYOUT_DIRECTION_LTR
                LayoutDirection.Rtl -> View.LAYOUT_DIRECTION_RTL
            },
        )
    }

    /**
     * Same teardown as onForgotten().
     */
    override fun onAbandoned() {
        onForgotten()
    }

    /**
     * The callback is attached before starting, so an animatable's invalidations have somewhere to
     * go.
     */
    override fun onRemembered() {
        drawable.callback = callbackDelegate.value as Drawable.Callback
        with(drawable) {
            setVisible(true, true)
            if (this is Animatable) start()
        }
    }

    /**
     * Reverse of onRemembered(): stop, hide, then drop the callback so the drawable no longer
     * holds it.
     */
    override fun onForgotten() {
        with(drawable) {
            if (this is Animatable) stop()
            setVisible(false, false)
            callback = null
        }
    }
}
