package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import androidx.fragment.app.FragmentActivity
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteData
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.DeletePaletteCallable
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsFragment
import d4.b_2
import io.reactivex.internal.functions.d_2
import io.reactivex.internal.operators.observable.i_2
import j4.f_2
import com.sec.penup.common.tools.DeviceUtils

/**
 * Deletes one palette by id and shows the returned palette. The view must be a
 * ColorSettingsFragment, or the cast throws ClassCastException.
 */
internal class DeletePaletteAction(
    private val presenter: ColorPalettePresenter,
    private val paletteId: Int
) : (ColorPaletteView) -> Unit {
    override fun invoke(view: ColorPaletteView) {
        (view as ColorSettingsFragment).setLoading(true)
        // The subscription is added to the presenter's disposables, so it is tracked together with
        // the presenter's other work.
        presenter.disposables.add(
            i_2(
                DeletePaletteCallable(presenter.model, paletteId, 0)
            )
                .d(f_2.b).a(b_2.a())
                .b(
                    { colorPaletteData: ColorPaletteData? ->
                        if (colorPaletteData == null) {
                            // A null result means the delete failed. The fragment may have no
                            // activity by then, and in that case the toast is skipped.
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
