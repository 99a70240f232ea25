package com.samsung.android.sdk.pen.setting.colorpicker

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.samsung.android.sdk.pen.setting.util.SpenSettingUtil

/**
 * Data and view of the color picker popup: the current HSV color, the view mode, the recent colors
 * and the picker view (SpenColorPickerView) built by initPickerView(). close() drops the view and
 * the listeners; the color and the recent colors stay readable.
 */
internal class ColorPickerDataViewCore(
    context: Context,
    mode: Int,
    hsvColor: FloatArray,
    useEyeDropper: Boolean,
    isSupportRGBCode: Boolean,
    supportEyedropperTooltip: Boolean
) {
    private val currentHsv = FloatArray(3)
    private val recentColors = ArrayList<FloatArray>()
    private var maxRecentCount = DEFAULT_MAX_RECENT_COUNT
    private var pickerView: SpenColorPickerView? = null
    private var colorTheme = 0
    private var viewModeChangedListener: SpenColorPickerViewModeChangedListener? = null
    private var pickerActionListener: SpenColorPickerActionListener? = null
    private var eyedropperListener: SpenColorPickerEyedropperListener? = null
    private var rgbCodeActionListener: SpenColorPickerView.OnRGBCodeActionListener? = null
    private var focusListener: SpenColorPickerFocusListener? = null

    var colorViewTouchUpListener: SpenColorViewTouchUpListener? = null

    var viewMode: Int = mode

    /**
     * The id of the view that holds focus in the picker view (an RGB code field), 0 if none.
     */
    val viewFocusID: Int
        get() = pickerView?.findFocus()?.id ?: 0

    init {
        setCurrentColor(hsvColor)
    }

    fun initPickerView(context: Context, viewInfo: SpenColorPickerViewInfo): View {
        val view = SpenColorPickerView(context, viewInfo)
        pickerView = view
        return view
    }

    /**
     * Detaches the picker view from its parent, so a rebuild can add a new one.
     */
    fun clearPickerView() {
        (pickerView?.parent as? ViewGroup)?.removeView(pickerView)
        pickerView = null
    }

    fun close() {
        clearPickerView()
        colorViewTouchUpListener = null
        viewModeChangedListener = null
        pickerActionListener = null
        eyedropperListener = null
        rgbCodeActionListener = null
        focusListener = null
    }

    /**
     * Copies the current H, S and V into hsv. Returns false and writes nothing when hsv has fewer
     * than three entries.
     */
    fun getCurrentColor(hsv: FloatArray): Boolean {
        if (hsv.size < 3) {
            return false
        }
        System.arraycopy(currentHsv, 0, hsv, 0, 3)
        return true
    }

    fun setCurrentColor(hsv: FloatArray) {
        if (hsv.size >= 3) {
            System.arraycopy(hsv, 0, currentHsv, 0, 3)
        }
    }

    fun setColorTheme(theme: Int) {
        colorTheme = theme
    }

    /**
     * The recent colors as packed colors, newest first.
     */
    fun loadRecentColors(): ArrayList<Int> {
        val colors = ArrayList<Int>()
        for (hsv in recentColors) {
            colors.add(SpenSettingUtil.HSVToColor(hsv))
        }
        return colors
    }

    /**
     * Puts the color first in the recent colors; an equal color already in the list moves to the
     * front, and the oldest one drops out past the maximum count.
     */
    fun saveRecentColor(hsv: FloatArray) {
        val color = floatArrayOf(hsv[0], hsv[1], hsv[2])
        recentColors.removeAll { it.contentEquals(color) }
        recentColors.add(0, color)
        while (recentColors.size > maxRecentCount) {
            recentColors.removeAt(recentColors.size - 1)
        }
    }

    /**
     * colors holds H, S, V for each recent color, newest first; maxCount colors are taken at most.
     */
    fun setRecentColors(colors: FloatArray, maxCount: Int) {
        recentColors.clear()
        if (maxCount > 0) {
            maxRecentCount = maxCount
        }
        var i = 0
        while (i + 2 < colors.size && recentColors.size < maxRecentCount) {
            recentColors.add(floatArrayOf(colors[i], colors[i + 1], colors[i + 2]))
            i += 3
        }
    }

    fun setViewModeChangedListener(listener: SpenColorPickerViewModeChangedListener?) {
        viewModeChangedListener = listener
    }

    fun setPickerActionListener(listener: SpenColorPickerActionListener?) {
        pickerActionListener = listener
    }

    fun setPickerEyedropperActionListener(listener: SpenColorPickerEyedropperListener?) {
        eyedropperListener = listener
    }

    fun setRGBCodeActionListener(listener: SpenColorPickerView.OnRGBCodeActionListener?) {
        rgbCodeActionListener = listener
    }

    fun setFocusListener(listener: SpenColorPickerFocusListener?) {
        focusListener = listener
    }

    companion object {
        private const val DEFAULT_MAX_RECENT_COUNT = 6
    }
}
