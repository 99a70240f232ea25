/*
 * Deletes a list of palettes in the background and shows the result in the palette fragment.
 * invoke turns on the fragment's loading state and passes the model, paletteList and the fixed
 * value 2 to a PaletteUpdateTask on the io scheduler. Its value comes back on the main thread. A
 * ColorListHolder replaces the shown palettes and clears the modified flag, while a null value
 * shows a delete-failed toast. Loading is switched off in both branches.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorListHolder
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsState
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.PaletteUpdateTask
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteFragment2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import com.sec.penup.common.tools.DeviceUtils

/**
 * Apart from the task, the mode value and the list argument, this class is the same as
 * DeletePaletteAction. It uses the same failure message.
 */
internal class DeletePaletteListAction(
    private val presenter: ColorPalettePresenter,
    private val paletteList: ArrayList<ColorPaletteItem>
) : (ColorPaletteView) -> Unit {
    override fun invoke(view: ColorPaletteView) {
        (view as ColorPaletteFragment2).setLoading(true)
        // setLoading(true) runs synchronously before the subscription. Only the callback touches
        // the fragment, and it runs on the main thread because of observeOn. An exception from the
        // task goes to Functions.ON_ERROR_MISSING, not to this callback.
        presenter.disposables.add(
            Observable.fromCallable(
                PaletteUpdateTask(presenter.model, paletteList, 2)
            )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { colorPaletteData: Any? ->
                        if (colorPaletteData == null) {
                            // If the fragment has been detached before the result arrives, the
                            // activity is null and the toast is skipped.
                            val activity: FragmentActivity? = (view as ColorPaletteFragment2).getActivity()
                            if (activity != null) {
                                DeviceUtils.showToast(activity, activity.getString(R.string.delete_failed_message), Toast.LENGTH_SHORT)
                            }
                        } else {
                            (view as ColorPaletteFragment2).setPalette(colorPaletteData as ColorListHolder)
                            (view as ColorPaletteFragment2).setModified(false)
                        }
                        (view as ColorPaletteFragment2).setLoading(false)
                    },
                    Functions.ON_ERROR_MISSING
                )
        )
    }
}
