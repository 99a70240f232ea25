package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sec.penup.common.tools.PenUpApp
import io.reactivex.subjects.PublishSubject

/**
 * The colour settings of the drawing screen: one process-wide instance holding the current colour,
 * the colour before it and the hue the sliders last showed.
 *
 * The callers name the current colour color, currentColor or selectedColor; all three read and write
 * the same value. Setting it to a different colour keeps the old one as previousColor, which the
 * colour popup shows next to the new one.
 */
class ColorSettingsModel private constructor() {

    /**
     * Starts from the colour last stored under key_color_settings_selected_color (opaque black when
     * none is stored).
     */
    var color: Int = preferences()?.getInt(KEY_SELECTED_COLOR, DEFAULT_COLOR) ?: DEFAULT_COLOR
        set(value) {
            val changed = value != field
            if (changed) {
                previousColor = field
            }
            field = value
            if (changed) {
                colorChanges.onNext(value)
            }
        }

    /**
     * Emits the new colour each time color changes; the colour panels repaint their chip from it.
     */
    val colorChanges: PublishSubject<Int> = PublishSubject.create()

    var currentColor: Int
        get() = color
        set(value) {
            color = value
        }

    var selectedColor: Int
        get() = color
        set(value) {
            color = value
        }

    /**
     * The colour before the last change; equal to color until the colour first changes.
     */
    var previousColor: Int = color
        private set

    /**
     * Kept apart from color, because a grey colour has no hue of its own and the sliders keep the
     * last one.
     */
    var hue: Float = 0.0f

    /**
     * The colour history as stored in the preferences, newest first; empty when nothing is stored.
     */
    fun getColorHistoryList(): List<Int> {
        val json = preferences()?.getString(KEY_COLOR_HISTORY, "").orEmpty()
        if (json.isEmpty()) return emptyList()
        val hexList: List<String>? = Gson().fromJson(json, object : TypeToken<List<String>>() {}.type)
        // Color.parseColor throws on a malformed entry, as ColorModel.getStoredColorHistoryColors does.
        return hexList.orEmpty().map { Color.parseColor(it) }
    }

    companion object {
        /** The same keys and file ColorModel and the settings screens read (PreferenceRegistry's default file). */
        private const val PREFERENCES_FILE = "com.sec.penup_preferences"
        private const val KEY_SELECTED_COLOR = "key_color_settings_selected_color"
        private const val KEY_COLOR_HISTORY = "key_color_history"
        private const val DEFAULT_COLOR = -16777216

        private fun preferences(): SharedPreferences? =
            PenUpApp.appContext?.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)

        @Volatile
        private var sInstance: ColorSettingsModel? = null

        @JvmStatic
        fun getInstance(): ColorSettingsModel =
            sInstance ?: synchronized(this) {
                sInstance ?: ColorSettingsModel().also { sInstance = it }
            }

        fun getPreviousColor(): Int = getInstance().previousColor
    }
}
