/*
 * Runs the main quick-tool state: a curved mode switch with undo and redo buttons, plus colour and
 * size buttons that open the palette or slider views. select brings these views in with fades and
 * scale springs, show takes them away when another view takes over, and hide repaints the colour
 * and size buttons from QuickToolsSettings. update cancels the switch's animations and strips its
 * children. toggleView moves between views through the shared viewManager, and the undo, redo and
 * mode handlers pass changes to the presenter as a ProDrawingPresenterImpl before refreshing the
 * buttons.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import androidx.compose.runtime.internal.LayerAndReplyController
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTLayout
import com.sec.penup.R
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import kotlin.math.sqrt

class ColorSizeQuickTool(
    activity: SpenProDrawingActivity,
    presenter: DrawingPresenter,
    layout: SpenSettingQTLayout,
    model: QuickToolsViewState,
    controller: LayerAndReplyController,
) : StatefulQuickTool(activity, presenter, layout, model, controller) {
    lateinit var switchView: CurvedSwitchView

    lateinit var colorView: ImageView

    lateinit var sizeView: ImageView

    lateinit var undoButton: ImageView

    lateinit var redoButton: ImageView

    override fun hitTest(x: Float, y: Float): Boolean {
        // A locked switch never counts as a hit, even over its centre.
        if (switchView.locked) return false

        val loc = IntArray(2)
        switchView.getLocationOnScreen(loc)

        // The centre comes from the container size dimension rather than the view's measured size,
        // so the switch is taken as a square of that size at its screen location; e.g. location
        // (100, 200) with a size of 160 gives a centre of (180, 280).
        val halfSize = switchView.context.resources.getDimensionPixelSize(R.dimen.quick_tools_container_size) / 2
        val centerX = loc[0] + halfSize
        val centerY = loc[1] + halfSize

        // x and y are measured against a screen location, so they must be screen coordinates.
        val dx = x - centerX
        val dy = y - centerY
        val distance = sqrt((dx * dx + dy * dy).toDouble()).toFloat()
        val centerViewHalfHeight = switchView.context.resources.getDimensionPixelSize(R.dimen.quick_tools_inner_circle_radius)

        // A touch within the inner circle radius is a hit before any angle is checked; e.g. 20 px
        // from the centre with a radius of 40.
        if (distance <= centerViewHalfHeight) {
            return true
        }

        // angleAt is given coordinates relative to the switch's top-left corner.
        val rawAngle = switchView.angleAt(
            x - loc[0],
            y - loc[1],
        )

        // The arc range is widened by 15 on each side: with arcStart 30 and arcEnd 150 the band is
        // 15..165, so an angle of 160 falls inside it and is not a hit, while 170 is.
        val hitTolerance = 15
        val start = switchView.arcStart - hitTolerance
        val end = switchView.arcEnd + hitTolerance

        return rawAngle !in start..end
    }

    override fun onAttach() {
        super.onAttach()

        // A rotation spring still running from an earlier attach is cancelled, so two springs
        // never drive rotation at once; the new one is stored for the next attach to cancel.
        switchView.rotationAnimation?.let {
            if (it.isRunning) it.cancel()
        }

        // The switch springs from -180 degrees back to 0, overshooting a little because the
        // damping ratio of 0.6 is below 1.
        val animation = SpringAnimation(switchView, DynamicAnimation.ROTATION)
        val force = SpringForce().apply {
            setDampingRatio(0.6f)
            setStiffness(200f)
            finalPosition = 0f
        }
        animation.setStartValue(-180f)
        animation.spring = force
        animation.start()

        switchView.rotationAnimation = animation
    }

    override fun show() {
        super.show()
        // Called on this view when another view takes over: the size and colour buttons shrink to
        // scale 0 and the switch and undo/redo buttons fade out, each ending invisible.
        springScaleViews(false, sizeView, colorView)
        fadeViews(false, switchView, redoButton, undoButton)
    }

    override fun hide() {
        super.hide()
        // The size dot and backgrounds are rebuilt from QuickToolsSettings; the colour button
        // keeps its old background unless the brush is the current tool.
        drawSizeDot()

        if (BrushCategories.currentToolType == TOOL_TYPE.BRUSH) {
            colorView.background = createColorBackground()
        }

        sizeView.background = createSizeBackground()
    }

    // ******** update ********
    override fun update() {
        super.update()
        // The listener goes first, so the switch reports nothing during teardown, and animations
        // on the centre view and on each item are cancelled before those views are removed.
        switchView.listener = null

        switchView.centerView?.animate()?.cancel()

        switchView.itemContainer?.let { container ->
            for (i in 0 until container.childCount) {
                container.getChildAt(i).animate().cancel()
            }
        }

        switchView.removeAllViews()
        switchView.itemContainer = null
        switchView.centerView = null
        switchView.backgroundView.background = null
        switchView.pendingSelection = null
    }

    override fun select(prevType: QuickToolsViewType) {
        super.select(prevType)
        // The switch and undo/redo buttons fade back; the colour button returns only when the
        // brush is the current tool.
        fadeViews(true, switchView, redoButton, undoButton)
        if (BrushCategories.currentToolType == TOOL_TYPE.BRUSH) {
            // Coming back from the palette, the colour button regrows from scale 0.
            // springScaleViews would start each spring at the view's current scale, so here both
            // springs get a start value of 0.
            if (prevType == QuickToolsViewType.COLOR_PALETTE) {
                val colorView = colorView
                val firstSpring = SpringAnimation(colorView, DynamicAnimation.SCALE_X).apply {
                    setStartValue(0f)
                }
                val secondSpring = SpringAnimation(colorView, DynamicAnimation.SCALE_Y).apply {
                    setStartValue(0f)
                }
                val force = SpringForce().apply {
                    setDampingRatio(0.55f)
                    setStiffness(300f)
                    finalPosition = 1f
                }
                // One SpringForce drives both axes, so they grow in step.
                firstSpring.spring = force
                secondSpring.spring = force
                // A hide still springing colorView is cancelled first, as in springScaleViews.
                (colorView.getTag(R.id.quick_tools_scale_springs) as? List<*>)?.forEach { (it as SpringAnimation).cancel() }
                colorView.visibility = View.VISIBLE
                firstSpring.start()
                secondSpring.start()
                // Storing both springs in the tag lets the next springScaleViews call on colorView
                // cancel them.
                colorView.setTag(R.id.quick_tools_scale_springs, listOf(firstSpring, secondSpring))
            } else {
                springScaleViews(true, colorView)
            }
        }

        // Coming back from the slider, the size button fades in instead of springing.
        if (prevType == QuickToolsViewType.SLIDER) {
            fadeViews(true, sizeView)
        } else {
            springScaleViews(true, sizeView)
        }

        quickToolsView.findViewById<ConstraintLayout?>(R.id.base_content)?.let { base ->
            rootLayout?.also {
                it.bringChildToFront(base)
                it.requestLayout()
            }
        }

        // Both buttons ignore taps for 400 ms after select, while their entry animations run.
        listOf(colorView, sizeView).forEach {
            it.isEnabled = false
            it.postDelayed({ it.isEnabled = true }, 400L)
        }
    }

    // ******** UI helpers ********
    fun buttonTint(enabled: Boolean): ColorStateList {
        // Enabled buttons get full alpha and disabled ones 40%: 255 * 0.4 gives 102.
        val alpha: Float = if (enabled) 1f else 0.4f
        val res = if (UiUtils.isNightMode()) R.color.drawing_sub_menu_button_color_dark else R.color.drawing_sub_menu_button_color
        // The colour resource is chosen on each call, so the tint follows the current night mode.
        return ColorStateList.valueOf(QuickToolsSettings.combineAlphaColor(activity.getColor(res), (255 * alpha).toInt()))
    }

    fun createColorBackground(): GradientDrawable =
        GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ColorStateList.valueOf(QuickToolsSettings.getBrushColor()))
            val strokeSize = activity.resources.getDimensionPixelSize(R.dimen.quick_tools_color_stroke_size)
            val brushColor = QuickToolsSettings.getBrushColor()
            val isNightMode = UiUtils.isNightMode()
            val hsv = FloatArray(3)
            Color.colorToHSV(brushColor, hsv)
            // Greys that blend into the background get a contrasting outline
            val strokeColor = if (hsv[0] == 0f && hsv[1] == 0f) {
                // Only pure greys (hue and saturation both 0) reach here. Brightness is a
                // percentage: white (value 1.0) gives 100, which is above 96, so in light mode it
                // gets the contrasting stroke. In night mode only 10 to 19 does, so black (0)
                // keeps a stroke in its own colour.
                val brightness = (hsv[2] * 100).toInt()
                val blendsIn = if (!isNightMode) brightness > 96 else brightness in 10 until 20
                if (blendsIn) {
                    activity.getColor(R.color.quick_tools_color_button_stroke_color)
                } else {
                    QuickToolsSettings.getBrushColor()
                }
            } else {
                QuickToolsSettings.getBrushColor()
            }
            setStroke(strokeSize, strokeColor)
        }

    fun createSizeBackground(): Drawable? {
        val baseDrawable = activity.getDrawable(R.drawable.color_circle_shape)
        val alphaLevel = QuickToolsSettings.getAlphaLevel()

        // At full alpha the plain circle is returned with its tint cleared; any lower alpha gives
        // a light-tinted circle with a stroke dot layered on top.
        return if (alphaLevel == 255) {
            baseDrawable?.apply { setTintList(null) }
        } else {
            baseDrawable?.setTint(activity.getColor(R.color.bg_light_2))
            val strokeDrawable = activity.getDrawable(R.drawable.blank_stroke_dot_detail)?.apply {
                setTint(activity.getColor(R.color.bg_light_6))
            }
            LayerDrawable(arrayOf(baseDrawable, strokeDrawable))
        }
    }

    fun drawSizeDot() {
        val sizeViewSize = activity.resources.getDimensionPixelSize(R.dimen.qt_circle_default_child_size)
        val maxSize = activity.resources.getDimensionPixelSize(R.dimen.quick_tools_color_max_size)
        val diffRadius = activity.resources.getDimensionPixelSize(R.dimen.quick_tools_color_diff_radius)
        // Size level scales the radius from maxSize / 2 at level 100 down by diffRadius at level
        // 0; e.g. maxSize 40 and diffRadius 10 give a radius of 20 at level 100, 15 at level 50
        // and 10 at level 0.
        val radius = (maxSize - 2 * ((100 - QuickToolsSettings.getSizeLevel()) * diffRadius * 0.01f)) / 2f
        // Integer division: a 45 px view has its centre at 22.
        val center = sizeViewSize / 2

        val resizeBitmap = Bitmap.createBitmap(sizeViewSize, sizeViewSize, Bitmap.Config.ARGB_8888).apply {
            val canvas = Canvas(this)

            val color = QuickToolsSettings.combineAlphaColor(QuickToolsSettings.getBrushColor(), QuickToolsSettings.getAlphaLevel())

            val isNightMode = UiUtils.isNightMode()
            val hsv = FloatArray(3)
            Color.colorToHSV(color, hsv)
            // Colours that are hard to see against the panel get an outline
            val needsBorder = if (isNightMode) {
                // In night mode that is saturation below 0.5 with value at most 0.8. In light mode
                // it is near-white greys: saturation at most 0.05 and value strictly between 0.92
                // and 0.97. colorToHSV ignores alpha, so a translucent colour is judged by its
                // opaque hue.
                hsv[1] < 0.5f && hsv[2] <= 0.8f
            } else {
                hsv[1] >= 0f && hsv[1] <= 0.05f && hsv[2] > 0.92f && hsv[2] < 0.97f
            }
            // The border is drawn before the fill, so an opaque fill covers the stroke's inner
            // half and only its outer half shows.
            if (needsBorder) {
                val borderPaint = Paint().apply {
                    this.color = activity.getColor(R.color.quick_tools_size_button_stroke_color)
                    style = Paint.Style.STROKE
                    strokeWidth = activity.resources.getDimensionPixelSize(R.dimen.quick_tools_color_stroke_size).toFloat()
                }
                canvas.drawCircle(center.toFloat(), center.toFloat(), radius, borderPaint)
            }

            val fillPaint = Paint().apply {
                // The fill carries the alpha level, so a translucent dot lets any border show
                // through it.
                this.color = QuickToolsSettings.combineAlphaColor(QuickToolsSettings.getBrushColor(), QuickToolsSettings.getAlphaLevel())
                style = Paint.Style.FILL
            }
            canvas.drawCircle(center.toFloat(), center.toFloat(), radius, fillPaint)
        }

        sizeView.setImageDrawable(BitmapDrawable(activity.resources, resizeBitmap))
    }

    /**
     * The colour and size buttons: shows the palette or slider view over the main tool, or goes
     * back to the main tool when that view is already shown.
     */
    fun toggleView(type: QuickToolsViewType) {
        val prevType = viewManager.currentType
        // Tapping the button of the view already shown goes back to MAIN. From COLOR_PALETTE,
        // toggling COLOR_PALETTE selects MAIN with prevType COLOR_PALETTE, which is the case where
        // select regrows the colour button from 0.
        val target = if (prevType == type) QuickToolsViewType.MAIN else type
        // The view being left gets show before the target gets select, so its exit animations
        // start first.
        viewManager.viewMap[prevType]?.show()
        viewManager.currentType = target
        viewManager.viewMap[target]?.select(prevType)
    }

    /**
     * The curved switch picked a mode: its tool becomes the current tool, and the colour button
     * is shown only for the brush.
     */
    fun onModeChanged(mode: CurvedSwitchLayout.SwitchMode) {
        val toolType = mode.toolType
        // currentToolType is what select and hide read to decide whether the colour button takes
        // part.
        BrushCategories.currentToolType = toolType
        (presenter as ProDrawingPresenterImpl).presenterContext.model.setTool(toolType)
        activity.onToolTypeChanged(toolType)
        colorView.visibility = if (toolType == TOOL_TYPE.BRUSH) View.VISIBLE else View.GONE
    }

    /**
     * The undo button: one step back, then the buttons follow the document.
     */
    fun undo() {
        (presenter as ProDrawingPresenterImpl).undo()
        // Button states are read back from the document after each step, not tracked here.
        updateUndoRedo()
    }

    fun redo() {
        (presenter as ProDrawingPresenterImpl).redo()
        updateUndoRedo()
    }

    /**
     * A long press on undo or redo replays every remaining step, as the toolbar buttons do.
     */
    fun undoLongClick(): Boolean {
        (presenter as ProDrawingPresenterImpl).undoAll()
        updateUndoRedo()
        // Returning true marks the long press as consumed.
        return true
    }

    fun redoLongClick(): Boolean {
        (presenter as ProDrawingPresenterImpl).redoAll()
        updateUndoRedo()
        return true
    }

    fun updateUndoRedo() {
        (presenter as ProDrawingPresenterImpl).apply {
            // With no document, both buttons are disabled and dimmed.
            undoButton.run {
                val isUndoable = model.facade.document?.isUndoable ?: false
                isEnabled = isUndoable
                imageTintList = buttonTint(isUndoable)
            }

            redoButton.run {
                val isRedoable = model.facade.document?.isRedoable ?: false
                isEnabled = isRedoable
                imageTintList = buttonTint(isRedoable)
            }
        }
    }
}

