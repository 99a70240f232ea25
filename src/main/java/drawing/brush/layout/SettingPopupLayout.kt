package drawing.brush.layout

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.samsung.android.sdk.pen.setting.colorspoid.SpenColorSpoidLayout
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseActivity

/**
 * Hosts the pen, eraser, color and eyedropper setting popups as children of one RelativeLayout. It
 * records which popup is shown as an integer code in currentPopup, and places each popup next to
 * its anchor view (penViewId or colorViewId) according to the alignment fields.
 */
class SettingPopupLayout(activity: SpenBasicPaintingBaseActivity) : RelativeLayout(activity, null) {

    /** Told when the eyedropper popup (popup 5) is shown (true) or hidden (false). */
    fun interface EyedropperToggleListener {
        fun onColorSpoidToggled(shown: Boolean)
    }

    /**
     * These views are null until their setters run. Every show, hide and update step skips a null
     * view through ?.run, so calling them early does nothing.
     */
    var penSettingView: View? = null
    var eraserSettingView: View? = null
    var colorSettingView: View? = null
    var eyedropperLayout: SpenColorSpoidLayout? = null

    private var mEraserLayoutParams: RelativeLayout.LayoutParams? = null
    /**
     * Popup codes are 1 pen, 2 eraser, 4 color, 5 eyedropper, and NO_POPUP (0) when none is shown.
     * The field is public, so callers can also change it without going through showPopup or
     * hidePopup.
     */
    @JvmField var currentPopup: Int = 0
    /**
     * This is the side of the pen anchor. penPopupMarginForCenterAlign centers across the width
     * for 3 or 0 and across the height otherwise. updatePenLayout places the popup below the
     * anchor only for 3. LayoutChangeListener sets a bottom margin for 0, a top margin for 1 and a
     * start margin for 2 or 3.
     */
    var alignment = 0
    /**
     * Passed as viewAlign to setPopupParams2. 1 puts the color popup on the start side of its
     * anchor, 2 on the end side and 3 below it. Any other value adds no rule.
     */
    var colorSettingAlign = 0
    /**
     * 1 asks for the pen popup to be centered on its anchor, and 0 aligns it to the anchor's start
     * edge. It is read only when updatePenLayout runs.
     */
    @JvmField var penPopupAlign = 0
    var spareView: View? = null
    var auxView: View? = null
    private var eyeDropperListener: EyedropperToggleListener? = null

    val penViewId = R.id.popup_pen_view
    val colorViewId = R.id.popup_color_view
    /**
     * Anchor rectangles in this layout's coordinates, compared against this layout's width and
     * height. Readers treat a null rectangle as zero edges, and an empty one yields zero sizes.
     */
    var penBounds: Rect? = Rect()
    var colorBounds: Rect? = Rect()

    /**
     * Read only by updateEraserLayout, so a change takes effect on its next call.
     */
    private var centerErasePopup = true

    companion object {
        const val NO_POPUP = 0

        private const val TEST_TAG = "hc.y"

        /**
         * Clears every sibling-relative rule and margin that setPopupParams2 can add, so reused
         * params do not keep rules from an earlier alignment. ALIGN_PARENT_* rules are left as
         * they are.
         */
        fun resetPopupParams(layoutParams: RelativeLayout.LayoutParams) {
            layoutParams.run {
                removeRule(ABOVE)
                removeRule(BELOW)
                removeRule(START_OF)
                removeRule(END_OF)
                removeRule(ALIGN_START)
                removeRule(ALIGN_END)
                removeRule(ALIGN_TOP)
                removeRule(ALIGN_BOTTOM)
                setMarginStart(0)
                setMarginEnd(0)
                topMargin = 0
                bottomMargin = 0
            }
        }
    }

    /**
     * Re-read from resources on every access, with 0 when there is no context.
     */
    private val marginBetweenPenColorViewAndSettingPopup: Int
        get() = context?.resources?.getDimensionPixelOffset(R.dimen.drawing_brush_setting_popup_layout_left_margin) ?: 0

