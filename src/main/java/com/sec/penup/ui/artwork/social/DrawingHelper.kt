/*
 * Gathers static drawing helpers: brush info falls back to defaults, a grain bitmap is compared
 * against the default texture and inverted in dark mode, and the colour palette table is created
 * with sixteen chip columns. Jobs run on one shared single-thread executor. getInstance must run
 * before submit, because it is the only place that creates the executor. Each instance holds a
 * kind number that switches the Rx consumer and toString behaviour, and it lazily creates the
 * shared brush and colour models. Most callback overrides do nothing.
 */
package com.sec.penup.ui.artwork.social

import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import callback.ResultCallback
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.controller.BaseController
import com.sec.penup.controller.RequestListener2
import com.sec.penup.internal.sns.SnsController.SnsError
import com.sec.penup.internal.sns.SnsController.SnsState
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.model.BrushSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingUtils
import app.handler.SnsCallback
import io.reactivex.exceptions.OnErrorNotImplementedException
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import app.cache.ApiResponse
import com.airbnb.lottie.value.Keyframe
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import org.slf4j.helpers.NOPLogger
import app.util3.DisplayUtils
import app.util3.PLogger

/**
 * kind 7 makes accept drop every value and toString return EmptyConsumer; getInstance uses 6 and
 * the certificate constructor 11, which behave like any other non-7 kind here.
 */
