/*
 * Handles a pen click by selecting the pen through the setting data, refreshing and expanding the
 * pen view, then either closing popup 1 or opening it.
 */
package drawing.brush.layout

import com.samsung.android.sdk.pen.SpenSettingUIPenInfo
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenLayoutInterface

/** Selects the clicked pen and opens the matching popup. */
internal class PenClickListener(
    private val owner: EvlaTecView
) : SpenBrushPenLayoutInterface.OnActionListener {
    override fun onPenClicked(name: String, relatedColor: Boolean) {
        owner.penClickListener?.onClick()
        owner.settingEvlaTecClickListener?.onClicked()

        // Taken before selection changes the current pen; a null current pen yields false.
        val isSamePen = owner.currentPenInfo?.name.equals(name)
        var penInfo: SpenSettingUIPenInfo? = null

        // The smudge pen is not just selected: its stored info is looked up and copied back
        // through applyPenInfo.
        if ("com.samsung.android.sdk.pen.pen.preload.Smudge" == name) {
            penInfo = owner.settingData?.findPenInfo(name)
            owner.settingData?.applyPenInfo(penInfo)
        } else {
            owner.settingData?.selectPen(name)
        }

        owner.refreshPenView()
        owner.setPenTypeExpanded(true)
        owner.refreshPopupPosition()

        if (isSamePen && owner.popupContainer?.currentPopup == 1) {
            owner.closePopupContent()
            owner.showColorView()
        } else {
            owner.showPopup(1)
        }
    }
}
