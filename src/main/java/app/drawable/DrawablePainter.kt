package app.drawable

import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View

import androidx.compose.runtime.d1_2
import androidx.compose.runtime.d2_2
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.q_2
import androidx.compose.ui.graphics.drawscope.e
import androidx.compose.ui.graphics.m_2
import androidx.compose.ui.graphics.painter.c_2
import androidx.compose.ui.unit.LayoutDirection

import app.geometry.PackedSize
import app.scheduler.TaskInvoker

import kotlin.math.roundToInt

class DrawablePainter(
    val drawable: Drawable,
) : c_2(),
    d2_2 {
    private val invalidateTick: d1_2 = q_2.E(0)

    // Intrinsic size of the drawable
    private val sizeState: e1_2<PackedSize> =
        q_2.H(
            PackedSize(DrawableUtils.packIntrinsicSize(drawable)),
        )
    /**
     * Created on first b() call, then the same callback object is reused.
     */
    private val callbackDelegate = lazy(TaskInvoker(this, 22))

    init {
        // Match the bounds to the intrinsic size
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            // Drawables with no intrinsic size keep their bounds until j sets them to the draw
            // size.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override fun i(): Long = sizeState.value.packedValue

    override fun j(drawScope: e) {
        drawScope.p0().j().apply {
            invalidateTick.intValue // Read the tick so drawing depends on it
            // Bounds follow the draw size each frame; float width and height are truncated to Int,
            // e.g. 100.7 becomes 100.
            drawable.bounds =
                Rect(
                    0,
                    0,
                    Float.fromBits((drawScope.f() shr 32).toInt()).toInt(),
                    Float.fromBits((drawScope.f() and 0xffffffffL).toInt()).toInt(),
                )
            // The finally makes c() run even when draw throws.
            try {
                h()
                drawable.draw(androidx.compose.ui.graphics.c_2.a(this))
            } finally {
                c()
            }
        }
    }

    override fun a(alpha: Float): Boolean {
        // Maps 0 to 1 onto 0 to 255, e.g. 0.5 gives 128; out-of-range input is clamped.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 0xFF)
        return true
    }

    override fun d(colorFilter: m_2?): Boolean {
        // A null filter clears the drawable's filter.
        drawable.colorFilter = colorFilter?.a
        return true
    }

    override fun f(layoutDirection: LayoutDirection) {
        drawable.setLayoutDirection(
            when (layoutDirection) {
                LayoutDirection.Ltr -> View.LAYOUT_DIRECTION_LTR
                LayoutDirection.Rtl -> View.LAYOUT_DIRECTION_RTL
            },
        )
    }

    /**
     * Same teardown as e().
     */
    override fun c() {
        e()
    }

    /**
     * The callback is attached before starting, so an animatable's invalidations have somewhere to
     * go.
     */
    override fun b() {
        drawable.callback = callbackDelegate.value as Drawable.Callback
        with(drawable) {
            setVisible(true, true)
            if (this is Animatable) start()
        }
    }

    /**
     * Reverse of b(): stop, hide, then drop the callback so the drawable no longer holds it.
     */
    override fun e() {
        with(drawable) {
            if (this is Animatable) stop()
            setVisible(false, false)
            callback = null
        }
    }
}
