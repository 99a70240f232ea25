/*
 * Hosts the pen SDK's combined pen and colour setting bar together with a SettingPopupLayout
 * container that shows pen, eraser, eyedropper spoid and colour popups above it. initEvlaTec
 * builds everything: it removes any earlier bar and container, reloads pen info, palette and
 * recent colours from stored data, picks tablet or phone proportions, and wires the listeners that
 * carry pen and colour actions out to the callbacks set from outside. setPenRect and setColorRect
 * then give the container the screen rects that popups anchor to, while showPopup,
 * updatePenPopupAlign and refreshPopupPosition choose and place the open popup. Configuration
 * changes and recreateEvlaTec rebuild views and reopen whatever popup was showing. The eyedropper
 * path saves the current pen in prevSelectedPenInfo, and the container's hide callback puts it
 * back.
 */
package drawing.brush.layout

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import com.samsung.android.sdk.pen.SpenSettingUIPenInfo
import com.samsung.android.sdk.pen.setting.SpenEvlaTecInfo
import com.samsung.android.sdk.pen.setting.SpenSettingEvlaTec
import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorLayout
import com.samsung.android.sdk.pen.setting.colorpalette.SpenHSVColor
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenListLayout
import com.samsung.android.sdk.pen.settingui.SpenBrushPenSettingLayout
import com.samsung.android.sdk.pen.settingui.SpenBrushPenTypeLayout
import com.samsung.android.sdk.pen.setting.pencommon.SpenSettingPenResource
import com.sec.penup.R
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.internal.tool.RecentPenInfoUtils
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseActivity
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseLayoutInitializeActivity
import com.sec.penup.ui.drawing.surfaceview.PenupDrawingSurfaceView
import pen.brush.BrushPresets
import java.util.Arrays

/**
 * tabletUi picks tablet or phone proportions and can change later through setTabletUi or
 * recreateEvlaTec. coloringMode picks which preset name list and RecentPenInfoUtils mode are used.
 * coloring picks the preference key for the previous pen index. The constructor builds the whole
 * bar at once through initEvlaTec.
 */