/**
 * Springs each view's scale to 1 (show) or to 0 (hide), with the quick tools' spring (damping
 * 0.55, stiffness 300). A shown view is made visible first; a hidden one turns invisible at the end.
 * The springs that the view keeps in its quick_tools_scale_springs tag from the last call are
 * cancelled first, so they neither fight the new ones over scale nor let an earlier hide turn a
 * shown view invisible.
 */
fun springScaleViews(show: Boolean, vararg views: View) {
    for (view in views) {
        (view.getTag(R.id.quick_tools_scale_springs) as? List<*>)?.forEach { (it as SpringAnimation).cancel() }
        if (show) {
            view.visibility = View.VISIBLE
        }
        val force = SpringForce().apply {
            setDampingRatio(0.55f)
            setStiffness(300f)
            finalPosition = if (show) 1f else 0f
        }
        // Both axes share one force, and each spring starts from the view's current scale, so a
        // half-shrunk view grows from where it is.
        val scaleX = SpringAnimation(view, DynamicAnimation.SCALE_X).setSpring(force)
        scaleX.start()
        val scaleY = SpringAnimation(view, DynamicAnimation.SCALE_Y).setSpring(force)
        if (!show) {
            // Only the Y spring turns the view invisible, and only on a normal end, so a hide
            // cancelled by a later call leaves the view visible.
            scaleY.addEndListener { _, canceled, _, _ -> if (!canceled) view.visibility = View.INVISIBLE }
        }
        scaleY.start()
        view.setTag(R.id.quick_tools_scale_springs, listOf(scaleX, scaleY))
    }
}

/**
 * Fades each view in (show) or out (hide) over 200 ms. A shown view is made visible first; a
 * hidden one turns invisible at the end.
 */
fun fadeViews(show: Boolean, vararg views: View) {
    for (view in views) {
        // withEndAction runs only when the animation ends normally, so cancelling here keeps an
        // earlier fade-out from hiding a view that is now being shown.
        view.animate().cancel()
        if (show) {
            view.visibility = View.VISIBLE
        }
        // The fade starts from the current alpha, so a view caught at 0.5 still takes the full 200
        // ms to reach 1.
        view.animate().alpha(if (show) 1f else 0f).setDuration(200L)
            .withEndAction { if (!show) view.visibility = View.INVISIBLE }
            .start()
    }
}
