/*
 * An abstract FrameLayout that holds the pen and colour setting UI: the pen view, the colour view,
 * the popups kept in popupContainer, and the drawing surface. The current pen lives in
 * settingData. Handlers and popups either change that pen in place or replace it through
 * setPenInfo. refreshPenView then pushes the pen to the pen view, the colour view and the surface,
 * and saves it. The listener objects in this package are built with this view and call back into
 * it. Colour history is kept in two lazy utilities and in lastAppliedPenInfo, so each new colour
 * is recorded once.
 */
package drawing.brush.layout

import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import com.samsung.android.sdk.pen.SpenSettingUIPenInfo
import com.samsung.android.sdk.pen.setting.SpenSettingEvlaTec
import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorLayout
import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorSettingLayout
import com.samsung.android.sdk.pen.setting.colorpicker.SpenColorPickerPopup
import com.samsung.android.sdk.pen.setting.colorspoid.SpenColorSpoidLayout
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenLayoutInterface
import com.samsung.android.sdk.pen.settingui.SpenBrushPenSettingLayout
import com.samsung.android.sdk.pen.settingui.SpenBrushPenTypeLayout
import com.sec.penup.R
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.internal.tool.RecentPaletteColorUtils
import com.sec.penup.internal.tool.RecentPenInfoUtils
import com.sec.penup.internal.tool.RecentPickerColorUtils
import com.sec.penup.ui.drawing.activity.basicpainting.SpenBasicPaintingBaseActivity
import com.sec.penup.ui.drawing.surfaceview.PenupDrawingSurfaceView
import com.sec.penup.ui.main.DataObserverAdapter
import pen.brush.BrushPresets

abstract class AbstractPenSettingView(activity: SpenBasicPaintingBaseActivity) : FrameLayout(activity) {
    @JvmField var isVisibleToUser: Boolean = false
    var isSettingChanged: Boolean = false
    var isColorLayoutReady: Boolean = false
    var collapseExpandAnimationRunning: Boolean = false
    var colorAlign: Int = 0
    var penAlign: Int = 0
    var mColorSpoidListener: ColorSpoidListener? = null
    var pickerHsvColor: FloatArray? = null
    var spenSettingEvlaTec: SpenSettingEvlaTec? = null
    var penView: SpenBrushPenLayoutInterface? = null
    var colorView: SpenColorLayout? = null
    var penViewArea: View? = null
    var popupContainer: SettingPopupLayout? = null
    var penSettingPopup: SpenBrushPenSettingLayout? = null
    var eraserSettingPopup: SpenBrushPenSettingLayout? = null
    var colorPickerPopup: SpenColorPickerPopup? = null
    var colorSettingPopup: SpenColorSettingLayout? = null
    var colorSpoidPopup: SpenColorSpoidLayout? = null
    var mSpenView: PenupDrawingSurfaceView? = null
    /** The pen setting's main panel (the pen/colour bar): its screen rect is tested while a stroke moves. */
    val penSetLayout: View?
        get() = spenSettingEvlaTec
    /** The view that fades out while a stroke crosses the panel in pen view mode 2: the pen view. */
    val viewModeChangeAnimator: View?
        get() = penView as? View
    var penInfoUtils: RecentPenInfoUtils? = null
    var coloring: Boolean = false
    var settingData: PenSettingStore? = null
    var mEraserListener: EraserListener? = null
    /**
     * applyPrevPenInfo restores this pen when the eyedropper opens while the eraser is current.
     * Colour picks also land on this pen whenever the current pen is not a colouring pen.
     */
    var prevSpenSettingPenInfo: SpenSettingUIPenInfo = SpenSettingUIPenInfo()
    /**
     * Only its color and hsv are used. It is a snapshot of the last colour added to the recents in
     * updateRecentColor.
     */
    val lastAppliedPenInfo: SpenSettingUIPenInfo = SpenSettingUIPenInfo()
    val globalRect: Rect = Rect()
    val windowRect: Rect = Rect()
    /**
     * Each handler is created once and keeps a reference to this view, so it always acts on
     * whatever pen is current when its callback fires.
     */
    val penPopupActionListener: SpenBrushPenSettingLayout.ActionListener = BrushPenActionHandler(this)
    val colorPickerChangeListener: SpenColorPickerPopup.ColorPickerChangedListener = ColorPickerChangeHandler(this)
    val colorPickerEyedropperListener: SpenColorPickerPopup.PickerEyedropperButtonListener =
        EyedropperButtonHandler(this)
    /**
     * The lazy block casts this view to EvlaTecView on first access, so that access throws if the
     * subclass is anything else.
     */
    val recentPaletteColorUtils: RecentPaletteColorUtils by lazy { RecentPaletteColorUtils((this as EvlaTecView).isTabletUi) }
    val recentPickerColorUtils: RecentPickerColorUtils by lazy { RecentPickerColorUtils((this as EvlaTecView).isTabletUi) }