@SuppressLint("ViewConstructor")
class EvlaTecView(
    activity: SpenBasicPaintingBaseActivity,
    private var tabletUi: Boolean,
    private val coloringMode: Boolean, coloring: Boolean,
) : AbstractPenSettingView(activity) {

    /**
     * Read only by recreateEvlaTec: when set and the eraser was active, Smudge rather than the
     * stored previous pen is applied before the eraser is restored.
     */
    var penInfoPending: Boolean = false
    /**
     * prevView and prevViewEnabled are consumed by the start action in animatePopupView, which
     * flips that view's enabled state once and then clears prevView.
     */
    private var prevView: View? = null
    private var prevViewEnabled: Boolean = false
    // The pen to restore when the eyedropper closes; null once restored.
    private var prevSelectedPenInfo: SpenSettingUIPenInfo? = null
    @JvmField var penClickListener: BasicPaintingCallback? = null
    @JvmField var alignChangeListener: AlignChangeListener? = null
    private var drawingLayoutChangeListener: DrawingLayoutChangeListener? = null
    @JvmField var settingEvlaTecClickListener: SettingEvlaTecClickListener? = null
    /**
     * Attached to the bar in initEvlaTec and detached again at the start of the next initEvlaTec,
     * so a rebuilt bar does not carry the old registration.
     */
    private val layoutChangeListener =
        View.OnLayoutChangeListener { _, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
            if (left <= 0 || top <= 0 || right <= 0 || bottom <= 0
                || (right - left == oldRight - oldLeft) && bottom - top == oldBottom - oldTop
            ) {
                return@OnLayoutChangeListener
            }
            refreshPopupPosition()
        }

    /**
     * Any open popup is closed first, so the spoid or colour setting opens alone; other tool types
     * only close the popup.
     */
    private val colorActionListener = SpenColorLayout.OnColorButtonClickListener { toolType: Int ->
        closePopupContent()
        when (toolType) {
            SpenColorLayout.TYPE_EYEDROPPER -> {
                // When there is no current pen the last saved one is kept, so prevSelectedPenInfo
                // stays null only if nothing was ever saved, and then the hide callback restores
                // nothing.
                prevSpenSettingPenInfo = getCurrentPenInfo() ?: prevSpenSettingPenInfo
                prevSelectedPenInfo = prevSpenSettingPenInfo
                // The eyedropper pen it switched to (eyedropperPenInfo) stands nowhere; the spoid
                // popup below picks the colour, and hiding it puts prevSelectedPenInfo back.
                showColorSpoid()
            }
            SpenColorLayout.TYPE_RGB -> showColorSetting()
        }
    }

    /**
     * Like ChildLayoutListener, PenClickListener and BrushModeChangeListener below, this handler
     * is given this view itself rather than one of the child views that initEvlaTec replaces.
     */
    private val colorChangeListener = ColorChangeHandler(this)
    /**
     * penClickListener must be set before the user selects a custom colour button, because the
     * callback is dereferenced with !!.
     */
    private val colorButtonListener =
        SpenColorLayout.OnColorButtonSelectListener { position: Int ->
            penClickListener!!.onCustomColorSelected(
                position
            )
        }

    /**
     * Registered on each new popup container in initEvlaTec, and unregistered from the old
     * container before its popup is hidden.
     */
    private val eyeDropperListener = SettingPopupLayout.EyedropperToggleListener { shown ->
        // Show origin pen once the eyedropper popup is hidden
        if (!shown && prevSelectedPenInfo != null) {
            // The pen is restored once and then cleared, so a later hide cannot reapply a stale
            // pen. (The popup is already being hidden, so it is not closed again here.)
            setPenInfo(prevSelectedPenInfo)
            prevSelectedPenInfo = null
        }
    }

    /**
     * A fresh list is built on every read: in coloring mode it holds the first 12 preset names,
     * otherwise the first 11 names from the set without coloured pencil. Callers may therefore
     * mutate it without touching BrushPresets.
     */
    private val penNameList: MutableList<String>
        get() {
            return if (coloringMode) {
                ArrayList(listOf(*Arrays.copyOf(BrushPresets.PEN_NAMES, 12)))
            } else {
                ArrayList(listOf(*Arrays.copyOf(BrushPresets.PEN_NAMES_WITHOUT_COLORED_PENCIL, 11)))
            }
        }

    private val penNameListForEvlaTec: MutableList<String>
        get() {
            // Removes the first Eraser entry if one is present, and does nothing otherwise;
            // initEvlaTec passes this list to the bar.
            return penNameList.apply {
                remove("com.samsung.android.sdk.pen.pen.preload.Eraser")
            }
        }
    /**
     * Snapshot of the last seen configuration, diffed in onConfigurationChanged; it is null only
     * when resources were unavailable at construction.
     */
    private var lastConfiguration: Configuration? = null

    init {
        // coloring must be set before initEvlaTec, which reads it for RecentPenInfoUtils and for
        // the previous pen preference key.
        this.coloring = coloring
        initEvlaTec(activity)
        if (resources != null) {
            val configuration = resources.configuration
            // Configuration(configuration) copies the values, so later changes to the live
            // resources configuration do not alter the snapshot.
            lastConfiguration = Configuration(configuration)
        }
    }

    /**
     * Takes the colour bar's on-screen rect and does nothing until initEvlaTec has built both the
     * bar and the container. The rect goes into colorBounds (when it exists) and the align into
     * colorSettingAlign before the placeholder moves, so updateColorSettingLayout runs with both
     * current. The placeholder auxView is created once, sized to the rect and given colorViewId.
     * Later calls only re-place it via placePopup and reassign layoutParams, which requests a new
     * layout.
     */
    internal fun setColorRect(rect: Rect) {
        spenSettingEvlaTec?.let {
            val align = it.colorAlign
            popupContainer?.apply {
                PLog.logInfo(
                    "hc.y",
                    PLog.LogCategory.COMMON,
                    "setColorRect() rect=$rect align=$align"
                )
                colorBounds?.set(rect)
                colorSettingAlign = align
                val colorView = auxView
                if (colorView == null) {
                    auxView = View(context)
                    auxView!!.id = colorViewId
                    val params = RelativeLayout.LayoutParams(rect.width(), rect.height())
                    placePopup(params, rect, colorSettingAlign)
                    addView(auxView, params)
                } else {
                    val params = colorView.layoutParams as RelativeLayout.LayoutParams
                    placePopup(params, rect, colorSettingAlign)
                    auxView!!.layoutParams = params
                }

                updateColorSettingLayout()
            }
        }
    }

    /**
     * Mirrors setColorRect for the pen list: spareView with penViewId tracks the rect under the
     * pen align. Then the pen popup is re-laid out, and the eraser popup too, but only when one
     * has been set.
     */
    internal fun setPenRect(rect: Rect) {
        spenSettingEvlaTec?.let {
            val align = it.penAlign
            popupContainer?.apply {
                PLog.logInfo(
                    "hc.y",
                    PLog.LogCategory.COMMON,
                    "setPenRect() RECT=$rect align=$align"
                )
                penBounds?.set(rect)
                alignment = align
                val penView = spareView
                if (penView == null) {
                    spareView = View(context)
                    spareView!!.id = penViewId
                    val params = RelativeLayout.LayoutParams(rect.width(), rect.height())
                    placePopup(params, rect, alignment)
                    addView(spareView, params)
                } else {
                    val params = penView.layoutParams as RelativeLayout.LayoutParams
                    placePopup(params, rect, alignment)
                    spareView!!.layoutParams = params
                }
                updatePenLayout()
                if (eraserSettingView != null) {
                    updateEraserLayout()
                }
            }
        }
    }

    /**
     * Acts only on the pen-type layout: it switches to mode 2 with expand and hides the colour
     * bar. resetPenTypeViewMode undoes both.
     */
    fun setPenTypeExpanded(expand: Boolean) {
        (penView as? SpenBrushPenTypeLayout)?.let {
            it.setViewMode(2, expand)
            colorView?.visibility = GONE
        }
    }

    /**
     * ui uses the container's popup ids as handled here: 1 pen, 2 eraser, 4 spoid, 5 colour
     * setting. Any other value does nothing, such as the 0 that recreateEvlaTec passes when there
     * was no container.
     */
    fun showPopup(ui: Int) {
        when (ui) {
            1 -> {
                popupContainer?.also {
                    closePopupContent()
                    // The pen popup is made once and kept. Later calls reuse it, so its background
                    // and listener are set only here, and it is attached to the container only
                    // once.
                    if (penSettingPopup == null) {
                        penSettingPopup = SpenBrushPenSettingLayout(context, true)
                        penSettingPopup!!.setRoundedBackground(
                            resources.getDimensionPixelSize(
                                R.dimen.content_area_radius
                            ),
                            context.getColor(R.color.basic_dialog_bg),
                            resources.getDimensionPixelSize(
                                R.dimen.setting_brush_stroke_default
                            ),
                            context.getColor(R.color.setting_brush_bg_stroke_color)
                        )

                        penSettingPopup!!.setActionListener(penPopupActionListener)
                        popupContainer?.setPenSetting(penSettingPopup)
                        // The pen rect came before the popup: anchor it under the pen view now.
                        it.updatePenLayout()
                    }
                    // Pushed on every show, so the reused popup reflects any pen selected since it
                    // was last open.
                    val penInfo = getCurrentPenInfo()
                    // Pen mode window
                    penSettingPopup?.setPenInfo(penInfo)
                    it.showPopup(1)
                }
            }

            2 -> {
                showEraserSettingPopup()
            }

            4 -> {
                showColorSpoid()
            }

            5 -> {
                showColorSetting()
            }
        }
    }

    /**
     * Sets penPopupAlign from the selected pen's position. It runs only when the pen view reports
     * 10 or 11 pens and the position is not negative; otherwise it logs and leaves the align
     * unchanged.
     */
    fun updatePenPopupAlign(position: Int) {
        penView?.let {
            val mode = it.penCount
            // BrushType is assumed
            if (mode != 10 && mode != 11) {
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "total count is invalid")
                return
            }

            if (position < 0) {
                PLog.logInfo(TAG, PLog.LogCategory.COMMON, "selectedPenPosition is invalid")
                return
            }

            // phoneAlign is true only for the phone layout with penAlign other than 3.
            val phoneAlign = !tabletUi && penAlign != 3
            // The popup follows the pen list side unless it is at least as wide as the pen view
            val ui = if (position < 3 || (penSettingPopup != null && penViewWidth <= penSettingPopup!!.width)) {
                if (phoneAlign) 2 else 0
            } else if (position < 6) {
                1
            } else {
                if (phoneAlign) 0 else 2
            }

            popupContainer?.penPopupAlign = ui
        }
    }

    val penColorViewWidth: Int
        get() = if (tabletUi) {
            penViewWidth + colorViewWidth
        } else {
            penViewWidth
        }

    /**
     * Rebuilds the open popup when density changes, or when layout direction changes while the
     * colour setting popup (5) is open. Other changes keep the popups as they are.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // diff is 0 when there is no snapshot, so without one a density change is never detected.
        val diff = lastConfiguration?.let { newConfig.diff(it) } ?: 0

        val screenChanged = diff and (ActivityInfo.CONFIG_DENSITY) != 0
        var direChanged = false

        lastConfiguration?.let {
            direChanged = newConfig.layoutDirection != it.layoutDirection
        }

        val activeColor = popupContainer?.currentPopup == 5

        if (screenChanged || (direChanged && activeColor)) {
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "CONFIG has been changed.")

            // The current popup id is read before clearSettingPopups and reopened through
            // showPopup, so the popup is recreated with the new resources. Ids that showPopup does
            // not handle stay closed.
            popupContainer?.let {
                val pt = it.currentPopup
                clearSettingPopups()
                showPopup(pt)
            }
        }

        // Orientation changes are passed to the colour picker only while it is showing.
        lastConfiguration?.let {
            if (newConfig.orientation != it.orientation &&
                isColorPickerShowing()
            ) {
                colorPickerPopup?.setOrientationMode(newConfig.orientation)
            }
        }
        // The snapshot is taken last, so the next call compares against this configuration.
        lastConfiguration = Configuration(newConfig)
    }

    fun setAlignChangeListener(listener: AlignChangeListener?) {
        alignChangeListener = listener
    }

    fun setDrawingLayoutChangeListener(listener: DrawingLayoutChangeListener?) {
        drawingLayoutChangeListener = listener
    }

    fun setPenClickListener(listener: BasicPaintingCallback?) {
        penClickListener = listener
    }

    fun setSettingEvlaTecClickListener(listener: SettingEvlaTecClickListener?) {
        settingEvlaTecClickListener = listener
    }

    /** True when the tablet layout of the pen settings is in use. */
    val isTabletUi: Boolean
        get() = tabletUi

    fun setTabletUi(tabletUi: Boolean) {
        this.tabletUi = tabletUi
    }

    /**
     * Also called again by recreateEvlaTec. Each run first removes the old bar and popup
     * container, so views and listeners are not doubled, then builds new ones from stored pen and
     * colour data.
     */
    fun initEvlaTec(activity: SpenBasicPaintingBaseActivity) {
        // The old bar is detached from this view, unhooked from both listeners and closed before
        // being dropped.
        spenSettingEvlaTec?.let {
            this.removeView(it)
            it.removeOnLayoutChangeListener(layoutChangeListener)
            it.setChildLayoutChangedListener(null)
            it.close()
            spenSettingEvlaTec = null
        }

        popupContainer?.let {
            // The eyedropper listener is cleared before hideCurrentPopup, so hiding the old
            // container's popup cannot call eyeDropperListener.
            it.setEyeDropperListener(null)
            removeView(it)
            it.hideCurrentPopup()
            it.penBounds = null
            it.colorBounds = null
            it.spareView = null
            it.auxView = null
            it.penSettingView = null
            it.eraserSettingView = null
            it.colorSettingView = null
            it.eyedropperLayout = null
            clearSettingPopups()
            popupContainer = null
        }
        // The new container is added before the bar, so the bar, added later, draws above it in
        // child order.
        popupContainer = SettingPopupLayout(activity)
        popupContainer!!.setEyeDropperListener(eyeDropperListener)
        this.addView(popupContainer)

        // Pen data is reloaded from the current coloringMode and coloring flags on every run, and
        // settingData wraps the new utils.
        penInfoUtils = RecentPenInfoUtils(coloringMode, coloring)
        settingData = PenSettingStore(penInfoUtils!!)
        // When the selected index equals 5 with the extended pen set, or 4 otherwise, the previous
        // pen is looked up from preferences and stored in prevSpenSettingPenInfo.
        if (penInfoUtils!!.getSelectedPenIndex() == if (penInfoUtils!!.extendedPenSet) 5 else 4) {
            val utils = penInfoUtils!!
            val indexKey = if (coloring) {
                "key_coloring_pen_info_previous_pen_index"
            } else {
                "key_live_drawing_pen_info_previous_pen_index"
            }
            // Falls back to the utils' default pen index when the key was never written.
            val prevIndex = PreferenceRegistry.defaultPreferences.prefs
                .getInt(indexKey, utils.getDefaultPenIndex())
            // The two tables differ only by ColoredPencil at 4 in the extended set, which shifts
            // every later pen by one. So prevIndex 4 gives ColoredPencil when extended and Smudge
            // otherwise, and 10 gives ObliquePen when extended and Eraser otherwise; indexes
            // outside a table give null.
            val penName: String? = if (utils.extendedPenSet) {
                when (prevIndex) {
                    0 -> "com.samsung.android.sdk.pen.pen.preload.WaterColorBrush"
                    1 -> "com.samsung.android.sdk.pen.pen.preload.OilBrush3"
                    2 -> "com.samsung.android.sdk.pen.pen.preload.BrushPen"
                    3 -> "com.samsung.android.sdk.pen.pen.preload.Pencil3"
                    4 -> "com.samsung.android.sdk.pen.pen.preload.ColoredPencil"
                    5 -> "com.samsung.android.sdk.pen.pen.preload.Smudge"
                    6 -> "com.samsung.android.sdk.pen.pen.preload.AirBrushPen"
                    7 -> "com.samsung.android.sdk.pen.pen.preload.Marker2"
                    8 -> "com.samsung.android.sdk.pen.pen.preload.Crayon2"
                    9 -> "com.samsung.android.sdk.pen.pen.preload.FountainPen"
                    10 -> "com.samsung.android.sdk.pen.pen.preload.ObliquePen"
                    11 -> "com.samsung.android.sdk.pen.pen.preload.Eraser"
                    else -> null
                }
            } else {
                when (prevIndex) {
                    0 -> "com.samsung.android.sdk.pen.pen.preload.WaterColorBrush"
                    1 -> "com.samsung.android.sdk.pen.pen.preload.OilBrush3"
                    2 -> "com.samsung.android.sdk.pen.pen.preload.BrushPen"
                    3 -> "com.samsung.android.sdk.pen.pen.preload.Pencil3"
                    4 -> "com.samsung.android.sdk.pen.pen.preload.Smudge"
                    5 -> "com.samsung.android.sdk.pen.pen.preload.AirBrushPen"
                    6 -> "com.samsung.android.sdk.pen.pen.preload.Marker2"
                    7 -> "com.samsung.android.sdk.pen.pen.preload.Crayon2"
                    8 -> "com.samsung.android.sdk.pen.pen.preload.FountainPen"
                    9 -> "com.samsung.android.sdk.pen.pen.preload.ObliquePen"
                    10 -> "com.samsung.android.sdk.pen.pen.preload.Eraser"
                    else -> null
                }
            }
            // A null name falls back to FountainPen, for example when prevIndex is 12 or -1.
            prevSpenSettingPenInfo =
                utils.getPenInfo(penName ?: "com.samsung.android.sdk.pen.pen.preload.FountainPen")
        }

        // Color palette layout
        val colorList = settingData?.let {
            // The palette is loaded only when it is not loaded yet; if it is still null afterwards
            // an empty list is used.
            if (it.colorPalette == null) {
                it.loadColorPalette()
            }
            it.colorPalette ?: emptyList()
        }

        // Recent color layout
        val temp = ArrayList<SpenHSVColor>()
        // Recent colours are copied into SpenHSVColor hue, saturation and value arrays, skipping
        // null entries.
        for (color in recentPaletteColorUtils.colors.filterNotNull()) {
            temp.add(
                SpenHSVColor(
                    floatArrayOf(
                        color.hue,
                        color.saturation,
                        color.value
                    )
                )
            )
        }

        // The bar is built only when colorList exists. Otherwise spenSettingEvlaTec stays null and
        // the steps below find no bar, pen view or colour view.
        if (colorList != null) {
            // setSettingLayoutInfo
            val bcl = SpenEvlaTecInfo()
            // The tablet layout reads both aligns from preferences, defaulting to 3, and is
            // moveable and opened. The phone layout fixes both aligns at 3, is neither, and uses
            // other size ratios and spacing.
            if (tabletUi) {
                bcl.style = 2
                bcl.penViewType = 2
                bcl.moveable = true
                bcl.isOpened = true
                bcl.penWidthRatio = 0.575f
                bcl.penHeightRatio = 0.1425f
                bcl.penAlign = PreferenceRegistry.defaultPreferences.prefs
                    .getInt("KEY_BRUSH_LAYOUT_PEN_ALIGN", 3)
                bcl.colorWidthRatio = 0.395f
                bcl.colorHeightRatio = 0.1425f
                bcl.colorAlign = PreferenceRegistry.defaultPreferences.prefs
                    .getInt("KEY_BRUSH_LAYOUT_COLOR_ALIGN", 3)
                bcl.spaceRatio = 0f
            } else {
                bcl.style = 1
                bcl.penViewType = 1
                bcl.moveable = false
                bcl.isOpened = false
                bcl.penWidthRatio = 0.9888f
                bcl.penHeightRatio = 0.261f
                bcl.penAlign = 3
                bcl.colorWidthRatio = 0.739f
                bcl.colorHeightRatio = 0.261f
                bcl.colorAlign = 3
                bcl.spaceRatio = 0.0056f
            }

            // Custom pen load
            try {
                // Eleven pen resources are registered, each with its name string and drawables; 0
                // is passed where a pen has no drawable for that slot. If any step throws, the
                // trace is printed and penResourceList stays unset, but the bar is still built.
                val penInfoList = ArrayList<SpenSettingPenResource>()
                var info = SpenSettingPenResource(
                    "com.samsung.android.sdk.pen.pen.preload.FountainPen",
                    R.string.fountain_pen_name
                )
                info.setResourceId(
                    context, R.drawable.category_basic_fountain_body,
                    R.drawable.category_basic_fountain_color_unselected,
                    R.drawable.category_basic_fountain_color_selected,
                    R.drawable.category_basic_fountain_effect,
                    R.drawable.fountain_body_hover
                )
                penInfoList.add(info)

                info = SpenSettingPenResource(
                    "com.samsung.android.sdk.pen.pen.preload.ObliquePen",
                    R.string.oblique_pen_name
                )
                info.setResourceId(
                    context, R.drawable.category_basic_calligraphy_body,
                    R.drawable.category_basic_calligraphy_color_unselected,
                    R.drawable.category_basic_calligraphy_color_selected,
                    R.drawable.category_basic_calligraphy_effect,
                    R.drawable.calligraphy_body_hover
                )
                penInfoList.add(info)

                info = SpenSettingPenResource("com.samsung.android.sdk.pen.pen.preload.WaterColorBrush", R.string.pen_string_water_color_brush)
                info.setResourceId(context, R.drawable.category_watercolor_body, R.drawable.water_brush_av_unselected,
                    R.drawable.water_brush_av_selected, R.drawable.category_watercolor_effect, 0)
                penInfoList.add(info)
                info = SpenSettingPenResource("com.samsung.android.sdk.pen.pen.preload.OilBrush3", R.string.pen_string_oil_brush)
                info.setResourceId(context, R.drawable.category_oil_paint_body, R.drawable.oil_brush_av_unselected,
                    R.drawable.oil_brush_av_selected, R.drawable.category_oil_paint_effect, 0)
                penInfoList.add(info)
                info = SpenSettingPenResource("com.samsung.android.sdk.pen.pen.preload.BrushPen", R.string.pen_string_chinese_brush)
                info.setResourceId(context, R.drawable.category_calligraphy_body, R.drawable.cali_brush_av_unselected,
                    R.drawable.cali_brush_av_selected, R.drawable.category_calligraphy_effect, 0)
                penInfoList.add(info)
                info = SpenSettingPenResource("com.samsung.android.sdk.pen.pen.preload.Pencil3", R.string.pen_string_pencil)
                info.setResourceId(context, R.drawable.category_pencil_body, R.drawable.pencil_av_unselected,
                    R.drawable.pencil_av_selected, R.drawable.category_pencil_effect, 0)
                penInfoList.add(info)
                info = SpenSettingPenResource("com.samsung.android.sdk.pen.pen.preload.ColoredPencil", R.string.pen_string_tilt_pencil)
                info.setResourceId(context, R.drawable.note_brush_tilt, R.drawable.color_pencil_av_unselected,
                    R.drawable.color_pencil_av_selected, 0, 0)
                penInfoList.add(info)
                info = SpenSettingPenResource("com.samsung.android.sdk.pen.pen.preload.Smudge", R.string.pen_string_smudge)
                info.setResourceId(context, R.drawable.note_brush_smudge, 0, 0, 0, 0)
                penInfoList.add(info)
                info = SpenSettingPenResource("com.samsung.android.sdk.pen.pen.preload.AirBrushPen", R.string.pen_string_air_brush)
                info.setResourceId(context, R.drawable.category_air_brush_body, R.drawable.airbrush_av_unselected,
                    R.drawable.airbrush_av_selected, R.drawable.category_air_brush_effect, 0)
                penInfoList.add(info)
                info = SpenSettingPenResource("com.samsung.android.sdk.pen.pen.preload.Marker2", R.string.pen_string_marker_pen)
                info.setResourceId(context, R.drawable.category_marker_body, R.drawable.marker_av_unselected,
                    R.drawable.marker_av_selected, R.drawable.category_marker_effect, 0)
                penInfoList.add(info)
                info = SpenSettingPenResource("com.samsung.android.sdk.pen.pen.preload.Crayon2", R.string.pen_string_crayon)
                info.setResourceId(context, R.drawable.category_crayon_body, R.drawable.color_pencil_av_unselected,
                    R.drawable.color_pencil_av_selected, R.drawable.category_crayon_effect, 0)
                penInfoList.add(info)

                bcl.penResourceList = penInfoList
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // generate SpenSettingPenLayout
            spenSettingEvlaTec =
                SpenSettingEvlaTec(activity, bcl, penNameListForEvlaTec, colorList, temp)
        }
        spenSettingEvlaTec?.let {
            // The aligns are copied for updatePenPopupAlign and setSettingsLayoutVisibility. The
            // listeners attached here are detached by the next initEvlaTec.
            penAlign = it.penAlign
            colorAlign = it.colorAlign
            it.addOnLayoutChangeListener(layoutChangeListener)
            it.setChildLayoutChangedListener(ChildLayoutListener(this))
            this.addView(it)
        }
        // penView is null when no bar was built, and each use below is null-guarded.
        penView = spenSettingEvlaTec?.penView
        if (settingData != null) {
            penView?.setPenInfoList(settingData?.getPenNames())
        }

        penView?.setActionListener(PenClickListener(this))
        // penViewArea depends on which layout the bar supplies. The type layout also expands to
        // select a pen and reports view mode changes to BrushModeChangeListener.
        if (penView is SpenBrushPenListLayout) {
            penViewArea = (penView as SpenBrushPenListLayout).findViewById(R.id.target_pen)
        } else if (penView is SpenBrushPenTypeLayout) {
            penViewArea = (penView as SpenBrushPenTypeLayout).findViewById(R.id.layout_bg)
            (penView as SpenBrushPenTypeLayout).setExpandToSelectPen(true)
            (penView as SpenBrushPenTypeLayout).setViewModeChangeListener(
                BrushModeChangeListener(
                    this
                )
            )
        }

        // colorView is reset to null when the bar has no colour layout, so it never keeps the
        // previous run's colour bar.
        var colorLayout: SpenColorLayout? = null
        val evlaTec = spenSettingEvlaTec
        if (evlaTec != null && evlaTec.colorView != null) {
            colorLayout = evlaTec.colorView
            colorLayout!!.setOnActionButtonListener(colorActionListener)
            colorLayout.setOnColorChangeListener(colorChangeListener)
            colorLayout.setOnColorButtonListener(colorButtonListener)
        }
        colorView = colorLayout
    }

    fun setColorClickListener(listener: ColorClickListener?) {
    }

    /**
     * Rebuilds the bar for the given tablet or phone setting, then restores the pen and the popup
     * that was open.
     */
    fun recreateEvlaTec(
        activity: SpenBasicPaintingBaseLayoutInitializeActivity,
        needTabletUi: Boolean
    ) {
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "recreateEvlaTec needTabletUi $needTabletUi")
        this.tabletUi = needTabletUi
        // State is captured before initEvlaTec replaces penView and popupContainer. Nothing is
        // rebuilt when there is no current pen.
        val lastPenInfo = getCurrentPenInfo()
        if (lastPenInfo != null) {
            val eraser = isEraser(lastPenInfo)
            // ptype is 0 when there is no container, which showPopup ignores.
            val ptype: Int? =
                if (popupContainer == null) 0 else popupContainer?.currentPopup
            val btvMode = isBrushTypeViewMode()
            // The selected position and view mode are read from the old pen view before
            // initEvlaTec replaces it.
            var lastPenID = 0
            if (penView != null) {
                lastPenID = penView!!.selectedPenPosition
            }

            initEvlaTec(activity)
            if (ptype != null) {
                // For the eraser, another pen is applied first (Smudge when penInfoPending, else
                // the stored previous pen) and the eraser last, so the eraser is set again after
                // the rebuild.
                if (eraser) {
                    if (penInfoPending) {
                        setPenInfo(settingData?.findPenInfo("com.samsung.android.sdk.pen.pen.preload.Smudge"))
                    } else {
                        applyPrevPenInfo()
                    }
                    setPenInfo(lastPenInfo)
                } else {
                    refreshPenView()
                }

                // Reopening is posted 20 ms later on the calling thread's looper, after the
                // rebuilt views are added; on a thread without a looper nothing is reopened. The
                // steps run in order: show the popup, align it from the saved position, collapse
                // the type view if it was in brush-type mode, then place it.
                try {
                    val looper = Looper.myLooper()
                    if (looper != null) {
                        Handler(looper)
                            .postDelayed(
                                {
                                    showPopup(ptype)
                                    updatePenPopupAlign(lastPenID)
                                    if (btvMode) setPenTypeExpanded(false)
                                    refreshPopupPosition()
                                },
                                20L
                            )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Re-aligns the pen popup for the selected pen and lays it out again. It is called from the
     * bar's layout listener and from the delayed step in recreateEvlaTec.
     */
    internal fun refreshPopupPosition() {
        if (popupContainer == null) {
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "mPopupContainer is null")
            return
        }

        penView?.let { updatePenPopupAlign(it.selectedPenPosition) }

        popupContainer?.updatePenLayout()
    }

    fun setSettingsLayoutVisibility(state: Int) {
        // All three setting popups are hidden at once without animation; the pen view and colour
        // bar then slide, each under its own align.
        listOfNotNull(
            penSettingPopup,
            colorSettingPopup,
            eraserSettingPopup
        ).forEach {
            it.visibility = GONE
        }
        (penView as? View)?.let {
            animatePopupView(it, penAlign, state)
        }
        colorView?.let {
            animatePopupView(it, colorAlign, state)
        }
    }

    fun animatePopupView(view: View, align: Int, state: Int) {
        // The start position is captured before the slide and handed to FadingView as the end
        // action. For state 0 the view starts invisible and this container is made visible first.
        val startX = view.x
        val startY = view.y

        if (state == 0) {
            view.visibility = View.INVISIBLE
            this.visibility = View.VISIBLE
        }

        DrawingUtils.animateSlide(view, align, state).withStartAction {
            // The start action consumes prevView, so the view's enabled state is flipped only
            // once.
            if (prevView != null) {
                prevView!!.isEnabled = !prevViewEnabled
                prevView = null
            }
        }.withEndAction(
            FadingView(state, this, view, startX, startY)
        )
    }

    fun setSpenView(view: PenupDrawingSurfaceView?) {
        // The surface view gets the eraser settings before it is stored, and refreshPenView runs
        // after mSpenView is set.
        if (view != null) {
            val setting = settingData
            view.setEraserSettingInfo(setting?.getEraserPen())
        }
        mSpenView = view
        refreshPenView()
    }

    /**
     * Unlike the pen popup, a new eraser popup is built on every call.
     */
    fun showEraserSettingPopup() {
        popupContainer?.also {
            closePopupContent()
            eraserSettingPopup = SpenBrushPenSettingLayout(context, false)
            eraserSettingPopup!!.setRoundedBackground(
                resources.getDimensionPixelSize(R.dimen.content_area_radius),
                context.getColor(R.color.basic_dialog_bg),
                resources.getDimensionPixelSize(R.dimen.setting_brush_stroke_default),
                context.getColor(R.color.setting_brush_bg_stroke_color)
            )

            val clearTxt = resources.getString(R.string.drawing_tool_eraser_all_button)
            // setSpenView and initEvlaTec must have run before this button is pressed, since
            // mSpenView and settingData are used with !!. It clears the current layer, then
            // reselects the eraser pen.
            eraserSettingPopup!!.setBottomButton(clearTxt) { _ ->
                mSpenView!!.clearCurrentLayer()
                // The current pen is stored in oldPenInfo before the eraser pen is put back.
                settingData!!.oldPenInfo = getCurrentPenInfo()
                setPenInfo(settingData!!.getEraserPen())
            }

            eraserSettingPopup!!.setActionListener(penPopupActionListener)
            popupContainer?.setEraserSetting(eraserSettingPopup!!)

            var penInfo = getCurrentPenInfo()
            // If the current pen is not the eraser, the eraser is selected in settingData first,
            // so the popup is filled from the eraser pen.
            if (!isEraser(penInfo)) {
                settingData?.selectPen("com.samsung.android.sdk.pen.pen.preload.Eraser")
                penInfo = getCurrentPenInfo()
            }
            // eraser size window
            eraserSettingPopup?.setPenInfo(penInfo)
            popupContainer?.showPopup(2)
        }
    }

    /** Brings the colour bar back (after a popup or the expanded pen list had hidden it). */
    fun showColorView() {
        colorView?.visibility = VISIBLE
    }

    /**
     * Returns the type layout to mode 1 and shows the colour bar that setPenTypeExpanded hid.
     */
    fun resetPenTypeViewMode() {
        (penView as? SpenBrushPenTypeLayout)?.let {
            it.setViewMode(1, true)
            colorView?.visibility = VISIBLE
        }
    }

    companion object {
        private const val TAG = "hc.v"
    }
}
