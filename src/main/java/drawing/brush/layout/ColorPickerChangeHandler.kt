/*
 * Handles colour picker changes. The colour is read back from the popup rather than from the
 * callback arguments. It is added to the picker's recents, which are then redisplayed. Finally it
 * is applied to a pen and spread to every preset pen.
 */
package drawing.brush.layout

import com.samsung.android.sdk.pen.setting.colorpicker.SpenColorPickerPopup
import com.sec.penup.common.tools.PreferenceRegistry

class ColorPickerChangeHandler(
    private val view: AbstractPenSettingView
) : SpenColorPickerPopup.ColorPickerChangedListener {

    override fun onColorChanged(color: Int, hsvColor: FloatArray) {
        val popup = view.colorPickerPopup ?: return
        val picked = FloatArray(3)
        popup.getCurrentColor(picked)
        view.recentPickerColorUtils.addColor(picked)
        popup.setRecentColors(
            view.recentPickerColorUtils.getRecentHsvValues(),
            view.recentPickerColorUtils.colors.filterNotNull().size
        )

        val info = view.getCurrentPenInfo()
        // With the eraser or the smudge pen current, the colour goes to the previous pen, so it
        // takes effect when that pen is restored.
        val targetPen = if (AbstractPenSettingView.isColoringPen(info)) info else view.prevSpenSettingPenInfo
        AbstractPenSettingView.applyHsvColor(targetPen, picked)

        view.settingData?.applyPenInfo(targetPen)
        view.refreshPenView()
        view.applyHsvToPenInfos(picked)
    }

    override fun onViewModeChanged(viewMode: Int) {
        // This stored tab is the one toggleColorPicker reads when it next opens the picker.
        PreferenceRegistry.settingPreferences.putInt(viewMode, "KEY_COLOR_PICKER_TAB")
    }
}
