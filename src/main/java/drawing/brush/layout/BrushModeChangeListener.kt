/*
 * Reacts to mode changes of the brush pen type layout by notifying the click listener,
 * repositioning the popup and, when a color view exists, toggling it: mode 1 shows it and closes
 * popup content, while any other mode hides it and may open popup 1 for a coloring pen.
 */
package drawing.brush.layout

import android.view.View
import com.samsung.android.sdk.pen.settingui.SpenBrushPenTypeLayout

/**
 * Shows or hides the color view when the brush pen type layout changes mode.
 */
internal class BrushModeChangeListener(
    private val owner: EvlaTecView
) : SpenBrushPenTypeLayout.OnModeChangeListener {
    override fun onModeChanged(mode: Int) {
        owner.settingEvlaTecClickListener?.onClicked()

        owner.refreshPopupPosition()

        owner.colorView?.run {
            if (mode == 1) {
                visibility = View.VISIBLE
                owner.closePopupContent()
            } else {
                visibility = View.GONE
                if (AbstractPenSettingView.isColoringPen(owner.currentPenInfo)) {
                    owner.showPopup(1)
                }
            }
        }
    }
}
