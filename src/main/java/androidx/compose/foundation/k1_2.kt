package androidx.compose.foundation

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.w1_2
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
import app.util.AppUtils

/**
 * Single callback whose behaviour depends on a. The meaning of c, d and b changes with each
 * branch.
 */
class k1_2 : (Any?) -> Unit {
    val a: Int

    val c: Any?

    val d: Any?
    val b: Int

    override operator fun invoke(obj: Any): Any? {
        when (a) {
            0 -> {
                val state = c as m1_2
                val placeable = d as androidx.compose.ui.layout.f1_2
                val scope = obj as androidx.compose.ui.layout.e1_2
                // Negative values become 0 and values above b are capped at b, then the result is
                // negated. With b = 100, 150 gives -100 and -5 gives 0.
                var intValue: Int = state.r.a.getIntValue()
                if (intValue < 0) {
                    intValue = 0
                }
                val limit = b
                val offset = -(if (intValue > limit) limit else intValue)
                val x: Int
                val y: Int
                // When u is true the offset goes on y, otherwise on x. The other axis is always 0.
                if (state.u) {
                    x = 0
                } else {
                    x = offset
                }
                if (state.u) {
                    y = offset
                } else {
                    y = 0
                }
                // scope.a is true only for the duration of this placement call.
                scope.a = true
                androidx.compose.ui.layout.e1_2.o(scope, placeable, x, y)
                scope.a = false
            }

            1 -> {
                val invalidationData = c as w1_2
                val invalidations = d as androidx.collection.k0_2
                val currentComposer = obj as androidx.compose.runtime.m_2
                val scopeIndex = invalidationData.e
                val endScopeIndex = b
                // Pruning runs only when e equals b, d is the very same instance as f, and the
                // composer is a p_2.
                if (scopeIndex == endScopeIndex && invalidations == invalidationData.f &&
                    currentComposer is androidx.compose.runtime.p_2
                ) {
                    // Walk the occupied slots and drop every entry whose recorded index differs from the current one.
                    val metadata = invalidations.a
                    val lastGroup = metadata.size - 2
                    for (group in 0..lastGroup) {
                        var word = metadata[group]
                        if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                            // Every group except the last scans 8 slots. For group == lastGroup,
                            // the inverted zero shifted right by 31 gives 1, so that group scans
                            // 7.
                            val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                // A low control byte below 128 marks an occupied slot. Other slots
                                // are skipped.
                                if ((word and 0xFFL) < 128L) {
                                    // The flat slot index is group * 8 + slot, so group 2, slot 3
                                    // reads entry 19.
                                    val item = invalidations.b[(group shl 3) + slot]
                                    val entryScopeIndex = invalidations.c[(group shl 3) + slot]
                                    val remove = entryScopeIndex != endScopeIndex
                                    if (remove) {
                                        val map = currentComposer.g
                                        AppUtils.removeMapping(map, item, invalidationData)
                                        if (item is androidx.compose.runtime.y_2) {
                                            // The item is dropped from j_2 only once g no longer
                                            // holds any mapping for it.
                                            if (!map.c(item)) {
                                                AppUtils.removeValue(currentComposer.j_2, item)
                                            }
                                            val state = invalidationData.g
                                            if (state != null) {
                                                state.k(item)
                                            }
                                        }
                                    }
                                    if (remove) {
                                        // The entry is removed only after g, j_2 and state have
                                        // been updated for it.
                                        invalidations.e((group shl 3) + slot)
                                    }
                                }
                                // Shifts the next slot's control byte into the low 8 bits.
                                word = word shr 8
                            }
                            // A group that scanned fewer than 8 slots is the last one, so the walk
                            // ends here.
                            if (slotCount != 8) break
                        }
                    }
                }
                return Unit
            }

            2 -> {
                val probe = c as ColorPaletteManager
                val cancel = d as String
                val cancelListener = obj as ColorPaletteView
                val repository = probe.repository
                // The query runs on the background scheduler and delivers on the UI thread. The
                // subscription is added to disposables so it is released with them.
                val observable = io.reactivex.Observable.fromCallable(
                    ColorSettingsCallable(repository, b, cancel, 0)
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
                val label = c as String
                val webView = d as String
                val database = obj as SQLiteDatabase
                val values = ContentValues()
                values.put("folder_name", webView)
                values.put("artist_id", label)
                values.put("folder_position", b)
                // Returns the new row id, or -1 if the insert fails.
                return database.insert("DraftFolder", null, values)
            }

            else -> {
                val target = c as SepColorCurvePreset
                val id = d as SeslBlurProperties
                val src: Int
                // Below API 36, SDK_INT is scaled by 100000 (35 gives 3500000) so it can be
                // compared with target.sdk. From 36 on, SDK_INT_FULL is used.
                if (android.os.Build.VERSION.SDK_INT < 36) src =
                    android.os.Build.VERSION.SDK_INT * 100000 else src =
                    android.os.Build.VERSION::class.java.getField("SDK_INT_FULL").getInt(null)
                val sdkVersion =
                    target.sdk
                val t = Int::class.javaPrimitiveType!!
                // At or above the preset's sdk, only the preset number b is applied. Below it,
                // radius and color curve come from id.
                if (src >= sdkVersion) {
                    // Reflection is attempted only on API 31+, and a method that cannot be found
                    // is skipped silently.
                    if (android.os.Build.VERSION.SDK_INT >= 31) {
                        val android_view_SemBlurInfo_Builder_setColorCurvePreset =
                            Reflector.findMethodByClassName(
                                "android.view.SemBlurInfo\$Builder",
                                "setColorCurvePreset",
                                t
                            )
                        if (android_view_SemBlurInfo_Builder_setColorCurvePreset != null) {
                            android_view_SemBlurInfo_Builder_setColorCurvePreset.setAccessible(true)
                            Reflector.invokeMethod(obj, android_view_SemBlurInfo_Builder_setColorCurvePreset, b)
                        }
                    }
                } else {
                    val blurRadius: Int = id.blurRadius
                    if (android.os.Build.VERSION.SDK_INT >= 31) {
                        val android_view_SemBlurInfo_Builder_setRadius =
                            Reflector.findMethodByClassName("android.view.SemBlurInfo\$Builder", "hidden_setRadius", t)
                        if (android_view_SemBlurInfo_Builder_setRadius != null) {
                            android_view_SemBlurInfo_Builder_setRadius.setAccessible(true)
                            Reflector.invokeMethod(obj, android_view_SemBlurInfo_Builder_setRadius, blurRadius)
                        }
                    }
                    val colorCurveSaturation: Float = id.colorCurveSaturation
                    val colorCurveBias: Float = id.colorCurveBias
                    val colorCurveMinX: Float = id.colorCurveMinX
                    val colorCurveMaxX: Float = id.colorCurveMaxX
                    val colorCurveMinY: Float = id.colorCurveMinY
                    val colorCurveMaxY: Float = id.colorCurveMaxY
                    if (android.os.Build.VERSION.SDK_INT >= 31) {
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
        return Unit
    }

    /**
     * Argument order differs from field order: first goes to c, number to b, second to d, type to
     * a.
     */
    constructor(first: Any, number: Int, second: Any, type: Int) {
        this.a = type
        this.b = number
        this.c = first
        this.d = second
    }

    /**
     * Always selects branch 3, so invoke performs the DraftFolder insert.
     */
    constructor(helper: DraftDBHelper, artistId: String, folderName: String, position: Int) {
        this.a = 3
        this.b = position
        this.c = artistId
        this.d = folderName
    }
}
