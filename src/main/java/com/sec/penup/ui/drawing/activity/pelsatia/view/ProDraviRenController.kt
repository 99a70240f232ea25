/*
 * Builds and styles the drawing screen's tool buttons and keeps their selection, enabled state,
 * icons, labels and layout in step with the theme, screen size and tool visibility. setupButtons
 * fills the buttons list of holders, each pairing a tool tag with its view, optional background
 * container, icon resources and label resource. Every later lookup and update method searches that
 * list by tag. The toolsVisible and layerSelected flags are read when layout, visibility,
 * floating-button and label code runs, so changing them only takes effect through those calls.
 * Construction builds the list before it selects the brush, and later calls expect the list to be
 * filled.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.Pair
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import compat.ColorResolver
import permission.PermissionUtils
import app.view.ViewUtils
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.ActivityProDrawingBinding
import com.sec.penup.databinding.DrawingBottomToolBinding
import com.sec.penup.databinding.DrawingCustomToolbarViewBinding
import com.sec.penup.internal.analytics.SamsungAnalyticsSender
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.ui.drawing.activity.pelsatia.common.PelsaTiaUtils.isValid
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.ToolButton
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.ToolButtonType

/**
 * Manages all toolbar-related UI for SpenProDrawingActivity.
 *
 * Owns:
 * - Button creation, background, selection and enabled-state management
 * - Layout calculations (margins, padding)
 * - Toolbar expand/collapse animation
 * - Overflow icon setup
 */
