/*
 * Runs one UI action per invoke, chosen by container, with value as its number and psi as the
 * object it acts on. Each branch first casts psi and input to the types it needs, so a mismatched
 * pairing throws ClassCastException. Branch 2 runs a PaletteDeleteTask on an IO thread, branch 3
 * stores value as the selected color index, and branch 5 maps a menu choice to a post action. Any
 * other container opens a layer action dialog, and the result is Unit.
 */
package app.analytics

import android.text.TextUtils
import androidx.compose.foundation.PaletteDraftBlurFunction
import androidx.compose.runtime.internal.LayerAndReplyController
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.callback.CallbackDispatcher
import callbacks.ActionCallback
import app.listeners.ColorUtils
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import colorpalette.callbacks.ColorPaletteManager
import colorpalette.callbacks.PaletteDeleteCallback
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.PostActionAlertDialogFragment
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.PaletteDeleteTask
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorPaletteAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PaletteColorSettingsFragment
import com.sec.penup.ui.drawing.activity.pelsatia.common.PostActionHelper
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaModel
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class DispatchFunction(val value: Int, val psi: Any?, val container: Int) : ActionCallback {

    /**
     * Same as the primary constructor with the first two arguments swapped, so callers can pass
     * psi first.
     */
    constructor(psi: Any?, value: Int, container: Int) : this(value, psi, container)

    override fun invoke(input: Any?): Any? {
        when (container) {
            // Container 0 (the event log through app.tracking.AnalyticsTracker.sendLog, standing nowhere) dropped: no caller builds it.
            // Container 1 (SnapshotStateList internals under a short name) dropped: no caller builds it.
            2 -> {
                // input must be both a ColorPaletteView and a
                // PaletteColorSettingsFragment.
                psi as ColorPaletteManager; input as ColorPaletteView; input as PaletteColorSettingsFragment
                // The task is built from psi.repository and value and runs on an IO thread. Its
                // result reaches a PaletteDeleteCallback wrapping the fragment on the main thread,
                // and the subscription is added to psi.disposables.
                input.setLightStatusBar(true); val disposables = psi.disposables
                disposables.add(
                    Observable.fromCallable(PaletteDeleteTask(psi.repository, value, 0))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(CallbackDispatcher(PaletteDeleteCallback(input, 1), 17), Functions.ON_ERROR_MISSING)
                )
            }
            3 -> {
                // value becomes the selected index in the shared ColorModel instance and is also
                // rendered by ColorUtils.toHexString as psi's title.
                psi as ColorPaletteAdapter; input as ColorPaletteManager
                ColorModel.getInstance().selectedIndex = value
                psi.title = ColorUtils.toHexString(value, true)
            }
            // Container 4 (the brush file copy through BrushFileCopier, standing nowhere) dropped: no caller builds it.
            5 -> {
                psi as PostActionHelper; input as BaseActivity
                val dialog = psi.dialogFragment
                // With no dialog both flags are false, so value 1 then does nothing.
                val canAddFilter = dialog?.canAddFilter ?: false
                val hasTimelapse = dialog != null && dialog.timelapsePostState != PostActionAlertDialogFragment.TimelapsePostState.NONE

                // Value 0 runs action 3 and value 2 runs action 13. Value 1 runs action 7 when
                // filters can be added, else action 13 when a timelapse post state is set, else
                // nothing. Any other value is ignored, and each call creates a fresh delegate for
                // input.
                when (value) {
                    0 -> psi.createDelegate(input).performAction(3)
                    1 -> if (canAddFilter) {
                        psi.createDelegate(input).performAction(7)
                    } else if (hasTimelapse) {
                        psi.createDelegate(input).performAction(13)
                    }
                    2 -> psi.createDelegate(input).performAction(13)
                    else -> Unit
                }
            }
            else -> {
                psi as LayerAndReplyController; input as Boolean; val layerList = psi.a as LayerListLayout
                val position = value
                // The dialog receives the inverse of input, so input true gives isVisible false.
                val isVisible = input.not()
                val model = psi.b as PelsaTiaModel
                // A null facade raises the same exception an unset lateinit property would, and
                // the dialog is not shown.
                val facade = model.facade ?: throw UninitializedPropertyAccessException("lateinit property facade has not been initialized")
                layerList.showLayerActionDialog(position, facade.lastLayerIndex, isVisible)
            }
        }
        return Unit
    }
}