    fun setColorSpoidListener(listener: ColorSpoidListener?) {
        mColorSpoidListener = listener
    }

    fun setEraserListener(listener: EraserListener?) {
        mEraserListener = listener
    }

    /**
     * Returns null while settingData is unset, and every caller below then returns early.
     */
    fun getCurrentPenInfo(): SpenSettingUIPenInfo? = settingData?.getCurrentPen()

    /** The same pen as getCurrentPenInfo(), read as a property by the listeners of this package. */
    val currentPenInfo: SpenSettingUIPenInfo?
        @JvmName("peekCurrentPenInfo") get() = getCurrentPenInfo()

    /**
     * 0 stands for no popup, which isPopupShowing relies on.
     */
    fun getCurrentPopup(): Int = popupContainer?.currentPopup ?: 0

    /**
     * Runs only for colouring pens and only when the colour or any hsv component differs from the
     * last snapshot. For example, if the pen stays at hsv (120,1,1) nothing is added. After a
     * change to (0,1,1), the values are copied into the snapshot and added to both the colour view
     * and the palette history.
     */
    fun updateRecentColor() {
        val pen = getCurrentPenInfo() ?: return
        val cv = colorView ?: return
        if (!isColoringPen(pen)) return
        if (pen.color != lastAppliedPenInfo.color ||
            pen.hsv[0] != lastAppliedPenInfo.hsv[0] ||
            pen.hsv[1] != lastAppliedPenInfo.hsv[1] ||
            pen.hsv[2] != lastAppliedPenInfo.hsv[2]
        ) {
            // The values are copied element by element, so the snapshot keeps its own fields
            // rather than taking the pen's hsv reference.
            lastAppliedPenInfo.color = pen.color
            lastAppliedPenInfo.hsv[0] = pen.hsv[0]
            lastAppliedPenInfo.hsv[1] = pen.hsv[1]
            lastAppliedPenInfo.hsv[2] = pen.hsv[2]
            cv.addRecentColor(pen.hsv)
            recentPaletteColorUtils.addColor(pen.hsv)
        }
    }

    fun closePopupContent() {
        popupContainer?.hideCurrentPopup()
    }

    val colorViewWidth: Int
        get() = colorView?.width ?: 0

    /**
     * Both sizes are 0 when penView is unset or is not a View. In that case showColorSpoid adds no
     * offset.
     */
    val penViewHeight: Int
        get() = (penView as? View)?.height ?: 0

    val penViewWidth: Int
        get() = (penView as? View)?.width ?: 0

    fun isColorPickerShowing(): Boolean = colorPickerPopup?.isShowing == true

    /**
     * Popup 5 is the one showColorSpoid registers with setEyedropper and then shows.
     */
    fun isEyedropperPopupShowing(): Boolean = getCurrentPopup() == 5

    /**
     * True only when the pen view is a SpenBrushPenTypeLayout whose viewMode is 2.
     */
    fun isBrushTypeViewMode(): Boolean {
        val pv = penView as? SpenBrushPenTypeLayout ?: return false
        return pv.viewMode == 2
    }

    fun isPopupShowing(): Boolean = getCurrentPopup() != 0

    /**
     * The current popup is hidden first. Each child view is then removed from the container and
     * its reference is cleared. Finally the popup objects are closed and dropped, so the next
     * showColorSetting or showColorSpoid call builds them anew, since both build only when their
     * field is null.
     */
    fun clearSettingPopups() {
        popupContainer?.let { container ->
            container.hideCurrentPopup()
            container.penSettingView?.let {
                container.removeView(it)
                container.penSettingView = null
            }
            container.eraserSettingView?.let {
                container.removeView(it)
                container.eraserSettingView = null
            }
            container.colorSettingView?.let {
                container.removeView(it)
                container.colorSettingView = null
            }
            container.eyedropperLayout?.let {
                container.removeView(it)
                container.eyedropperLayout = null
            }
        }
        penSettingPopup?.close()
        penSettingPopup = null
        eraserSettingPopup?.close()
        eraserSettingPopup = null
        colorSettingPopup?.close()
        colorSettingPopup = null
        colorSpoidPopup?.close()
        colorSpoidPopup = null
    }

    fun applyPrevPenInfo() {
        setPenInfo(prevSpenSettingPenInfo)
    }

