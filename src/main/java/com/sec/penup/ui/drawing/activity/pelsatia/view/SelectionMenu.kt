/*
 * Runs the floating selection menu of the drawing screen. Each selection option has a button and
 * an icon, and both share a click listener that carries a mode constant into performAction.
 * performAction forwards the action to the surface view and to the presenter, both reached through
 * the drawing presenter. The tolerance button and icon instead toggle a seek bar whose width is
 * animated; its value drives the surface view's magic wand settings and is saved to preferences
 * when a drag ends. The visible and toleranceExpanded flags keep show, hide and toggle calls in
 * step, and styling reads night mode, accessibility and wide-layout state each time the style
 * methods run.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.ActivityProDrawingBinding
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterContext
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import kotlin.math.min

/**
 * When drawingPresenter is null, every action only updates the menu's own views and nothing
 * reaches the surface view or presenter.
 */
class SelectionMenu(
    binding: ActivityProDrawingBinding,
    private val activity: SpenProDrawingActivity,
    private val drawingPresenter: DrawingPresenter?
) {
    private lateinit var menuSelectionLayout: LinearLayout
    private lateinit var seekBarAutoSelect: SeekBar
    private lateinit var seekBarTitleTextView: TextView
    /**
     * Shows the current tolerance as a percent label and is updated on every setTolerance call.
     */
    private lateinit var seebarValueTextView: TextView
    /**
     * Its width is animated between 0 and a dimension resource by toggleToleranceSeekBar, so its
     * layout params must allow a set width.
     */
    lateinit var toleranceSeekBarLayout: LinearLayout
    lateinit var clearSelectionLayout: LinearLayout
    private lateinit var clearSelectionTextView: TextView

    private lateinit var toleranceButton: FrameLayout
    private lateinit var addButton: FrameLayout
    private lateinit var removeButton: FrameLayout

    private lateinit var toleranceIcon: ImageButton
    private lateinit var invertIcon: ImageButton
    private lateinit var addIcon: ImageButton
    private lateinit var removeIcon: ImageButton
    private lateinit var copyIcon: ImageButton
    private lateinit var cutIcon: ImageButton
    private lateinit var deleteIcon: ImageButton
    private lateinit var closeIcon: ImageButton
    /**
     * Filled in the init block and walked by applyIconStyle, so restyling only reaches icons that
     * were added here.
     */
    private val iconButtons = ArrayList<ImageButton>()

    /**
     * Holds the last state applied by setMenuVisible and starts false, so an early call to hide
     * the menu changes nothing.
     */
    private var visible = false
    /**
     * True while the tolerance seek bar is open; performAction reads it to close the bar before
     * acting.
     */
    private var toleranceExpanded = false

    /**
     * The seek bar listener is attached before the stored progress is assigned, and applyIconStyle
     * runs last because it needs iconButtons filled.
     */
    init {
        val toleranceSeekBarListener = ToleranceSeekBarListener()
        clearSelectionLayout = binding.linearLayout
        clearSelectionLayout.setOnClickListener(SelectionOptionClickListener(CLOSE))
        clearSelectionTextView = binding.textView
        binding.menuSelectionBinding.also {
            menuSelectionLayout = it.menuSelectionLayout
            toleranceSeekBarLayout = it.toleranceSeekBarLayout
            seekBarTitleTextView = it.seekBarTitle
            seebarValueTextView = it.seekBarValue
            seekBarAutoSelect = it.seekBarAutoSelect
            seekBarAutoSelect.setOnSeekBarChangeListener(toleranceSeekBarListener)
            // Falls back to 50 when no tolerance has been saved yet.
            seekBarAutoSelect.progress = PreferenceRegistry.defaultPreferences.prefs.getInt(
                "KEY_AUTO_SELECT_TOLERANCE_SEEKBAR_INDEX",
                50
            )
            // Assigning a progress equal to the current one fires no change callback, so the
            // surface view and label are set explicitly here.
            setTolerance(seekBarAutoSelect.progress)
            toleranceButton = it.toleranceButton
            // Tolerance controls bypass SelectionOptionClickListener and never reach
            // performAction.
            toleranceButton.setOnClickListener(View.OnClickListener { toggleToleranceSeekBar() })
            it.invertButton.setOnClickListener(
                SelectionOptionClickListener(
                    INVERT
                )
            )
            addButton = it.addButton
            addButton.setOnClickListener(
                SelectionOptionClickListener(
                    ADD
                )
            )
            removeButton = it.removeButton
            removeButton.setOnClickListener(
                SelectionOptionClickListener(
                    REMOVE
                )
            )
            it.copyButton.setOnClickListener(SelectionOptionClickListener(COPY))
            it.cutButton.setOnClickListener(SelectionOptionClickListener(CUT))
            it.deleteButton.setOnClickListener(SelectionOptionClickListener(DELETE))
            it.closeButton.setOnClickListener(SelectionOptionClickListener(CLOSE))
            toleranceIcon = it.toleranceIcon
            toleranceIcon.setOnClickListener(View.OnClickListener { toggleToleranceSeekBar() })
            iconButtons.add(toleranceIcon)
            invertIcon = it.invertIcon
            invertIcon.setOnClickListener(SelectionOptionClickListener(INVERT))
            iconButtons.add(invertIcon)
            addIcon = it.addIcon
            addIcon.setOnClickListener(SelectionOptionClickListener(ADD))
            iconButtons.add(addIcon)
            removeIcon = it.removeIcon
            removeIcon.setOnClickListener(SelectionOptionClickListener(REMOVE))
            iconButtons.add(removeIcon)
            copyIcon = it.copyIcon
            copyIcon.setOnClickListener(SelectionOptionClickListener(COPY))
            iconButtons.add(copyIcon)
            cutIcon = it.cutIcon
            cutIcon.setOnClickListener(SelectionOptionClickListener(CUT))
            iconButtons.add(cutIcon)
            deleteIcon = it.deleteIcon
            deleteIcon.setOnClickListener(SelectionOptionClickListener(DELETE))
            iconButtons.add(deleteIcon)
            closeIcon = it.closeIcon
            closeIcon.setOnClickListener(SelectionOptionClickListener(CLOSE))
            iconButtons.add(closeIcon)
        }
        applyIconStyle()
        applyMenuStyle()
    }

    fun setMenuVisible(visible: Boolean) {
        // The tolerance button is only offered for selection type 3
        val isAutoSelectType = DrawingUtils.getSelectionType() == 3
        toleranceButton.visibility = if (isAutoSelectType) View.VISIBLE else View.GONE
        // This check comes after the tolerance button update, so a change of selection type is
        // reflected even while the menu is already shown.
        if (this.visible == visible) {
            return
        }

        if (visible) {
            // Every time the menu appears it starts with Add highlighted.
            setActiveButton(ADD)
            PelsaTiaUtils.showLayout(menuSelectionLayout, menuSelectionLayout, false)
        } else {
            PelsaTiaUtils.hideLayout(menuSelectionLayout, menuSelectionLayout, false)
            // performClick runs the Add listener, and through performAction it closes an open seek
            // bar, highlights Add and puts the surface view back in adding mode for the next
            // selection.
            addIcon.performClick()
        }
        this.visible = visible
    }

    /**
     * Returns 0 for an unselected button, and setBackgroundResource(0) removes the background. A
     * selected button gets the light drawable, or in night mode the dark one, or the high-contrast
     * dark one when accessibility is enabled.
     */
    fun getSelectedBackgroundId(isSelected: Boolean): Int {
        var backgroundId = 0
        if (isSelected) {
            backgroundId = R.drawable.drawing_toolbar_selected_btn_bg
            if (UiUtils.isNightMode()) {
                if (AccessibilityUtils.isAccessibilityEnabled(activity)) {
                    backgroundId = R.drawable.drawing_toolbar_selected_btn_bg_dark_high_contrast_on
                } else {
                    backgroundId = R.drawable.drawing_toolbar_selected_btn_bg_dark
                }
            }
        }
        return backgroundId
    }

    fun setActiveButton(mode: Int) {
        // Other modes leave both highlights unchanged, so Copy or Invert keep whichever of Add and
        // Remove was active.
        when (mode) {
            ADD -> {
                addButton.setBackgroundResource(getSelectedBackgroundId(true))
                removeButton.setBackgroundResource(getSelectedBackgroundId(false))
            }
            REMOVE -> {
                addButton.setBackgroundResource(getSelectedBackgroundId(false))
                removeButton.setBackgroundResource(getSelectedBackgroundId(true))
            }
        }
    }

    fun showClearSelectionLayout(x: Float, y: Float, show: Boolean) {
        if (show) {
            // Clamps x so the layout's right edge stays on screen. For example, with a screen
            // width of 1080 and a layout width of 300, x = 900 becomes 780. y is used as given.
            clearSelectionLayout.x = min(
                x,
                (UiUtils.getScreenWidth(activity) - activity.resources.getDimensionPixelSize(R.dimen.drawing_clear_selection_layout_width)).toFloat()
            )
            clearSelectionLayout.y = y
            PelsaTiaUtils.showLayout(clearSelectionLayout, clearSelectionLayout, false)
        } else {
            PelsaTiaUtils.hideLayout(clearSelectionLayout, clearSelectionLayout, false)
        }
    }

    /**
     * Declared as an inner class so it can call performAction on the enclosing menu.
     */
    inner class SelectionOptionClickListener(private val mode: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            performAction(mode)
        }
    }

    private inner class ToleranceSeekBarListener : SeekBar.OnSeekBarChangeListener {
        /**
         * fromUser is ignored, so programmatic changes also push the tolerance to the surface view
         * while the drag is in progress.
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            setTolerance(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        /**
         * The value is saved only when a drag ends, not on each step, and apply() writes
         * asynchronously.
         */
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            PreferenceRegistry.defaultPreferences.prefs.edit().putInt(
                "KEY_AUTO_SELECT_TOLERANCE_SEEKBAR_INDEX",
                seekBar.progress
            ).apply()
        }
    }

    fun toggleToleranceSeekBar() {
        // The flag is flipped first so that the background and the direction of the animation both
        // use the new state.
        toleranceExpanded = !toleranceExpanded
        toleranceButton.setBackgroundResource(getSelectedBackgroundId(toleranceExpanded))

        val max = activity.resources.getDimensionPixelSize(
            R.dimen.drawing_menu_selection_tolerance_seek_bar_resize
        )
        // Expanding animates the width from 0 to max, and collapsing from max to 0, over 400 ms.
        val start = if (toleranceExpanded) 0 else max
        val end = if (toleranceExpanded) max else 0

        val animator = ValueAnimator.ofInt(start, end)
        animator.duration = 400L
        animator.interpolator = PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)
        animator.addUpdateListener(
            ValueAnimator.AnimatorUpdateListener { animation ->
                toleranceSeekBarLayout.layoutParams.width = animation.animatedValue as Int
                toleranceSeekBarLayout.requestLayout()
            }
        )
        animator.start()

        // On expand, the layout is made visible at alpha 0 and fades in over 200 ms while the
        // width grows. On collapse, it fades out over 100 ms and is set to GONE in the end action,
        // while the 400 ms width animation is still running.
        if (toleranceExpanded) {
            toleranceSeekBarLayout.visibility = View.VISIBLE
            toleranceSeekBarLayout.alpha = 0.0f

            toleranceSeekBarLayout.animate()
                .alpha(1.0f)
                .setDuration(200L)
                .setInterpolator(LinearInterpolator())
                .start()
        } else {
            toleranceSeekBarLayout.animate()
                .alpha(0.0f)
                .setDuration(100L)
                .setInterpolator(LinearInterpolator())
                .withEndAction { toleranceSeekBarLayout.visibility = View.GONE }
                .start()
        }
    }

    fun setTolerance(value: Int) {
        // Uses the same casts as performAction, and the tolerance is passed as a float, so 50
        // becomes 50.0f, together with two false flags.
        drawingPresenter?.let {
            (drawingPresenter as ProDrawingPresenterImpl).presenterContext
                .let {
                    (it as PelsaTiaPresenterContext).model.getSurfaceView()
                }
                ?.setMagicWandSettings(value.toFloat(), false, false)
        }
        // With a value of 50, the label reads the formatted number followed by "%".
        seebarValueTextView.text = CommonUtils.formatNumber(value) + "%"
    }

    /**
     * Colors and ripple drawables are chosen from night mode when this is called, so calling it
     * again restyles the icons after a theme change.
     */
    fun applyIconStyle() {
        val buttonColor = activity.getColor(
            if (UiUtils.isNightMode()) R.color.drawing_sub_menu_button_color_dark
            else R.color.drawing_sub_menu_button_color
        )
        val buttonColorList = ColorStateList.valueOf(buttonColor)
        for (button in iconButtons) {
            button.background = ContextCompat.getDrawable(
                activity,
                if (UiUtils.isNightMode()) R.drawable.drawing_toolbar_button_ripple_dark
                else R.drawable.drawing_toolbar_button_ripple
            )
            button.imageTintList = buttonColorList
            // Each icon's content description, and the tooltip taken from it, is chosen by view
            // id. An id not listed keeps its existing description.
            when (button.id) {
                R.id.tolerance_icon -> {
                    button.contentDescription = activity.getString(R.string.selection_tool_tolerance)
                    UiUtils.setTooltipFromDescription(button)
                }
                R.id.invert_icon -> {
                    button.contentDescription = activity.getString(R.string.selection_tool_invert)
                    UiUtils.setTooltipFromDescription(button)
                }
                R.id.add_icon -> {
                    button.contentDescription = activity.getString(R.string.selection_tool_add)
                    UiUtils.setTooltipFromDescription(button)
                }
                R.id.remove_icon -> {
                    button.contentDescription = activity.getString(R.string.selection_tool_remove)
                    UiUtils.setTooltipFromDescription(button)
                }
                R.id.copy_icon -> {
                    button.contentDescription = activity.getString(R.string.selection_tool_copy)
                    UiUtils.setTooltipFromDescription(button)
                }
                R.id.cut_icon -> {
                    button.contentDescription = activity.getString(R.string.selection_tool_cut)
                    UiUtils.setTooltipFromDescription(button)
                }
                R.id.delete_icon -> {
                    button.contentDescription = activity.getString(R.string.selection_tool_delete)
                    UiUtils.setTooltipFromDescription(button)
                }
                R.id.close_icon -> {
                    button.contentDescription = activity.getString(R.string.selection_tool_close)
                    UiUtils.setTooltipFromDescription(button)
                }
            }
        }
    }

    /**
     * The bottom margin depends on whether the activity uses a wide layout; the changed params
     * only take effect when they are reassigned further down.
     */
    fun applyMenuStyle() {
        val layoutParams = menuSelectionLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.bottomMargin = activity.resources.getDimensionPixelSize(
            if (UiUtils.isWideLayout(activity)) R.dimen.drawing_auto_select_layout_bottom_margin_tablet
            else R.dimen.drawing_auto_select_layout_bottom_margin_phone
        )

        val textColor = ContextCompat.getColor(
            activity,
            if (UiUtils.isNightMode()) R.color.drawing_auto_select_text_color_dark
            else R.color.drawing_auto_select_text_color
        )
        seekBarTitleTextView.text = activity.resources.getText(R.string.selection_tool_tolerance)
        seekBarTitleTextView.setTextColor(textColor)
        seebarValueTextView.setTextColor(textColor)
        menuSelectionLayout.setBackgroundResource(
            if (UiUtils.isNightMode()) R.drawable.drawing_auto_select_layout_bg_dark
            else R.drawable.drawing_auto_select_layout_bg
        )
        seekBarAutoSelect.thumb = ContextCompat.getDrawable(
            activity, R.drawable.brush_settings_seekbar_thumb
        )
        // Reassigning the layout params makes the view lay out again with the new bottom margin.
        menuSelectionLayout.layoutParams = layoutParams

        clearSelectionTextView.text = activity.resources.getText(R.string.selection_tool_clear_selection)
        clearSelectionTextView.setTextColor(textColor)
        clearSelectionLayout.setBackgroundResource(
            if (UiUtils.isNightMode()) R.drawable.drawing_menu_transform_view_bg_dark
            else R.drawable.drawing_menu_transform_view_bg
        )
    }

    fun performAction(action: Int) {
        // An open tolerance bar is closed before any action runs.
        if (toleranceExpanded) {
            toggleToleranceSeekBar()
        }
        // Only ADD and REMOVE change the highlights here.
        setActiveButton(action)

        drawingPresenter?.let {
            // Requires the presenter to be a ProDrawingPresenterImpl whose context is a
            // PelsaTiaPresenterContext; any other type throws ClassCastException here.
            val model = ((drawingPresenter as ProDrawingPresenterImpl).presenterContext as PelsaTiaPresenterContext).model
            when (action) {
                INVERT -> model.facade.surfaceView?.inverseActiveSelection()
                // Multi selection mode 0 adds to the selection, 1 removes from it
                ADD -> model.facade.surfaceView?.setMultiSelectionMode(0)
                REMOVE -> model.facade.surfaceView?.setMultiSelectionMode(1)
                // Copy and cut first call performSelection on the surface view and then notify the
                // presenter, with code 1 for copy, 0 for cut and 2 for delete.
                COPY -> {
                    model.getSurfaceView()?.performSelection()
                    model.presenter?.onSelectionMenuAction(1)
                }
                CUT -> {
                    model.getSurfaceView()?.performSelection()
                    model.presenter?.onSelectionMenuAction(0)
                }
                // The presenter is notified while the selection is still active, and the selection
                // is reset only afterwards.
                DELETE -> {
                    model.presenter?.onSelectionMenuAction(2)
                    model.facade.surfaceView?.resetActiveSelection()
                }
                CLOSE -> model.facade.surfaceView?.resetActiveSelection()
            }
        }
    }

    /**
     * These mode codes are used only by this menu's listeners and by performAction. They differ
     * from the numbers sent to setMultiSelectionMode and onSelectionMenuAction.
     */
    companion object {
        private const val INVERT = 0
        private const val ADD = 1
        private const val REMOVE = 2
        private const val COPY = 3
        private const val CUT = 4
        private const val DELETE = 5
        private const val CLOSE = 6
    }
}
