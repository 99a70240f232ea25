/*
 * Drives the transform UI of a drawing screen: the reset-canvas pill, the zoom percentage label,
 * optional zoom and rotation buttons, and two floating panels (flip/reset icons and an edit menu)
 * that follow a selected object's control rectangle. The constructor takes every view from the
 * activity binding and gives each clickable one a listener built on this controller with its own
 * integer code. updateControlRect is the main entry: it rotates the control rect's corners, takes
 * their bounding box and posts one task to each panel, handing them that box, margins and a shared
 * flag. applyTheme reads night mode, desktop mode and accessibility state only when it runs, so it
 * must run again after any of them changes. updateResetButtonEnabled combines isControlActive,
 * isRotating and isTransforming to decide whether the reset icon is enabled.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.graphics.PointF
import android.graphics.RectF
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingControlInfo
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.ActivityProDrawingBinding
import com.sec.penup.databinding.DrawingFlipTransformLayoutBinding
import com.sec.penup.databinding.DrawingMenuTransformLayoutBinding
import compat.ColorResolver
import kotlin.jvm.internal.Ref
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import app.listeners.ViewTouchListener
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import app.view.ViewUtils

/**
 * Manages the transform, zoom and rotation controls of the Pro Drawing screen.
 */
class ProTransformController(
    activityBinding: ActivityProDrawingBinding,
    val activity: SpenProDrawingActivity,
    val listener: DrawingPresenter
) {
    /**
     * Last control rect handled by updateControlRect. Together with lastViewWidth and
     * lastViewHeight it lets a repeated call with the same rect and screen size return early while
     * the flip panel is visible.
     */
    var lastControlRect: RectF? = null
    var lastViewWidth = 0
    var lastViewHeight = 0
    /**
     * Any of isTransforming, isRotating or isControlActive being true is enough to enable the
     * reset icon in updateResetButtonEnabled.
     */
    var isTransforming = false
    var isRotating = false
    var isControlActive = false
    /**
     * Each Handler below is paired with a task built on this controller and its own code. The
     * no-argument Handler constructor binds to the constructing thread's Looper, so the controller
     * must be created on a thread that has one.
     */
    val layoutHandler = Handler()
    val layoutTask = InfoViewFadeTask(this, 4)
    val rotationHandler = Handler()
    val rotationTask = InfoViewFadeTask(this, 5)
    val flipHandler = Handler()
    val flipTask = InfoViewFadeTask(this, 6)

    var lastMode: Int = 0

    var positionX = 0f
    var positionY = 0f
    var positionOffset = 0f

    /**
     * Taken from the activity binding once at construction and never reassigned, so a rebuilt
     * binding needs a new controller.
     */
    val resetCanvasContainer = activityBinding.contentLinearLayout
    val iconResetCanvasView: ImageView = activityBinding.referenceImageView
    val resetCanvasTextView: TextView = activityBinding.contentTextView
    val zoomInfoTextView: TextView = activityBinding.footerTextView
    // The rotation angle shown beside the object while it is transformed.
    val objectAngleInfoTextView: TextView = activityBinding.titleTextView
    val dexZoomAndRotationLayout: RelativeLayout = activityBinding.layerRelativeLayout
    val dexZoomInButton = activityBinding.menuFrame
    val dexZoomInIcon = activityBinding.menuImageView
    val dexZoomOutButton = activityBinding.transformFrame
    val dexZoomOutIcon = activityBinding.transformImageView
    val dexRotationClockwiseButton = activityBinding.brushPreviewFrame
    val dexRotationClockwiseIcon = activityBinding.brushImageView
    val dexRotationCounterclockwiseButton = activityBinding.layerFrame
    val dexRotationCounterclockwiseButtonIcon = activityBinding.layerImageView

    /**
     * Assigned in the init block from the nested flip and menu bindings, where each also gets its
     * click listener.
     */
    val flipTransformLayout: LinearLayout
    val flipHorizontalIcon: ImageView
    val flipVerticalIcon: ImageView
    val resetTransformIcon: ImageView

    val menuTransformLayout: LinearLayout
    val cancelMenuTextView: TextView
    val doneMenuTextView: TextView
    val cutMenuTextView: TextView
    val copyMenuTextView: TextView
    val deleteMenuTextView: TextView
    /**
     * Copied into isTransformVisible by updateControlRect. When true, the posted updaters receive
     * GONE as the drawing-transform visibility; otherwise they receive VISIBLE.
     */
    var isFlipEnabled = false

    /**
     * Cleared whenever the panels are hidden, either by a null control info or by
     * hideTransformLayouts.
     */
    var isTransformVisible = false

    init {
        // Every clickable view gets its own listener instance with a distinct code. Codes 0 to 4
        // go to the reset pill and the four zoom/rotation buttons, 5 to 7 to the flip icons and 8
        // to 12 to the menu items, so a new control needs an unused code.
        resetCanvasContainer.setOnClickListener(ZoomButtonClickListener(this, 0))
        // The label starts at the formatted value 100 before any zoom is reported.
        zoomInfoTextView.text = "${CommonUtils.formatNumber(100)}%"
        dexZoomInButton.setOnClickListener(ZoomButtonClickListener(this, 1))
        dexZoomOutButton.setOnClickListener(ZoomButtonClickListener(this, 2))
        dexRotationClockwiseButton.setOnClickListener(ZoomButtonClickListener(this, 3))
        dexRotationCounterclockwiseButton.setOnClickListener(ZoomButtonClickListener(this, 4))

        val menuTransformBinding: DrawingMenuTransformLayoutBinding = activityBinding.menuTransformBinding
        menuTransformLayout = menuTransformBinding.container
        // Both panels get the same touch listener type with code 5.
        menuTransformLayout.setOnTouchListener(ViewTouchListener(5))

        cancelMenuTextView = menuTransformBinding.cancelTextView
        cancelMenuTextView.setOnClickListener(ZoomButtonClickListener(this, 8))

        doneMenuTextView = menuTransformBinding.doneTextView
        doneMenuTextView.setOnClickListener(ZoomButtonClickListener(this, 9))

        cutMenuTextView = menuTransformBinding.cutTextView
        cutMenuTextView.setOnClickListener(ZoomButtonClickListener(this, 10))

        copyMenuTextView = menuTransformBinding.copyTextView
        copyMenuTextView.setOnClickListener(ZoomButtonClickListener(this, 11))

        deleteMenuTextView = menuTransformBinding.deleteTextView
        deleteMenuTextView.setOnClickListener(ZoomButtonClickListener(this, 12))

        val flipTransformBinding: DrawingFlipTransformLayoutBinding = activityBinding.flipTransformBinding
        flipTransformLayout = flipTransformBinding.container
        flipTransformLayout.setOnTouchListener(ViewTouchListener(5))

        flipHorizontalIcon = flipTransformBinding.verticalFlipView
        flipHorizontalIcon.setOnClickListener(ZoomButtonClickListener(this, 5))

        flipVerticalIcon = flipTransformBinding.rotateView
        flipVerticalIcon.setOnClickListener(ZoomButtonClickListener(this, 6))

        resetTransformIcon = flipTransformBinding.horizontalFlipView
        resetTransformIcon.setOnClickListener(ZoomButtonClickListener(this, 7))
    }

    /**
     * With null info, both panels are made INVISIBLE and isControlActive and lastControlRect are
     * left untouched. Because the flip panel is then not VISIBLE, the early-return check fails on
     * the next non-null call, so that call always repositions the panels.
     */
    fun updateControlRect(info: SpenPaintingControlInfo?, isActive: Boolean, position: Int) {
        info ?: run {
            isTransformVisible = false
            flipTransformLayout.visibility = View.INVISIBLE
            menuTransformLayout.visibility = View.INVISIBLE
            return
        }
        // Stored and applied before the controlRect null check, so the reset icon's enabled state
        // is refreshed even when no rect is available.
        isControlActive = isActive
        updateResetButtonEnabled(isActive)
        val rect = info.controlRect ?: return
        val screenWidth = UiUtils.getScreenWidth(activity)
        val screenHeight = UiUtils.getScreenHeight(activity)
        // Compared against the screen size, not the view size, so a rotation or window resize that
        // changes either dimension forces a relayout even when the rect is unchanged.
        val isSizeChanged = screenWidth != lastViewWidth || screenHeight != lastViewHeight
        lastViewWidth = screenWidth
        lastViewHeight = screenHeight
        // RectF equality compares coordinates, so an equal rect counts as unchanged even when it
        // is a different instance. The early return needs all three conditions: the same rect, a
        // visible flip panel and an unchanged size.
        if ((lastControlRect == rect && flipTransformLayout.visibility == View.VISIBLE) && !isSizeChanged) return
        lastControlRect = rect
        // Each corner is rotated about the rect centre by info.angle degrees. Example: rect
        // (0,0,100,50) at 90 degrees has centre (50,25), and its corners map to (75,-25), (75,75),
        // (25,75) and (25,-25).
        val angle = info.angle
        val centerX = rect.centerX()
        val centerY = rect.centerY()
        val p1 = rotatePoint(rect.left, rect.top, centerX, centerY, angle)
        val p2 = rotatePoint(rect.right, rect.top, centerX, centerY, angle)
        val p3 = rotatePoint(rect.right, rect.bottom, centerX, centerY, angle)
        val p4 = rotatePoint(rect.left, rect.bottom, centerX, centerY, angle)
        val points = listOf(p1, p2, p3, p4)
        // Bounding box of the rotated control rect
        val left = points.minOf { it.x }; val top = points.minOf { it.y }
        val right = points.maxOf { it.x }; val bottom = points.maxOf { it.y }
        // For the example above, the bounding box is (25,-25,75,75): 50 wide and 100 tall, the
        // original size with its sides swapped.
        val rotatedRect = RectF(left, top, right, bottom)
        // Re-read on every call, so a configuration change that swaps dimension resources takes
        // effect on the next update.
        val margin = activity.resources.getDimensionPixelSize(R.dimen.drawing_transform_layout_margin_horizontal)
        val margin2 = activity.resources.getDimensionPixelSize(R.dimen.drawing_transform_layout_margin_end)
        val margin_control = activity.resources.getDimensionPixelSize(R.dimen.drawing_transform_layout_margin_control_rect)
        // Starts at 0. When the version value is at least 70000, it is set only in compact-width
        // landscape; below that value it is always set to the inset dimension.
        val topInset = Ref.IntRef()
        if (UiUtils.getOneUiVersion() >= 70000) {
            if (UiUtils.isCompactWidth(activity) && UiUtils.isLandscape(activity)) {
                topInset.element = activity.resources.getDimensionPixelSize(R.dimen.drawing_transform_layout_inset_top)
            }
        } else {
            topInset.element = activity.resources.getDimensionPixelSize(R.dimen.drawing_transform_layout_inset_top)
        }
        // The visibility for the updaters is derived from isFlipEnabled once per call. A later
        // change to isFlipEnabled has no effect until the next update that passes the early-return
        // check.
        isTransformVisible = isFlipEnabled
        val drawingTransformVisibility = if (isTransformVisible) View.GONE else View.VISIBLE
        // One BooleanRef, starting false, is shared by both posted tasks. When both views are
        // attached, the tasks run on the main thread in posting order, so the flip task runs
        // before the menu task.
        val isRotationLayoutAboveControlRect = Ref.BooleanRef()
        flipTransformLayout.post(FlipLayoutUpdater(this, rotatedRect, margin2, margin_control, isRotationLayoutAboveControlRect, position, drawingTransformVisibility))
        menuTransformLayout.post(MenuLayoutUpdater(this, rotatedRect, margin2, margin, topInset, isRotationLayoutAboveControlRect, position, drawingTransformVisibility))
    }

    /**
     * The two groups are exclusive. GONE removes the hidden items from layout, so the panel width
     * shrinks to the items that remain.
     */
    fun setMenuMode(isEditingImage: Boolean) {
        if (isEditingImage) {
            doneMenuTextView.visibility = View.GONE; cancelMenuTextView.visibility = View.GONE
            cutMenuTextView.visibility = View.VISIBLE; copyMenuTextView.visibility = View.VISIBLE
            deleteMenuTextView.visibility = View.VISIBLE
        } else {
            doneMenuTextView.visibility = View.VISIBLE; cancelMenuTextView.visibility = View.VISIBLE
            cutMenuTextView.visibility = View.GONE; copyMenuTextView.visibility = View.GONE
            deleteMenuTextView.visibility = View.GONE
        }
    }

    /**
     * Restyles every control for the current theme and layout state. Layout params are edited in
     * place and then assigned back, which requests a new layout.
     */
    fun applyTheme() {
        val layoutParams = resetCanvasContainer.layoutParams as FrameLayout.LayoutParams
        val resources = activity.resources
        // On a supported device, the navigation bar height is added to the regular margin.
        // Otherwise, large screens use the regular margin and all other screens use the flat-type
        // dimension.
        val bottomMargin = if (UiUtils.isSupportedDevice()) {
            resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_reset_canvas_tool_button_bottom_margin) +
                    UiUtils.getNavigationBarHeight(activity)
        } else {
            if (UiUtils.isLargeScreen(activity)) {
                resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_reset_canvas_tool_button_bottom_margin)
            } else {
                resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_reset_canvas_tool_button_bottom_margin_flat_type)
            }
        }
        layoutParams.bottomMargin = bottomMargin
        iconResetCanvasView.setImageResource(if (UiUtils.isNightMode()) R.drawable.reset_dark else R.drawable.reset)
        resetCanvasTextView.setTextColor(ColorResolver.getColor(activity, if (UiUtils.isNightMode()) R.color.drawing_reset_canvas_text_color_dark else R.color.drawing_reset_canvas_text_color))
        resetCanvasContainer.setBackgroundResource(if (UiUtils.isNightMode()) R.drawable.drawing_reset_canvas_layout_view_bg_dark else R.drawable.drawing_reset_canvas_layout_view_bg)
        resetCanvasContainer.layoutParams = layoutParams
        val buttonMarginEnd = resources.getDimensionPixelSize(R.dimen.pro_drawing_dex_zoom_btn_layout_margin_end)
        var zoomRatioInfoViewMarginLeft: Int
        var zoomRatioInfoViewMarginRight: Int
        val layoutParamsForZoom = zoomInfoTextView.layoutParams as FrameLayout.LayoutParams
        // The sub-menu height is added so the zoom label sits below the sub-menu rather than over
        // it.
        layoutParamsForZoom.topMargin = resources.getDimensionPixelSize(R.dimen.drawing_zoom_percentage_view_margin_top) + resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_height)
        // The margin is swapped so that buttonMarginEnd always lands on the end side. In RTL it
        // becomes the left margin; in LTR it becomes the right margin.
        if (ViewUtils.isRtlLocale()) {
            zoomRatioInfoViewMarginLeft = buttonMarginEnd
            zoomRatioInfoViewMarginRight = 0
        } else {
            zoomRatioInfoViewMarginLeft = 0
            zoomRatioInfoViewMarginRight = buttonMarginEnd
        }
        layoutParamsForZoom.leftMargin = zoomRatioInfoViewMarginLeft
        layoutParamsForZoom.rightMargin = zoomRatioInfoViewMarginRight
        zoomInfoTextView.setBackgroundResource(if (UiUtils.isNightMode()) R.drawable.drawing_zoom_info_view_bg_dark else R.drawable.drawing_zoom_info_view_bg)
        zoomInfoTextView.setTextColor(ColorResolver.getColor(activity, if (UiUtils.isNightMode()) R.color.drawing_ratio_text_color_dark else R.color.drawing_ratio_text_color))
        zoomInfoTextView.layoutParams = layoutParamsForZoom
        // The zoom and rotation buttons are shown only in desktop mode or when touch exploration
        // is on. Otherwise the whole layout is set to GONE, and its styling and rules are skipped.
        val zoomLayoutVisibility = if (UiUtils.isDesktopMode(activity) || AccessibilityUtils.isTouchExplorationEnabled) View.VISIBLE else View.GONE
        if (zoomLayoutVisibility == View.GONE) {
            dexZoomAndRotationLayout.visibility = View.GONE
        } else {
            if (UiUtils.isNightMode()) {
                dexZoomInButton.setBackgroundResource(R.drawable.drawing_dex_zoom_in_out_button_bg_dark)
                dexZoomInIcon.setBackgroundResource(R.drawable.drawing_zoom_in_btn_bg_dark)
                dexZoomOutButton.setBackgroundResource(R.drawable.drawing_dex_zoom_in_out_button_bg_dark)
                dexZoomOutIcon.setBackgroundResource(R.drawable.drawing_zoom_out_btn_bg_dark)
                dexRotationClockwiseButton.setBackgroundResource(R.drawable.drawing_dex_zoom_in_out_button_bg_dark)
                dexRotationClockwiseIcon.setBackgroundResource(R.drawable.rotation_clockwise_dark)
                dexRotationCounterclockwiseButton.setBackgroundResource(R.drawable.drawing_dex_zoom_in_out_button_bg_dark)
                dexRotationCounterclockwiseButtonIcon.setBackgroundResource(R.drawable.rotation_counterclockwise_dark)
            } else {
                dexZoomInButton.setBackgroundResource(R.drawable.drawing_dex_zoom_in_out_button_bg)
                dexZoomInIcon.setBackgroundResource(R.drawable.drawing_zoom_in_btn_bg)
                dexZoomOutButton.setBackgroundResource(R.drawable.drawing_dex_zoom_in_out_button_bg)
                dexZoomOutIcon.setBackgroundResource(R.drawable.drawing_zoom_out_btn_bg)
                dexRotationClockwiseButton.setBackgroundResource(R.drawable.drawing_dex_zoom_in_out_button_bg)
                dexRotationClockwiseIcon.setBackgroundResource(R.drawable.rotation_clockwise)
                dexRotationCounterclockwiseButton.setBackgroundResource(R.drawable.drawing_dex_zoom_in_out_button_bg)
                dexRotationCounterclockwiseButtonIcon.setBackgroundResource(R.drawable.rotation_counterclockwise)
            }
            val minimumHeight = resources.getDimensionPixelSize(R.dimen.drawing_dex_zoom_and_rotation_layout_min_height)
            val screenHeight = UiUtils.getScreenHeight(activity)
            val zoomOutButtonLayoutParams = dexZoomOutButton.layoutParams as RelativeLayout.LayoutParams
            val rotationButtonLayoutParams = dexRotationClockwiseButton.layoutParams as RelativeLayout.LayoutParams
            // Posted before the rules change, so it runs only after this pass finishes on the main
            // thread.
            zoomInfoTextView.post(DelayedViewTask(minimumHeight, resources, this, screenHeight, 0))
            // Lay the buttons out side by side when the screen is too short to stack them
            if (minimumHeight > screenHeight) {
                zoomOutButtonLayoutParams.removeRule(RelativeLayout.BELOW); zoomOutButtonLayoutParams.addRule(RelativeLayout.END_OF, dexZoomInButton.id)
                zoomOutButtonLayoutParams.addRule(RelativeLayout.ALIGN_TOP, dexZoomInButton.id); zoomOutButtonLayoutParams.topMargin = 0
                zoomOutButtonLayoutParams.setMarginStart(activity.resources.getDimensionPixelSize(R.dimen.drawing_dex_zoom_and_rotation_btn_margin))
                rotationButtonLayoutParams.removeRule(RelativeLayout.ABOVE); rotationButtonLayoutParams.addRule(RelativeLayout.END_OF, dexRotationCounterclockwiseButton.id)
                rotationButtonLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, dexRotationCounterclockwiseButton.id); rotationButtonLayoutParams.bottomMargin = 0
                rotationButtonLayoutParams.setMarginStart(activity.resources.getDimensionPixelSize(R.dimen.drawing_dex_zoom_and_rotation_btn_margin))
            } else {
                // The same LayoutParams objects persist between calls, so the side-by-side rules
                // and margins must be removed here. A leftover END_OF or ALIGN_TOP would clash
                // with the stacked BELOW and ABOVE rules.
                zoomOutButtonLayoutParams.removeRule(RelativeLayout.END_OF); zoomOutButtonLayoutParams.removeRule(RelativeLayout.ALIGN_TOP)
                zoomOutButtonLayoutParams.addRule(RelativeLayout.BELOW, dexZoomInButton.id); zoomOutButtonLayoutParams.setMarginStart(0)
                zoomOutButtonLayoutParams.topMargin = activity.resources.getDimensionPixelSize(R.dimen.drawing_dex_zoom_and_rotation_btn_margin)
                rotationButtonLayoutParams.removeRule(RelativeLayout.END_OF); rotationButtonLayoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM)
                rotationButtonLayoutParams.addRule(RelativeLayout.ABOVE, dexRotationCounterclockwiseButton.id); rotationButtonLayoutParams.bottomMargin = activity.resources.getDimensionPixelSize(R.dimen.drawing_dex_zoom_and_rotation_btn_margin)
                rotationButtonLayoutParams.setMarginStart(0)
            }
            AccessibilityUtils.setDefaultAccessibilityDelegate(dexZoomInButton); AccessibilityUtils.setDefaultAccessibilityDelegate(dexZoomOutButton)
            AccessibilityUtils.setDefaultAccessibilityDelegate(dexRotationClockwiseButton); AccessibilityUtils.setDefaultAccessibilityDelegate(dexRotationCounterclockwiseButton)
            dexZoomAndRotationLayout.visibility = zoomLayoutVisibility
        }
        // Each icon gets a fresh ripple drawable from getDrawable rather than one shared instance.
        val rippleDrawable = if (UiUtils.isNightMode()) R.drawable.drawing_toolbar_button_ripple_dark else R.drawable.drawing_toolbar_button_ripple
        flipHorizontalIcon.setImageResource(if (UiUtils.isNightMode()) R.drawable.flip_horizontal_layer_dark else R.drawable.flip_horizontal_layer)
        flipHorizontalIcon.background = ColorResolver.getDrawable(activity, rippleDrawable)
        UiUtils.setTooltipText(flipHorizontalIcon, activity.getString(R.string.flip_horizontally))
        flipVerticalIcon.setImageResource(if (UiUtils.isNightMode()) R.drawable.flip_vertical_layer_dark else R.drawable.flip_vertical_layer)
        flipVerticalIcon.background = ColorResolver.getDrawable(activity, rippleDrawable)
        UiUtils.setTooltipText(flipVerticalIcon, activity.getString(R.string.flip_vertically))
        resetTransformIcon.setImageResource(if (UiUtils.isNightMode()) R.drawable.reset_dark else R.drawable.reset)
        resetTransformIcon.background = ColorResolver.getDrawable(activity, rippleDrawable)
        UiUtils.setTooltipText(resetTransformIcon, activity.getString(R.string.reset_image_source_description))
        flipTransformLayout.setBackgroundResource(if (UiUtils.isNightMode()) R.drawable.drawing_flip_transform_layout_view_bg_dark else R.drawable.drawing_flip_transform_layout_view_bg)
        // The menu items reuse the reset-canvas text colours. Their texts are reset from resources
        // on every pass, so a locale change is also applied here.
        cancelMenuTextView.setTextColor(ColorResolver.getColor(activity, if (UiUtils.isNightMode()) R.color.drawing_reset_canvas_text_color_dark else R.color.drawing_reset_canvas_text_color))
        cancelMenuTextView.setText(R.string.dialog_cancel)
        cancelMenuTextView.background = ColorResolver.getDrawable(activity, R.drawable.bg_default_ripple_layout)
        doneMenuTextView.setTextColor(ColorResolver.getColor(activity, if (UiUtils.isNightMode()) R.color.drawing_reset_canvas_text_color_dark else R.color.drawing_reset_canvas_text_color))
        doneMenuTextView.setText(R.string.done)
        doneMenuTextView.background = ColorResolver.getDrawable(activity, R.drawable.bg_default_ripple_layout)
        cutMenuTextView.setTextColor(ColorResolver.getColor(activity, if (UiUtils.isNightMode()) R.color.drawing_reset_canvas_text_color_dark else R.color.drawing_reset_canvas_text_color))
        cutMenuTextView.setText(R.string.drawing_context_menu_cut)
        cutMenuTextView.background = ColorResolver.getDrawable(activity, R.drawable.bg_default_ripple_layout)
        copyMenuTextView.setTextColor(ColorResolver.getColor(activity, if (UiUtils.isNightMode()) R.color.drawing_reset_canvas_text_color_dark else R.color.drawing_reset_canvas_text_color))
        copyMenuTextView.setText(R.string.drawing_context_menu_copy)
        copyMenuTextView.background = ColorResolver.getDrawable(activity, R.drawable.bg_default_ripple_layout)
        deleteMenuTextView.setTextColor(ColorResolver.getColor(activity, if (UiUtils.isNightMode()) R.color.drawing_reset_canvas_text_color_dark else R.color.drawing_reset_canvas_text_color))
        deleteMenuTextView.setText(R.string.delete)
        deleteMenuTextView.background = ColorResolver.getDrawable(activity, R.drawable.bg_default_ripple_layout)
        menuTransformLayout.setBackgroundResource(if (UiUtils.isNightMode()) R.drawable.drawing_menu_transform_view_bg_dark else R.drawable.drawing_menu_transform_view_bg)
    }

    /**
     * The parameter shadows the field, so the field's value plays no part in the result. Example:
     * with isControlActive false but isRotating true, the icon is enabled at full alpha; with all
     * three false, it is disabled at 0.4 alpha.
     */
    fun updateResetButtonEnabled(isControlActive: Boolean) {
        val isEnabled = isControlActive || isRotating || isTransforming
        resetTransformIcon.isEnabled = isEnabled
        resetTransformIcon.alpha = if (isEnabled) 1.0f else 0.4f
    }

    /**
     * The zoom label text must already hold the new percentage when this is called, because it is
     * read as the announcement.
     */
    fun announceZoomState(isZoomIn: Boolean) {
        val targetView = if (isZoomIn) dexZoomInButton else dexZoomOutButton
        // On API 30 and above, the label becomes the button's state description, and a runnable on
        // the main looper follows one second later. Older versions announce the text at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            targetView.stateDescription = zoomInfoTextView.text
            Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(targetView, 6), 1000)
        } else {
            targetView.announceForAccessibility(zoomInfoTextView.text)
        }
    }

    /**
     * When the view has no parent or the parent is not laid out yet (width 0), the screen width
     * stands in. Parent padding is not considered here, unlike in clampViewY.
     */
    fun clampViewX(view: View, desiredX: Float, marginVal: Int): Float {
        val parentView = view.parent as? View
        val parentWidth = if (parentView != null && parentView.width > 0) parentView.width else UiUtils.getScreenWidth(activity)
        // Uses the measured width, so the view must already have been measured. Example: parent
        // 1000, view 300, margin 20 gives maxX 680, so a desired 10 becomes 20 and a desired 900
        // becomes 680.
        val maxX = parentWidth - view.measuredWidth - marginVal
        return when {
            // When the view cannot fit with a margin on both sides, desiredX is ignored and the
            // result is maxX floored at 0. Example: parent 320, view 300, margin 20 gives maxX 0,
            // so the result is 0.
            maxX <= marginVal.toFloat() -> max(maxX.toFloat(), 0f)
            else -> min(max(desiredX, marginVal.toFloat()), maxX.toFloat())
        }
    }

    fun clampViewY(view: View, desiredY: Float, marginVal: Int): Float {
        // The top limit is the larger of the margin and the parent's top padding. At the bottom,
        // only the parent's bottom padding is kept, with no margin.
        val minY = max(marginVal, getParentPaddingTop(view)).toFloat()
        val parentView = view.parent as? View
        val parentHeight = if (parentView != null && parentView.height > 0) parentView.height else UiUtils.getScreenHeight(activity)
        // Example: parent height 800, top padding 40, no bottom padding, view height 100 and
        // margin 20 give minY 40 and maxY 700, so a desired 10 becomes 40.
        val maxY = (parentHeight - (parentView?.paddingBottom ?: 0)).toFloat() - view.measuredHeight
        return when {
            // When the view is taller than the space between the limits, the result is maxY
            // floored at 0, whatever desiredY is.
            maxY <= minY -> max(maxY, 0f)
            else -> min(max(desiredY, minY), maxY)
        }
    }

    /**
     * Same effect as a null info in updateControlRect, but isControlActive is left as is.
     * INVISIBLE keeps the panels measured and occupying space, and it makes the next
     * updateControlRect skip its early return.
     */
    fun hideTransformLayouts() {
        isTransformVisible = false
        flipTransformLayout.visibility = View.INVISIBLE
        menuTransformLayout.visibility = View.INVISIBLE
    }

    fun postFlipLayoutUpdate() {
        // The task is posted to the flip panel's queue, so it runs after any work already queued
        // there.
        flipTransformLayout.post(InfoViewFadeTask(this, 3))
    }

    companion object {
        @JvmStatic
        fun getParentPaddingLeft(view: View): Int {
            // Returns 0 when the view is detached or its parent is not a View.
            return (view.parent as? View)?.paddingLeft ?: 0
        }

        @JvmStatic
        fun getParentPaddingTop(view: View): Int {
            // Used by clampViewY as a lower bound for the top position.
            return (view.parent as? View)?.paddingTop ?: 0
        }

        /** Rotates (px, py) around (cx, cy) by [angle] degrees. */
        @JvmStatic
        fun rotatePoint(px: Float, py: Float, cx: Float, cy: Float, angle: Float): PointF {
            val rotationAngle = Math.toRadians(angle.toDouble())
            val cosAngle = cos(rotationAngle); val sinAngle = sin(rotationAngle)
            val translatedX = px - cx; val translatedY = py - cy
            // In y-down screen coordinates a positive angle turns clockwise. Example: (10,0) about
            // (0,0) by 90 degrees gives about (0,10), which is below the centre.
            return PointF(((translatedX * cosAngle - translatedY * sinAngle) + cx).toFloat(), ((translatedX * sinAngle + translatedY * cosAngle) + cy).toFloat())
        }
    }
}
