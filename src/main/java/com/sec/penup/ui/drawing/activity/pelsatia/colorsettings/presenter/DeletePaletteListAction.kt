package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import androidx.fragment.app.FragmentActivity
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteData
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.UpdatePaletteListCallable
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsFragment
import d4.b_2
import io.reactivex.internal.functions.d_2
import io.reactivex.internal.operators.observable.i_2
import j4.f_2
import com.sec.penup.common.tools.DeviceUtils

/**
 * Deletes the palettes in paletteList and shows the returned palette. As with the single delete,
 * the view must be a ColorSettingsFragment.
 */
internal class DeletePaletteListAction(
    private val presenter: ColorPalettePresenter,
    private val paletteList: ArrayList<ColorPaletteItem>
) : (ColorPaletteView) -> Unit {
    override fun invoke(view: ColorPaletteView) {
        (view as ColorSettingsFragment).setLoading(true)
        // This is the list update callable used by UpdatePaletteListPositionAction, with a
        // different third argument.
        presenter.disposables.add(
            i_2(
                UpdatePaletteListCallable(presenter.model, paletteList, 2)
            )
                .d(f_2.b).a(b_2.a())
                .b(
                    { colorPaletteData: ColorPaletteData? ->
                        if (colorPaletteData == null) {
                            // A null result is reported as a failed delete. There is no toast if
                            // the fragment is detached, but loading is still cleared below.
                            val activity: FragmentActivity? = (view as ColorSettingsFragment).getActivity()
                            if (activity != null) {
                                DeviceUtils.showToast(activity, activity.getString(R.string.delete_failed_message), 0)
                            }
                        } else {
                            (view as ColorSettingsFragment).setPalette(colorPaletteData)
                            (view as ColorSettingsFragment).setModified(false)
                        }
                        (view as ColorSettingsFragment).setLoading(false)
                    },
                    d_2.d
                )
        )
    }
}
