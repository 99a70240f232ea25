package com.samsung.android.sdk.pen.setting

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.samsung.android.sdk.pen.setting.colorpalette.ISpenSettingColorSettingManager
import com.samsung.android.sdk.pen.setting.colorpalette.OnActionButtonListener
import com.samsung.android.sdk.pen.setting.colorpalette.OnSelectItemEventListener
import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorStyle
import com.samsung.android.sdk.pen.setting.colorpalette.SpenHSVColor
import com.samsung.android.sdk.pen.setting.colorpalette.SpenPaletteSetting
import com.samsung.android.sdk.pen.setting.colorpicker.ISpenSettingColorPickerManager
import com.samsung.android.sdk.pen.setting.colorspoid.ISpenSettingEyedropperManager
import com.samsung.android.sdk.pen.setting.pencommon.SpenColorSettingInfo

/**
 * One SpenColorControl serves the palette, picker, color setting and eyedropper interfaces. Until
 * initColorControl() runs, and again after close(), every call that needs the control does nothing
 * or returns its fallback value.
 */
class SpenColorControlManager(
    private val supportBlurEffect: Boolean = true
) : ISpenSettingPalette,
    ISpenSettingColorPickerManager,
    ISpenSettingColorSettingManager,
    ISpenSettingEyedropperManager {

    private var mColorControl: SpenColorControl? = null
    /**
     * Starts true, so the before-visibility listener is notified by default. Only
     * setSelfClose(false) turns those notifications off.
     */
    private var mSelfClose: Boolean = true

    private var mPaletteChangedListener: ISpenSettingPalette.PaletteChangedListener? = null
    private var mPaletteActionListener: SpenPaletteActionListener? = null
    private var mRecentColorChangedListener: SpenRecentColorChangedListener? = null
    private var mRecentColorStyleChangedListener: SpenRecentColorStyleChangedListener? = null
    private var mBeforeVisibilityChangeListener: OnBeforeVisibilityChangeListener? = null
    private var mColorPickerViewListener: ISpenSettingColorPickerManager.ViewListener? = null
    private var mColorSettingViewListener: ISpenSettingColorSettingManager.ViewListener? = null
    private var mEyedropperViewListener: ISpenSettingEyedropperManager.ViewListener? = null
    private var mPickerModeChangedListener: ISpenSettingColorPickerManager.ViewModeChangedListener? = null
    private var mEyedropperActionListener: ISpenSettingEyedropperManager.EyedropperActionListener? = null

    private var mOnColorChangedListener: OnColorChangeListener? = null

    private var mColorLogCollector: SpenColorLogCollector? = null

    /**
     * view information changed listener
     */
    private val viewInfoChangedListener = object : SpenColorControl.OnViewInfoChangedListener {
        override fun onPaletteChanged(colorList: List<Int>?) {
            mPaletteChangedListener?.onPaletteChanged(colorList)
        }

        override fun onRecentColorChanged(colorStyleList: List<SpenColorStyle>?) {
            // A null list is logged with size 0.
            Log.i(TAG, "onRecentColorChanged() list size=${colorStyleList?.size ?: 0}   RecentChangedListener has ${if (mRecentColorChangedListener != null) "YES" else "NO"}")
            // The HSV-based listener receives a converted copy of the list. The style listener
            // receives the list itself, and is called second.
            mRecentColorChangedListener?.onRecentColorChanged(SpenCopyHelper.convertToHSVColor(colorStyleList))
            mRecentColorStyleChangedListener?.onRecentColorStyleChanged(colorStyleList)
        }
    }

    /**
     * subview statechange listener
     */
    private val mSubViewStateChangeListener = object : SpenColorControl.OnSubViewStateChangeListener {
        override fun onVisibilityChangeBefore(which: SpenColorControl.SubView?, isVisible: Boolean) {
            checkVisibilityChangedBefore(which, isVisible)
        }

        override fun onVisibilityChanged(which: SpenColorControl.SubView?, isVisible: Boolean, isCloseByDone: Boolean) {
            checkVisibilityChangedAfter(which, isVisible, isCloseByDone)
        }
    }

    /** convert int to view mode */
    private fun intToViewMode(intValue: Int): ISpenSettingColorPickerManager.ViewMode? {
        // Linear search over the enum values. Returns null when no value matches.
        for (mode in ISpenSettingColorPickerManager.ViewMode.values()) {
            if (mode.value == intValue) {
                return mode
            }
        }
        return null
    }

    /** show color style */
    private fun showColorStyle(
        prefix: String,
        colorStyle: SpenColorStyle
    ) {
        // A style that is neither solid nor gradient is not logged.
        if (colorStyle.isSolidColor) {
            val hsv = FloatArray(3)
            colorStyle.getColor(hsv)
            Log.i(TAG, "$prefix [SOLID] HSV[${hsv.contentToString()}]")
        } else if (colorStyle.isGradientColor) {
            val gradientColors = colorStyle.gradientColor
            Log.i(TAG, "$prefix [GRADIENT] HSV[${gradientColors?.joinToString() ?: "null"}]")
        }
    }

    /** add recent color */
    override fun addRecentColor(hsvColor: FloatArray) {
        // hsvColor needs at least three entries (H, S, V). A shorter array throws
        // ArrayIndexOutOfBoundsException while the log message is built.
        Log.i(TAG, "addRecentColor() color[${hsvColor[0]}, " +
            "${hsvColor[1]}, ${hsvColor[2]}]")
        // HSV input goes through the same path as color styles.
        addRecentColorStyle(SpenColorStyle(hsvColor))
    }

    /** add recent color style */
    override fun addRecentColorStyle(color: SpenColorStyle) {
        Log.i(TAG, "addRecentColorStyle() isSolid=${color.isSolidColor} " +
            "isGradient=${color.isGradientColor}")
        // Recent colors added before init or after close() are dropped.
        mColorControl?.addRecentColor(color)
    }

    /** check visibility changed -> after */
    internal fun checkVisibilityChangedAfter(
        which: SpenColorControl.SubView?,
        isVisibility: Boolean,
        isCloseByDone: Boolean
    ) {
        Log.i(TAG, "checkVisibilityChangedAfter() which=$which isVisibility=$isVisibility " +
            "isCloseByDone=$isCloseByDone")
        // Subview visibility is reported only as VISIBLE or GONE, never INVISIBLE.
        val visibility = if (isVisibility) View.VISIBLE else View.GONE
        when (which) {
            SpenColorControl.SubView.PICKER -> {
                mColorPickerViewListener?.onVisibilityChanged(visibility)
            }
            SpenColorControl.SubView.SETTING -> {
                mColorSettingViewListener?.onVisibilityChanged(visibility)
            }
            SpenColorControl.SubView.EYEDROPPER -> {
                // When the eyedropper closes through done, onCloseClicked() fires before the
                // visibility listener hears GONE.
                if (isCloseByDone) {
                    mEyedropperActionListener?.onCloseClicked()
                }
                mEyedropperViewListener?.onVisibilityChanged(visibility)
            }
            else -> {
            }
        }
    }

    /** check visibility changed -> before */
    internal fun checkVisibilityChangedBefore(which: SpenColorControl.SubView?, nextVisible: Boolean) {
        Log.i(TAG, "checkVisibilityChangedBefore() which=$which nextVisible=$nextVisible")
        // Only the before-change notification depends on mSelfClose. The after-change listeners in
        // checkVisibilityChangedAfter() are always called.
        if (mSelfClose) {
            // The current visibility is taken as the opposite of the next one. For example,
            // nextVisible=true gives current GONE and next VISIBLE.
            val visibility2 = if (nextVisible) View.GONE else View.VISIBLE
            val visibility = if (nextVisible) View.VISIBLE else View.GONE
            mBeforeVisibilityChangeListener?.let {
                when (which) {
                    SpenColorControl.SubView.PICKER -> {
                        it.onBeforeColorPickerVisibilityChange(visibility2, visibility)
                    }
                    SpenColorControl.SubView.SETTING -> {
                        it.onBeforeColorSettingVisibilityChange(visibility2, visibility)
                    }
                    SpenColorControl.SubView.EYEDROPPER -> {
                        it.onBeforeEyedropperVisibilityChange(visibility2, visibility)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /** close */
    fun close() {
        // Listeners are cleared only when a control exists. If initColorControl() was never
        // called, listeners set earlier are kept.
        mColorControl?.let {
            it.close()
            mColorControl = null
            mOnColorChangedListener = null
            mPaletteActionListener = null
            mPaletteChangedListener = null
            mRecentColorChangedListener = null
            mRecentColorStyleChangedListener = null
            mBeforeVisibilityChangeListener = null
            mColorPickerViewListener = null
            mColorSettingViewListener = null
            mEyedropperViewListener = null
            mPickerModeChangedListener = null
            mEyedropperActionListener = null
            mColorLogCollector = null
        }
    }

    /**
     * close color picker popup
     */
    override fun closeColorPickerPopup() {
        // hide() takes no subview. This check stops the call from acting when the picker is not
        // the visible subview.
        if (isVisibleColorPicker()) {
            mColorControl?.hide()
        }
    }

    /**
     * close color setting popup
     */
    override fun closeColorSettingPopup() {
        // Same guard as closeColorPickerPopup(): hide() runs only while the color setting view is
        // visible.
        if (isVisibleColorSetting()) {
            mColorControl?.hide()
        }
    }

    /** get color picker color */
    override fun getColorPickerColor(out: FloatArray?): Boolean {
        // false when no control exists; otherwise the control's result.
        return mColorControl?.getColorPickerColor(out) ?: false
    }

    /**
     * get color picker mode
     *
     * @return viewMode. If fail will return -1
     */
    override fun getColorPickerViewMode(): Int {
        Log.i(TAG, "getColorPickerViewMode()")
        // -1 means no control exists.
        return mColorControl?.colorPickerViewMode ?: -1
    }

    /**
     * get color setting button selected list
     *
     * @param out out variable
     * @return true when get result
     */
    override fun getColorSettingSelectList(out: MutableList<Int>?): Boolean {
        return mColorControl?.getColorSettingSelectList(out) ?: false
    }

    /**
     * get eyedropper color
     *
     * @return the current color.
     */
    override fun getEyedropperColor(): Int {
        // Falls back to Color.BLACK when no control exists.
        return mColorControl?.eyedropperColor ?: Color.BLACK
    }

    /**
     * hide eyedropper
     */
    override fun hideEyedropper() {
        Log.i(TAG, "hideEyedropper()")
        // hide() runs only while the eyedropper is visible.
        if (isEyedropperVisible()) {
            mColorControl?.hide()
        }
    }

    fun initColorControl(
        context: Context,
        anchorViewGroup: ViewGroup?,
        colorPaletteView: View?,
        defaultPaletteModeSelected: Boolean,
        settingButtonSelectList: List<Int>?,
        recentColorStyleList: List<SpenColorStyle>?,
        colorSettingInfo: SpenColorSettingInfo?
    ) {
        Log.i(TAG, "initColorControl()")
        // A new control replaces any earlier reference. The earlier control is not closed here.
        val colorControl = SpenColorControl(context, supportBlurEffect)
        mColorControl = colorControl

        colorControl.setColorInformation(
            anchorViewGroup,
            colorPaletteView as? SpenPaletteSetting,
            colorSettingInfo ?: SpenColorSettingInfo(),
            settingButtonSelectList,
            defaultPaletteModeSelected
        )

        // With no colorSettingInfo, the control still gets a default SpenColorSettingInfo from the
        // call above. Sub views are then also disallowed here. This step runs only when
        // colorSettingInfo is null.
        colorSettingInfo ?: colorControl.setAllowSubView(false)

        colorControl.setRecentColor(recentColorStyleList)
        // These adapters read the manager's listener fields when each event arrives. Listener
        // setters therefore take effect whether they are called before or after init.
        colorControl.setOnSubViewStateChangeListener(mSubViewStateChangeListener)
        colorControl.setViewInfoChangedListener(viewInfoChangedListener)
        colorControl.setOnColorChangeListener(object : SpenColorControl.OnColorChangeListener {
            override fun onColorChanged(color: Int, gradientColor: IntArray, isEnd: Boolean) {
                mOnColorChangedListener?.onColorChanged(color, gradientColor, isEnd)
            }

            override fun onColorChanged(color: Int, hsvColor: FloatArray, isEnd: Boolean) {
                mOnColorChangedListener?.onColorChanged(color, hsvColor, isEnd)
            }
        })

        colorControl.setOnPaletteChangedListener(object : SpenColorControl.OnPaletteActionListener {
            override fun onPalettePageChanged(prev: Int, new: Int) {
                // Only the new page index is forwarded; the previous index is dropped.
                mPaletteActionListener?.onPageChanged(new)
            }
        })

        colorControl.setColorPickerModeChangedListener(object : SpenColorControl.ColorPickerModeChangedListener {
            override fun onViewModeChanged(newMode: Int) {
                // Modes with no matching ViewMode value are not reported to the listener.
                intToViewMode(newMode)?.let {
                    if (null != mPickerModeChangedListener) {
                        mPickerModeChangedListener?.onViewModeChanged(it)
                    }
                }
            }
        })
    }

    /**
     * get eyedropper visibility
     *
     * @return true if visible
     */
    override fun isEyedropperVisible(): Boolean {
        return mColorControl?.isVisible(SpenColorControl.SubView.EYEDROPPER) ?: false
    }

    /**
     * get color picker visibility
     *
     * @return true if visible
     */
    override fun isVisibleColorPicker(): Boolean {
        return mColorControl?.isVisible(SpenColorControl.SubView.PICKER) ?: false
    }

    /**
     * get color setting visibility
     *
     * @return true if visible
     */
    override fun isVisibleColorSetting(): Boolean {
        return mColorControl?.isVisible(SpenColorControl.SubView.SETTING) ?: false
    }

    /**
     * Canvas의 배경 색을 설정한다.
     *
     * @param color background color.
     */
    fun setCanvasBackgroundColor(color: FloatArray?) {
        // Once a control exists, a null color throws NullPointerException. Before init, the safe
        // call skips the call, so the argument is never evaluated.
        mColorControl?.setCanvasBackgroundColor(color!!)
    }

    /**
     * Takes effect only after initColorControl(). Each call makes a new collector that replaces
     * the control's action listener.
     */
    fun setColorLogListener(listener: SpenColorSAListener?) {
        mColorControl?.let {
            mColorLogCollector = SpenColorLogCollector()
            mColorLogCollector?.setColorLogListener(listener)
            it.setOnActionListener(mColorLogCollector)
        }
    }

    /**
     * set close button type
     *
     * @param type close button type
     */
    override fun setColorPickerCloseButtonType(type: ISpenSettingColorPickerManager.CloseButtonType) {
        mColorControl?.setColorPickerCloseButtonType(type.value)
    }

    /**
     * set color picker init color
     *
     * @param hsvColor color to set
     */
    override fun setColorPickerColor(hsvColor: FloatArray?) {
        mColorControl?.setColorPickerColor(hsvColor)
    }

    /**
     * set color picker mode
     *
     * @param viewMode view mode
     * @return true if success, false fail
     */
    override fun setColorPickerViewMode(viewMode: Int): Boolean {
        Log.i(TAG, "setColorPickerViewMode() viewMode=$viewMode")
        // Returns false only when there is no control. With a control present it returns true.
        mColorControl?.setColorPickerViewMode(viewMode) ?: return false
        return true
    }

    /**
     * Set color picker mode changed listener.
     *
     * @param listener to register listener for changed mode
     */
    override fun setColorPickerViewModeChangedListener(listener: ISpenSettingColorPickerManager.ViewModeChangedListener?) {
        mPickerModeChangedListener = listener
    }

    /**
     * set color picker visibility listener.
     *
     * @param listener ColorPicker visibility changed listener
     */
    override fun setColorPickerVisibilityChangedListener(listener: ISpenSettingColorPickerManager.ViewListener?) {
        mColorPickerViewListener = listener
    }

    /**
     * set select item event listener.
     *
     * @param listener to register listener for changed select items.
     */
    override fun setColorSettingSelectItemEventListener(listener: OnSelectItemEventListener?) {
        mColorControl?.setColorSettingSelectItemEventListener(listener)
    }

    /**
     * set color setting select list with button id.
     *
     * @param in in variable
     * @return true when set result
     */
    override fun setColorSettingSelectList(`in`: MutableList<Int>?): Boolean {
        return mColorControl?.setColorSettingSelectList(`in`) ?: false
    }

    /**
     * set color setting listener.
     *
     * @param listener to register listener.
     */
    override fun setColorSettingVisibilityChangeListener(listener: ISpenSettingColorSettingManager.ViewListener?) {
        mColorSettingViewListener = listener
    }

    /**
     * color theme
     *
     * @param themeValue UX theme
     */
    fun setColorTheme(themeValue: Int) {
        mColorControl?.setColorTheme(themeValue)
    }

    /**
     * Sets current palette
     */
    override fun setCurrentPalette(index: Int) {
        Log.i(TAG, "setCurrentPalette() paletteID=$index")
        mColorControl?.setCurrentPalette(index)
    }

    /**
     * set eyedropper action listener.
     *
     * @param listener eyedropper close button click listener
     */
    override fun setEyedropperActionListener(listener: ISpenSettingEyedropperManager.EyedropperActionListener?) {
        mEyedropperActionListener = listener
    }

    /**
     * set eyedropper color
     *
     * @param color set current color
     */
    override fun setEyedropperColor(color: Int) {
        // Logs hex and decimal, e.g. 0xFFFF0000 appears as "FFFF0000 (-65536)".
        Log.i(TAG, "setEyedropperColor() color=${String.format("%X (%d)", color, color)}")
        mColorControl?.setEyedropperColor(color)
    }

    /**
     * set eyedropper enabled
     *
     * @param enable true to enable
     */
    override fun setEyedropperEnabled(enable: Boolean) {
        mColorControl?.isEyedropperEnabled = enable
    }

    /**
     * set eyedropper position
     *
     * @param offsetX  move x axis
     * @param offsetY  move y axis
     */
    override fun setEyedropperPosition(offsetX: Int, offsetY: Int) {
        mColorControl?.setEyedropperPosition(offsetX, offsetY)
    }

    /**
     * set eyedropper visibility listener.
     *
     * @param listener Eyedropper visibility changed listener
     */
    override fun setEyedropperVisibilityChangedListener(listener: ISpenSettingEyedropperManager.ViewListener?) {
        mEyedropperViewListener = listener
    }

    fun setOnColorChangedListener(listener: OnColorChangeListener?) {
        mOnColorChangedListener = listener
    }

    /**
     * Sets subview state change listener
     */
    fun setOnSubViewStateChangedListener(listener: OnBeforeVisibilityChangeListener?) {
        // This listener is consulted only while mSelfClose is true.
        mBeforeVisibilityChangeListener = listener
    }

    /**
     * Sets palette list
     */
    override fun setPalette(pPaletteList: List<Int>?) {
        Log.i(TAG, "setPalette()")
        mColorControl?.setPaletteList(pPaletteList)
    }

    /**
     * set palette button listener.
     *
     * @param listener palette option button listener.
     */
    override fun setPaletteActionButtonListener(listener: OnActionButtonListener?) {
        mColorControl?.setOnPaletteActionButtonListener(listener)
    }

    /**
     * set palette page change listener.
     *
     * @param listener to register listener
     */
    override fun setPaletteActionListener(listener: SpenPaletteActionListener?) {
        mPaletteActionListener = listener
    }

    /**
     * set palette changed listener.
     *
     * @param listener to register listener
     */
    override fun setPaletteChangedListener(listener: ISpenSettingPalette.PaletteChangedListener?) {
        mPaletteChangedListener = listener
    }

    /**
     * set blur effect.
     *
     * @param enable use blur effect
     */
    fun setPopupBlurEffect(enable: Boolean) {
        Log.w(TAG, "setPopupBlurEffect() enable=$enable")
        mColorControl?.setBlurEffect(enable)
    }

    /** set recent color */
    override fun setRecentColor(recentList: MutableList<SpenHSVColor>?) {
        Log.i(TAG, "setRecentColor() recentList=${recentList?.size?.toString() ?: "NULL"}")
        // Converts the HSV list to color styles so both setters share one path.
        setRecentColorStyle(SpenCopyHelper.convertToColorStyle(recentList))
    }

    /**
     * set palette recent color changed listener.
     *
     * @param listener to register listener
     */
    override fun setRecentColorChangedListener(listener: SpenRecentColorChangedListener?) {
        mRecentColorChangedListener = listener
    }

    /** set recent color style */
    override fun setRecentColorStyle(recentList: List<SpenColorStyle>?) {
        Log.i(TAG, "setRecentColorStyle() recentList=${recentList?.size?.toString() ?: "NULL"}")
        // The list goes to the control first. Each entry is logged afterwards, and only when the
        // list is non-null.
        mColorControl?.setRecentColor(recentList)
        recentList?.forEachIndexed { index, colorStyle ->
            showColorStyle("[$index]", colorStyle)
        }
    }

    override fun setRecentColorStyleChangedListener(listener: SpenRecentColorStyleChangedListener?) {
        Log.i(TAG, "setRecentColorStyleChangedListener() listener is ${
            if (listener != null) "not null" else "null"}")
        mRecentColorStyleChangedListener = listener
    }

    /**
     * Set whether the before-visibility-change listener is notified.
     *
     * @param selfClose true to notify the listener before a subview visibility change
     */
    fun setSelfClose(selfClose: Boolean) {
        Log.w(TAG, "setSelfClose() enable=$selfClose")
        mSelfClose = selfClose
    }

    /**
     * show color picker popup
     *
     * @param hsvColor current color information
     */
    override fun showColorPickerPopup(hsvColor: FloatArray) {
        mColorControl?.showColorPicker(hsvColor)
    }

    /**
     * show color setting popup
     */
    override fun showColorSettingPopup() {
        mColorControl?.showColorSetting()
    }

    /**
     * show eyedropper
     *
     * @param hsvColor initial color of Eyedropper
     */
    override fun showEyedropper(hsvColor: FloatArray) {
        // The log reads indices 0 to 2, so hsvColor must hold at least three values even before
        // init.
        Log.i(TAG, "showEyedropper() [${hsvColor[0]}, " +
            "${hsvColor[1]}, ${hsvColor[2]}]")
        mColorControl?.showEyedropper(hsvColor, false, false)
    }

    /**
     * Color Changed listener
     */
    interface OnColorChangeListener {
        /**
         * Solid color changed
         *
         * @param color color
         * @param hsvColor current color information (HUE, SATURATION, VALUE)
         * @param isEnd color changed end
         */
        fun onColorChanged(color: Int, hsvColor: FloatArray?, isEnd: Boolean)

        /**
         * Gradient color changed
         *
         * @param color color
         * @param gradientColor current gradient color information (ARGB)
         * @param isEnd color changed end
         */
        fun onColorChanged(color: Int, gradientColor: IntArray?, isEnd: Boolean)
    }

    /**
     * Subview changed before listener
     */
    interface OnBeforeVisibilityChangeListener {
        /**
         * Color picker visibility change listener
         *
         * @param currentVisibility visibility before the change (View.VISIBLE or View.GONE)
         * @param nextVisibility visibility after the change (View.VISIBLE or View.GONE)
         */
        fun onBeforeColorPickerVisibilityChange(currentVisibility: Int, nextVisibility: Int)

        /**
         * Color setting visibility change listener
         *
         * @param currentVisibility visibility before the change (View.VISIBLE or View.GONE)
         * @param nextVisibility visibility after the change (View.VISIBLE or View.GONE)
         */
        fun onBeforeColorSettingVisibilityChange(currentVisibility: Int, nextVisibility: Int)

        /**
         * Eyedropper visibility change.
         *
         * @param currentVisibility visibility before the change (View.VISIBLE or View.GONE)
         * @param nextVisibility visibility after the change (View.VISIBLE or View.GONE)
         */
        fun onBeforeEyedropperVisibilityChange(currentVisibility: Int, nextVisibility: Int)
    }

    companion object {
        private const val TAG = "SpenColorControlManager"
    }
}
