/*
 * Applies a nullable ColorListHolder result to the palette fragment, line for line the same as
 * DuplicatePaletteListResultAction. A non-null list replaces the shown palettes and resets both
 * the fragment's modified flag and the presenter's isPaletteChanged. A null result shows a
 * device-not-available toast. Loading is cleared either way.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorListHolder
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteFragment2
import com.sec.penup.common.tools.DeviceUtils

internal class DuplicatePaletteResultAction(
    private val view: ColorPaletteView,
    private val presenter: ColorPalettePresenter
) : (ColorListHolder?) -> Unit {
    override fun invoke(colorPaletteData: ColorListHolder?) {
        // On null, nothing in the fragment or presenter changes except the loading state. The
        // toast only appears while an activity is attached.
        if (colorPaletteData == null) {
            val activity: FragmentActivity? = (view as ColorPaletteFragment2).getActivity()
            if (activity != null) {
                DeviceUtils.showToast(activity, activity.getString(R.string.device_not_available_title), Toast.LENGTH_SHORT)
            }
        } else {
            (view as ColorPaletteFragment2).setPalette(colorPaletteData)
            (view as ColorPaletteFragment2).setModified(false)
            // This is reset only on success, so a null result leaves isPaletteChanged as it was.
            presenter.isPaletteChanged = false
        }
        (view as ColorPaletteFragment2).setLoading(false)
    }
}