class DrawingHelper(val kind: Int) : RequestListener2, ResultCallback, io.reactivex.functions.Consumer<Any?>, SnsCallback,
    ILoggerFactory {

    /**
     * The certificate is not read; it only fixes kind at 11.
     */
    constructor(certificate: java.security.cert.X509Certificate) : this(11)

    companion object {
        @JvmField
        var executor: ExecutorService? = null

        @JvmField
        var instance: DrawingHelper? = null

        @JvmStatic
        fun getBrushAttributeInfo(): SpenSettingBrushAttributeInfo {
            // Uses the stored pen attribute info and builds a default set when the model holds
            // none.
            val info = BrushSettingsModel.helper.getBrushSettingsModel().penAttributeInfo
            return info ?: DrawingUtils.createBrushAttributeInfo()
        }

        @JvmStatic
        fun getBrushInfo(): SpenSettingBrushInfo {
            val info = BrushSettingsModel.helper.getBrushSettingsModel().penInfo
            return info ?: DrawingUtils.createBlackBrushInfo()!!
        }

        @JvmStatic
        fun getColorChipKey(index: Int): String {
            // Index 5 gives color_chip_5; createPaletteTable uses indexes 1 to 16 as column names.
            return "color_chip_$index"
        }

        @JvmStatic
        fun getInstance(): DrawingHelper? {
            // Creates the helper with kind 6 and the executor only on the first call; later calls
            // return the same instance.
            if (instance == null) {
                val helper = DrawingHelper(6)
                executor = Executors.newSingleThreadExecutor()
                instance = helper
            }
            return instance
        }

        // Returns null when the bitmap matches the default grain texture
        @JvmStatic
        fun createGrainBitmap(bitmap: Bitmap): Bitmap? {
            BrushSettingsModel.helper.getBrushSettingsModel()
            val brushName = BrushSettingsModel.instance?.brushName
            val config = Bitmap.Config.ARGB_8888
            var copy: Bitmap? = bitmap.copy(config, true)
            val grainBitmap = DrawingUtils.createBrushAttributeInfo().grainAttribute.bitmap!!
            // Scales the mutable copy to the default grain size before comparing pixels, since
            // sameAs returns true only for equal dimensions, configuration and pixels.
            val sameAs = Bitmap.createScaledBitmap(copy!!, grainBitmap.width, grainBitmap.height, true)
                .sameAs(DrawingUtils.createBrushAttributeInfo().grainAttribute.bitmap)
            var result: Bitmap? = null
            if (!sameAs) {
                // Passes the unscaled copy, so a differing bitmap comes back at its own size,
                // inverted only in dark mode.
                result = invertBitmap(copy)
            }
            return result
        }

        /** In dark mode a copy with the RGB channels inverted (alpha kept); otherwise the bitmap itself. */
        @JvmStatic
        fun invertBitmap(bitmap: Bitmap?): Bitmap? {
            var copy = bitmap
            if (DisplayUtils.isDarkMode()) {
                // A null bitmap is returned as null in either mode.
                if (copy != null) {
                    val height = copy.height
                    val inverted = Bitmap.createBitmap(copy.width, height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(inverted)
                    // Inverts the RGB channels and keeps alpha
                    val matrix = ColorMatrix(floatArrayOf(-1.0f, 0.0f, 0.0f, 0.0f, 255.0f, 0.0f, -1.0f, 0.0f,
                        0.0f, 255.0f, 0.0f, 0.0f, -1.0f, 0.0f, 255.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f))
                    val paint = Paint()
                    paint.colorFilter = ColorMatrixColorFilter(matrix)
                    // Through the matrix each colour channel c becomes 255 - c, so a red of 200
                    // turns into 55 while alpha stays as is.
                    canvas.drawBitmap(copy, 0.0f, 0.0f, paint)
                    copy = inverted
                }
            }
            return copy
        }

        @JvmStatic
        fun createPaletteTable(db: SQLiteDatabase) {
            val builder = StringBuilder("CREATE TABLE IF NOT EXISTS ColorPalette( palette_id INTEGER PRIMARY KEY AUTOINCREMENT, palette_name text, palette_position INTEGER, palette_is_favorite INTEGER, ")
            // Chips 1 to 15 are each followed by a comma and chip 16 closes the statement, so the
            // list has no trailing comma; with IF NOT EXISTS an existing table is left unchanged.
            for (index in 1 until 16) {
                builder.append(getColorChipKey(index))
                builder.append(" text, ")
            }
            builder.append(getColorChipKey(16))
            builder.append(" text );")
            db.execSQL(builder.toString())
            PLogger.debug("com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.c", LogCategory.COMMON,
                "Create Palette table: $builder")
        }

        @JvmStatic
        fun submit(job: Runnable) {
            // Throws NullPointerException if getInstance has not run, because executor stays null
            // until then.
            executor!!.submit(job)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun openConnection(address: String): HttpURLConnection {
            // The cast throws ClassCastException for addresses whose protocol is not HTTP or
            // HTTPS. Connect errors surface as IOException, and the caller owns the open
            // connection and must disconnect it.
            val connection = URL(address).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connect()
            return connection
        }
    }

    private fun consume(value: Any?) {}

    @Synchronized
    fun getBrushSettingsModel(): BrushSettingsModel {
        // Synchronized on this helper, so among callers of the same helper the shared model is
        // created at most once.
        if (BrushSettingsModel.instance == null) {
            BrushSettingsModel.instance = BrushSettingsModel()
        }
        return BrushSettingsModel.instance!!
    }

    fun getColorModel(): ColorModel {
        // Double-checked: the unlocked test skips the lock once the model exists, and the test
        // inside the lock stops a second creation.
        if (ColorModel.instance == null) {
            synchronized(this) {
                if (ColorModel.instance == null) {
                    val model = ColorModel()
                    // The stored selection (key_color_settings_selected_color) is read by
                    // ColorSettingsModel, which holds the selected colour.
                    ColorModel.instance = model
                }
            }
        }
        return ColorModel.instance!!
    }

    override fun onError(error: SnsError?, message: String?) {}

    override fun accept(value: Any?) {
        when (kind) {
            7 -> {
            }
            else -> {
                // For any kind other than 7 the value must be a Throwable, or the cast throws; it
                // is wrapped and handed to the global RxJava error handler.
                val throwable = value as Throwable
                io.reactivex.plugins.RxJavaPlugins.onError(OnErrorNotImplementedException(throwable))
            }
        }
    }

    fun onStart() {
        // Makes the same call as onStop.
        org.bouncycastle.i18n.SharedHelpers.resetAppState()
    }

    override fun onRequestSuccess(token: Int, tag: Any?, url: Url?, response: ApiResponse?) {}

    fun isCached(progress: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    fun getCurrent(): Keyframe<Any?> {
        throw IllegalStateException("not implemented")
    }

    fun isChanged(progress: Float): Boolean {
        return false
    }

    /**
     * Every name gets the no-op logger, so messages logged through this factory are discarded.
     */
    override fun getLogger(name: String): Logger {
        return NOPLogger.NOP_LOGGER
    }

    fun isEmpty(): Boolean {
        return true
    }

    override fun onStateChanged(state: SnsState?) {}

    /**
     * Together with getStart this reports a fixed range of 0 to 1.
     */
    fun getEnd(): Float {
        return 1.0f
    }

    override fun onRequestError(token: Int, tag: Any?, error: BaseController.Error?, reason: String?) {}

    override fun onCancel() {}

    fun getStart(): Float {
        return 0.0f
    }

    override fun toString(): String {
        // kind 7 gives EmptyConsumer; other kinds fall back to the default class name and hash
        // form.
        return when (kind) {
            7 -> "EmptyConsumer"
            else -> super.toString()
        }
    }

    fun onStop() {
        org.bouncycastle.i18n.SharedHelpers.resetAppState()
    }

    override fun onButtonClick(which: Int) {}
}
