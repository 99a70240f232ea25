/*
 * Builds and manages the drawing screen's tool buttons. When a toolbar binding is given, the
 * constructor registers one holder per tool in a list keyed by numeric id, shows each one, applies
 * its icon and then lays out margins. Every later call looks a holder up by id in that list,
 * taking the first match, and changes the view's enabled state, selection, visibility, margins or
 * icon. The activity is held weakly, so each method that needs it does nothing once it is gone.
 * Screen width classes (large, medium, at least 411 dp) decide margins, gravity and which of the
 * hide and floating show/hide buttons appear.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.app.Activity
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.Pair
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.bitmap.DrawingUtils
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.common.ResourceUtils
import app.databinding.PaintEditorBinding
import app.databinding.PaletteScrollBaseBinding
import app.util3.DisplayUtils
import app.util3.PreferenceStores
import java.lang.ref.WeakReference
import java.util.Optional

/**
 * Wrapper class for the toolbar.
 */
class ToolbarDelegate(activity: SpenProDrawingActivity, val toolbarBinding: PaletteScrollBaseBinding?, val drawingBinding: PaintEditorBinding) {
    /**
     * Holders kept in insertion order. The list stays empty when no toolbar binding is passed, so
     * every lookup below then returns null and the setters do nothing.
     */
    val toolButtons = ArrayList<SlotInfo>()
    /**
     * Held weakly so this delegate does not keep the activity alive; every method that reads it
     * checks for null first.
     */
    val activityRef = WeakReference<Activity>(activity)

    /**
     * Read by the constructor to pick the first layer icon pair; applySelection keeps it current.
     */
    var selected = false
    /**
     * When true, toggleShowHideButton marks the floating overlay selected and shows holder 4, and
     * on medium width updateToolVisibility hides button 4.
     */
    var showHideEnabled = true

    /**
     * Resolved once from the activity at construction.
     */
    var title: String = activity.getString(R.string.layer_view)

    init {
        // Without a toolbar binding, no holders are built and none of the initial showing, icon or
        // margin work in this block runs.
        toolbarBinding?.let { binding ->
            val paletteBinding = binding.mainToolLayout
            val layerShowHideButton = drawingBinding.floatingShowHideTool
            val clipButton = drawingBinding.floatingClipboardButton

            // Tool ids: 0 undo, 1 redo, 2 layer, 3 hide tool, 4 floating show/hide, 5 clipboard,
            // 9 smudge, 10 eraser, 11 fill, 12 selection, 13 transform.
            // The last argument is 0 for main tool buttons and 1 for floating buttons.
            toolButtons.add(SlotInfo(paletteBinding.undoBtn, paletteBinding.undoBtnBgLayout, 0, 0).apply {
                portraitIndex = R.string.undo
                landscapeIndex = R.drawable.drawing_toolbar_undo
            })
            toolButtons.add(SlotInfo(paletteBinding.redoBtn, paletteBinding.redoBtnBgLayout, 1, 0).apply {
                portraitIndex = R.string.redo
                landscapeIndex = R.drawable.drawing_toolbar_redo
            })

            // Computed while selected is still false. The first value becomes landscapeIndex and
            // the second currentIndex; applySelection recomputes the pair later.
            val iconResPair = DrawingUtils.getIconResPair(selected)
            toolButtons.add(SlotInfo(paletteBinding.layerBtn, paletteBinding.layerBtnBgLayout, 2, 0).apply {
                portraitIndex = R.string.mode_layer
                landscapeIndex = iconResPair.first
                currentIndex = iconResPair.second
            })
            toolButtons.add(SlotInfo(paletteBinding.hideToolBtn, paletteBinding.hideToolBtnBgLayout, 3, 0).apply {
                portraitIndex = R.string.selector_layout_cancel
                landscapeIndex = R.drawable.drawing_toolbar_hide
            })
            // The floating button is registered with no background layout. Its overlay is looked
            // up inside it so toggleShowHideButton can mark it selected.
            toolButtons.add(SlotInfo(layerShowHideButton, null, 4, 1).apply {
                overlayView = layerShowHideButton.findViewById<View?>(R.id.svg_show)
                portraitIndex = R.string.menu_layer_show_hide
            })
            toolButtons.add(SlotInfo(clipButton, null, 5, 1).apply {
                portraitIndex = R.string.setmode_clip
            })
            toolButtons.add(SlotInfo(paletteBinding.smudgeBtn, paletteBinding.smudgeBtnBgLayout, 9, 0).apply {
                portraitIndex = R.string.setmode_smudge
                landscapeIndex = R.drawable.drawing_toolbar_smudge
            })
            val eraserButton = paletteBinding.eraserBtn
            val eraserBg = paletteBinding.eraserBtnBgLayout
            toolButtons.add(SlotInfo(eraserButton, eraserBg, 10, 0).apply {
                portraitIndex = R.string.mode_eraser
                landscapeIndex = R.drawable.drawing_toolbar_eraser
                currentIndex = R.drawable.drawing_toolbar_eraser_select
            })
            toolButtons.add(SlotInfo(paletteBinding.fillBtn, paletteBinding.fillBtnBgLayout, 11, 0).apply {
                portraitIndex = R.string.setmode_fill
                landscapeIndex = R.drawable.drawing_toolbar_fill
                currentIndex = R.drawable.drawing_toolbar_fill_select
            })

            val penUpPrefs = PreferenceStores.penUpPrefs
            val prefs = penUpPrefs.prefs as SharedPreferences
            // A missing key reads as 0 and falls to the else branch, as does any value other than
            // 1 or 2.
            val mode = prefs.getInt("KEY_SELECTION_TYPE", 0)
            val selectIconResIds = when (mode) {
                1 -> Pair(R.drawable.drawing_toolbar_select_oval, R.drawable.drawing_toolbar_select_oval_select)
                2 -> Pair(R.drawable.drawing_toolbar_select_lasso, R.drawable.drawing_toolbar_select_lasso_select)
                else -> Pair(R.drawable.drawing_toolbar_select, R.drawable.drawing_toolbar_select_select)
            }

            toolButtons.add(SlotInfo(paletteBinding.selectionBtn, paletteBinding.selectionBtnBgLayout, 12, 0).apply {
                portraitIndex = R.string.pensellist_select
                landscapeIndex = selectIconResIds.first
                currentIndex = selectIconResIds.second
            })

            toolButtons.add(SlotInfo(paletteBinding.transformBtn, paletteBinding.transformBtnBgLayout, 13, 0).apply {
                portraitIndex = R.string.setmode_size
                landscapeIndex = R.drawable.drawing_toolbar_transform
                currentIndex = R.drawable.drawing_toolbar_transform_select
            })

            // Only main toolbar buttons (type 0) get their id as the view tag; the floating
            // buttons keep whatever tag they already had.
            toolButtons.stream()
                .filter { it.type == 0 }
                .forEach { it.view?.tag = it.id }

            // Each holder is shown before its icon is applied from resolvedIndex. If the activity
            // is already gone, both steps are skipped.
            activityRef.get()?.let { currentActivity ->
                toolButtons.forEach { it.show(currentActivity) }
                toolButtons.forEach { updateToolIcon(it.resolvedIndex, it.view) }
            }

            // Runs last so margins, visibility and the show/hide state apply to the fully built
            // list.
            setButtonMargin()
        }
    }

