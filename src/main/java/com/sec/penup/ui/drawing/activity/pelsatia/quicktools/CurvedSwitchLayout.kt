package com.sec.penup.ui.drawing.activity.pelsatia.quicktools

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.dynamicanimation.animation.SpringAnimation
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import kotlin.math.atan2

/**
 * The quick tools' curved brush / smudge / eraser switch. Its thumb turns along an arc from
 * minAngle to maxAngle; each mode sits at its own angle on that arc. Touches are handled by the
 * switch's touch listener, which reads and updates the fields below.
 */
open class CurvedSwitchLayout(context: Context) : FrameLayout(context) {
    /**
     * The three modes in arc order, with the tool each one selects.
     */
    enum class SwitchMode(val angle: Int, val toolType: TOOL_TYPE) {
        ERASER(0, TOOL_TYPE.ERASER),
        SMUDGE(90, TOOL_TYPE.SMUDGE),
        BRUSH(180, TOOL_TYPE.BRUSH);

        val logEventName: String
            get() = name
    }

    val minAngle = SwitchMode.ERASER.angle
    val maxAngle = SwitchMode.BRUSH.angle
    val arcStart: Int
        get() = minAngle
    val arcEnd: Int
        get() = maxAngle

    var locked = false
    var currentMode = SwitchMode.BRUSH
    var isTouching = false
    var touchOffsetX = 0f
    var touchOffsetY = 0f
    var listener: Any? = null
    var thumbView: View? = null
    var centerView: View? = null
    var itemContainer: ViewGroup? = null
    val backgroundView: View = View(context).also { addView(it) }
    var pendingSelection: Any? = null
    var rotationAnimation: SpringAnimation? = null

    fun setOnModeChangedListener(onModeChanged: (SwitchMode) -> Unit) {
        listener = onModeChanged
    }

    /**
     * The angle in degrees (0 to 360) of the point (x, y), in this view's coordinates, seen from
     * the view's centre.
     */
    fun calculateAngle(x: Float, y: Float): Int {
        val degrees = Math.toDegrees(atan2((y - height / 2f).toDouble(), (x - width / 2f).toDouble())).toInt()
        return if (degrees < 0) degrees + 360 else degrees
    }

    fun angleAt(x: Float, y: Float): Int = calculateAngle(x, y)

    fun setThumbViewRotation(angle: Int, animate: Boolean) {
        val thumb = thumbView ?: return
        if (animate) thumb.animate().rotation(angle.toFloat()).start() else thumb.rotation = angle.toFloat()
    }

    fun setImageThumbContainerRotation(angle: Int, animate: Boolean) {
        val container = itemContainer ?: return
        if (animate) container.animate().rotation(angle.toFloat()).start() else container.rotation = angle.toFloat()
    }

    /**
     * Marks the item of the given mode as the selected one.
     */
    fun updateSwitchMode(mode: SwitchMode) {
        val container = itemContainer ?: return
        for (i in 0 until container.childCount) {
            container.getChildAt(i).isSelected = i == mode.ordinal
        }
    }
}

typealias CurvedSwitchView = CurvedSwitchLayout
