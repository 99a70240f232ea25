/*
 * Lays out and maintains the drawing screen's controls around the pen canvas: the bottom sub menu,
 * the show-tool button, the zoom controls, the zoom ratio label, the reset-canvas button and the
 * smart coloring row. When the screen is wider than the foldable threshold it uses a centered,
 * fixed-width module-type sub menu, and otherwise a full-width flat bar. onCreate looks up the
 * views and builds basicDrawingAnimation; refreshLayout, updateShowToolButton and onTouchBegin
 * depend on those fields. handleConfigChange reruns the layout steps in a fixed order after a
 * resize, locale or theme change. dispatchTouchEvent, onTouchBegin and onTouchEnd share
 * touchGestureHandler to detect quick two- and three-finger taps and to fade overlays that a
 * stroke moves across, while isReadyToSave gates saving, exiting and drawing.
 */
package com.sec.penup.ui.drawing.activity.basicpainting

import app.web.SignInManager
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.animation.IndexedAnimatorListener
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingPositioner
import com.samsung.android.sdk.pen.settingui.SpenBrushPenTypeLayout
import com.samsung.android.spen.libwrapper.MotionEventWrapper
import com.samsung.android.spr.drawable.animation.interpolator.SineInOut90
import com.sec.penup.R
import com.sec.penup.common.tools.AccessibilityUtils
import com.sec.penup.common.tools.DeviceUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.common.tools.VersionUtil
import com.sec.penup.databinding.DrawingCanvasLayoutBinding
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.ui.drawing.activity.basicpainting.view.BasicDrawingAnimationDelegate.AnimationType
import com.sec.penup.ui.drawing.tool.PenupHorizontalScrollView
import compat.ColorResolver
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import app.drawing.anim.BasicDrawingAnimationDelegate as BasicDrawingAnimation
import app.drawing.anim.ToolClickRunnable
import app.drawing.anim.TouchHandler
import drawing.brush.layout.AbstractPenSettingView
import app.view.ViewUtils

abstract class SpenBasicPaintingBaseLayoutInitializeActivity : SpenBasicPaintingBaseAutoSaveActivity() {
    /**
     * Looked up in onCreate. Its measured size and root window insets feed resumeDraftEditing,
     * bottomInsetMargin, handleTouch and the reset-canvas margin. While it is null, those callers
     * return early or use 0.
     */
    var drawingCanvasLayout: RelativeLayout? = null
    /**
     * Shared by the touch methods. onTouchEnd sets its consumed flag after a recognized
     * multi-finger tap, dispatchTouchEvent then cancels the rest of that sequence, onTouchBegin
     * skips work while the flag is set, and onResume reloads its settings from preferences.
     */
    val touchGestureHandler = TouchHandler(SeekBarChangeHandler(this))

    /**
     * Created at the end of onCreate. showToolsTemporarily, hidePenSettings and onTouchBegin read
     * it, so calling any of them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var basicDrawingAnimation: BasicDrawingAnimation
    lateinit var drawingCanvasLayoutBinding: DrawingCanvasLayoutBinding
    var drawingSubMenuLayout: RelativeLayout? = null
    var drawingSubMenuView: RelativeLayout? = null
    var drawingSubMenuDivider: FrameLayout? = null
    var componentContainer: LinearLayout? = null
    var toolbarSubMenuScrollView: PenupHorizontalScrollView? = null
    var smartColoringLayout: LinearLayout? = null
    var contentScale: Float = 0f
    /**
     * Starts true. handleConfigChange sets it to true again when screenWidthDp or screenHeightDp
     * changes, and nothing in this class resets it to false.
     */
    var screenSizeChanged = true

    /**
     * While false, saveAsDraft and saveAndExit show a snackbar and stop, handleBackPress finishes
     * without the parent's back handling, and isDrawingEnabled returns true.
     */
    var isReadyToSave = true

    /**
     * Supplied by subclasses. contentWidth and contentHeight are divided into the free view area
     * in resumeDraftEditing. The margin values feed subMenuButtonMargin, setupSubMenuButton,
     * getSubMenuButtonOffset and refreshLayout.
     */
    abstract val contentHeight: Int
    abstract val contentWidth: Int
    abstract val lastButtonMargin: Int
    abstract val firstButtonMargin: Int
    abstract val shownToolButtonBottomMarginFlat: Int
    abstract val subMenuHorizontalMargin: Int
    abstract val moduleTypeButtonMargin: Int

    /**
     * True when the screen width in pixels exceeds the wide-layout dimension. It is recomputed on
     * every read, so it follows resizes without caching.
     */
    val isWideLayout: Boolean
        get() = app.util3.DisplayUtils.getScreenWidth(this) > resources.getDimensionPixelSize(R.dimen.drawing_wide_layout_min_width)

    val toolButtonSize: Int
        get() = resources.getDimensionPixelSize(R.dimen.drawing_tool_button_size)

    /** The drawing toolbar's height (0x7f070391). */
    fun getToolbarHeight(): Int = resources.getDimensionPixelSize(R.dimen.tool_layout_height)

    /**
     * True only in desktop mode while tools are shown and the pen surface exists and is VISIBLE. A
     * null spenSurfaceView gives false.
     */
    fun isDexCanvasVisible(): Boolean =
        UiUtils.isDesktopMode(this) && toolsVisible && spenSurfaceView?.visibility == View.VISIBLE

    /**
     * Drives the choice between the module-type and flat layouts throughout this class. It is true
     * when the screen width exceeds the foldable GUI width dimension and is read fresh each time.
     */
    val isFoldableScreen: Boolean
        get() =
            UiUtils.getScreenWidth(this) >
                resources.getDimensionPixelSize(
                    R.dimen.drawing_screen_foldable_gui_width,
                )

    fun updateZoomViewVisibility() {
        // INVISIBLE keeps the zoom layout measured and laid out while it is hidden, unlike GONE.
        drawingCanvasLayoutBinding.zoomLayout.visibility =
            if (isDexCanvasVisible()) View.VISIBLE else View.INVISIBLE
    }

