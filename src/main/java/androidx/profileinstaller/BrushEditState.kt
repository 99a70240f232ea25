/*
 * Holds brush-editing state in its no-arg form: b is a flow seeded with a copy of the drawing
 * holder's current brush, c is a separate working copy that edits go to, and h is the
 * primary/secondary selection that the attribute lookups read. publishEdits copies c's edits back
 * into b. The other constructor reuses the same fields for an executor, a diagnostics callback, a
 * path and a file, which openAssetStream and postDiagnosticResult read through casts.
 */
package androidx.profileinstaller

import android.content.res.AssetManager
import android.os.Build
import androidx.activity.IndexedDispatchRunnable
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.SelectedBrush
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfiguration
import app.shared.state.DrawingStateHolder
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Fields are typed Any and cast back in each method, and a cast holds only for objects made by the
 * constructor that stored that type.
 */
@Suppress("UNCHECKED_CAST")
class BrushEditState {

    @JvmField
    val b: Any

    @JvmField
    var c: Any?

    @JvmField
    val d: Any?

    @JvmField
    var e: Any? = null

    @JvmField
    val f: Any?

    @JvmField
    val g: Any?

    @JvmField
    var h: Any? = null

    @JvmField
    var a: Boolean = false

    constructor() {
        b = MutableStateFlow(DrawingStateHolder.getInstance().brush.value.copy())
        // A separate copy, so edits made through c stay out of b until publishEdits() writes them back.
        c = (b as MutableStateFlow<BrushItem>).value.copy()
        d = MutableStateFlow(true)
        e = MutableStateFlow(1L)
        f = MutableStateFlow(1L)
        g = MutableStateFlow(1L)
        h = MutableStateFlow(SelectedBrush.PRIMARY)
    }

    constructor(assets: AssetManager, executor: Executor, callback: ProfileInstaller.DiagnosticsCallback, path: String, file: File) {
        a = false
        b = executor
        c = callback
        g = path
        f = file
        // Version bytes chosen by SDK level; null below API 28.
        d = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> ProfileVersion.V015_S
            Build.VERSION.SDK_INT in Build.VERSION_CODES.P..Build.VERSION_CODES.R -> ProfileVersion.V010_P
            else -> null
        }
    }

    fun publishEdits() {
        val flow = b as MutableStateFlow<BrushItem>
        val edited = c as BrushItem
        // Starting from b's current item means only these five fields change. The new object makes
        // the flow emit unless it equals the old one.
        val item = flow.value.copy().apply {
            size = edited.size
            colorAlpha = edited.colorAlpha
            brushInfo = edited.brushInfo
            attributeInfo = edited.attributeInfo
            secondaryAttributeInfo = edited.secondaryAttributeInfo
        }
        flow.value = item
    }

    /**
     * When SECONDARY is selected but c has no secondary info, this falls back to the primary
     * attributeInfo.
     */
    fun activeAttributeInfo(): SpenSettingBrushAttributeInfo =
        if ((h as MutableStateFlow<*>).value == SelectedBrush.SECONDARY &&
            (c as BrushItem).secondaryAttributeInfo != null
        ) (c as BrushItem).secondaryAttributeInfo!!
        else (c as BrushItem).attributeInfo

    fun activeAttributeInfoOf(config: BrushConfiguration?): SpenSettingBrushAttributeInfo? =
        if ((h as MutableStateFlow<*>).value == SelectedBrush.SECONDARY &&
            config?.secondaryAttributeInfo != null
        ) config.secondaryAttributeInfo!!
        else config?.attributeInfo

    @Throws(IOException::class)
    fun openAssetStream(assets: AssetManager, path: String): FileInputStream? =
        try {
            assets.openFd(path).createInputStream()
        } catch (e: FileNotFoundException) {
            // Only a message mentioning compression triggers the diagnostic. Any other
            // FileNotFoundException just returns null, and other IOExceptions propagate.
            if (e.message?.contains("compressed") == true) (c as ProfileInstaller.DiagnosticsCallback).onDiagnosticReceived(ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED, null)
            null
        }

    /**
     * The report runs on the executor, not on the caller's thread.
     */
    fun postDiagnosticResult(code: Int, data: Serializable?) {
        (b as Executor).execute(IndexedDispatchRunnable(this, code, data, 3))
    }
}
