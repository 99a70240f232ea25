package drawing.brush.layout

import android.view.View

/** The close button of the palette choice popup: closes the popup shown over the setting bar. */
class SettingCloseListener(
    private val owner: EvlaTecView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.closePopupContent()
    }
}
