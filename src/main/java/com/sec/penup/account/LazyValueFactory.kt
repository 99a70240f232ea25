/*
 * Supplies the starting values for lazily created shared objects, chosen by the type number given
 * at construction. The values include account services, a test server choice, a large screen
 * check, a media cache, executors, an HTTP client, a main-thread handler, helpers and Compose
 * state holders. Most types build a new object on every invoke, so sharing depends on a Lazy
 * wrapper calling it once, as AccountServices does with type 0. Callers cast the Any? result to
 * the type they expect.
 */
package com.sec.penup.account

import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.compose.runtime.mutableStateOf
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.internal.tool.ImageUtils
import com.sec.penup.model.DrawingGuideStore
import com.sec.penup.ui.artwork.ArtworkListUpdater
import com.sec.penup.ui.coloring.ColoringPageUtil
import com.sec.penup.ui.draft.DraftDragDropHelper
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.PopupType
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.min
import okhttp3.OkHttpClient

class LazyValueFactory(val type: Int) : (() -> Any?) {
    override fun invoke(): Any? = when (type) {
        0 -> AccountServices()
        1 -> {
            // Test server selected by marker file: 1 for dev, 2 for stage, null for none.
            try {
                val devMarker = File("/data/local/tmp/dev.penup")
                val stageMarker = File("/data/local/tmp/stage.penup")
                // The dev marker is checked first, so it wins when both files exist.
                when {
                    devMarker.exists() -> 1
                    stageMarker.exists() -> 2
                    else -> null
                }
            } catch (e: IOException) {
                PLog.error(
                    "AppSettingUtils", PLog.LogCategory.COMMON, "Failed to read test server marker file", e
                )
                null
            } catch (e: SecurityException) {
                PLog.error(
                    "AppSettingUtils", PLog.LogCategory.COMMON, "Failed to read test server marker file", e
                )
                null
            }
        }
        2 -> {
            val appContext = CommonUtils.getInstance().applicationContext
            val wm = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val outPoint = Point()
            val displayMetrics = DisplayMetrics()
            display.getRealSize(outPoint)
            display.getRealMetrics(displayMetrics)
            // The shorter physical side in pixels divided by density gives its width in dp. For
            // example, 1600 px at density 2.0 gives 800, which is over 600, so the result is true
            // unless multi-window is active.
            val shortestWidth = min(outPoint.x, outPoint.y)
            val dpi = (shortestWidth / displayMetrics.density).toInt()
            dpi > 600 && !UiUtils.isMultiWindowActive()
        }
        3 -> {
            val cacheRoot = ImageUtils.cacheDir
            // Without a cache directory, no cache is built and the value is null.
            if (cacheRoot != null) {
                // 12 MB cache
                SimpleCache(cacheRoot, LeastRecentlyUsedCacheEvictor(12582912L))
            } else {
                null
            }
        }
        4 -> {
            Executors.newSingleThreadExecutor()
        }
        5 -> ArtworkListUpdater()
        // Connecting may take up to 30 seconds and each read up to 60 before the call fails.
        6 -> OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS).build()
        7 -> ColoringPageUtil
        8 -> Executors.newSingleThreadExecutor()
        9 -> Handler(Looper.getMainLooper())
        10 -> DraftDragDropHelper()
        // Types 11 to 28 start Compose state either from fixed values or from the current
        // DrawingGuideStore settings, read once at creation; any other number gives a state that
        // starts true.
        11 -> mutableStateOf(false)
        12 -> mutableStateOf(false)
        13 -> mutableStateOf(null)
        14 -> mutableStateOf(false)
        15 -> mutableStateOf(false)
        16 -> mutableStateOf(false)
        17 -> mutableStateOf(false)
        18 -> mutableStateOf(PopupType.STROKE_SIZE)
        19 -> mutableStateOf(false)
        20 -> mutableStateOf(DrawingGuideStore.getGuideOpacity())
        21 -> mutableStateOf(0)
        22 -> mutableStateOf(false)
        23 -> mutableStateOf(-1)
        24 -> mutableStateOf(DrawingGuideStore.getGuideColorSliderValue())
        25 -> mutableStateOf(DrawingGuideStore.grid2DFlow.value)
        26 -> mutableStateOf(false)
        27 -> mutableStateOf(DrawingGuideStore.perspectiveFlow.value)
        28 -> mutableStateOf(DrawingGuideStore.symmetryFlow.value)
        else -> mutableStateOf(true)
    }
}