    /**
     * Returns the margin that centers the pen popup on its anchor, and 0 unless penPopupAlign is
     * 1. Example: alignment 3, anchor 400 wide, popup 600 wide gives radius 300 and margin 200-300
     * = -100. Used with ALIGN_START or ALIGN_END, this shifts the popup so both centers line up.
     */
    private val penPopupMarginForCenterAlign: Int
        get() {
            var margin = 0
            if (penPopupAlign == 1) {
                penSettingView?.run {
                    penBounds?.let { calculatedUiRect ->
                        measure(0, 0)
                        PLog.i(TEST_TAG, LogCategory.COMMON, "penSetting. width=$measuredWidth, $measuredHeight")
                        val dis: Int
                        val radius: Int
                        when (alignment) {
                            3, 0 -> {
                                radius = measuredWidth / 2
                                dis = calculatedUiRect.width() / 2 - radius
                            }

                            else -> {
                                radius = measuredHeight / 2
                                dis = calculatedUiRect.height() / 2 - radius
                            }
                        }

                        margin = dis

                        // Fall back to no margin when the centered popup would leave the layout
                        if (margin < 0) {
                            // In RTL the check looks at the popup's right edge when centered on
                            // the anchor, and in LTR at its left edge. Example: LTR, anchor
                            // centerX 250, radius 300 gives 250-300 < 0, so the margin becomes 0.
                            if (this@SettingPopupLayout.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                                if (calculatedUiRect.centerX() + radius > this@SettingPopupLayout.width) {
                                    margin = 0
                                    PLog.i(
                                        TEST_TAG, LogCategory.COMMON,
                                        "[LTR] Not enough space. so make margin= $margin" +
                                                " center=${calculatedUiRect.centerX()}" +
                                                " popupRadius=$radius" +
                                                "width=${this@SettingPopupLayout.width}"
                                    )
                                }
                            } else {
                                if (calculatedUiRect.centerX() - radius < 0) {
                                    margin = 0
                                    PLog.i(
                                        TEST_TAG, LogCategory.COMMON,
                                        "[LTR] Not enough space. so make margin= $margin" +
                                                " center=${calculatedUiRect.centerX()}" +
                                                " popupRadius=$radius"
                                    )
                                }
                            }
                        }

                        PLog.i(TEST_TAG, LogCategory.COMMON, "result margin=$margin")
                    }
                }
            }
            return margin
        }

    /**
     * Only the grandparent is touched, and only when it is a FrameLayout; otherwise nothing
     * happens. Shown popups use elevation 1, hidden ones 0.
     */
    private fun setParentViewElevation(p: Float) {
        val viewGroup = parent?.parent
        when (viewGroup) {
            is FrameLayout -> {
                viewGroup.elevation = p
            }
        }
    }

    fun hidePopup(popup: Int) {
        // The state is cleared before the code is checked. Hiding any code, even one that is not
        // current, 3 or an unknown value, still resets currentPopup and elevation.
        currentPopup = NO_POPUP
        setParentViewElevation(0f)
        when (popup) {
            1 -> penSettingView?.run {
                PLog.i(TEST_TAG, LogCategory.COMMON, "CHILD_PEN_SETTING. hide")
                visibility = View.GONE
            }

            2 -> eraserSettingView?.run {
                PLog.i(TEST_TAG, LogCategory.COMMON, "CHILD_ERASER_SETTING. hide")
                visibility = View.GONE
                // Only the eraser popup announces its change to accessibility services.
                announceForAccessibility(context.getString(R.string.eraser_detail_setting_window_hidden))
            }

            4 -> colorSettingView?.run {
                PLog.i(TEST_TAG, LogCategory.COMMON, "CHILD_COLOR_SETTING. hide")
                visibility = View.GONE
            }

            5 -> {
                eyedropperLayout?.run {
                    PLog.i(TEST_TAG, LogCategory.COMMON, "CHILD_EYEDROPPER. hide")
                    hide()
                    // The listener is told only when an eyedropper layout is set.
                    eyeDropperListener?.onColorSpoidToggled(false)
                }
            }
        }
    }

    fun hideCurrentPopup() {
        PLog.i(TEST_TAG, LogCategory.COMMON, "hideCurrentPopup $currentPopup")
        // With NO_POPUP this only resets the state and elevation.
        hidePopup(currentPopup)
    }

