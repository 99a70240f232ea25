/*
 * Handles the id produced by creating a palette. Loading is cleared first. Then -1 shows a
 * create-failed toast, and any other id opens the creation screen for that id and marks the
 * presenter's palette as changed.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsActivity
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteFragment2
import com.sec.penup.common.tools.DeviceUtils

internal class InsertPaletteResultAction(
    private val view: ColorPaletteView,
    private val presenter: ColorPalettePresenter
) : (Int) -> Unit {
    override fun invoke(id: Int) {
        (view as ColorPaletteFragment2).setLoading(false)
        // -1 is the only value treated as failure. For example, 0 or -2 take the success branch.
        if (id == -1) {
            val activity: FragmentActivity? = (view as ColorPaletteFragment2).getActivity()
            if (activity != null) {
                DeviceUtils.showToast(activity, activity.getString(R.string.create_failed_message), Toast.LENGTH_SHORT)
            }
        } else {
            // The new palette opens on the creation screen. Without a ColorSettingsActivity the
            // new palette is not selected.
            ((view as ColorPaletteFragment2).activity as? ColorSettingsActivity)?.showCreatePaletteFragment(id)
            // The flag is set even when the activity is not a ColorSettingsActivity and no screen
            // opens.
            presenter.isPaletteChanged = true
        }
    }
}
