package drawing.brush.layout

import com.samsung.android.sdk.pen.setting.colorpicker.SpenColorPickerPopup

/** The picker's eyedropper button: closes the picker and opens the eyedropper popup. */
class EyedropperButtonHandler(
    private val view: AbstractPenSettingView
) : SpenColorPickerPopup.PickerEyedropperButtonListener {

    override fun onEyedropperButtonClicked() {
        view.colorPickerPopup?.dismiss()
        view.showColorSpoid()
    }
}