    /**
     * Adds rules that place the popup against the anchor with id penColorViewId. isPopupAlignStart
     * chooses which anchor edge the popup lines up with, and popupStartMargin offsets it from that
     * edge. Earlier rules are not removed, so callers pass fresh params or reset them first.
     */
    fun setPopupParams2(
        popupLayoutParams: RelativeLayout.LayoutParams, penColorViewId: Int, viewAlign: Int,
        isPopupAlignStart: Boolean, popupStartMargin: Int,
    ) {
        PLog.i(
            TEST_TAG, LogCategory.COMMON, "setPopupParams() params =$popupLayoutParams" +
                    " penColorViewId =$penColorViewId" +
                    " viewAlign =$viewAlign" +
                    " isPopupAlignStart =$isPopupAlignStart" +
                    " popupStartMargin =$popupStartMargin"
        )

        when (viewAlign) {
            1 -> {
                popupLayoutParams.run {
                    // The popup sits before the anchor, so the gap goes on the popup's end side.
                    setMarginEnd(marginBetweenPenColorViewAndSettingPopup)
                    addRule(START_OF, penColorViewId)
                    if (isPopupAlignStart) {
                        // Top align
                        addRule(ALIGN_TOP, penColorViewId)
                        topMargin = popupStartMargin
                    } else {
                        // Bottom align
                        addRule(ALIGN_BOTTOM, penColorViewId)
                        bottomMargin = popupStartMargin
                    }
                }
            }

            2 -> {
                popupLayoutParams.run {
                    // The popup sits after the anchor, so the gap goes on its start side.
                    setMarginStart(marginBetweenPenColorViewAndSettingPopup)
                    addRule(END_OF, penColorViewId)
                    if (isPopupAlignStart) {
                        // Top align
                        addRule(ALIGN_TOP, penColorViewId)
                        topMargin = popupStartMargin
                    } else {
                        // Bottom align
                        addRule(ALIGN_BOTTOM, penColorViewId)
                        bottomMargin = popupStartMargin
                    }
                }
            }

            3 -> {
                popupLayoutParams.run {
                    // The popup sits below the anchor, so the gap is a top margin, and the
                    // start/end choice picks the horizontal edge.
                    topMargin = marginBetweenPenColorViewAndSettingPopup
                    addRule(BELOW, penColorViewId)
                    if (isPopupAlignStart) {
                        // Start align
                        addRule(ALIGN_START, penColorViewId)
                        setMarginStart(popupStartMargin)
                    } else {
                        // End align
                        addRule(ALIGN_END, penColorViewId)
                        setMarginEnd(popupStartMargin)
                    }
                }
            }
        }
    }

    /**
     * Sizes the params to uiRect and pins them to parent edges so the popup covers uiRect, which
     * is given in this layout's coordinates. Example: layout 1080x1920, popupAlign 0, LTR, uiRect
     * (100,1500,500,1800) gives a start margin of 100 and a bottom margin of 1920-1800 = 120.
     */
    fun placePopup(popupLayoutParams: RelativeLayout.LayoutParams, uiRect: Rect, popupAlign: Int) {
        val isRTL = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        popupLayoutParams.run {
            width = uiRect.width()
            height = uiRect.height()
            removeRule(ALIGN_PARENT_TOP)
            removeRule(ALIGN_PARENT_BOTTOM)
            removeRule(ALIGN_PARENT_START)
            removeRule(ALIGN_PARENT_END)
            topMargin = 0
            bottomMargin = 0
            setMarginStart(0)
            setMarginEnd(0)
            when (popupAlign) {
                0 -> {
                    addRule(ALIGN_PARENT_BOTTOM)
                    addRule(ALIGN_PARENT_START)
                    // In RTL the start edge is on the right, so the distance is measured from the
                    // right: 1080-500 = 580 in the example above.
                    setMarginStart(if (!isRTL) uiRect.left else this@SettingPopupLayout.width - uiRect.right)
                    bottomMargin = this@SettingPopupLayout.height - uiRect.bottom
                }
                1 -> {
                    addRule(ALIGN_PARENT_TOP)
                    addRule(ALIGN_PARENT_END)
                    setMarginEnd(if (!isRTL) this@SettingPopupLayout.width - uiRect.right else uiRect.left)
                    topMargin = uiRect.top
                }
                2, 3 -> {
                    addRule(ALIGN_PARENT_TOP)
                    addRule(ALIGN_PARENT_START)
                    setMarginStart(if (!isRTL) uiRect.left else this@SettingPopupLayout.width - uiRect.right)
                    topMargin = uiRect.top
                }
            }
        }
    }

    fun showPopup(popup: Int) {
        // A different visible popup is hidden first, so at most one code is tracked as shown.
        // Re-showing the same code skips the hide.
        if (currentPopup != NO_POPUP && currentPopup != popup) {
            hideCurrentPopup()
        }
        // Runs after the hide, which drops the elevation to 0, so the final value is 1.
        // currentPopup is set even when the matching view is null.
        setParentViewElevation(1f)
        currentPopup = popup
        when (popup) {
            1 -> penSettingView?.run {
                PLog.i(TEST_TAG, LogCategory.COMMON, "CHILD_PEN_SETTING. show")
                visibility = View.VISIBLE
            }

            2 -> eraserSettingView?.run {
                PLog.i(TEST_TAG, LogCategory.COMMON, "CHILD_ERASER_SETTING. show")
                visibility = View.VISIBLE
                announceForAccessibility(context.getString(R.string.eraser_detail_setting_window_displayed))
            }

            4 -> colorSettingView?.run {
                PLog.i(TEST_TAG, LogCategory.COMMON, "CHILD_COLOR_SETTING. show")
                visibility = View.VISIBLE
            }

            5 -> {
                eyedropperLayout?.run {
                    PLog.i(TEST_TAG, LogCategory.COMMON, "CHILD_EYEDROPPER. show")
                    show()
                    eyeDropperListener?.onColorSpoidToggled(true)
                }
            }
        }
    }

