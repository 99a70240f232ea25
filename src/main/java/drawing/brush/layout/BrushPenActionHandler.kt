/*
 * Handles changes from the brush pen setting popup. Each change edits the current pen in place,
 * then refreshPenView redraws and saves it. A change is ignored when there is no current pen.
 */
package drawing.brush.layout

import android.graphics.Color
import com.samsung.android.sdk.pen.settingui.SpenBrushPenSettingLayout

class BrushPenActionHandler(
    private val view: AbstractPenSettingView
) : SpenBrushPenSettingLayout.ActionListener {

    override fun onSizeChanged(size: Float, sizeLevel: Int) {
        val info = view.getCurrentPenInfo() ?: return
        info.size = size
        info.sizeLevel = sizeLevel
        view.refreshPenView()
    }

    override fun onOpacityChanged(color: Int) {
        val info = view.getCurrentPenInfo() ?: return
        info.color = color
        // Opacity arrives as a whole colour, so the hsv is recomputed to stay in step with it.
        Color.colorToHSV(info.color, info.hsv)
        view.refreshPenView()
    }

    override fun onDensityChanged(particleDensity: Int) {
        val info = view.getCurrentPenInfo() ?: return
        info.particleDensity = particleDensity
        view.refreshPenView()
    }

    override fun onPenChanged(penName: String) {
    }
}