    /**
     * Returns a new array, left as zeros when no picker exists.
     */
    val colorPickerPickedColor: FloatArray
        get() {
            val hsvColor = FloatArray(3)
            colorPickerPopup?.getCurrentColor(hsvColor)
            return hsvColor
        }

    /**
     * The fallback of 1 matches the default tab that toggleColorPicker reads from preferences.
     */
    val colorPickerViewMode: Int
        get() = colorPickerPopup?.getViewMode() ?: 1

    fun toggleColorPicker() {
        // Any open container popup is hidden before the picker toggles, so the two never stay open
        // together.
        popupContainer?.let { it.hidePopup(it.currentPopup) }
        if (isColorPickerShowing()) {
            colorPickerPopup?.dismiss()
        } else {
            getCurrentPenInfo()?.let { penInfo ->
                val viewMode = PreferenceRegistry.settingPreferences.prefs
                    .getInt("KEY_COLOR_PICKER_TAB", 1)
                // The current pen's hsv serves as both the shown colour and the starting colour.
                // The tab comes from KEY_COLOR_PICKER_TAB, which ColorPickerChangeHandler stores.
                showColorPicker(penInfo.hsv, penInfo.hsv, viewMode)
            }
        }
    }

    /**
     * A null hsvColor reuses the last starting colour. If none was ever given, the method returns
     * without showing anything. Each call builds a new popup and replaces colorPickerPopup.
     */
    fun showColorPicker(currentColor: FloatArray, hsvColor: FloatArray?, viewMode: Int) {
        if (hsvColor != null) {
            pickerHsvColor = hsvColor
        }
        val hsvColorValue = pickerHsvColor ?: return
        val popup = SpenColorPickerPopup(
            context, viewMode, hsvColorValue,
            true, false
        )
        colorPickerPopup = popup
        popup.setRecentColors(
            recentPickerColorUtils.getRecentHsvValues(),
            recentPickerColorUtils.colors.filterNotNull().size
        )
        popup.setColorPickerChangeListener(colorPickerChangeListener)
        popup.setColorPickerEyedropperButtonListener(colorPickerEyedropperListener)
        popup.show()
        // The current colour is set only after show().
        popup.setCurrentColor(currentColor)
    }

    /**
     * The palette popup is built only once, and only when colorView and settingData exist. Popup 4
     * is shown even when nothing could be built.
     */
    fun showColorSetting() {
        val c = popupContainer ?: return
        closePopupContent()
        val cv = colorView
        val sd = settingData
        if (cv != null && sd != null && colorSettingPopup == null) {
            val initialColors = ArrayList<Int>()
            for (i in 1..20) {
                initialColors.add(i)
            }
            colorSettingPopup = SpenColorSettingLayout(context, initialColors, 5).apply {
                setRoundedBackground(
                    resources.getDimensionPixelSize(R.dimen.content_area_radius),
                    context.getColor(R.color.basic_dialog_bg),
                    resources.getDimensionPixelSize(R.dimen.setting_brush_stroke_default),
                    context.getColor(R.color.setting_brush_bg_stroke_color)
                )
                // The palette is loaded lazily. If it is still null after loading, an empty
                // selection is passed.
                if (sd.colorPalette == null) {
                    sd.loadColorPalette()
                }
                setSelectPaletteList(sd.colorPalette ?: emptyList())
                setEventListener(PaletteSelectionListener(cv, sd))
                // Requires this view to be a EvlaTecView, or the cast throws.
                setOnCloseClickListener(SettingCloseListener(this@AbstractPenSettingView as EvlaTecView))
            }
            // Registering it with the container is what lets showPopup(4) display it.
            popupContainer?.setColorSetting(colorSettingPopup)
        }
        c.showPopup(4)
    }

    fun showColorSpoid() {
        // The position starts at the margin on both axes and is pushed past the pen view: by its
        // height along y when penAlign is 3, otherwise by its width along x. With margin 16 and
        // height 100 and penAlign 3, the position is (16, 116).
        if (colorSpoidPopup == null) {
            val margin = resources.getDimensionPixelSize(R.dimen.color_spoid_default_margin)
            var x = margin
            var y = resources.getDimensionPixelSize(R.dimen.color_spoid_default_margin)
            if (penAlign == 3) {
                y += penViewHeight
            } else {
                x += penViewWidth
            }
            val layout = SpenColorSpoidLayout(context, popupContainer, x, y)
            colorSpoidPopup = layout
            popupContainer?.setEyedropper(layout)
            mSpenView?.setColorPickerListener(DataObserverAdapter(this, 7))
            colorSpoidPopup?.setSpoidListener(EyedropperListener(this))
        }
        val c = popupContainer
        if (c != null) {
            // The popup is shown and brought to the front only when it is not already the current
            // one, so a repeat call does not re-show it.
            if (c.currentPopup != 5) {
                c.showPopup(5)
                c.bringToFront()
            }
            val pen = getCurrentPenInfo() ?: return
            // With the eraser current, the previous pen is restored first, so the eyedropper shows
            // a drawing pen's colour.
            if (isEraser(pen)) {
                applyPrevPenInfo()
            }
            // The pen is read again because applyPrevPenInfo may have replaced it. The earlier pen
            // is the fallback.
            colorSpoidPopup?.setColorSpoidColor((getCurrentPenInfo() ?: pen).color)
        }
    }