    fun getCurrentPopup(): Int {
        return currentPopup
    }

    /**
     * Builds fresh params on each call, so no stale rules carry over. With alignment 3 the popup
     * lines up with the anchor's end edge, and with 1 or 2 with its top edge. With 0,
     * setPopupParams2 adds no rule.
     */
    fun updateColorSettingLayout() {
        colorSettingView?.run {
            val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val viewAlign = colorSettingAlign
            val isStartAlign = if (viewAlign == 3
                || viewAlign == 0) {
                false
            } else {
                true
            }
            setPopupParams2(layoutParams, colorViewId, viewAlign, isStartAlign, 0)

            colorSettingView?.layoutParams = layoutParams
        }
    }

    /**
     * Always anchored to the parent's bottom. Centered mode also centers it horizontally;
     * otherwise it sits after the pen anchor with the usual gap. The params are kept in
     * mEraserLayoutParams so setEraserSetting can add or re-apply them.
     */
    fun updateEraserLayout() {
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(ALIGN_PARENT_BOTTOM)
        if (centerErasePopup) {
            layoutParams.addRule(CENTER_HORIZONTAL)
            // For alignment 3 the top margin reserves the pen anchor's height plus the gap.
            // Failing that, when the color popup aligns below its anchor, it reserves the color
            // anchor's height instead.
            if (alignment == 3) {
                val topMargin = this@SettingPopupLayout.penBounds?.height() ?: 0
                layoutParams.topMargin = topMargin + marginBetweenPenColorViewAndSettingPopup
            } else if (colorSettingAlign == 3
            ) {
                val topMargin = this@SettingPopupLayout.colorBounds?.height() ?: 0
                layoutParams.topMargin = topMargin + marginBetweenPenColorViewAndSettingPopup
            }
        } else {
            layoutParams.addRule(END_OF, penViewId)
            layoutParams.setMarginStart(marginBetweenPenColorViewAndSettingPopup)
        }
        // The final bottom margin is the sum of the eraser bottom margin and the sub menu height.
        val marginBottom = resources.getDimensionPixelSize(R.dimen.drawing_eraser_popup_margin_bottom)
        layoutParams.bottomMargin = marginBottom
        layoutParams.bottomMargin =
            marginBottom + resources.getDimensionPixelSize(R.dimen.drawing_sub_menu_height)
        mEraserLayoutParams = layoutParams
        eraserSettingView?.run {
            this.layoutParams = mEraserLayoutParams
            // Any horizontal shift left from earlier is cleared so the new rules decide the
            // position alone.
            translationX = 0f
        }
    }

    /**
     * Changes the pen view's existing params in place, which requires them to be
     * RelativeLayout.LayoutParams, as setPenSetting supplies. Only alignment 3 is placed here;
     * other alignments are placed by a listener on later layout passes, because they need this
     * layout's own size.
     */
    fun updatePenLayout() {
        penSettingView?.run {
            val layoutParams = layoutParams as RelativeLayout.LayoutParams
            resetPopupParams(layoutParams)

            val viewAlign = this@SettingPopupLayout.alignment
            if (viewAlign == 3) {
                var penPopupAlign = this@SettingPopupLayout.penPopupAlign
                if (this@SettingPopupLayout.alignment == 1){
                    when(penPopupAlign){
                        0 -> {
                            penPopupAlign = 2
                        }
                        2 -> {
                            penPopupAlign = 0
                        }
                    }
                }
                // Any value other than 0, including the centered value 1, aligns the popup to the
                // anchor's end edge. The centering margin then works from that side.
                val isPopupAlignStart = penPopupAlign == 0
                setPopupParams2(layoutParams, penViewId, viewAlign, isPopupAlignStart,
                    penPopupMarginForCenterAlign)
            } else {
                // Each call registers one more listener that holds these same params.
                this@SettingPopupLayout.addOnLayoutChangeListener(LayoutChangeListener(this@SettingPopupLayout, layoutParams))
            }
            penSettingView?.layoutParams = layoutParams
        }
    }

