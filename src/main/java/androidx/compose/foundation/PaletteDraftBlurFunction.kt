/*
 * Holds one of three callbacks chosen by kind, and the type that invoke requires for its argument
 * depends on that kind. Kind 2 runs a ColorSettingsCallable on the io scheduler and hands the
 * result on the main thread to a PaletteDeleteCallback for a ColorPaletteView. Kind 3 inserts a
 * draft folder row. Every other kind configures a blur builder through reflection. The
 * constructors only store values, and all work happens in invoke.
 */
package androidx.compose.foundation

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.blur.SepColorCurvePreset
import ui.blur.SeslBlurProperties
import app.callback.CallbackDispatcher
import colorpalette.callbacks.ColorPaletteManager
import colorpalette.callbacks.PaletteDeleteCallback
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsCallable
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPaletteView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import support.Reflector

/**
 * Single callback whose behaviour depends on kind. The meaning of first, second and number changes
 * with each branch.
 */
class PaletteDraftBlurFunction : (Any?) -> Any? {
    val kind: Int

    val first: Any?

    val second: Any?
    val number: Int

    override operator fun invoke(obj: Any?): Any? {
        // Numbers 0 and 1 were the bundled Compose libraries' own lambdas (offset placement,
        // invalidation pruning).
        when (kind) {
            2 -> {
                val probe = first as ColorPaletteManager
                val cancel = second as String
                val cancelListener = obj as ColorPaletteView
                val repository = probe.repository
                // The callable gets number and the string in second; subscribeOn keeps the work
                // off the calling thread and observeOn moves the result to the Android main
                // thread.
                val observable = io.reactivex.Observable.fromCallable(
                    ColorSettingsCallable(repository, number, cancel, 0)
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                // The subscription joins probe.disposables, so clearing that container cancels the
                // work; with ON_ERROR_MISSING an error never reaches the view and goes to RxJava's
                // global error handler instead.
                probe.disposables.add(observable
                        .subscribe(
                            CallbackDispatcher(
                                PaletteDeleteCallback(
                                    cancelListener,
                                    3
                                ),
                                22
                            ), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING
                        )
                )
            }

            3 -> {
                val label = first as String
                val webView = second as String
                val database = obj as SQLiteDatabase
                // Example: built with artistId "a1", folderName "Sketches" and position 2, this
                // writes folder_name Sketches, artist_id a1 and folder_position 2.
                val values = ContentValues()
                values.put("folder_name", webView)
                values.put("artist_id", label)
                values.put("folder_position", number)
                // Returns the row id from SQLiteDatabase.insert, which is -1 when the insert
                // fails; this is the only branch that does not return Unit.
                return database.insert("DraftFolder", null, values)
            }

            else -> {
                // Every kind except 2 and 3 lands here, so first must be a SepColorCurvePreset and
                // second a SeslBlurProperties, or the cast throws; obj is the receiver of the
                // reflective calls.
                val target = first as SepColorCurvePreset
                val id = second as SeslBlurProperties
                // Builds a comparable version: below API 36 it is SDK_INT times 100000, so API 35
                // gives 3500000; from API 36 on it is read reflectively from the SDK_INT_FULL
                // field.
                val src: Int
                if (android.os.Build.VERSION.SDK_INT < 36) src =
                    android.os.Build.VERSION.SDK_INT * 100000 else src =
                    android.os.Build.VERSION::class.java.getField("SDK_INT_FULL").getInt(null)
                val sdkVersion =
                    target.sdk
                val t = Int::class.javaPrimitiveType!!
                // When src reaches target.sdk, only the preset in number is applied; below it, the
                // radius and six-value color curve from id are applied instead, so src 3500000
                // against an sdk of 3600000 takes the else path.
                if (src >= sdkVersion) {
                    // Each reflective call is skipped without error below API 31 or when the
                    // method is not found on SemBlurInfo$Builder.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        val android_view_SemBlurInfo_Builder_setColorCurvePreset =
                            Reflector.findMethodByClassName(
                                "android.view.SemBlurInfo\$Builder",
                                "setColorCurvePreset",
                                t
                            )
                        if (android_view_SemBlurInfo_Builder_setColorCurvePreset != null) {
                            android_view_SemBlurInfo_Builder_setColorCurvePreset.setAccessible(true)
                            Reflector.invokeMethod(obj, android_view_SemBlurInfo_Builder_setColorCurvePreset, number)
                        }
                    }
                } else {
                    val blurRadius: Int = id.blurRadius
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        val android_view_SemBlurInfo_Builder_setRadius =
                            Reflector.findMethodByClassName("android.view.SemBlurInfo\$Builder", "hidden_setRadius", t)
                        if (android_view_SemBlurInfo_Builder_setRadius != null) {
                            android_view_SemBlurInfo_Builder_setRadius.setAccessible(true)
                            Reflector.invokeMethod(obj, android_view_SemBlurInfo_Builder_setRadius, blurRadius)
                        }
                    }
                    // These go to setColorCurve in the order saturation, bias, minX, maxX, minY,
                    // maxY, matching the six float parameters looked up.
                    val colorCurveSaturation: Float = id.colorCurveSaturation
                    val colorCurveBias: Float = id.colorCurveBias
                    val colorCurveMinX: Float = id.colorCurveMinX
                    val colorCurveMaxX: Float = id.colorCurveMaxX
                    val colorCurveMinY: Float = id.colorCurveMinY
                    val colorCurveMaxY: Float = id.colorCurveMaxY
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        val setColorCurveMethod =
                            Reflector.findMethodByClassName(
                                "android.view.SemBlurInfo\$Builder",
                                "setColorCurve",
                                Float::class.javaPrimitiveType!!,
                                Float::class.javaPrimitiveType!!,
                                Float::class.javaPrimitiveType!!,
                                Float::class.javaPrimitiveType!!,
                                Float::class.javaPrimitiveType!!,
                                Float::class.javaPrimitiveType!!
                            )
                        if (setColorCurveMethod != null) {
                            Reflector.invokeMethod(
                                obj,
                                setColorCurveMethod,
                                colorCurveSaturation,
                                colorCurveBias,
                                colorCurveMinX,
                                colorCurveMaxX,
                                colorCurveMinY,
                                colorCurveMaxY
                            )
                        }
                    }
                }
            }
        }
        // Kind 2 and the blur branch both end here.
        return Unit
    }

    /**
     * Argument order differs from field order: type goes to kind.
     */
    constructor(first: Any, number: Int, second: Any, type: Int) {
        this.kind = type
        this.number = number
        this.first = first
        this.second = second
    }

    /**
     * Fixes kind to 3 and puts artistId in first and folderName in second, which is the mapping
     * the DraftFolder insert reads.
     */
    constructor(helper: DraftDBHelper, artistId: String, folderName: String, position: Int) {
        this.kind = 3
        this.number = position
        this.first = artistId
        this.second = folderName
    }
}