    /**
     * Linear search in which the first holder with the id wins and an unknown id gives null. No
     * holder is registered for ids 6 to 8, so those always return null.
     */
    fun getToolButton(toolId: Int): View? {
        return toolButtons.stream()
            .filter { it.id == toolId }
            .findFirst()
            .map { it.view }
            .orElse(null)
    }

    /**
     * Same lookup, but returns the background frame, which may be null for a holder built without
     * one.
     */
    fun getToolButtonBgLayout(toolId: Int): FrameLayout? {
        return toolButtons.stream()
            .filter { it.id == toolId }
            .findFirst()
            .map { it.buttonBgLayout }
            .orElse(null)
    }

    /**
     * Returns the whole holder so callers can reach its indices, overlay and show/hide calls.
     */
    fun getToolButtonHolder(toolId: Int): SlotInfo? {
        return toolButtons.stream()
            .filter { it.id == toolId }
            .findFirst()
            .orElse(null)
    }

    fun setFloatingShowHideButtonMargin() {
        val activity = activityRef.get() ?: return
        // Does nothing if holder 4 or its background layout is absent. The start margin depends on
        // large width, while the end margin is fixed. The params must be FrameLayout.LayoutParams
        // or the cast throws.
        Optional.ofNullable(getToolButtonHolder(4)).ifPresent { item ->
            item.buttonBgLayout?.let { buttonBgLayout ->
                val marginStart = if (DisplayUtils.isLargeWidth(activity)) {
                    activity.resources.getDimensionPixelSize(R.dimen.floating_show_hide_margin_large_width_start)
                } else {
                    activity.resources.getDimensionPixelSize(R.dimen.floating_show_hide_margin_small_width_start)
                }
                val marginEnd = activity.resources.getDimensionPixelSize(R.dimen.floating_show_hide_margin_end)
                (buttonBgLayout.layoutParams as FrameLayout.LayoutParams).let {
                    it.marginStart = marginStart
                    it.marginEnd = marginEnd
                    buttonBgLayout.layoutParams = it
                }
            }
        }
    }

