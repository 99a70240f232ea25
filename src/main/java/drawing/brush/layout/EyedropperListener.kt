package drawing.brush.layout

import android.graphics.Color
import com.samsung.android.sdk.pen.setting.colorspoid.SpenColorSpoidLayout

/**
 * The colour-spoid window's listener: a tap on its handle takes the picked colour for the pen in
 * use before the eyedropper (that pen comes back with the colour); closing the window brings that
 * pen back unchanged. Either way the popup closes.
 */
class EyedropperListener(
    private val view: AbstractPenSettingView
) : SpenColorSpoidLayout.ActionListener {

    override fun onHandlerTapped() {
        val spoid = view.colorSpoidPopup ?: return
        val hsv = FloatArray(3)
        Color.colorToHSV(spoid.colorSpoidCurrentColor, hsv)
        view.applyPrevPenInfo()
        val pen = view.getCurrentPenInfo()
        if (pen != null && !AbstractPenSettingView.isEraser(pen)) {
            AbstractPenSettingView.applyHsvColor(pen, hsv)
            view.refreshPenView()
        }
        view.closePopupContent()
    }

    override fun onSpoidClosed() {
        view.applyPrevPenInfo()
        view.closePopupContent()
    }
}
