/*
 * Puts three unrelated jobs behind one Consumer, chosen by kind, and casts manager, payload and
 * the accepted target to different types in each. Kinds 0 and 1 check the 100-palette limit, turn
 * on the fragment's light status bar and run an insert on the IO scheduler. They hand the result
 * on the main thread to PaletteCreateCallback kind 1 or 0, which turns the status bar off again.
 * Any other kind maps one walked file from one directory tree into another.
 */
package colorpalette.callbacks

import app.callback.CallbackDispatcher
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import io.reactivex.schedulers.Schedulers
import com.sec.penup.common.tools.PLog
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.PaletteBatchTask
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PaletteColorSettingsFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.util.ArrayList
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import java.util.function.Consumer

/** Tri-mode Consumer dispatcher. */
@Suppress("UNCHECKED_CAST")
class PaletteActionConsumer(
    val kind: Int,
    val manager: Any,
    val payload: Any
) : Consumer<Any> {

    /**
     * The fields change meaning with kind. Kind 0 batch-adds copies of the given palettes. Kind 1 adds from
     * one data string. Other kinds copy one walked file.
     */
    override fun accept(target: Any) {
        // If a kind does not match its argument types, it fails with ClassCastException at its
        // first cast.
        when (kind) {
            0 -> {
                val mgr = manager as ColorPaletteManager
                val jsonList = payload as ArrayList<ColorPaletteItem>
                val viewInterface = target as ColorPaletteView
                // The whole batch must fit. With 95 palettes, 5 palettes reach 100 and pass, while
                // 6 are refused and none is added.
                if (!mgr.canAddPalettes(jsonList.size)) {
                    (viewInterface as PaletteColorSettingsFragment).showMaxPaletteToast()
                } else {
                    (viewInterface as PaletteColorSettingsFragment).setLightStatusBar(true)
                    // PaletteBatchTask gets the list and mode 0. Its result reaches
                    // PaletteCreateCallback kind 1, which shows the new list or, on null, a
                    // duplicate-failed snackbar.
                    mgr.disposables.add(
                        io.reactivex.Observable.fromCallable(PaletteBatchTask(mgr.repository, jsonList, 0))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                CallbackDispatcher(PaletteCreateCallback(viewInterface, mgr, 1), 20),
                                io.reactivex.internal.functions.Functions.ON_ERROR_MISSING
                            )
                    )
                }
            }
            1 -> {
                val mgr = manager as ColorPaletteManager
                val dataStr = payload as String
                val viewInterface = target as ColorPaletteView
                // One data string makes one palette, so only one slot is checked: at 99 palettes
                // it passes, and at 100 the max toast shows.
                if (!mgr.canAddPalettes(1)) {
                    (viewInterface as PaletteColorSettingsFragment).showMaxPaletteToast()
                } else {
                    (viewInterface as PaletteColorSettingsFragment).setLightStatusBar(true)
                    // The Int returned by insertPalette goes to PaletteCreateCallback kind 0,
                    // where -1 means failure and any other value is the new palette's id.
                    mgr.disposables.add(
                        io.reactivex.Observable.fromCallable(java.util.concurrent.Callable { mgr.repository.insertPalette(dataStr) })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                CallbackDispatcher(PaletteCreateCallback(viewInterface, mgr, 0), 19),
                                io.reactivex.internal.functions.Functions.ON_ERROR_MISSING
                            )
                    )
                }
            }
            else -> {
                val sourceDir = manager as Path
                val newZipDir = payload as Path
                val walkedFile = target as Path
                try {
                    // The copy keeps the walked file's path relative to newZipDir:
                    // newZipDir/a/b.json is copied to sourceDir/a/b.json, overwriting any file
                    // already there.
                    Files.copy(
                        walkedFile,
                        sourceDir.resolve(newZipDir.relativize(walkedFile)),
                        StandardCopyOption.REPLACE_EXISTING
                    )
                } catch (e: IOException) {
                    // A failed copy, such as one whose target directory does not exist, is only
                    // logged, and accept returns normally.
                    PLog.logError("ia.c", PLog.LogCategory.COMMON, "Files.copy() failed")
                }
            }
        }
    }
}