    /**
     * Only ImageViews are changed; other views, and calls made after the activity is gone, are
     * ignored.
     */
    fun updateToolIcon(iconRes: Int, view: View?) {
        val context = activityRef.get() ?: return
        if (view is ImageView) {
            val iconImageView = view as ImageView

            val iconColorStateList = ColorStateList.valueOf(context.getColor(if (DisplayUtils.isDarkMode()) R.color.sub_status_dark_color else R.color.sub_status_light_color))
            iconImageView.apply {
                imageTintList = iconColorStateList
                // Alpha follows the view's current enabled state, matching the 0.4 that
                // setToolEnabled uses for disabled buttons.
                alpha = if (isEnabled) 1f else 0.4f
            }

            // An invalid id keeps the previous image, while the tint and alpha above still change.
            if (ResourceUtils.isValidId(iconRes)) {
                iconImageView.setImageResource(iconRes)
            }
        }
    }

    fun setButtonMargin() {
        activityRef.get()?.let { activity ->
            val marginResId = if (DisplayUtils.isLargeWidth(activity)) {
                R.dimen.main_palette_two_holes_width_largeWidth
            } else if (DisplayUtils.isMediumWidth(activity)) {
                R.dimen.main_palette_two_holes_width_mediumWidth
            } else if (DisplayUtils.getScreenWidthDp(activity) >= 411) {
                R.dimen.main_palette_two_holes_width_bxga
            } else {
                R.dimen.main_palette_two_holes_width
            }
            val margin = activity.resources.getDimensionPixelSize(marginResId)

            // Each main button's frame gets the same margin on both sides. The frame's parent must
            // supply LinearLayout params or the cast throws.
            toolButtons.stream()
                .filter { it.type == 0 }
                .forEach { button ->
                    val frame = button.buttonBgLayout
                    val layoutParams = frame.layoutParams as LinearLayout.LayoutParams
                    layoutParams.setMarginStart(margin)
                    layoutParams.setMarginEnd(margin)
                    frame.layoutParams = layoutParams
                }

            setFloatingShowHideButtonMargin()

            // Runs after the loop so it overrides the smudge button's start margin: 0 on screens
            // at least 411 dp wide, otherwise the bxga start dimension. The shared end margin is
            // kept.
            activityRef.get()?.let { context ->
                getToolButtonBgLayout(9)?.apply {
                    val layoutParams = this.layoutParams as LinearLayout.LayoutParams

                    val marginStart = if (DisplayUtils.getScreenWidthDp(context) >= 411) {
                        0
                    } else {
                        context.resources.getDimensionPixelSize(R.dimen.drawing_palette_start_margin_bxga)
                    }

                    layoutParams.setMarginStart(marginStart)
                    layoutParams.setMarginEnd(margin)
                    this.layoutParams = layoutParams
                }
            }
        }
        // Runs even when the activity is gone; both calls then return without doing anything.
        updateToolVisibility()
        toggleShowHideButton()
    }

    /**
     * The eraser (10) keeps its alpha when its enabled state changes, while other tools dim to 0.4
     * when disabled.
     */
    fun setToolEnabled(toolId: Int, enabled: Boolean) {
        getToolButton(toolId)?.isEnabled = enabled
        if (toolId != 10) {
            getToolButton(toolId)?.alpha = if (enabled) 1f else 0.4f
        }
    }

    /**
     * The parameter shadows the selected field, which this method leaves unchanged. A selected
     * frame gets the dark or light background for the current mode, and ID_NULL removes the
     * background.
     */
    fun setToolSelected(toolId: Int, selected: Boolean) {
        getToolButtonBgLayout(toolId)?.apply {
            selected.let { sel ->
                setBackgroundResource(
                    if (sel) {
                        if (DisplayUtils.isDarkMode()) {
                            R.drawable.tool_buttons_background_dark
                        } else {
                            R.drawable.tool_buttons_background
                        }
                    } else {
                        Resources.ID_NULL
                    }
                )
            }
        }

        // The view's selected flag is set to match, separately from the frame background above.
        getToolButton(toolId)?.apply {
            isSelected = selected
        }
    }

    fun setToolVisibility(toolId: Int, visibility: Int) {
        // Changes the background frame when one exists, so the button and its frame hide together.
        // It falls back to the button view only when no frame is found.
        getToolButtonBgLayout(toolId)?.apply {
            setVisibility(visibility)
        } ?: getToolButton(toolId)?.apply {
            setVisibility(visibility)
        }
    }

    fun updateToolVisibility() {
        activityRef.get()?.apply {
            // On medium width, hide button 3 is shown and floating button 4 appears only while
            // showHideEnabled is false. On other widths, 3 is gone and 4 is always visible.
            if (DisplayUtils.isMediumWidth(this)) {
                setToolVisibility(3, View.VISIBLE)
                setToolVisibility(4, if (showHideEnabled) View.GONE else View.VISIBLE)
            } else {
                setToolVisibility(3, View.GONE)
                setToolVisibility(4, View.VISIBLE)
            }
        }
    }