    /**
     * Nothing changes when brushes keep their own colours. Otherwise every preset pen gets the hsv
     * and is saved. The coloured pencil is included only with the extended pen set. After that the
     * pen list and the pen view are refreshed.
     */
    fun applyHsvToPenInfos(hsvColor: FloatArray) {
        val penUtils = penInfoUtils ?: return
        val sd = settingData ?: return
        if (DrawingUtils.isBrushRemembersColor()) return
        val presets = if (penUtils.extendedPenSet)
            BrushPresets.PEN_NAMES
        else
            BrushPresets.PEN_NAMES_WITHOUT_COLORED_PENCIL
        for (name in presets) {
            val info = sd.findPenInfo(name)
            applyHsvColor(info, hsvColor)
            penUtils.savePenInfo(info)
        }
        sd.getPenNames()?.let { penView?.setPenInfoList(it.toMutableList()) }
        refreshPenView()
    }

    /**
     * Needs the pen view, colour view, surface and current pen, and returns silently if any is
     * missing. An eraser updates only the surface's eraser settings and leaves the colour view
     * untouched. The pen is saved in every case that gets this far.
     */
    fun refreshPenView() {
        val pv = penView ?: return
        val cv = colorView ?: return
        val sv = mSpenView ?: return
        val penInfo = getCurrentPenInfo() ?: return
        pv.setPenInfo(penInfo.name, penInfo.color)
        if (isEraser(penInfo)) {
            sv.setEraserSettingInfo(penInfo)
        } else {
            cv.setColor(penInfo.colorUIInfo, penInfo.hsv)
            sv.setPenSettingInfo(penInfo)
        }
        penInfoUtils?.savePenInfo(penInfo)
    }

    /** The smudge pen takes the picked colour on the current pen, then refreshPenView redraws and saves it. */
    fun applySmudgeColor(color: Int) {
        getCurrentPenInfo()?.let { it.color = color; Color.colorToHSV(color, it.hsv) }
        refreshPenView()
    }

    fun setPenInfo(penInfo: SpenSettingUIPenInfo?) {
        settingData?.applyPenInfo(penInfo)
        refreshPenView()
    }

    companion object {
        /**
         * A null pen counts as a colouring pen. The eraser and the smudge pen do not.
         */
        fun isColoringPen(penInfo: SpenSettingUIPenInfo?): Boolean {
            return !isEraser(penInfo) && (penInfo == null || "com.samsung.android.sdk.pen.pen.preload.Smudge" != penInfo.name)
        }

        fun isEraser(penInfo: SpenSettingUIPenInfo?): Boolean {
            return penInfo != null && "com.samsung.android.sdk.pen.pen.preload.Eraser" == penInfo.name
        }

        /**
         * The hsv is copied and the alpha of the old colour is kept. For example, colour
         * 0x80FF0000 with hsv (120,1,1) keeps alpha 0x80 and becomes 0x8000FF00.
         */
        fun applyHsvColor(penInfo: SpenSettingUIPenInfo?, hsvColor: FloatArray) {
            if (penInfo == null) return
            penInfo.hsv[0] = hsvColor[0]
            penInfo.hsv[1] = hsvColor[1]
            penInfo.hsv[2] = hsvColor[2]
            penInfo.color = Color.HSVToColor(
                (penInfo.color shr 24) and 0xFF,
                hsvColor
            )
        }

        // Shifts the view's window-relative visible rect into screen coordinates.
        fun toScreenRect(out: Rect, v: View?) {
            if (v == null) return
            v.getGlobalVisibleRect(out)
            val onScreen = IntArray(2)
            val inWindow = IntArray(2)
            v.getLocationOnScreen(onScreen)
            v.getLocationInWindow(inWindow)
            // If the view sits at y 300 on screen and y 200 in its window, every edge moves down
            // by 100.
            out.left += onScreen[0] - inWindow[0]
            out.right += onScreen[0] - inWindow[0]
            out.top += onScreen[1] - inWindow[1]
            out.bottom += onScreen[1] - inWindow[1]
        }
    }
}