    open fun showToolsTemporarily() {
        val animation = basicDrawingAnimation
        val resetCanvasContainer = animation.binding.resetCanvasContainer
        // Cancels any running fade on the reset-canvas container and forces full opacity, so a
        // button that is halfway through hiding snaps back to fully shown.
        resetCanvasContainer.clearAnimation()
        resetCanvasContainer.animate().cancel()
        resetCanvasContainer.alpha = 1f
        resetCanvasContainer.invalidate()
        resetCanvasContainer.visibility = View.VISIBLE
        val handler = animation.hideHandler
        val hideRunnable = animation.hideAction
        // Hide the button again one second after the last request
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, 1000L)
    }

    /**
     * Hook that refreshLayout calls after the sub menu's size, background and scroll view
     * parameters are set. It is empty here.
     */
    open fun updateSubMenuLayout() {}

    override fun saveAsDraft(
        projectType: Int,
        _projectId: String?,
        showProgress: Boolean,
    ) {
        // Blocks draft saving while isReadyToSave is false. In that case the parent's saveAsDraft
        // never runs.
        if (!isReadyToSave) {
            UiUtils.showSeslSnackbar(this, getString(R.string.error_message_save_artwork), -1)
            return
        }
        super.saveAsDraft(projectType, _projectId, showProgress)
    }

    /**
     * Chooses the pen surface's content scale mode from how the artwork fits the free canvas area.
     * It returns early if the pen setting view, surface, canvas layout or sub menu is null, and it
     * needs measured layouts to get non-zero sizes.
     */
    open fun resumeDraftEditing() {
        val v = penSettingView ?: return
        val s = spenSurfaceView ?: return
        val canvasLayout = drawingCanvasLayout ?: return
        val menuLayout = drawingSubMenuLayout ?: return

        var viewAreaWidth = canvasLayout.measuredWidth
        // The free area is the canvas minus the sub menu height, then minus one more amount: the
        // bottom inset from the height on tablet UI, the pen view height from the width when
        // penAlign is 2, or the pen view height from the height for any other align.
        var viewAreaHeight = canvasLayout.measuredHeight - menuLayout.height
        if (v.isTabletUi) {
            viewAreaHeight -= bottomInsetMargin
        } else if (v.penAlign == 2) {
            viewAreaWidth -= v.penViewHeight
        } else {
            viewAreaHeight -= v.penViewHeight
        }

        // Example: a free area of 1000 x 1600 px and content of 2000 x 2000 give ratios 0.5 and
        // 0.8. The smaller one, 0.5, becomes zoomRatio and equals the width ratio, so FIT_WIDTH is
        // chosen.
        val viewAreaRatio = viewAreaWidth.toFloat() / contentWidth
        val optimalScale = viewAreaHeight.toFloat() / contentHeight

        // Capped at 20. When the cap wins, neither ratio equals zoomRatio and FIT_OPTIMAL is set.
        // The checks below use exact equality, which matches because converting a Float to Double
        // and back returns the same value.
        zoomRatio = min(20.0, min(viewAreaRatio.toDouble(), optimalScale.toDouble())).toFloat()
        if (s.positioner != null) {
            if (zoomRatio == viewAreaRatio) {
                s.positioner!!
                    .setContentScaleMode(SpenIPaintingPositioner.ContentScaleMode.FIT_WIDTH)
            } else if (zoomRatio == optimalScale) {
                s.positioner!!
                    .setContentScaleMode(SpenIPaintingPositioner.ContentScaleMode.FIT_HEIGHT)
            } else {
                s.positioner!!
                    .setContentScaleMode(SpenIPaintingPositioner.ContentScaleMode.FIT_OPTIMAL)
            }
        }
    }

    /**
     * Stores the ratio at once and defers the UI update to a ZoomStateUpdateRunnable posted on the
     * main looper, so the update runs on the main thread whichever thread calls this. A failure to
     * post is only printed.
     */
    final override fun setZoomLevel(zoomRatio: Float) {
        this.zoomRatio = zoomRatio
        try {
            val handler = Handler(mainLooper)
            handler.post(ZoomStateUpdateRunnable(this, 1))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Brings the settings layout, sub menu, show-tool icon crossfade and button accessibility text
     * in line with the current toolsVisible value. It returns early without the pen setting view,
     * sub menu layout or show-tool button, and throws if showToolAnimIcon or showToolIcon is null.
     */
    final override fun hidePenSettings() {
        val v = penSettingView ?: return
        val subMenuLayout = drawingSubMenuLayout ?: return
        val toolButton = showToolButton ?: return

        // Branches on toolsVisible. The content description names the opposite action of the
        // state just announced, so it describes what the next tap will do.
        if (toolsVisible) {
            v.setSettingsLayoutVisibility(View.VISIBLE)
            basicDrawingAnimation.toggleSubMenu(View.VISIBLE, subMenuLayout)
            BasicDrawingAnimation.crossfadeToolIcons(showToolAnimIcon!!, showToolIcon!!, true)
            toolButton.announceForAccessibility(resources.getString(R.string.drawing_tts_for_show_tools))
            toolButton.setContentDescription(resources.getString(R.string.drawing_tts_for_hide_tools))
            toolButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO)
        } else {
            v.setSettingsLayoutVisibility(View.INVISIBLE)
            basicDrawingAnimation.toggleSubMenu(View.INVISIBLE, subMenuLayout)
            BasicDrawingAnimation.crossfadeToolIcons(showToolAnimIcon!!, showToolIcon!!, false)
            toolButton.announceForAccessibility(resources.getString(R.string.drawing_tts_for_hide_tools))
            toolButton.setContentDescription(resources.getString(R.string.drawing_tts_for_show_tools))
            toolButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO)
        }
        // Runs after the content description changes, so the tooltip takes the new text.
        UiUtils.setTooltipFromContentDescription(toolButton)
        AccessibilityUtils.setDefaultAccessibilityDelegate(toolButton)
        // Zoom visibility depends on toolsVisible. updateShowToolButton(true) then animates the
        // button toward the flat-type margin for the new state.
        updateZoomViewVisibility()
        updateShowToolButton(true)
    }

    /**
     * A sub menu button's place in its row. setupSubMenuButton picks the button's leading and
     * trailing margins from it.
     */
    enum class ButtonPosition {
        FIRST,
        MIDDLE,
        LAST,
    }

    val subMenuButtonMargin: Int
        get() {
            // The module type uses a fixed margin. The flat type shares the scroll view's free
            // width among the gaps between buttons.
            if (isFoldableScreen) {
                return moduleTypeButtonMargin
            }
            // Five buttons when account info exists, six otherwise.
            var buttonCount = if (SignInManager.getInstance(this).hasAccountInfo()) 5 else 6
            val scrollViewWidth = toolbarSubMenuScrollView?.layoutParams?.width ?: 0
            val firstMargin = firstButtonMargin
            // Example: a 1000 px scroll view, first plus last margins of 60, a 100 px button
            // background and 5 buttons leave 1000 - 60 - 500 = 440 px for 4 gaps, so each gap is
            // 110 px. With no layout params the width is 0, the space goes negative and the
            // minimum margin wins.
            val freeSpace =
                scrollViewWidth - (lastButtonMargin + firstMargin) -
                    resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_btn_bg_size) * buttonCount
            // n buttons have n - 1 gaps. The count here is at least 4, so the division is never by
            // zero.
            buttonCount--
            val margin = freeSpace / buttonCount
            return max(
                resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_button_min_margin).toDouble(),
                margin.toDouble(),
            ).toInt()
        }

    /**
     * Sizes one sub menu button's icon and background from dimensions and sets the margins for its
     * position, mirrored in right-to-left locales. Icon sizing is skipped if the icon's params are
     * not FrameLayout params. All margin work is skipped if the background is null or its params
     * are not LinearLayout params.
     */
    fun setupSubMenuButton(
        icon: ImageButton?,
        background: FrameLayout?,
        position: ButtonPosition,
    ) {
        val params: FrameLayout.LayoutParams? =
            icon?.layoutParams as? FrameLayout.LayoutParams
        if (params != null) {
            val dimensionPixelSize =
                resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_btn_icon_size)
            params.height = dimensionPixelSize
            params.width = dimensionPixelSize
            icon?.layoutParams = params
        }

        val linearParams: LinearLayout.LayoutParams =
            background?.layoutParams as? LinearLayout.LayoutParams ?: return
        val btnDimension =
            resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_btn_bg_size)
        linearParams.height = btnDimension
        linearParams.width = btnDimension

        // Reads the scroll view's current layout width, which refreshLayout sets, so the gap
        // depends on refreshLayout having run first.
        val btnMargin = subMenuButtonMargin
        val isRTL = ViewUtils.isRtlLocale()

        when (position) {
            ButtonPosition.FIRST -> {
                // On phones the first button uses firstButtonMargin on its leading edge, while
                // tablets use the shared gap there. Its trailing edge always gets the shared gap.
                // In LTR leading is left; RTL swaps the two sides.
                val margin = if (DeviceUtils.isTablet()) btnMargin else firstButtonMargin
                linearParams.rightMargin = if (isRTL) margin else btnMargin
                linearParams.leftMargin = if (isRTL) btnMargin else margin
            }
            ButtonPosition.MIDDLE -> {
                // Middle buttons carry only a trailing gap, so neighbouring buttons are one gap
                // apart.
                linearParams.rightMargin = if (isRTL) 0 else btnMargin
                linearParams.leftMargin = if (isRTL) btnMargin else 0
            }
            ButtonPosition.LAST -> {
                // The last button ends the row with lastButtonMargin on its trailing side and no
                // leading margin, because the button before it already supplies the gap.
                val margin = lastButtonMargin
                linearParams.leftMargin = if (isRTL) margin else 0
                linearParams.rightMargin = if (!isRTL) margin else 0
            }
        }
        // background is non-null here, because the safe cast above returns otherwise.
        background.layoutParams = linearParams
    }

    /**
     * Rewrites events to ACTION_CANCEL before the normal dispatch while the gesture handler's
     * consumed flag is set. ACTION_UP and action 212 also clear the flag, which ends the cancelled
     * sequence; ACTION_MOVE and action 213 are only cancelled. Any other action passes through
     * unchanged even while consumed.
     */
    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val g = touchGestureHandler
        // Cancel the rest of a touch sequence already handled as a multi-finger tap
        if (g.consumed) {
            when (ev.action) {
                MotionEvent.ACTION_UP -> {
                    ev.action = MotionEvent.ACTION_CANCEL
                    g.consumed = false
                }
                MotionEvent.ACTION_MOVE -> ev.action = MotionEvent.ACTION_CANCEL
                212 -> {
                    ev.action = MotionEvent.ACTION_CANCEL
                    g.consumed = false
                }
                213 -> ev.action = MotionEvent.ACTION_CANCEL
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Uses the same gate as saveAsDraft with a different message.
     */
    override fun saveAndExit() {
        if (!isReadyToSave) {
            UiUtils.showSeslSnackbar(this, getString(R.string.post_artwork_fail_toast), -1)
            return
        }
        super.saveAndExit()
    }

    /**
     * Returns the inverse of isReadyToSave, so it is true only while saving is blocked.
     */
    final override fun isDrawingEnabled(): Boolean = !isReadyToSave

    /**
     * While saving is blocked, back closes the activity directly and the parent's back handling
     * never runs.
     */
    override fun handleBackPress() {
        if (!isReadyToSave) {
            finish()
            return
        }
        super.handleBackPress()
    }

    /**
     * Applies night or day drawables to the eraser, undo, redo and more buttons, and does nothing
     * unless all four exist. The eraser background layout gets a highlight only while the eraser
     * button is selected; resource 0 clears the background.
     */
    fun updateToolbarIcons() {
        val eraserBtn = eraserButton ?: return
        val undoBtn = undoButton ?: return
        val redoBtn = redoButton ?: return
        val moreBtn = moreButton ?: return
        if (UiUtils.isNightMode()) {
            eraserBgLayout?.setBackgroundResource(
                if (eraserBtn.isSelected) R.drawable.drawing_toolbar_selected_btn_bg_dark else 0,
            )
            eraserBtn.setImageResource(R.drawable.drawing_toolbar_eraser_btn_dark)
            eraserBtn.setBackgroundResource(R.drawable.drawing_toolbar_button_ripple_dark)
            undoBtn.setImageResource(R.drawable.drawing_toolbar_undo_btn_dark)
            undoBtn.setBackgroundResource(R.drawable.drawing_toolbar_button_ripple_dark)
            redoBtn.setImageResource(R.drawable.drawing_toolbar_redo_btn_dark)
            redoBtn.setBackgroundResource(R.drawable.drawing_toolbar_button_ripple_dark)
            moreBtn.setImageResource(R.drawable.coloring_beltevan_toolbar_more_btn_dark)
            moreBtn.setBackgroundResource(R.drawable.drawing_toolbar_button_ripple_dark)
        } else {
            eraserBgLayout?.setBackgroundResource(
                if (eraserBtn.isSelected) R.drawable.drawing_toolbar_selected_btn_bg else 0,
            )
            eraserBtn.setImageResource(R.drawable.drawing_toolbar_eraser_btn)
            eraserBtn.setBackgroundResource(R.drawable.drawing_toolbar_button_ripple)
            undoBtn.setImageResource(R.drawable.drawing_toolbar_undo_btn)
            undoBtn.setBackgroundResource(R.drawable.drawing_toolbar_button_ripple)
            redoBtn.setImageResource(R.drawable.drawing_toolbar_redo_btn)
            redoBtn.setBackgroundResource(R.drawable.drawing_toolbar_button_ripple)
            moreBtn.setImageResource(R.drawable.coloring_live_drawing_toolbar_more_btn)
            moreBtn.setBackgroundResource(R.drawable.drawing_toolbar_button_ripple)
        }
    }

    /**
     * Recomputes the screen's controls for the current size, mode and theme. It handles, in order,
     * the tablet scale, the sub menu shape, the scroll view margins, the desktop zoom buttons, the
     * zoom ratio label, the reset-canvas button and finally the show-tool button. Each block
     * checks its own views, so a missing view skips only that block.
     */
    open fun refreshLayout() {
        if (penSettingView != null) {
            val isTabletUi = DrawingUtils.isTabletScreen(this)
            val v = penSettingView
            // Rebuilds the pen settings only when the tablet flag they were built with differs
            // from the current screen.
            if (v?.isTabletUi != isTabletUi) {
                setScreenScaleForTablet(isTabletUi)
            }
        }

        val rootLayout = drawingSubMenuLayout
        if (rootLayout != null && componentContainer != null &&
            toolbarSubMenuScrollView != null && penSettingView != null
        ) {
            // Module type: a fixed-width sub menu centered at the bottom, with the divider hidden
            // and no inner padding.
            if (isFoldableScreen) {
                drawingSubMenuDivider?.visibility = View.GONE
                rootLayout.setBackgroundResource(0)
                rootLayout.setBackgroundResource(
                    if (UiUtils.isNightMode()) {
                        R.drawable.drawing_toolbar_layout_module_type_bg_dark
                    } else {
                        R.drawable.drawing_toolbar_layout_module_type_bg
                    },
                )

                val subMenuLayoutLayoutParams =
                    RelativeLayout.LayoutParams(subMenuModuleWidth, subMenuHeight)
                subMenuLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                subMenuLayoutLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                // The bottom margin starts at bottomInsetMargin. adjustBottomMargin then raises it
                // if the layout's visible bounds reach past the screen bottom.
                subMenuLayoutLayoutParams.bottomMargin = bottomInsetMargin
                subMenuLayoutLayoutParams.bottomMargin =
                    adjustBottomMargin(subMenuLayoutLayoutParams.bottomMargin, rootLayout)
                rootLayout.layoutParams = subMenuLayoutLayoutParams

                drawingSubMenuView?.setPadding(0, 0, 0, 0)
            } else {
                // Flat type: a full-width bar with a visible divider whose color follows the
                // theme. End padding goes on the trailing side for the locale's direction.
                drawingSubMenuDivider?.visibility = View.VISIBLE
                rootLayout.setBackgroundResource(0)
                if (UiUtils.isNightMode()) {
                    drawingSubMenuDivider?.setBackgroundColor(
                        ColorResolver.getColor(
                            this,
                            R.color.drawing_sub_menu_divider_color_dark,
                        ),
                    )
                    rootLayout.setBackgroundResource(
                        R.drawable.drawing_toolbar_layout_bg_dark,
                    )
                } else {
                    drawingSubMenuDivider?.setBackgroundColor(
                        ColorResolver.getColor(this, R.color.drawing_sub_menu_divider_color),
                    )
                    rootLayout.setBackgroundResource(R.drawable.drawing_toolbar_layout_bg)
                }

                val subMenuLayoutLayoutParams =
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        subMenuHeight,
                    )
                subMenuLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                subMenuLayoutLayoutParams.bottomMargin = bottomInsetMargin
                rootLayout.layoutParams = subMenuLayoutLayoutParams

                val horizontalMargin =
                    resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_margin_horizontal)
                if (!ViewUtils.isRtlLocale()) {
                    drawingSubMenuView?.setPadding(0, 0, horizontalMargin, 0)
                } else {
                    drawingSubMenuView?.setPadding(horizontalMargin, 0, 0, 0)
                }
            }

            // Applied only when the container's params are FrameLayout params.
            val contentParams =
                componentContainer?.layoutParams as? FrameLayout.LayoutParams
            if (contentParams != null) {
                contentParams.topMargin =
                    resources.getDimensionPixelSize(
                        R.dimen.drawing_sub_menu_content_layout_margin_top,
                    )
                componentContainer?.layoutParams = contentParams
            }

            // The module type keeps WRAP_CONTENT; the flat type sets the width to
            // shownToolButtonBottomMarginFlat. The leading side (left in LTR, right in RTL) gets
            // subMenuHorizontalMargin and the other side gets 0.
            val subMenuContainerParams =
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            if (!isFoldableScreen) {
                subMenuContainerParams.width = shownToolButtonBottomMarginFlat
            }
            val horizontalMargin = subMenuHorizontalMargin
            val isRTL = ViewUtils.isRtlLocale()
            subMenuContainerParams.leftMargin = if (isRTL) 0 else horizontalMargin
            subMenuContainerParams.rightMargin = if (!isRTL) 0 else horizontalMargin
            toolbarSubMenuScrollView?.let { scrollView ->
                scrollView.layoutParams = subMenuContainerParams
                scrollView.dexMode = UiUtils.isDesktopMode(this)
                scrollView.isHorizontalScrollBarEnabled = false
            }

            // Runs after the scroll view params above are set, which subMenuButtonMargin reads.
            updateSubMenuLayout()

            // An INVISIBLE sub menu is shown again. A GONE or VISIBLE one is left as it is.
            findViewById<View>(R.id.drawing_sub_menu)?.let { subMenu ->
                if (subMenu.visibility == View.INVISIBLE) {
                    subMenu.visibility = View.VISIBLE
                }
            }
        }

        // Desktop mode only: places the zoom buttons below the pen view and applies the theme to
        // them. It needs the pen setting view and both zoom buttons and icons; any null skips the
        // block.
        if (UiUtils.isDesktopMode(this)) {
            penSettingView?.let { view ->
                zoomInButton?.let { inBtn ->
                    zoomInIcon?.let { zoomInIc ->
                        zoomOutButton?.let { outBtn ->
                            zoomOutIcon?.let { zoomOutIc ->
                                val topMargin =
                                    resources.getDimensionPixelSize(
                                        R.dimen.drawing_dex_zoom_btn_layout_margin_top,
                                    ) + view.penViewHeight
                                var sideMargin =
                                    resources.getDimensionPixelSize(
                                        R.dimen.drawing_dex_zoom_btn_layout_margin_end,
                                    )
                                // When the pen or color view has align 1, the zoom layout moves in
                                // from the end by penViewHeight.
                                if (view.penAlign == 1 || view.colorAlign == 1) {
                                    sideMargin += view.penViewHeight
                                }
                                val zoomParams =
                                    drawingCanvasLayoutBinding.zoomLayout
                                        .layoutParams as? RelativeLayout.LayoutParams
                                zoomParams?.let {
                                    it.topMargin = topMargin
                                    it.leftMargin = if (ViewUtils.isRtlLocale()) sideMargin else 0
                                    it.rightMargin = if (ViewUtils.isRtlLocale()) 0 else sideMargin
                                }

                                if (UiUtils.isNightMode()) {
                                    inBtn.setBackgroundResource(
                                        R.drawable.drawing_dex_zoom_in_out_button_bg_dark,
                                    )
                                    zoomInIc.setBackgroundResource(
                                        R.drawable.drawing_zoom_in_btn_bg_dark,
                                    )
                                    outBtn.setBackgroundResource(
                                        R.drawable.drawing_dex_zoom_in_out_button_bg_dark,
                                    )
                                    zoomOutIc.setBackgroundResource(
                                        R.drawable.drawing_zoom_out_btn_bg_dark,
                                    )
                                } else {
                                    inBtn.setBackgroundResource(R.drawable.drawing_dex_zoom_in_out_button_bg)
                                    zoomInIc.setBackgroundResource(R.drawable.drawing_zoom_in_btn_bg)
                                    outBtn.setBackgroundResource(R.drawable.drawing_dex_zoom_in_out_button_bg)
                                    zoomOutIc.setBackgroundResource(R.drawable.drawing_zoom_out_btn_bg)
                                }
                                drawingCanvasLayoutBinding.zoomLayout.layoutParams = zoomParams
                            }
                        }
                    }
                }
            }
        }

        // Zoom ratio label: the base margins come from dimensions. penViewHeight is added to the
        // top when pen or color align is 3, and to the end when either is 1. Example: a 24 px top
        // margin and penViewHeight 100 with penAlign 3 give a top margin of 124.
        penSettingView?.let { v ->
            var topMargin =
                resources.getDimensionPixelSize(R.dimen.drawing_zoom_percentage_view_margin_top)
            if (v.penAlign == 3 || v.colorAlign == 3) {
                topMargin += v.penViewHeight
            }
            var sideMargin =
                resources.getDimensionPixelSize(R.dimen.drawing_zoom_percentage_view_margin_end)
            if (v.penAlign == 1 || v.colorAlign == 1) {
                sideMargin += v.penViewHeight
            }

            val zoomParams =
                drawingCanvasLayoutBinding.zoomRatioText.layoutParams
                    as? RelativeLayout.LayoutParams
            zoomParams?.let {
                it.topMargin = topMargin
                it.leftMargin = if (ViewUtils.isRtlLocale()) sideMargin else 0
                it.rightMargin = if (ViewUtils.isRtlLocale()) 0 else sideMargin
            }

            drawingCanvasLayoutBinding.zoomRatioText.setBackgroundResource(
                if (UiUtils.isNightMode()) {
                    R.drawable.drawing_zoom_info_view_bg_dark
                } else {
                    R.drawable.drawing_zoom_info_view_bg
                },
            )
            drawingCanvasLayoutBinding.zoomRatioText.setTextColor(
                ColorResolver.getColor(
                    this,
                    if (UiUtils.isNightMode()) {
                        R.color.drawing_ratio_text_color_dark
                    } else {
                        R.color.drawing_ratio_text_color
                    },
                ),
            )
            zoomParams?.let { drawingCanvasLayoutBinding.zoomRatioText.layoutParams = it }
        }

        // Places the reset-canvas button and applies the theme to it, then moves the container to
        // the top of its parent's drawing order.
        penSettingView?.let {
            val layoutParams =
                drawingCanvasLayoutBinding.resetCanvasContainer
                    .layoutParams as? RelativeLayout.LayoutParams

            val baseMargin =
                if (isFoldableScreen) {
                    resources.getDimensionPixelSize(
                        R.dimen.drawing_sub_menu_reset_canvas_tool_button_bottom_margin_module_type,
                    )
                } else {
                    resources.getDimensionPixelSize(
                        R.dimen.drawing_sub_menu_reset_canvas_tool_button_bottom_margin_flat_type,
                    )
                }

            // The display cutout's bottom safe inset is added only outside multi-window mode, and
            // is 0 with no insets or no cutout. Example: a flat base margin of 48 and a cutout
            // inset of 20 give 68.
            val insetBottom =
                if (!isInMultiWindowMode) {
                    drawingCanvasLayout?.rootWindowInsets?.displayCutout?.safeInsetBottom ?: 0
                } else {
                    0
                }
            var resetCanvasToolButtonBottomMargin = insetBottom + baseMargin

            // Module type only. If isOverlapping finds the button height plus bottom margin past
            // its threshold, and the space beside the centered sub menu is no wider than the reset
            // button, the button rises by subMenuHeight. Example: a 1080 px screen and a 900 px
            // module leave 90 px per side, so a button of 96 px rises.
            if (isFoldableScreen) {
                val isShownDexModeByModuleType =
                    isOverlapping(
                        (showToolButton?.height ?: 0) +
                            resetCanvasToolButtonBottomMargin,
                        1,
                    )

                if (isShownDexModeByModuleType &&
                    (UiUtils.getScreenWidth(this) - subMenuModuleWidth) / 2 <=
                    resources.getDimensionPixelSize(
                        R.dimen.drawing_sub_menu_reset_canvas_tool_button_size,
                    )
                ) {
                    resetCanvasToolButtonBottomMargin += subMenuHeight
                }
            }

            layoutParams?.bottomMargin = resetCanvasToolButtonBottomMargin
            drawingCanvasLayoutBinding.resetCanvasIcon.setImageResource(
                if (UiUtils.isNightMode()) R.drawable.reset_dark else R.drawable.reset,
            )
            drawingCanvasLayoutBinding.resetCanvasText.setTextColor(
                ColorResolver.getColor(
                    this,
                    if (UiUtils.isNightMode()) {
                        R.color.drawing_reset_canvas_text_color_dark
                    } else {
                        R.color.drawing_reset_canvas_text_color
                    },
                ),
            )
            drawingCanvasLayoutBinding.resetCanvasContainer.setBackgroundResource(
                if (UiUtils.isNightMode()) {
                    R.drawable.drawing_reset_canvas_layout_view_bg_dark
                } else {
                    R.drawable.drawing_reset_canvas_layout_view_bg
                },
            )
            layoutParams?.let {
                drawingCanvasLayoutBinding.resetCanvasContainer.layoutParams = it
            }
            drawingCanvasLayoutBinding.resetCanvasContainer.bringToFront()
        }

        // Not animated, so the show-tool button jumps straight to the margins for the new layout.
        updateShowToolButton(false)
    }

    /**
     * Picks one of three dimensions: the module-type margin, or in the flat type a value chosen by
     * toolsVisible. updateShowToolButton animates between the two flat values.
     */
    fun getShownToolButtonBottomMargin(): Int {
        val width =
            if (isFoldableScreen) {
                resources.getDimensionPixelSize(
                    R.dimen.drawing_sub_menu_show_tool_button_bottom_margin_module_type,
                )
            } else {
                val dimen =
                    if (toolsVisible) {
                        R.dimen.drawing_sub_menu_show_tool_button_bottom_margin_flat_type
                    } else {
                        R.dimen.drawing_sub_menu_show_tool_button_bottom_margin_flat_type_hide_status
                    }
                resources.getDimensionPixelSize(dimen)
            }
        return width
    }

    /**
     * Sizes, places and styles the show-tool button and its two icons, and lays out the smart
     * coloring row beside it. With isAnimationVisible set in the flat type, the button slides
     * vertically for 400 ms instead of jumping. It returns early without the pen setting view, the
     * button, the icons or the expected layout param types.
     */
    fun updateShowToolButton(
        isAnimationVisible: Boolean,
    ) {
        penSettingView ?: return

        val toolButton = showToolButton ?: return
        val toolIcon = showToolIcon ?: return
        val toolAnimIcon = showToolAnimIcon ?: return

        val showToolButtonParams = toolButton.layoutParams as? RelativeLayout.LayoutParams ?: return
        val iconParams = toolIcon.layoutParams as? FrameLayout.LayoutParams ?: return

        val buttonSize = resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_show_tool_button_size)
        showToolButtonParams.width = buttonSize
        showToolButtonParams.height = buttonSize

        val iconSize = resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_show_tool_button_icon_size)
        iconParams.width = iconSize
        iconParams.height = iconSize

        var sideMargin = resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_show_tool_button_end_margin)

        // When the button's bottom margin plus height passes isOverlapping's threshold,
        // penViewHeight is added to the end margin.
        val isShownDexModeByFlatType = isOverlapping(getShownToolButtonBottomMargin() + (showToolButton?.height ?: 0), 1)

        if (isShownDexModeByFlatType) {
            sideMargin += penSettingView?.penViewHeight ?: 0
        }

        val isRTL = ViewUtils.isRtlLocale()
        showToolButtonParams.leftMargin = if (isRTL) sideMargin else 0
        showToolButtonParams.rightMargin = if (isRTL) 0 else sideMargin

        // Held in an IntRef, so BottomMarginAnimatorListener gets the same holder object this
        // method writes, not a copied Int. Every change to it happens before the listener is
        // created.
        val targetBottomMargin = Ref.IntRef()
        targetBottomMargin.element = getShownToolButtonBottomMargin()
        if (isFoldableScreen &&
            isOverlapping(
                toolButton.height + targetBottomMargin.element,
                1,
            )
        ) {
            // Example: a 1080 px screen and a 900 px module leave 90 px beside the sub menu. If
            // the button size plus side margin is at least 90, the button rises by subMenuHeight.
            val moduleSideMargin = (UiUtils.getScreenWidth(this) - subMenuModuleWidth) / 2

            if (moduleSideMargin <=
                resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_show_tool_button_size) +
                sideMargin
            ) {
                targetBottomMargin.element += subMenuHeight
            }
        }

        if (isAnimationVisible && !isFoldableScreen) {
            // The difference between the two flat-type bottom margins. Example: margins of 120 and
            // 40 give 80, so the button's y drops by 80 when tools are visible and rises by 80
            // when they are hidden.
            val collapseMargin =
                resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_show_tool_button_bottom_margin_flat_type) -
                    resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_show_tool_button_bottom_margin_flat_type_hide_status)
            val targetY = if (toolsVisible) toolButton.y - collapseMargin else toolButton.y + collapseMargin

            val interpolator = PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)
            toolButton
                .animate()
                .y(targetY)
                .setDuration(400)
                .setInterpolator(interpolator)
                .setListener(BottomMarginAnimatorListener(toolButton, showToolButtonParams, targetBottomMargin))
        } else {
            // Without animation the target margin is applied directly.
            showToolButtonParams.bottomMargin = targetBottomMargin.element
            toolButton.layoutParams = showToolButtonParams
        }

        var iconColor = ColorResolver.getColor(this, R.color.drawing_tool_visibility_btn_icon_color)

        if (UiUtils.isNightMode()) {
            iconColor = ColorResolver.getColor(this, R.color.drawing_tool_visibility_btn_icon_color_dark)
            toolButton.setBackgroundResource(R.drawable.drawing_tool_visibility_button_bg_dark)
        } else {
            toolButton.setBackgroundResource(R.drawable.drawing_tool_visibility_button_bg)
        }

        toolIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
        toolAnimIcon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)

        toolIcon.layoutParams = iconParams
        toolAnimIcon.layoutParams = iconParams

        val toolButtonWidth = showToolButtonParams.width

        // The smart coloring row stays GONE unless its setting is on. When on, it stands free if
        // the screen is wider than the minimum activity width plus the button width and side
        // margin. Otherwise it is anchored to the start of the show-tool button and hidden in
        // phone landscape.
        if (!PreferenceRegistry.settingPreferences.getBoolean("key_settings_smart_coloring", false)) {
            smartColoringLayout?.visibility = View.GONE
        } else {
            smartColoringLayout?.let { smartColoring ->
                val layoutParams = smartColoring.layoutParams as RelativeLayout.LayoutParams

                val displayWidth = UiUtils.getScreenWidth(this)
                val minimumWidthConstraint =
                    smartColoring.resources.getDimensionPixelSize(
                        R.dimen.activity_min_width,
                    ) + toolButtonWidth + sideMargin

                if (displayWidth > minimumWidthConstraint) {
                    // Anchor 0 removes any START_OF rule left by an earlier call.
                    layoutParams.addRule(RelativeLayout.START_OF, 0)
                    smartColoring.visibility = View.VISIBLE
                } else {
                    layoutParams.addRule(RelativeLayout.START_OF, R.id.show_tool_button)
                    smartColoring.visibility = if (UiUtils.isPhoneLandscape(this)) View.GONE else View.VISIBLE
                }
                smartColoring.layoutParams = layoutParams
            }
        }

        // Runs in both paths. It raises the margin if the button's visible bounds run past the
        // screen bottom.
        showToolButtonParams.bottomMargin = adjustBottomMargin(showToolButtonParams.bottomMargin, toolButton)
        toolButton.layoutParams = showToolButtonParams
    }

    /**
     * Rebuilds the pen settings with their current tablet flag and sets the surface's blank color,
     * resolved again for the current configuration. Skipped when there is no surface.
     */
    open fun updateCanvasBackground() {
        if (spenSurfaceView != null) {
            val v = penSettingView
            v?.recreateEvlaTec(this, v.isTabletUi)
            spenSurfaceView?.setBlankColor(ColorResolver.getColor(this, R.color.drawing_canvas_blank_color))
        }
    }

    /**
     * After the pen settings are recreated, marks the eraser selected again when the current pen
     * info is an eraser.
     */
    fun setScreenScaleForTablet(onlyLanguageSet: Boolean) {
        penSettingView?.recreateEvlaTec(this@SpenBasicPaintingBaseLayoutInitializeActivity, onlyLanguageSet)

        val p = penSettingView
        if (p != null && AbstractPenSettingView.isEraser(p.getCurrentPenInfo())) {
            setEraserSelected(true)
        }
    }

    /**
     * Tests whether a distance exceeds half the screen: the width for gravity 3, the height
     * otherwise. When both pen and color views share that gravity, the size is first reduced by
     * the shorter screen side minus the pen-color gap. Example: height 2000 with nothing aligned
     * gives a threshold of 1000; with width 1080, a gap of 40 and both aligned, 2000 - 1040 = 960
     * gives 480. Returns false without a pen setting view.
     */
    fun isOverlapping(
        targetY: Int,
        gravity: Int,
    ): Boolean {
        val p = penSettingView ?: return false

        var screenDimension =
            if (gravity == 3) {
                UiUtils.getScreenWidth(this)
            } else {
                UiUtils.getScreenHeight(this)
            }
        if (p.penAlign == gravity && p.colorAlign == gravity) {
            screenDimension -=
                min(
                    UiUtils.getScreenWidth(this).toDouble(),
                    UiUtils.getScreenHeight(this).toDouble(),
                ).let { it - resources.getDimensionPixelSize(R.dimen.drawing_margin_between_pen_and_color) }.toInt()
        }

        return targetY > screenDimension / 2
    }

    /**
     * Adds space when the view's global visible rect ends below the screen. Before Android 15, the
     * status and navigation bar heights are first added to the reported screen height. The
     * increase is the view's height, or the navigation bar height if the view is shorter. Example:
     * a 48 px view and a 63 px navigation bar add 63.
     */
    fun adjustBottomMargin(
        bottomMargin: Int,
        boundView: View,
    ): Int {
        var margin = bottomMargin
        val rect = Rect()
        boundView.getGlobalVisibleRect(rect)
        var screenHeight = UiUtils.getScreenHeight(this)
        if (!VersionUtil.isAndroid15OrLater()) {
            screenHeight += UiUtils.getStatusBarHeight(this, false) + UiUtils.getNavigationBarHeight(this)
        }

        if (rect.bottom > screenHeight) {
            val navigationBarHeight = UiUtils.getNavigationBarHeight(this)
            margin += if (boundView.height < navigationBarHeight) navigationBarHeight else boundView.height
        }
        return margin
    }

    /**
     * Zero in the flat type. In the module type it is the sub menu bottom margin dimension plus
     * the cutout's bottom safe inset; the inset is left out in multi-window mode or when no insets
     * exist.
     */
    val bottomInsetMargin: Int
        get() {
            var margin = 0
            if (isFoldableScreen) {
                val subMenuBottomMargin = resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_bottom_margin)
                if (!isInMultiWindowMode) {
                    margin = drawingCanvasLayout?.rootWindowInsets?.displayCutout?.safeInsetBottom ?: 0
                }
                margin += subMenuBottomMargin
            }
            return margin
        }

    /**
     * drawingCanvasLayoutBinding is read right after super.onCreate, so it must be initialized by
     * then. Listeners are attached and views looked up before basicDrawingAnimation is built from
     * them last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        penSettingView?.run {
            setAlignChangeListener(InitializeCallbacks(this@SpenBasicPaintingBaseLayoutInitializeActivity))
            // A failure to set the layout change listener is printed and startup continues. The
            // align listener above has no such guard.
            try {
                setDrawingLayoutChangeListener(InitializeCallbacks(this@SpenBasicPaintingBaseLayoutInitializeActivity))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        drawingCanvasLayoutBinding.resetCanvasContainer.setOnClickListener(ResetCanvasClickListener(this, 0))
        updateZoomViewVisibility()
        drawingCanvasLayout = findViewById(R.id.drawing_canvas)
        drawingSubMenuLayout = findViewById(R.id.drawing_sub_menu_layout)
        drawingSubMenuLayout?.setOnTouchListener(BasicPaintingTouchListener2(this, 0))
        drawingSubMenuLayout?.setOnHoverListener(HoverListener(0))
        drawingSubMenuView = findViewById(R.id.drawing_sub_menu_view)
        drawingSubMenuDivider = findViewById(R.id.drawing_sub_menu_divider)
        componentContainer = findViewById(R.id.component_container)
        toolbarSubMenuScrollView = findViewById(R.id.drawing_toolbar_sub_menu_scroll_view)
        toolbarSubMenuScrollView?.setOnTouchListener(BasicPaintingTouchListener2(this, 1))

        smartColoringLayout = findViewById(R.id.smart_coloring_layout)
        // The !! operators throw if the sub menu layout, show-tool button or smart coloring layout
        // is missing.
        basicDrawingAnimation =
            BasicDrawingAnimation(
                drawingCanvasLayoutBinding,
                drawingSubMenuLayout!!,
                showToolButton!!,
                smartColoringLayout!!,
            )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the decor view's window insets listener after the parent's teardown.
        window?.decorView?.setOnApplyWindowInsetsListener(null)
    }

    /**
     * Reacts to configuration changes. A switch between desktop and phone display recreates the
     * activity and skips the rest. Otherwise it records a size change, rebuilds the pen settings
     * on a locale change, and then reruns the background, eraser, palette, zoom, pen settings,
     * layout and show-tool steps in that order.
     */
    override fun handleConfigChange(
        oldConfig: Configuration?,
        newConfig: Configuration,
    ) {
        super.handleConfigChange(oldConfig, newConfig)

        if (oldConfig != null &&
            UiUtils.isDesktopDisplay(oldConfig) != UiUtils.isDesktopDisplay(newConfig)
        ) {
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "CONFIG changed mode between DEX and phone")
            recreate()
            return
        }

        if (oldConfig != null &&
            (
                oldConfig.screenWidthDp != newConfig.screenWidthDp ||
                    oldConfig.screenHeightDp != newConfig.screenHeightDp
            )
        ) {
            screenSizeChanged = true
        }

        // Captured before the pen settings are rebuilt below and written back afterward, so the
        // palette in use survives the rebuild.
        val currentPalette = penSettingView?.colorView?.palette

        val v = penSettingView
        // locales[0] is the primary locale. When it changes, the pen settings are rebuilt with
        // their current tablet flag.
        if (v != null &&
            oldConfig != null &&
            oldConfig.locales[0] != newConfig.locales[0]
        ) {
            setScreenScaleForTablet(v.isTabletUi)
        }

        updateCanvasBackground()

        val p = penSettingView
        if (p != null && AbstractPenSettingView.isEraser(p.getCurrentPenInfo())) {
            setEraserSelected(true)
        }

        currentPalette?.let { penSettingView?.colorView?.palette = it }

        updateZoomViewVisibility()
        showPenSettings()
        refreshLayout()
        updateShowToolButton(false)
    }

    /**
     * The horizontal position of the sub menu button at the given index, measured from the row's
     * start. Example: lastButtonMargin 20, a 100 px background and a 30 px gap at position 2 give
     * 20 + 130 * 2 = 280. The module type adds the centering offset, and a navigation bar on the
     * left subtracts its height.
     */
    fun getSubMenuButtonOffset(position: Int): Int {
        var offset = lastButtonMargin
        if (isFoldableScreen) {
            offset += (UiUtils.getScreenWidth(this) - subMenuModuleWidth) / 2
        }
        if (position > 0) {
            val buttonMargin = subMenuButtonMargin
            offset += (resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_btn_bg_size) + buttonMargin) * position
        }
        return if (UiUtils.isNavigationBarOnLeft(this)) offset - UiUtils.getNavigationBarHeight(this) else offset
    }

    /**
     * Handles each touch on the canvas. It is skipped while a multi-finger tap is consumed, and
     * for finger input when finger drawing is off. On down it records the screen rectangles of the
     * pen settings and overlays; on move, entering one of them fades it; on up or cancel
     * everything returns to full opacity.
     */
    override fun onTouchBegin(motionEvent: MotionEvent) {
        super.onTouchBegin(motionEvent)
        if (touchGestureHandler.consumed) return

        val animation = basicDrawingAnimation
        val isFingerEnabled = isFingerDrawingEnabled()
        val isFinger = motionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER

        if (!isFingerEnabled && isFinger) {
            return
        }

        val firstRect = animation.firstRect
        val secondRect = animation.secondRect
        val thirdRect = animation.thirdRect
        val fourthRect = animation.fourthRect
        val subMenuLayout = animation.rootLayout
        val zoomLayout = animation.binding.zoomLayout
        val toolButton = animation.canvasLayout
        val smartColoring = animation.toolLayout

        penSettingView?.let { p ->
            val mainRect = p.windowRect
            val subRect = p.globalRect

            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN, MotionEventWrapper.ACTION_PEN_DOWN -> {
                    // Rectangles are captured once at down, so moves compare raw screen
                    // coordinates against fixed bounds.
                    AbstractPenSettingView.toScreenRect(subRect, p.penViewArea)
                    AbstractPenSettingView.toScreenRect(mainRect, p.penSetLayout)
                }

                MotionEvent.ACTION_MOVE, MotionEventWrapper.ACTION_PEN_MOVE -> {
                    val view = p.penView
                    // For a brush pen type layout in viewMode 2, the viewModeChangeAnimator view
                    // fades when the stroke enters either rectangle, but only while
                    // isColorLayoutReady is false.
                    if (view is SpenBrushPenTypeLayout && view.viewMode == 2) {
                        p.viewModeChangeAnimator?.let { a ->
                            if (!subRect.isEmpty &&
                                !p.isColorLayoutReady &&
                                (subRect.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt()) || mainRect.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt()))
                            ) {
                                a.alpha = 1f
                                a
                                    .animate()
                                    .alpha(0f)
                                    .setDuration(500L)
                                    .setInterpolator(SineInOut90())
                                    .setListener(IndexedAnimatorListener(3, p, a))
                            }
                        }
                    } else if (!p.collapseExpandAnimationRunning) {
                        // Other pen views fade only while no collapse or expand animation runs,
                        // and each fade starts only while its flag (isVisibleToUser or
                        // isSettingChanged) is false.
                        p.penView?.let { b ->
                            if (!subRect.isEmpty &&
                                !p.isVisibleToUser &&
                                subRect.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())
                            ) {
                                (b as? View)?.let { pv ->
                                    pv.alpha = 1f
                                    pv
                                        .animate()
                                        .alpha(0f)
                                        .setDuration(500L)
                                        .setInterpolator(SineInOut90())
                                        .setListener(IndexedAnimatorListener(5, p, b))
                                }
                            }
                        }

                        p.penSetLayout?.let { c ->
                            if (!mainRect.isEmpty &&
                                !p.isSettingChanged &&
                                mainRect.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())
                            ) {
                                c.alpha = 1f
                                c
                                    .animate()
                                    .alpha(0f)
                                    .setDuration(500L)
                                    .setInterpolator(SineInOut90())
                                    .setListener(IndexedAnimatorListener(4, p, c))
                            }
                        }
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL,
                MotionEventWrapper.ACTION_PEN_UP, MotionEventWrapper.ACTION_PEN_CANCEL,
                -> {
                    // End of stroke: every faded pen view returns to full opacity and its flag is
                    // cleared. Running animations are cancelled, except that pen view and settings
                    // layout animations are left alone during a collapse or expand animation.
                    p.viewModeChangeAnimator?.let { animator ->
                        animator.clearAnimation()
                        animator.animate().cancel()
                        animator.alpha = 1f
                        animator.invalidate()
                    }
                    p.isColorLayoutReady = false

                    (p.penView as? View)?.let {
                        if (!p.collapseExpandAnimationRunning) {
                            it.clearAnimation()
                            it.animate().cancel()
                        }
                        it.alpha = 1f
                        it.invalidate()
                    }
                    p.isVisibleToUser = false

                    p.penSetLayout?.let { sv ->
                        if (!p.collapseExpandAnimationRunning) {
                            sv.clearAnimation()
                            sv.animate().cancel()
                        }
                        sv.alpha = 1f
                        sv.invalidate()
                    }
                    p.isSettingChanged = false
                }
            }
        }

        // Follows the same pattern for the activity's overlays: the sub menu, zoom layout,
        // show-tool button and smart coloring row, whose rectangles live in basicDrawingAnimation.
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN, MotionEventWrapper.ACTION_PEN_DOWN -> {
                BasicDrawingAnimation.computeRectOnScreen(firstRect, subMenuLayout)
                BasicDrawingAnimation.computeRectOnScreen(secondRect, zoomLayout)
                BasicDrawingAnimation.computeRectOnScreen(thirdRect, toolButton)
                BasicDrawingAnimation.computeRectOnScreen(fourthRect, smartColoring)
            }

            MotionEvent.ACTION_MOVE, MotionEventWrapper.ACTION_PEN_MOVE -> {
                // The sub menu fades only while subMenuShown and subMenuCollapseExpanded are both
                // false.
                if (!firstRect.isEmpty &&
                    subMenuLayout != null &&
                    !animation.subMenuShown &&
                    firstRect.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt()) &&
                    !animation.subMenuCollapseExpanded
                ) {
                    animation.fadeOutView(subMenuLayout, AnimationType.DRAWING_SUB_MENU)
                }

                if (!secondRect.isEmpty &&
                    !animation.zoomed &&
                    secondRect.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())
                ) {
                    animation.fadeOutView(zoomLayout, AnimationType.ZOOM)
                }

                if (!thirdRect.isEmpty &&
                    toolButton != null &&
                    !animation.toolShown &&
                    thirdRect.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())
                ) {
                    animation.fadeOutView(toolButton, AnimationType.SHOW_TOOL)
                }

                if (smartColoring != null &&
                    !fourthRect.isEmpty &&
                    !animation.smartColoringShown &&
                    fourthRect.contains(motionEvent.rawX.toInt(), motionEvent.rawY.toInt())
                ) {
                    animation.fadeOutView(smartColoring, AnimationType.SMART_COLORING)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL,
            MotionEventWrapper.ACTION_PEN_UP, MotionEventWrapper.ACTION_PEN_CANCEL,
            -> {
                // During a collapse or expand, the sub menu's animation keeps running and only its
                // alpha is restored.
                if (!animation.subMenuCollapseExpanded) {
                    subMenuLayout?.let {
                        val viewName = AnimationType.DRAWING_SUB_MENU
                        it.clearAnimation()
                        it.animate().cancel()
                        it.alpha = 1f
                        it.invalidate()
                        animation.setAnimating(viewName, false)
                    }
                } else {
                    subMenuLayout?.let {
                        it.alpha = 1f
                        it.invalidate()
                        animation.setAnimating(AnimationType.DRAWING_SUB_MENU, false)
                    }
                }

                val zoomViewName = AnimationType.ZOOM
                zoomLayout.clearAnimation()
                zoomLayout.animate().cancel()
                zoomLayout.alpha = 1f
                zoomLayout.invalidate()
                animation.setAnimating(zoomViewName, false)

                toolButton?.let {
                    val viewName = AnimationType.SHOW_TOOL
                    it.clearAnimation()
                    it.animate().cancel()
                    it.alpha = 1f
                    it.invalidate()
                    animation.setAnimating(viewName, false)
                }

                smartColoring?.let {
                    val viewName = AnimationType.SMART_COLORING
                    it.clearAnimation()
                    it.animate().cancel()
                    it.alpha = 1f
                    it.invalidate()
                    animation.setAnimating(viewName, false)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the gesture settings on every resume, so changes apply on return. The defaults
        // are gestures off, tap-and-hold on, two- and three-finger taps on, and tools 0, 0 and 1.
        touchGestureHandler.run {
            val settings =
                PreferenceRegistry.settingPreferences
            enabled = settings.getBoolean("key_gesture", false)
            scrolling = settings.getBoolean("key_setting_tap_and_hold", true)
            pendingToolEnabled = settings.getBoolean("key_setting_tap_with_two_fingers", true)
            lastToolEnabled = settings.getBoolean("key_setting_tap_with_three_fingers", true)
            activeTool = settings.prefs.getInt("key_value_tap_and_hold", 0)
            pendingTool = settings.prefs.getInt("key_value_tap_with_two_fingers", 0)
            lastTool = settings.prefs.getInt("key_value_tap_with_three_fingers", 1)
        }
    }

    /**
     * Detects quick two- and three-finger taps when gestures are enabled, then passes the event to
     * the parent. pointerCount holds the most pointers seen in the current gesture. pressed turns
     * false once any move travels more than 20 px from the start.
     */
    override fun onTouchEnd(motionEvent: MotionEvent) {
        val g = touchGestureHandler
        // host.target is cast to this class, so any other target throws ClassCastException.
        val p = g.host.target as SpenBasicPaintingBaseLayoutInitializeActivity
        if (g.enabled) {
            if (g.pointerCount == 0) {
                // Only the first event of a gesture, while pointerCount is still zero, records the
                // start time, position and canvas rectangle. Later events are measured against
                // them.
                g.lastDownTime = System.currentTimeMillis()
                g.startX = motionEvent.x
                g.startY = motionEvent.y
                // Canvas rect in view coordinates at first contact. The up event compares the rect
                // at lift with it.
                g.bounds = p.spenSurfaceView?.positioner?.convertContentRectIntoViewRect(RectF()) ?: RectF()
            }

            val count = motionEvent.pointerCount
            // Keeps the maximum: the count drops as fingers lift, so the peak decides between two
            // and three.
            if (g.pointerCount < count) {
                g.pointerCount = count
            }

            // Every event goes to the gesture detector, whether or not it becomes a tap.
            g.gestureDetector.onTouchEvent(motionEvent)

            when (motionEvent.actionMasked) {
                MotionEvent.ACTION_UP -> {
                    val current = p.spenSurfaceView?.positioner?.convertContentRectIntoViewRect(RectF()) ?: RectF()
                    val bounds = g.bounds
                    // A quick multi-finger tap only counts when the canvas was not moved or zoomed
                    val isZoomRatioChanged =
                        abs(bounds.left - current.left) < 5.0f &&
                            abs(bounds.top - current.top) < 5.0f &&
                            abs(bounds.right - current.right) < 5.0f &&
                            abs(bounds.bottom - current.bottom) < 5.0f
                    // The whole gesture must end within 80 ms of its first contact. The count is
                    // the largest number of pointers seen. For example, two fingers lifted 60 ms
                    // after the first touch, with every canvas edge moved less than 5 px, mark the
                    // gesture consumed and post action 0. Three fingers post action 1. Four or
                    // more fingers are no tap: nothing would clear the flag for the next stroke.
                    if (g.pressed && System.currentTimeMillis() - g.lastDownTime <= 80) {
                        val pressCount = g.pointerCount
                        if ((pressCount == 2 || pressCount == 3) && isZoomRatioChanged) {
                            g.consumed = true
                            when (pressCount) {
                                2 ->
                                    Handler(Looper.getMainLooper()).postDelayed(
                                        ToolClickRunnable(
                                            g,
                                            0,
                                        ),
                                        50,
                                    )
                                3 ->
                                    Handler(Looper.getMainLooper()).postDelayed(
                                        ToolClickRunnable(
                                            g,
                                            1,
                                        ),
                                        50,
                                    )
                            }
                        }
                    }
                    // Reset after every final up, tap or not, so the next gesture starts from
                    // pointerCount 0 and pressed true.
                    g.lastDownTime = 0L
                    g.pointerCount = 0
                    g.pressed = true
                }

                MotionEvent.ACTION_MOVE -> {
                    // Example: a start at (100, 100) and a move to (125, 105) give dx 25 > 20,
                    // which clears pressed, so the lift cannot count as a tap.
                    if (g.pressed &&
                        (
                            abs(
                                g.startX -
                                    motionEvent.x,
                            ) > 20 ||
                                abs(g.startY - motionEvent.y) > 20
                        )
                    ) {
                        g.pressed = false
                    }
                }

                MotionEvent.ACTION_CANCEL -> {
                    // Cancel resets like up but never fires a tap.
                    g.lastDownTime = 0L
                    g.pointerCount = 0
                    g.pressed = true
                }
            }
        }
        super.onTouchEnd(motionEvent)
    }

    /**
     * In two-pane layouts, returns true for a down event in the bottom band: canvas height minus
     * 35 % of the sub menu height minus bottomInsetMargin. Example: a 2000 px canvas, a 200 px sub
     * menu and a 30 px inset mean y above 1900 qualifies. It returns false otherwise or if either
     * layout is missing.
     */
    final override fun handleTouch(ev: MotionEvent): Boolean {
        val subMenuLayout = drawingSubMenuLayout ?: return false
        val canvasLayout = drawingCanvasLayout ?: return false

        if (UiUtils.shouldUseTwoPane(this)) {
            if (ev != null &&
                (ev.action == MotionEvent.ACTION_DOWN || ev.action == MotionEventWrapper.ACTION_PEN_DOWN)
            ) {
                if (ev.y >
                    canvasLayout.measuredHeight -
                    (subMenuLayout.height * 0.35F).toInt() -
                    bottomInsetMargin
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * drawingMode 3 uses the live drawing module width, and every other mode uses the coloring
     * width. refreshLayout, getSubMenuButtonOffset and the overlap checks use it for centering.
     */
    val subMenuModuleWidth: Int
        get() =
            if (drawingMode == 3) {
                resources.getDimensionPixelSize(
                    R.dimen.live_drawing_sub_menu_module_type_width,
                )
            } else {
                resources.getDimensionPixelSize(R.dimen.coloring_sub_menu_module_type_width)
            }

    val subMenuHeight: Int get() = resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_height)

    /**
     * When account info exists, hides the button background and attaches no listeners. Otherwise
     * it shows the background and wires the click, long click, touch and tooltip.
     */
    fun setupToolVisibilityButton(
        showToolButton: ImageButton,
        background: FrameLayout,
    ) {
        if (SignInManager.getInstance(this).hasAccountInfo()) {
            background.visibility = View.GONE
            return
        }
        background.visibility = View.VISIBLE
        showToolButton.setOnClickListener(ResetCanvasClickListener(this, 1))
        showToolButton.setOnLongClickListener(toolLongClickListener)
        showToolButton.setOnTouchListener(touchListener)
        UiUtils.setTooltipFromContentDescription(showToolButton)
    }

    /**
     * canonicalName is null for local and anonymous classes, and the literal fallback keeps TAG
     * non-null.
     */
    companion object {
        @JvmField
        val TAG: String =
            SpenBasicPaintingBaseLayoutInitializeActivity::class.java.canonicalName
                ?: "SpenBasicPaintingBaseLayoutInitializeActivity"
    }
}