    fun updateSubToolbarOrientation() {
        activityRef.get()?.let { activity ->
            val layoutParams = drawingBinding.subToolLayout.layoutParams as FrameLayout.LayoutParams
            val resources = activity.resources

            val distanceFromBottom = resources.getDimensionPixelSize(R.dimen.drawing_sub_tool_bottom_margin)
            // For example, a 20 px base plus a 10 px addition gives 30 px. Another extra dimension
            // is added on top when needsExtraBottomMargin is true.
            val distanceFromBottomForSHBF =
                distanceFromBottom + resources.getDimensionPixelSize(R.dimen.drawing_sub_tool_bottom_margin_for_showhidebrush_updated_force_without_version)

            val bottomDistance = if (DisplayUtils.needsExtraBottomMargin(activity)) {
                distanceFromBottomForSHBF + resources.getDimensionPixelSize(R.dimen.drawing_sub_tool_extra_bottom_margin)
            } else {
                distanceFromBottomForSHBF
            }
            // Only the bottom margin is set; the other three sides are reset to 0.
            layoutParams.setMargins(0, 0, 0, bottomDistance)

            // Medium width lays the sub toolbar out horizontally at top start; other widths lay it
            // out vertically at bottom end.
            if (DisplayUtils.isMediumWidth(activity)) {
                drawingBinding.subToolLayout.orientation = LinearLayout.HORIZONTAL
                layoutParams.gravity = Gravity.TOP or Gravity.START
            } else {
                drawingBinding.subToolLayout.orientation = LinearLayout.VERTICAL
                layoutParams.gravity = Gravity.BOTTOM or Gravity.END
            }
            // The params are assigned back so the new margin and gravity take effect.
            drawingBinding.subToolLayout.layoutParams = layoutParams
        }
    }

    fun updateMainToolbarLayout() {
        val activity = activityRef.get() ?: return
        // The end margin is 0 at 411 dp and above and a dimension below that. Gravity is top on
        // medium width and bottom otherwise, and the scroll reset follows.
        val marginEnd = if (DisplayUtils.getScreenWidthDp(activity) >= 411) {
            0
        } else {
            activity.resources.getDimensionPixelSize(R.dimen.drawing_palette_end_margin_bxga)
        }

        val params = drawingBinding.mainToolbarContainer.layoutParams as FrameLayout.LayoutParams
        if (DisplayUtils.isMediumWidth(activity)) {
            params.gravity = Gravity.TOP
        } else {
            params.gravity = Gravity.BOTTOM
        }
        params.setMarginEnd(marginEnd)
        drawingBinding.mainToolbarContainer.layoutParams = params

        postLayoutUpdate()
    }

    fun postLayoutUpdate() {
        val activity = activityRef.get() ?: return
        val scrollView = toolbarBinding?.scrollView ?: return
        // Posted so the reset runs after the queued layout pass. On medium width the horizontal
        // offset is reset, otherwise the vertical one. The lambda holds the activity strongly
        // until it runs.
        scrollView.post {
            if (DisplayUtils.isMediumWidth(activity)) {
                scrollView.scrollX = 0
            } else {
                scrollView.scrollY = 0
            }
        }
    }

    fun toggleShowHideButton() {
        val activity = activityRef.get() ?: return
        // The overlay of the first id 4 holder mirrors showHideEnabled; nothing happens if that
        // holder or its overlay is missing.
        Optional.ofNullable(toolButtons.stream()
            .filter { it.id == 4 }
            .findFirst()
            .map { it.overlayView }
            .orElse(null)).ifPresent { it.isSelected = showHideEnabled }

        // The holder is shown or hidden to match the same flag, using the activity resolved above.
        Optional.ofNullable(getToolButtonHolder(4)).ifPresent {
            if (showHideEnabled) {
                it.show(activity)
            } else {
                it.hide(activity)
            }
        }
    }

    /**
     * Stores the flag, recomputes the layer holder's index pair and refreshes its image from
     * resolvedIndex. Unlike updateToolIcon, it neither retints nor changes alpha, and an invalid
     * id leaves the image as it was.
     */
    fun applySelection(selected: Boolean) {
        this.selected = selected
        val iconResPair = DrawingUtils.getIconResPair(selected)
        val first: Int = iconResPair.first
        val second: Int = iconResPair.second
        val toolButtonHolder = getToolButtonHolder(2)
        toolButtonHolder?.let { item ->
            item.landscapeIndex = first
            item.currentIndex = second
            val iconRes = item.resolvedIndex
            if (ResourceUtils.isValidId(iconRes)) {
                val iconView: View? = item.view
                if (iconView is ImageView) {
                    (iconView as ImageView).setImageResource(iconRes)
                }
            }
        }
    }
}