class ProDraviRenController(
    val activity: SpenProDrawingActivity,
    val toolbarBinding: DrawingCustomToolbarViewBinding,
    val activityBinding: ActivityProDrawingBinding,
) : ViewLifecycleListener {
    /**
     * Tool that updateBackgrounds and setToolEnabled skip, so its background, icon and enabled
     * state are left as they are.
     */
    var highlightedTool: ToolButton? = null
    /**
     * Rebuilt from scratch by setupButtons. Lookups scan it by tag and return the first match, or
     * null for a tool not in the list.
     */
    val buttons = mutableListOf<ToolButtonHolder>()
    /**
     * When true, the bottom tools are shown and the floating show/hide button fades out. Setting
     * it alone changes nothing until updateToolbarVisibility, updateFloatingButtonAnimation or
     * updateShowHideAccessibility runs.
     */
    var toolsVisible = true
    /**
     * Changed only by setSelected with isSelected true. Deselecting a tool leaves this value
     * unchanged, so onResume still repaints that tool's container.
     */
    var selectedTool = ToolButton.BRUSH
        private set

    /**
     * Kept so that a rebuild in setupButtons picks the same layer icons that setLayerSelected last
     * applied.
     */
    private var layerSelected = false

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    init {
        // setSelected needs the holders that setupButtons creates, so it must come after it.
        selectedTool = ToolButton.BRUSH
        setupButtons()
        setSelected(ToolButton.BRUSH, true)
    }

    /**
     * Scans the ToolButton entries in declaration order and returns the first whose view reports
     * selected. It returns null when no button is selected or none is bound.
     */
    val selectedButtonView: View?
        get() = ToolButton.entries.firstOrNull { getButtonView(it)?.isSelected == true }?.let { getButtonView(it) }

    // ── Button access ─────────────────────────────────────────────────────────

    val bottomToolBinding: DrawingBottomToolBinding
        get() = if (UiUtils.isLargeScreen(activity)) bottomToolbar else activityBinding.bottomToolBinding

    /**
     * The bottom-tool row placed inside the top toolbar. On large screens bottomToolBinding
     * resolves to this row, and on other screens it resolves to the activity's own bottom bar.
     */
    val bottomToolbar: DrawingBottomToolBinding
        get() = toolbarBinding.mainToolBinding.bottomToolbar

    fun getButtonView(tag: ToolButton): View? = buttons.find { it.tag == tag }?.button

    /**
     * Same lookup as getButtonView.
     */
    fun findButton(tag: ToolButton): View? = getButtonView(tag)

    /** A tool without a button on this toolbar is left alone. */
    fun setButtonEnabled(tag: ToolButton, enabled: Boolean) {
        getButtonView(tag)?.isEnabled = enabled
    }

    /**
     * Changes only the view's selected flag. setSelected also paints the container background and
     * records selectedTool.
     */
    fun setButtonSelected(tag: ToolButton, selected: Boolean) {
        getButtonView(tag)?.isSelected = selected
    }

    /** Gives a button new light and dark icons (the selection type picked) and redraws it. */
    fun setButtonIcon(tag: ToolButton, icon: Int, darkIcon: Int) {
        // A tag with no holder is ignored. Unlike updateButtonIcons, this path redraws every
        // button through updateBackgrounds.
        val holder = buttons.find { it.tag == tag } ?: return
        holder.pendingIndex = icon
        holder.lastIndex = darkIcon
        updateBackgrounds()
    }

    /**
     * Rebuilds every holder against the current bindings. On large screens the drawing tools bind
     * to the toolbar's embedded row, and elsewhere to the activity's bottom bar. For each holder,
     * savedIndex holds the label string, pendingIndex holds the light icon and lastIndex holds the
     * dark icon. The method then sets labels, backgrounds and layout.
     */
    fun setupButtons() {
        val toolbarMainBinding = toolbarBinding.mainToolBinding
        val bottomBinding = bottomToolBinding
        val composeFrameLayout = activityBinding.composeFrame
        // Read before the list is cleared, because afterwards getButtonView cannot find the
        // eraser. On the first call the list is empty, so the eraser starts disabled.
        val eraserButtonWasEnabled = getButtonView(ToolButton.ERASER)?.isEnabled ?: false

        // Clearing first keeps each tag to a single holder when this method runs again.
        buttons.clear()

        val imgIcon = ToolButtonType.IMAGE_BUTTON

        // Brush
        buttons.add(
            bottomBinding.brushButton.createToolButtonHolder(
                bottomBinding.brushButtonBackground,
                ToolButton.BRUSH,
                imgIcon,
            ).apply {
                savedIndex = R.string.brush_library_title
                pendingIndex = R.drawable.penup_toolbar_brush
            },
        )

        // Undo
        buttons.add(
            toolbarMainBinding.undoButton.createToolButtonHolder(
                toolbarMainBinding.undoButtonBackground,
                ToolButton.UNDO,
                imgIcon,
            ).apply {
                savedIndex = R.string.drawing_tool_undo
                pendingIndex = R.drawable.penup_toolbar_undo_enabled
            },
        )

        // Redo
        buttons.add(
            toolbarMainBinding.redoButton.createToolButtonHolder(
                toolbarMainBinding.redoButtonBackground,
                ToolButton.REDO,
                imgIcon,
            ).apply {
                savedIndex = R.string.drawing_tool_redo
                pendingIndex = R.drawable.penup_toolbar_redo_enabled
            },
        )

        // Layer
        val layerIcons = DrawingUtils.getLayerToolbarIcons(layerSelected)
        // The layer icon pair depends on layerSelected, so a rebuild keeps the selected or
        // unselected look.
        buttons.add(
            toolbarMainBinding.layerButton.createToolButtonHolder(
                toolbarMainBinding.layerButtonBackground,
                ToolButton.LAYER,
                imgIcon,
            ).apply {
                savedIndex = R.string.drawing_tts_for_layer
                pendingIndex = layerIcons.first
                lastIndex = layerIcons.second
            },
        )

        // Hide Tool
        buttons.add(
            toolbarMainBinding.hideToolButton.createToolButtonHolder(
                toolbarMainBinding.hideToolButtonBackground,
                ToolButton.HIDE_TOOL_IN_TOOLBAR,
                imgIcon,
            ).apply {
                savedIndex = R.string.drawing_tts_for_hide_tools
                pendingIndex = R.drawable.drawing_toolbar_hide_tool
            },
        )

        // Floating show/hide tool
        buttons.add(
            composeFrameLayout.createToolButtonHolder(
                null,
                ToolButton.FLOATING_SHOW_HIDE_TOOL,
                ToolButtonType.VIEW_WITH_IMAGE,
            ).apply {
                // The floating button is a container, and this child image is the view whose size
                // updateFloatingShowHideLayout sets.
                selectedView = composeFrameLayout.findViewById(R.id.floating_show_hide_tool_image)
                savedIndex = R.string.drawing_tts_for_show_tools
            },
        )

        // Clipboard
        buttons.add(
            toolbarMainBinding.clipboardButton.createToolButtonHolder(
                toolbarMainBinding.clipboardButtonBackground,
                ToolButton.FLOATING_CLIPBOARD,
                imgIcon,
            ).apply {
                savedIndex = R.string.clipboard
                pendingIndex = R.drawable.ic_clipboard
            },
        )

        // Timelapse
        buttons.add(
            toolbarMainBinding.timelapseButton.createToolButtonHolder(
                toolbarMainBinding.timelapseButtonBackground,
                ToolButton.TIMELAPSE,
                imgIcon,
            ).apply {
                savedIndex = R.string.record_timelapse
                pendingIndex = R.drawable.screen_recording
            },
        )

        // Smudge
        buttons.add(
            bottomBinding.smudgeButton.createToolButtonHolder(
                bottomBinding.smudgeButtonBackground,
                ToolButton.SMUDGE,
                imgIcon,
            ).apply {
                savedIndex = R.string.smudges
                pendingIndex = R.drawable.penup_toolbar_smudge
            },
        )

        // Eraser (restore enabled state after clearing buttons)
        bottomBinding.eraserButton.isEnabled = eraserButtonWasEnabled
        buttons.add(
            bottomBinding.eraserButton.createToolButtonHolder(
                bottomBinding.eraserButtonBackground,
                ToolButton.ERASER,
                imgIcon,
            ).apply {
                savedIndex = R.string.erasers
                pendingIndex = R.drawable.drawing_toolbar_eraser_btn
                lastIndex = R.drawable.drawing_toolbar_eraser_btn_dark
            },
        )

        // Fill / Paint
        buttons.add(
            bottomBinding.fillButton.createToolButtonHolder(
                bottomBinding.fillButtonBackground,
                ToolButton.FILL,
                imgIcon,
            ).apply {
                savedIndex = R.string.drawing_tool_paint
                pendingIndex = R.drawable.drawing_toolbar_paint_btn
                lastIndex = R.drawable.drawing_toolbar_paint_btn_dark
            },
        )

        // Selection
        val selectionIcons: Pair<Int, Int> =
            when (DrawingUtils.getSelectionType()) {
                // The selection type chooses the icon pair: 1 is rectangle, 2 is circle, 3 is
                // auto, and any other value falls to lasso.
                1 -> {
                    Pair(
                        R.drawable.drawing_toolbar_selection_rect_btn,
                        R.drawable.drawing_toolbar_selection_rect_btn_dark,
                    )
                }

                2 -> {
                    Pair(
                        R.drawable.drawing_toolbar_selection_circle_btn,
                        R.drawable.drawing_toolbar_selection_circle_btn_dark,
                    )
                }

                3 -> {
                    Pair(
                        R.drawable.drawing_toolbar_selection_auto_btn,
                        R.drawable.drawing_toolbar_selection_auto_btn_dark,
                    )
                }

                else -> { // lasso
                    Pair(
                        R.drawable.drawing_toolbar_selection_lasso_btn,
                        R.drawable.drawing_toolbar_selection_lasso_btn_dark,
                    )
                }
            }
        buttons.add(
            bottomBinding.selectionButton.createToolButtonHolder(
                bottomBinding.selectionButtonBackground,
                ToolButton.SELECTION,
                imgIcon,
            ).apply {
                savedIndex = R.string.drawing_tool_selection_mode
                pendingIndex = selectionIcons.first
                lastIndex = selectionIcons.second
            },
        )

        // Transform
        buttons.add(
            bottomBinding.transformButton.createToolButtonHolder(
                bottomBinding.transformButtonBackground,
                ToolButton.TRANSFORM,
                imgIcon,
            ).apply {
                savedIndex = R.string.drawing_tool_transform_mode
                pendingIndex = R.drawable.drawing_toolbar_transform_btn
                lastIndex = R.drawable.drawing_toolbar_transform_btn_dark
            },
        )

        // Guide
        buttons.add(
            bottomBinding.guideButton.createToolButtonHolder(
                bottomBinding.guideButtonBackground,
                ToolButton.GUIDE,
                imgIcon,
            ).apply {
                savedIndex = R.string.drawing_guides
                pendingIndex = R.drawable.drawing_toolbar_guide_btn
                lastIndex = R.drawable.drawing_toolbar_guide_btn_dark
            },
        )

        // Style all icon buttons
        buttons.filter { it.buttonType == ToolButtonType.IMAGE_BUTTON }
            .forEach { (it.button as? ImageView)?.scaleType = ImageView.ScaleType.FIT_CENTER }

        // Undo and redo get a content description, while every other button gets a tooltip (see
        // updateContentDescription).
        buttons.forEach { updateContentDescription(it) }

        // Backgrounds come before layout, and layoutButtons also resets the floating button's
        // visibility animation and its accessibility label.
        updateBackgrounds()
        layoutButtons()
    }

    // ── Backgrounds ───────────────────────────────────────────────────────────

    fun updateBackgrounds() {
        // Each holder gets a background that matches its state and the current night mode, then
        // its icon. A holder with both pendingIndex and lastIndex valid swaps drawables per theme
        // and gets no tint or alpha. Any other holder is tinted through applyIconTint.
        for (holder in buttons) {
            // Compares the highlighted tool with the view's tag, not with holder.tag.
            if (highlightedTool == holder.button.tag) continue

            val type = holder.buttonType
            val view = holder.button
            val background: Drawable?
            if (view.isSelected) {
                // A selected button has no background of its own. setSelected paints the selected
                // look on its container instead.
                background = null
            } else if (type === ToolButtonType.IMAGE_BUTTON) {
                background = ColorResolver.getDrawable(
                    activity,
                    if (UiUtils.isNightMode()) R.drawable.drawing_toolbar_button_ripple_dark else R.drawable.drawing_toolbar_button_ripple,
                )
                // Only the first layer of a layered ripple is inset, which shrinks the ripple by
                // the same margin on all four sides.
                if (background is LayerDrawable) {
                    val inset = activity.resources
                        .getDimensionPixelOffset(R.dimen.drawing_more_options_button_ripple_inset)
                    (background as LayerDrawable).setLayerInset(0, inset, inset, inset, inset)
                }
            } else {
                // Any type other than IMAGE_BUTTON gets the oval background. The floating
                // show/hide button is of type VIEW_WITH_IMAGE.
                background = ColorResolver.getDrawable(
                    activity,
                    if (UiUtils.isNightMode()) R.drawable.drawing_tool_oval_button_bg_dark else R.drawable.drawing_tool_oval_button_bg,
                )
            }
            view.background = background

            // For example, the eraser has both resources set, so in night mode resId becomes its
            // dark drawable. The brush has no lastIndex, so resId becomes -1 and the tint path
            // runs.
            val resId = if (isValid(holder.pendingIndex) &&
                isValid(holder.lastIndex)
            ) {
                if (UiUtils.isNightMode()) holder.lastIndex else holder.pendingIndex
            } else {
                -1
            }

            if (isValid(resId)) {
                if (view is ImageView) {
                    view.setImageResource(resId)
                }
            } else if (type === ToolButtonType.IMAGE_BUTTON) {
                applyIconTint(holder.pendingIndex, view)
            } else if (type === ToolButtonType.VIEW_WITH_IMAGE && view is ViewGroup) {
                // For a container button, the first child is the view that gets tinted.
                applyIconTint(holder.pendingIndex, view.getChildAt(0))
            }
        }
    }

    /**
     * Applies night-mode icon tint and optional enabled-state transparency to an ImageView.
     */
    fun applyIconTint(
        enabledRes: Int,
        imageView: View,
    ) {
        // A view that is not an ImageView is left untouched.
        if (imageView !is ImageView) return
        val tint =
            if (UiUtils.isNightMode()) {
                ColorStateList.valueOf(activity.getColor(R.color.drawing_sub_menu_button_color_dark))
            } else {
                ColorStateList.valueOf(activity.getColor(R.color.drawing_sub_menu_button_color))
            }
        imageView.imageTintList = tint
        // Timelapse is never alpha-dimmed here.
        if (imageView.getTag() != ToolButton.TIMELAPSE) {
            // Dims disabled icons to 40% opacity and restores full opacity when enabled. The check
            // reads the view's own tag.
            imageView.alpha = if (imageView.isEnabled()) 1.0f else 0.4f
        }
        // The tint and alpha above still apply when enabledRes does not pass isValid. In that case
        // the current image is kept.
        if (isValid(enabledRes)) {
            imageView.setImageResource(enabledRes)
        }
    }

    /**
     * Gives each button with a background container a fixed square size and an equal horizontal
     * margin. It then places the floating button, pads the toolbar on mid-width screens, and
     * refreshes the floating button's visibility animation and label.
     */
    fun layoutButtons() {
        val resources = activity.resources

        // Compute margin based on device tier
        val buttonMargin: Int =
            when {
                // Order matters: the two-pane check is tested before large screen, then width of
                // 411dp or more, then the computed fallback.
                UiUtils.shouldUseTwoPane(activity) -> {
                    resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_btn_bg_margin_horizontal_tablet)
                }

                UiUtils.isLargeScreen(activity) -> {
                    resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_btn_bg_margin_horizontal_tablet_small)
                }

                UiUtils.getScreenWidthDp(activity) >= 411 -> {
                    resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_btn_bg_margin_horizontal)
                }

                else -> {
                    // Fits seven buttons in eight equal gaps and halves each gap because every
                    // button gets the margin on both sides. For example, with a width of 720px and
                    // a size of 80px: (720 − 560) / 8 / 2 = 10px. The division is integer
                    // division.
                    val bgSizePx = resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_btn_bg_size)
                    val screenWidth = UiUtils.getScreenWidth(activity)
                    (screenWidth - bgSizePx * 7) / 8 / 2
                }
            }

        // Collect buttons placed in a container
        val buttonsInLayout = buttons.filter { it.container != null }

        for (holder in buttonsInLayout) {
            val button = holder.button
            // Only holders that have a container reach this point, because of the filter above.
            val btnBg = holder.container ?: continue

            // Set margins on the background circle
            val bgParams = btnBg.layoutParams as LinearLayout.LayoutParams
            bgParams.setMargins(buttonMargin, 0, buttonMargin, 0)
            val baseSize = activity.resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_btn_bg_size)
            bgParams.height = baseSize
            bgParams.width = baseSize
            btnBg.layoutParams = bgParams
            // The background params are set first, then the inner button size, so the icon and its
            // circle are sized in the same pass.
            btnBg.requestLayout()

            // Set layout size on the inner button.
            val imgParams = button.layoutParams as FrameLayout.LayoutParams
            val iconSize = activity.resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_btn_icon_size)
            imgParams.height = iconSize
            imgParams.width = iconSize
            button.layoutParams = imgParams
        }

        updateFloatingShowHideLayout()

        // Pad the toolbar container on narrower screens
        val parent = toolbarBinding.mainToolBinding.rootView
        val screenWidthDp = UiUtils.getScreenWidthDp(activity)
        // Applies only to widths from 360 to 410dp inclusive. For example, a margin of 10px gives
        // 7px of end padding, or start padding in RTL.
        val halfButtonWidthOffset = if (screenWidthDp in 360..410) buttonMargin * 0.7f else 0f
        if (ViewUtils.isRtlLocale()) {
            parent.setPadding(halfButtonWidthOffset.toInt(), 0, 0, 0)
        } else {
            parent.setPadding(0, 0, halfButtonWidthOffset.toInt(), 0)
        }

        updateFloatingButtonAnimation()
        updateShowHideAccessibility()
    }

    /**
     * Pins the floating show/hide button to the top-end corner, sizes it like a toolbar button
     * circle, and sizes its inner image separately. It returns early when that holder does not
     * exist.
     */
    fun updateFloatingShowHideLayout() {
        val holder = buttons.find { it.tag == ToolButton.FLOATING_SHOW_HIDE_TOOL } ?: return
        val button = holder.button

        val params = button.layoutParams as FrameLayout.LayoutParams
        val resources = activity.resources
        params.gravity = Gravity.TOP or Gravity.END
        // setMargins sets only the top margin here. The end margin is set afterwards through
        // marginEnd so that it follows layout direction.
        params.setMargins(
            0,
            resources.getDimensionPixelSize(R.dimen.drawing_show_tool_button_margin_top),
            0,
            0,
        )
        params.marginEnd = resources.getDimensionPixelSize(R.dimen.drawing_show_tool_button_margin_end)

        val btnSize = resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_btn_bg_size)
        params.width = btnSize
        params.height = btnSize
        button.layoutParams = params

        val iconSize = resources.getDimensionPixelSize(R.dimen.drawing_show_tool_icon_size)
        (holder.selectedView as? View)?.layoutParams?.height = iconSize
        (holder.selectedView as? View)?.layoutParams?.width = iconSize
    }

    /**
     * Fades the floating show/hide button opposite to the tools: it fades out when tools are
     * visible and fades in when they are hidden. It runs over 400ms on a path interpolator.
     */
    fun updateFloatingButtonAnimation() {
        val floatingButton = getButtonView(ToolButton.FLOATING_SHOW_HIDE_TOOL) ?: return

        val targetVisibility = if (toolsVisible) View.GONE else View.VISIBLE
        val startAlpha = if (targetVisibility == View.VISIBLE) 0f else 1f
        val endAlpha = if (targetVisibility == View.VISIBLE) 1f else 0f

        // Made visible before the fade-in starts so the rising alpha can be seen. For a fade-out,
        // GONE is applied only when the animation ends.
        if (targetVisibility == View.VISIBLE) floatingButton.visibility = View.VISIBLE

        val animator = ValueAnimator.ofFloat(startAlpha, endAlpha)
        animator.interpolator = PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)
        animator.duration = 400L
        animator.addUpdateListener { animation ->
            floatingButton.alpha = animation.getAnimatedValue() as Float
        }
        animator.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The final visibility is set at the end, so a fading-out button stays
                    // touchable until the animation finishes.
                    floatingButton.visibility = targetVisibility
                }
            },
        )
        animator.start()
    }

    // ── Tool state ────────────────────────────────────────────────────────────

    fun updateContentDescription(holder: ToolButtonHolder) {
        val tag = holder.tag
        val button = holder.button
        // Undo and redo get a plain content description. Every other tool gets the same text as a
        // tooltip.
        if (tag === ToolButton.UNDO || tag === ToolButton.REDO) {
            button.contentDescription = activity.getString(holder.savedIndex)
        } else {
            UiUtils.setTooltipText(button, activity.getString(holder.savedIndex))
        }
    }

    /**
     * Enables or disables a tool button unless it is the [highlightedTool]. Eraser and timelapse
     * keep their alpha.
     */
    fun setToolEnabled(
        tag: ToolButton,
        enabled: Boolean,
    ) {
        // The highlighted tool ignores enable changes entirely. This differs from
        // setButtonEnabled, which applies to any bound tool.
        if (highlightedTool == tag) return
        val button = getButtonView(tag)
        button?.isEnabled = enabled
        // Eraser and timelapse change only their enabled flag. Every other tool is also dimmed to
        // 40% when disabled.
        if (tag === ToolButton.ERASER || tag === ToolButton.TIMELAPSE) return
        button?.alpha = if (enabled) 1.0f else 0.4f
    }

    /**
     * Repaints the selected tool's container with the current night-mode and accessibility choice,
     * using the same rule as setSelected.
     */
    override fun onResume() {
        val buttonHolder = getButtonHolder(selectedTool)
        val container = buttonHolder?.container
        container?.setBackgroundResource(
            if (UiUtils.isNightMode()) {
                if (AccessibilityUtils.isAccessibilityEnabled(
                        activity,
                    )
                ) {
                    R.drawable.drawing_toolbar_selected_btn_bg_dark_high_contrast_on
                } else {
                    R.drawable.drawing_toolbar_selected_btn_bg_dark
                }
            } else {
                R.drawable.drawing_toolbar_selected_btn_bg
            },
        )
    }

    /**
     * Stores the new icon resources in the holder and applies the variant for the current theme.
     */
    fun updateButtonIcons(
        tag: ToolButton,
        lightRes: Int,
        darkRes: Int,
    ) {
        // Only the view of this holder gets a new image. Other buttons are not redrawn, and no
        // tint is applied.
        val holder = getButtonHolder(tag) ?: return
        holder.pendingIndex = lightRes
        holder.lastIndex = darkRes
        val resolved =
            when {
                // The light resource and the stored dark resource must both pass isValid. When
                // they do, night mode picks lastIndex and day mode picks pendingIndex.
                isValid(lightRes) && isValid(holder.lastIndex) -> if (UiUtils.isNightMode()) holder.lastIndex else holder.pendingIndex
                else -> -1
            }
        if (isValid(resolved)) {
            val view = holder.button
            if (view is ImageView) view.setImageResource(resolved)
        }
    }

    fun setSelected(
        tag: ToolButton,
        isSelected: Boolean,
    ) {
        // Deselecting does not change selectedTool, so only a selection moves it.
        if (isSelected) {
            selectedTool = tag
        }
        val buttonHolder = getButtonHolder(tag)
        val container = buttonHolder?.container
        val button = getButtonView(tag)

        button?.setSelected(isSelected)

        // A selected container gets the day, night or night high-contrast background, depending on
        // accessibility. Resource 0 clears the background when deselected.
        container?.setBackgroundResource(
            if (isSelected) {
                if (UiUtils.isNightMode()) {
                    if (AccessibilityUtils.isAccessibilityEnabled(
                            activity,
                        )
                    ) {
                        R.drawable.drawing_toolbar_selected_btn_bg_dark_high_contrast_on
                    } else {
                        R.drawable.drawing_toolbar_selected_btn_bg_dark
                    }
                } else {
                    R.drawable.drawing_toolbar_selected_btn_bg
                }
            } else {
                0
            },
        )
    }

    fun getButtonHolder(button: ToolButton): ToolButtonHolder? = buttons.find { it.tag == button }

    // ── Toolbar animation ─────────────────────────────────────────────────────

    fun applyToolbarMargin() {
        // Assumes the card sits in a FrameLayout. The end margin is removed on screens 411dp or
        // wider and kept on narrower ones.
        val layoutParams = activityBinding.cardView.getLayoutParams() as FrameLayout.LayoutParams
        layoutParams.marginEnd =
            if (UiUtils.getScreenWidthDp(activity) >= 411) {
                0
            } else {
                activity.resources.getDimensionPixelSize(R.dimen.drawing_toolbar_margin_end)
            }
        activityBinding.cardView.setLayoutParams(layoutParams)
        // The layout is re-applied without animation after the margin changes.
        updateToolbarVisibility(false)
    }

    /**
     * Chooses between the activity's bottom bar and the toolbar's embedded row. When tools are
     * hidden, both are hidden. On large screens, only the embedded row shows, flat and with
     * dividers. On other screens, only the activity's bar shows, and the dividers are hidden.
     */
    fun updateToolbarVisibility(animate: Boolean) {
        val toolVisibility: Int
        if (!toolsVisible) {
            toolVisibility = View.INVISIBLE
            animateVisibility(activityBinding.bottomToolBinding.bottomToolRoot, 0, toolVisibility, null, animate)
            bottomToolbar.bottomToolRoot
                .setVisibility(View.GONE)
        } else if (UiUtils.isLargeScreen(activity)) {
            toolVisibility = View.INVISIBLE
            animateVisibility(activityBinding.bottomToolBinding.bottomToolRoot, 0, toolVisibility, null, animate)

            bottomToolbar.bottomToolRoot
                .setVisibility(View.VISIBLE)
            bottomToolbar.bottomToolRoot
                .setElevation(0f)
            // bottomToolBinding resolves to the embedded row on large screens, so these are that
            // row's dividers.
            bottomToolBinding.dividerStart.visibility = View.VISIBLE
            bottomToolBinding.dividerEnd.visibility = View.VISIBLE
        } else {
            val bottomBarVisibility = View.GONE
            // On smaller screens the activity's bottom bar is the one shown, so it is made
            // visible.
            animateVisibility(activityBinding.bottomToolBinding.bottomToolRoot, 0, View.VISIBLE, null, animate)
            bottomToolbar.bottomToolRoot
                .setVisibility(bottomBarVisibility)
            bottomToolBinding.dividerStart.visibility = View.GONE
            bottomToolBinding.dividerEnd.visibility = View.GONE
        }
    }

    /**
     * Changes a view's visibility, either at once or through a slide. The callback runs before
     * anything else, and only when the target visibility is VISIBLE.
     */
    fun animateVisibility(
        view: View,
        slideDirection: Int,
        endVisibility: Int,
        callback: Runnable?,
        animate: Boolean,
    ) {
        if (endVisibility == View.VISIBLE && callback != null) {
            callback.run()
        }
        if (!animate) {
            view.setVisibility(endVisibility)
            return
        }
        // The toolbar's hide-tool button is disabled while the slide runs and re-enabled when it
        // ends.
        val button = getButtonView(ToolButton.HIDE_TOOL_IN_TOOLBAR)
        val startX = view.getX()
        val startY = view.getY()
        DrawingUtils
            .animateSlide(
                view,
                slideDirection,
                endVisibility,
            ).withStartAction(
                Runnable {
                    button?.isEnabled = false
                },
            ).withEndAction {
                // The slide may move the view, so its original position is restored after the
                // final visibility is applied.
                view.setX(startX)
                view.setY(startY)
                view.setVisibility(endVisibility)
                button?.isEnabled = true
            }
    }

    /**
     * The floating button's label names the action it offers, which is hide when tools are visible
     * and show when they are hidden. It then announces the new state.
     */
    fun updateShowHideAccessibility() {
        val holder = buttons.find { it.tag == ToolButton.FLOATING_SHOW_HIDE_TOOL } ?: return
        val button = holder.button
        val labelResId =
            if (toolsVisible) R.string.drawing_tts_for_hide_tools else R.string.drawing_tts_for_show_tools
        // Stored in savedIndex so that later calls to updateContentDescription reuse the current
        // label.
        holder.savedIndex = labelResId
        UiUtils.setTooltipText(button, activity.getString(labelResId))
        button.contentDescription = activity.getString(holder.savedIndex)
        button.announceForAccessibility(
            activity.getString(
                if (toolsVisible) {
                    R.string.drawing_tts_for_shown
                } else {
                    R.string.drawing_tts_for_hidden
                },
            ),
        )
        AccessibilityUtils.setDefaultAccessibilityDelegate(button)
    }

    /**
     * Stores the layer-selected flag, switches the layer icons, prefixes the spoken label with the
     * selected text, and reports the state as 1 or 0 to analytics.
     */
    fun setLayerSelected(isSelected: Boolean) {
        layerSelected = isSelected
        val layerToolbarIcons = DrawingUtils.getLayerToolbarIcons(isSelected)
        // This updates only the layer button's image and does not redraw the other buttons.
        updateButtonIcons(ToolButton.LAYER, layerToolbarIcons.first, layerToolbarIcons.second)
        val label =
            if (layerSelected) {
                activity.getString(R.string.selected) + ", " +
                    activity.getString(R.string.drawing_tts_for_layer)
            } else {
                activity.getString(R.string.drawing_tts_for_layer)
            }
        getButtonHolder(ToolButton.LAYER)?.let { AccessibilityUtils.setAccessibilityLabel(it.button, label) }
        PermissionUtils.sendEventWithValue(
            SamsungAnalyticsSender.DrawingEvent.LAYER,
            if (layerSelected) 1 else 0,
        )
    }

    // ── Overflow icon ─────────────────────────────────────────────────────────

    fun setupOverflowIcon() {
        val toolbar = activityBinding.toolbar
        val toolbarView: View = toolbar
        // The tooltip and accessibility delegate are applied only when an overflow view with this
        // id is found.
        val overflowView = toolbarView.findViewById<View>(R.id.overflow_button)
        if (overflowView != null) {
            UiUtils.setTooltipText(
                overflowView,
                activity.getString(R.string.more_option),
            )
            AccessibilityUtils.setDefaultAccessibilityDelegate(overflowView)
        }

        // Layer the ripple background under the more-button icon
        val ripple =
            ColorResolver.getDrawable(
                activity,
                if (UiUtils.isNightMode()) {
                    R.drawable.drawing_toolbar_button_ripple_dark
                } else {
                    R.drawable.drawing_toolbar_button_ripple
                },
            )
        val icon =
            ColorResolver.getDrawable(
                activity,
                if (UiUtils.isNightMode()) {
                    R.drawable.pro_drawing_toolbar_more_btn_dark
                } else {
                    R.drawable.pro_drawing_toolbar_more_btn
                },
            )
        // Array order puts the ripple under the icon, because the first layer is drawn first.
        toolbar.overflowIcon = LayerDrawable(arrayOf(ripple, icon))
        toolbar.invalidate()
    }
}