    /**
     * On every layout of the SettingPopupLayout it sets one margin of the held params from
     * penBounds and the layout's current size, then reassigns them to the pen view to request a
     * new layout.
     */
    private class LayoutChangeListener(private val settingPopupLayout: SettingPopupLayout, private val layoutParams: RelativeLayout.LayoutParams?) :
        View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
        ) {
            when (settingPopupLayout.alignment) {
                0 -> {
                    // The popup's bottom meets the anchor's bottom. Example: height 1920 and
                    // penBounds.bottom 1700 give a bottom margin of 220.
                    layoutParams?.bottomMargin =
                        settingPopupLayout.height - (settingPopupLayout.penBounds?.bottom ?: 0)
                    settingPopupLayout.penSettingView?.layoutParams = layoutParams
                }

                1 -> {
                    layoutParams?.topMargin = settingPopupLayout.penBounds?.top ?: 0
                    settingPopupLayout.penSettingView?.layoutParams = layoutParams
                }

                2,
                3,
                    -> {
                    // In LTR this is the anchor's left edge; in RTL it is the distance from the
                    // anchor's right edge to the layout's right side.
                    layoutParams?.setMarginStart(
                        if (settingPopupLayout.resources.configuration.layoutDirection
                            == View.LAYOUT_DIRECTION_LTR
                        ) {
                            settingPopupLayout.penBounds?.left ?: 0
                        } else {
                            settingPopupLayout.width - (settingPopupLayout.penBounds?.right ?: 0)
                        }
                    )
                    settingPopupLayout.penSettingView?.layoutParams = layoutParams
                }
            }
        }
    }

    // API
    fun setColorSetting(colorSetting: View?) {
        // Stores the view, builds its params and adds it as a child. updateColorSettingLayout must
        // run first so the view's own layoutParams exist.
        PLog.i(TEST_TAG, LogCategory.COMMON, "setColorSetting()")

        colorSettingView = colorSetting
        updateColorSettingLayout()
        colorSettingView?.run {
            // Inside run, layoutParams is the color view's own params set just above, while
            // addView resolves to this layout.
            addView(colorSettingView, layoutParams)
        }
    }

    fun setEraserSetting(layout: View) {
        // Passing the same instance again only re-applies the params. A different instance
        // replaces the old child.
        var addViewFlag = true
        eraserSettingView?.run {
            if (layout == this) {
                PLog.i(
                    TEST_TAG, LogCategory.COMMON,
                    "Already exist eraser layout. But same. so don't added",
                )
                addViewFlag = false
            } else {
                PLog.i(
                    TEST_TAG, LogCategory.COMMON,
                    "Already exist eraser layout. But not same. so remove old layout",
                )
                // Called on eraserSettingView, removeView still resolves to this layout because
                // the View type has no such method.
                removeView(eraserSettingView)
            }
        }

        eraserSettingView = layout
        // Must run before addView so that mEraserLayoutParams holds the new params.
        updateEraserLayout()

        if (addViewFlag) {
            eraserSettingView?.run {
                addView(eraserSettingView, mEraserLayoutParams)
            }
        } else {
            eraserSettingView?.run {
                setLayoutParams(mEraserLayoutParams)
            }
        }

        eraserSettingView?.run {
            // The eraser popup always starts hidden; showPopup(2) makes it visible.
            visibility = View.GONE
        }
    }

    fun setEyeDropperListener(listener: EyedropperToggleListener?) {
        eyeDropperListener = listener
    }

    fun setEyedropper(colorSpoidLayout: SpenColorSpoidLayout?) {
        eyedropperLayout = colorSpoidLayout
    }

    /**
     * Takes effect only on the next updateEraserLayout call.
     */
    fun setIsCenterErasePopup(isCenterErasePopup: Boolean) {
        centerErasePopup = isCenterErasePopup
    }

    /**
     * Does not move the popup; updatePenLayout reads the value on its next call.
     */
    fun setPenPopupAlign(newAlign: Int) {
        penPopupAlign = newAlign
        PLog.i(TEST_TAG, LogCategory.COMMON, "setPenPopupAlign() penPopupAlign =$newAlign")
    }

    fun setPenSetting(penSetting: View?) {
        penSettingView = penSetting
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        resetPopupParams(layoutParams)

        // The listener shares the very params given to addView, so its margin writes apply to the
        // pen view on each layout pass. These params carry no sibling rules.
        addOnLayoutChangeListener(LayoutChangeListener(this, layoutParams))
        addView(penSettingView, layoutParams)
    }
}
