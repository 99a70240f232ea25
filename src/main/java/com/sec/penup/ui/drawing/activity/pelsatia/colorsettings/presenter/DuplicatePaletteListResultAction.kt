/*
 * Applies a nullable ColorListHolder result to the palette fragment. A non-null list replaces the
 * shown palettes, clears the fragment's modified flag and clears the presenter's isPaletteChanged.
 * A null result shows a device-not-available toast. The fragment's loading state is switched off
 * in both cases.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorListHolder
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteFragment2
import com.sec.penup.common.tools.DeviceUtils

internal class DuplicatePaletteListResultAction(
    private val view: ColorPaletteView,
    private val presenter: ColorPalettePresenter
) : (ColorListHolder?) -> Unit {
    override fun invoke(colorPaletteData: ColorListHolder?) {
        // A toast needs an attached activity, so a null activity means the null result passes with
        // no message.
        if (colorPaletteData == null) {
            val activity: FragmentActivity? = (view as ColorPaletteFragment2).getActivity()
            if (activity != null) {
                DeviceUtils.showToast(activity, activity.getString(R.string.device_not_available_title), Toast.LENGTH_SHORT)
            }
        } else {
            (view as ColorPaletteFragment2).setPalette(colorPaletteData)
            (view as ColorPaletteFragment2).setModified(false)
            // The presenter also holds this flag, and InsertPaletteResultAction sets it to true.
            presenter.isPaletteChanged = false
        }
        (view as ColorPaletteFragment2).setLoading(false)
    }
}
