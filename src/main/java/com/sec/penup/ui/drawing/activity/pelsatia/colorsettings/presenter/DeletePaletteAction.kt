/*
 * Deletes one palette by id in the background and shows the result in the palette fragment. invoke
 * turns on the fragment's loading state and runs a PaletteDeleteTask on the RxJava io scheduler.
 * The task's value comes back on the Android main thread. There the fragment either gets the
 * returned ColorListHolder and is marked unmodified, or shows a delete-failed toast. Loading is
 * switched off in both branches.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorListHolder
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.PaletteDeleteTask
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteFragment2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import com.sec.penup.common.tools.DeviceUtils

/**
 * The view passed to invoke must be a ColorPaletteFragment2; any other ColorPaletteView throws
 * ClassCastException at the first cast.
 */
internal class DeletePaletteAction(
    private val presenter: ColorPalettePresenter,
    private val paletteId: Int
) : (ColorPaletteView) -> Unit {
    override fun invoke(view: ColorPaletteView) {
        (view as ColorPaletteFragment2).setLoading(true)
        // setLoading(true) runs at once on the caller's thread, so loading shows while the task
        // waits for an io thread. The subscription is kept in presenter.disposables together with
        // the other actions' subscriptions.
        presenter.disposables.add(
            Observable.fromCallable(
                PaletteDeleteTask(presenter.model, paletteId, 0)
            )
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { colorPaletteData: Any? ->
                        if (colorPaletteData == null) {
                            // getActivity() can be null when the fragment is detached before the
                            // result arrives, and then no toast is shown.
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
