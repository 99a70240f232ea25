/*
 * Turns a palette color pick into pen state. The picked HSV is written into the current pen,
 * pushed to the pen preview and to the Spen view, spread to other pen infos through the owner and
 * saved. A non-coloring pen first triggers reselection of the previous pen through the setting
 * data.
 */
package drawing.brush.layout

import com.sec.penup.common.tools.PLog
import com.samsung.android.sdk.pen.setting.colorpalette.OnColorChangeListener

/** Applies color changes from the color palette to the current pen and the Spen view. */
internal class ColorChangeHandler(
    private val owner: EvlaTecView
) : OnColorChangeListener {
    override fun onColorChanged(colorUIInfo: Int, hsvColor: FloatArray) {
        // Reads three HSV components, so hsvColor must hold at least three values.
        PLog.logInfo("hc.v", PLog.LogCategory.COMMON, "onColorChanged ${hsvColor[0]} ${hsvColor[1]} ${hsvColor[2]}")

        if (!AbstractPenSettingView.isColoringPen(owner.currentPenInfo)) {
            // Switch back to the previous pen before applying the color.
            if (owner.prevSpenSettingPenInfo.name != null) {
                owner.settingData?.selectPen(owner.prevSpenSettingPenInfo.name)
            }
        }

        // Read after the possible reselection above; with no current pen, nothing is applied or
        // saved.
        val penInfo = owner.currentPenInfo ?: return

        AbstractPenSettingView.applyHsvColor(penInfo, hsvColor)
        penInfo.colorUIInfo = colorUIInfo

        owner.penView?.setPenInfo(penInfo.name, penInfo.color)
        if (AbstractPenSettingView.isEraser(penInfo)) {
            owner.mSpenView?.setEraserSettingInfo(penInfo)
        } else {
            owner.mSpenView?.setPenSettingInfo(penInfo)
        }

        owner.applyHsvToPenInfos(hsvColor)
        owner.penInfoUtils?.savePenInfo(penInfo)
        
        if (owner.popupContainer?.currentPopup == 5) {
            owner.colorSpoidPopup?.setColorSpoidColor(penInfo.color)
        }
    }
}
