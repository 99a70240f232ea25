/*
 * Builds a drawing settings screen from R.xml.drawing_settings, then, once the view exists, looks
 * up each preference by key, seeds it from PreferenceStores.settingPrefs or DrawingUtils, and
 * registers the fragment on it. Preferences that do not fit the device, desktop mode, Android
 * version or the host's drawing mode are passed false through z and get no listener. Changes come
 * back through c, which passes the value to the widget and writes it under a storage key. Palm
 * rejection instead goes through setPalmRejectionEnabled, which checks the system-settings write
 * permission. The host DrawingSettingsActivity's drawingMode picks the groups: 1, 4 or 6 for
 * canvas items, 2 for smart coloring and 3 for auto pen and auto stop.
 */
package drawing.settings

import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.preference.DropDownPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.n_2
import androidx.preference.o_2
import androidx.preference.u_2
import app.bitmap.DrawingUtils
import app.device.DeviceUtils
import app.dialog.PromptDialog
import app.util.AppUtils
import app.util3.DisplayUtils
import app.util3.PreferenceStores
import ColorCompat.ColorResources
import com.sec.penup.R
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.settings.DrawingSettingsActivity
import com.sec.penup.ui.drawing.activity.settings.gesture.SettingGestureActivity
import com.sec.penup.winset.WinsetSwitchPreferenceCompat

class DrawingSettingsFragment : u_2(), o_2, n_2, View.OnClickListener {
    /**
     * Each field stays null until onViewCreated assigns it; the casts are nullable, so a null
     * result from p leaves the field null and the ?.let blocks below skip it.
     */
    var showBrushOnPointer: SwitchPreferenceCompat? = null
    var autoFixShapes: SwitchPreferenceCompat? = null
    var saveInGallery: SwitchPreferenceCompat? = null
    var autoPenSettings: SwitchPreferenceCompat? = null
    var autoStopSettings: SwitchPreferenceCompat? = null
    var palmRejection: SwitchPreferenceCompat? = null
    var brushRemembersColor: SwitchPreferenceCompat? = null
    var smartColoring: SwitchPreferenceCompat? = null
    var brushOptions: DropDownPreference? = null
    var fingerDrawing: SwitchPreferenceCompat? = null
    var rotateCanvas: SwitchPreferenceCompat? = null
    var gestureSettings: WinsetSwitchPreferenceCompat? = null

    override fun q(s: String?) {
        r(R.xml.drawing_settings, s)
    }

    /**
     * The lookups run before the activity check, so the fields are assigned even when the fragment
     * has no activity; seeding and listener registration happen only after that check.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keys passed to p are the preference keys that c matches on, and they differ from the
        // storage keys, for example "showingBrushOnPointer" against
        // "drawing_showing_brush_on_pointer"; a rename must touch both places.
        fingerDrawing =
            p("fingerDrawing") as SwitchPreferenceCompat?
        rotateCanvas = p("rotateCanvas") as SwitchPreferenceCompat?
        gestureSettings =
            p("gestureSettings") as WinsetSwitchPreferenceCompat?
        showBrushOnPointer =
            p("showingBrushOnPointer") as SwitchPreferenceCompat?
        autoFixShapes =
            p("autoFixShapes") as SwitchPreferenceCompat?
        saveInGallery =
            p("saveInGallerySettings") as SwitchPreferenceCompat?
        autoPenSettings =
            p("autoPenSettings") as SwitchPreferenceCompat?
        autoStopSettings =
            p("autoStopSettings") as SwitchPreferenceCompat?
        palmRejection =
            p("palmRejectionSettings") as SwitchPreferenceCompat?
        brushRemembersColor =
            p("brushRemembersColor") as SwitchPreferenceCompat?
        smartColoring =
            p("smartColoring") as SwitchPreferenceCompat?
        brushOptions =
            p("brushOptionsSettings") as DropDownPreference?

        if (activity == null) {
            // Returning here skips all seeding, because isSpenSupported, isDrawingModeSupported
            // and the drawingMode checks below all read the activity.
            return
        }

        // Finger drawing is offered only with S Pen support outside desktop mode; every other case
        // falls to z(false) with no listener.
        fingerDrawing?.let { preferenceCompat ->
            if (isSpenSupported && !DisplayUtils.isDesktopMode(resources.configuration)) {
                // The stored S Pen only mode sets the default: with no "drawing_finger_drawing"
                // value and S Pen only mode true, getBoolean returns !true, so D receives false.
                val isSpenOnlyMode =
                    (PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean(
                        "drawing_coloring_s_pen_only_mode", false
                    )
                // Without a stored value, finger drawing is the inverse of S Pen only mode
                preferenceCompat.D(
                    (PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean(
                        "drawing_finger_drawing",
                        !isSpenOnlyMode
                    )
                )
                // Registering the fragment here lets c receive "fingerDrawing" changes and write
                // them back to "drawing_finger_drawing".
                preferenceCompat.e = this
            } else {
                preferenceCompat.z(false)
            }
        }

        // Save in gallery is seeded on every device and mode, defaulting to true when nothing is
        // stored.
        saveInGallery?.let { preferenceCompat ->
            preferenceCompat.D(
                (PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean(
                    "drawing_coloring_settings_save_in_gallery",
                    true
                )
            )
            preferenceCompat.e = this
        }

        // Palm rejection needs Android 12 (API level 31, Build.VERSION_CODES.S) or later, S Pen
        // support and no desktop mode.
        palmRejection?.let { preferenceCompat ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && isSpenSupported && !DisplayUtils.isDesktopMode(resources.configuration)) {
                val savedState =
                    (PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean(
                        "drawing_palm_rejection_settings", false
                    )
                // Settings.System.canWrite reports whether the app may currently change system
                // settings; the permission can be withdrawn outside the app between visits.
                val canWriteSettings = Settings.System.canWrite(preferenceCompat.a_3)
                // Drop a stored "on" state once the permission to write system settings is gone
                if (savedState && !canWriteSettings) {
                    // Resets storage to match what the switch will show: with savedState true and
                    // canWriteSettings false, false is written and D below also receives false.
                    PreferenceStores.settingPrefs.putBoolean(
                        "drawing_palm_rejection_settings", false
                    )
                }
                preferenceCompat.D(savedState && canWriteSettings)
                preferenceCompat.e = this
            } else {
                preferenceCompat.z(false)
            }
        }

        // The gesture preference gets both the fragment as e and an onClickListener, so a tap
        // reaches onClick, which opens SettingGestureActivity.
        gestureSettings?.let { preferenceCompat ->
            preferenceCompat.D(
                (PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean(
                    "key_gesture", false
                )
            )
            preferenceCompat.e = this
            preferenceCompat.onClickListener = this
        }

        // The starting value comes from DrawingUtils, not from a direct prefs read; c writes
        // changes under "key_brush_remembers_color".
        brushRemembersColor?.let { preferenceCompat ->
            preferenceCompat.D(DrawingUtils.isBrushRememberColor())
            preferenceCompat.e = this
        }

        // isDrawingModeSupported is true only for modes 1, 4 and 6; any other mode, including a
        // null mode, reaches the else branch, which passes false to z for the four canvas items.
        if (isDrawingModeSupported) {
            rotateCanvas?.let { preferenceCompat ->
                preferenceCompat.D(
                    (PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean(
                        "drawing_rotate_canvas",
                        true
                    )
                )
                preferenceCompat.e = this
            }

            autoFixShapes?.let { preferenceCompat ->
                if (isSpenSupported && !DisplayUtils.isDesktopMode(resources.configuration)) {
                    preferenceCompat.D(
                        (PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean(
                            "drawing_auto_fix_shapes", true
                        )
                    )
                    preferenceCompat.e = this
                } else {
                    preferenceCompat.z(false)
                }
            }

            showBrushOnPointer?.let { preferenceCompat ->
                if (isSpenSupported && !DisplayUtils.isDesktopMode(resources.configuration)) {
                    preferenceCompat.D(
                        (PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean(
                            "drawing_showing_brush_on_pointer", false
                        )
                    )
                    preferenceCompat.e = this
                } else {
                    preferenceCompat.z(false)
                }
            }

            // Brush options also needs a non-null activity and DisplayUtils.isFoldFeatureEnabled;
            // if any check fails, only this preference is affected because return@let leaves this
            // block, not onViewCreated.
            brushOptions?.let { preferenceCompat ->
                val context = activity
                if (context == null || !isDrawingModeSupported || !DisplayUtils.isFoldFeatureEnabled(context)) {
                    preferenceCompat.z(false)
                    return@let
                }
                preferenceCompat.P0 = preferenceCompat.a_3.getColor(R.color.brush_color)
                preferenceCompat.O0 = true
                // Defaults to true when "key_brush_options" has never been written.
                val isBrushOptionsVisible =
                    (PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean(
                        "key_brush_options", true
                    )
                // The label mapping is inverted between device kinds: with a stored true, an S Pen
                // device gets the "on" text while any other device gets the "off" text, and the
                // entries come from different arrays.
                if (DeviceUtils.isSpenDevice()) {
                    preferenceCompat.X0 = preferenceCompat.a_3.resources.getStringArray(R.array.brush_options)
                    // Clearing c1 before refilling keeps it holding exactly the strings of X0,
                    // with no leftovers if it already had items.
                    preferenceCompat.c1.clear()
                    preferenceCompat.X0?.forEach {
                        preferenceCompat.c1.add(it.toString())
                    }
                    if (isBrushOptionsVisible) {
                        preferenceCompat.y(getString(R.string.winset_dropdown_text_on_brush_options))
                    } else {
                        preferenceCompat.y(getString(R.string.winset_dropdown_text_off_brush_options))
                    }
                } else {
                    preferenceCompat.X0 = preferenceCompat.a_3.resources.getStringArray(R.array.brush_options_nospen)
                    preferenceCompat.c1.clear()
                    preferenceCompat.X0?.forEach {
                        preferenceCompat.c1.add(it.toString())
                    }
                    if (isBrushOptionsVisible) {
                        preferenceCompat.y(getString(R.string.winset_dropdown_text_off_brush_options))
                    } else {
                        preferenceCompat.y(getString(R.string.winset_dropdown_text_on_brush_options))
                    }
                }
                preferenceCompat.Y0 = preferenceCompat.a_3.resources.getStringArray(R.array.brush_options_values)
                // Index 0 is picked when the stored value is true and 1 otherwise, so
                // brush_options_values needs at least two items.
                preferenceCompat.F(preferenceCompat.Y0?.get(if (isBrushOptionsVisible) 0 else 1).toString())
                // Both f and e are set to the fragment; k and c each return true only for
                // "brushOptionsSettings".
                preferenceCompat.f = this
                preferenceCompat.e = this
            }
        } else {
            rotateCanvas?.z(false)
            autoFixShapes?.z(false)
            showBrushOnPointer?.z(false)
            brushOptions?.z(false)
        }

        // The cast requires the host to be a DrawingSettingsActivity; a non-null host of another
        // type throws ClassCastException, while a null host gives a null mode and takes the else
        // branch.
        when ((activity as DrawingSettingsActivity?)?.drawingMode) {
            2 -> {
                // Smart coloring applies only in mode 2 and is seeded from
                // DrawingUtils.isSmartColoringEnabled.
                smartColoring?.let { preferenceCompat ->
                    preferenceCompat.D(DrawingUtils.isSmartColoringEnabled())
                    preferenceCompat.e = this
                }
            }
            else -> {
                smartColoring?.z(false)
            }
        }

        when ((activity as DrawingSettingsActivity?)?.drawingMode) {
            // Auto pen and auto stop apply only in mode 3; both default to true when nothing is
            // stored.
            3 -> {
                autoPenSettings?.let { preferenceCompat ->
                    preferenceCompat.D(
                        (PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean(
                            "live_drawing_auto_pen_settings", true
                        )
                    )
                    preferenceCompat.e = this
                }
                autoStopSettings?.let { preferenceCompat ->
                    preferenceCompat.D(
                        (PreferenceStores.settingPrefs.prefs as SharedPreferences).getBoolean(
                            "live_drawing_auto_stop_settings", true
                        )
                    )
                    preferenceCompat.e = this
                }
            }
            else -> {
                autoPenSettings?.z(false)
                autoStopSettings?.z(false)
            }
        }

        context?.let {
            c_3.setBackgroundColor(ColorResources.getColor(it, R.color.settings_background))
        }
    }

    /**
     * Ignores the view argument: in this class only gestureSettings has the fragment as its click
     * listener, and any click opens the gesture screen. Nothing happens without an activity or
     * when the activity is not a BaseActivity.
     */
    override fun onClick(view: View?) {
        activity?.let { activity ->
            if (activity !is BaseActivity) {
                return
            }
            val intent = Intent().apply {
                // With FLAG_ACTIVITY_SINGLE_TOP, an existing SettingGestureActivity at the top of
                // the task is reused instead of stacking a second one.
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                setClass(activity, SettingGestureActivity::class.java)
            }
            activity.startActivityOrOffline(intent, false)
        }
    }

    /**
     * toString().toBoolean() yields true only for the string "true" in any case; any other value
     * becomes false. Each switch branch passes the value to the widget and then stores it; those
     * branches and unmatched keys return false, and only "brushOptionsSettings" returns true.
     */
    override fun c(preference: Preference, newValue: Any): Boolean {
        val boolValue = newValue.toString().toBoolean()
        when (preference.p) {
            "showingBrushOnPointer" -> {
                showBrushOnPointer?.D(boolValue)
                PreferenceStores.settingPrefs.putBoolean(
                    "drawing_showing_brush_on_pointer",
                    boolValue
                )
            }

            "autoFixShapes" -> {
                autoFixShapes?.D(boolValue)
                PreferenceStores.settingPrefs.putBoolean(
                    "drawing_auto_fix_shapes",
                    boolValue
                )
            }

            "saveInGallerySettings" -> {
                saveInGallery?.D(boolValue)
                PreferenceStores.settingPrefs.putBoolean(
                    "drawing_coloring_settings_save_in_gallery",
                    boolValue
                )
            }

            "autoPenSettings" -> {
                autoPenSettings?.D(boolValue)
                PreferenceStores.settingPrefs.putBoolean(
                    "live_drawing_auto_pen_settings",
                    boolValue
                )
            }

            "autoStopSettings" -> {
                autoStopSettings?.D(boolValue)
                PreferenceStores.settingPrefs.putBoolean(
                    "live_drawing_auto_stop_settings",
                    boolValue
                )
            }

            "palmRejectionSettings" -> {
                // The widget and storage change only if setPalmRejectionEnabled allows it, so
                // turning the switch on without write permission leaves both as they were.
                setPalmRejectionEnabled(boolValue)
            }

            "brushRemembersColor" -> {
                brushRemembersColor?.D(boolValue)
                PreferenceStores.settingPrefs.putBoolean(
                    "key_brush_remembers_color",
                    boolValue
                )
            }

            "smartColoring" -> {
                smartColoring?.D(boolValue)
                PreferenceStores.settingPrefs.putBoolean(
                    "key_settings_smart_coloring",
                    boolValue
                )
            }

            "fingerDrawing" -> {
                fingerDrawing?.D(boolValue)
                PreferenceStores.settingPrefs.putBoolean(
                    "drawing_finger_drawing",
                    boolValue
                )
            }

            "rotateCanvas" -> {
                rotateCanvas?.D(boolValue)
                PreferenceStores.settingPrefs.putBoolean(
                    "drawing_rotate_canvas",
                    boolValue
                )
            }

            "gestureSettings" -> {
                gestureSettings?.D(boolValue)
                PreferenceStores.settingPrefs.putBoolean(
                    "key_gesture",
                    boolValue
                )
            }

            "brushOptionsSettings" -> {
                // Only storage and the label change here; D is not called for the dropdown. The
                // labels follow the same inverted S Pen mapping as onViewCreated, so the two
                // places must stay in step.
                PreferenceStores.settingPrefs.putBoolean(
                    "key_brush_options",
                    boolValue
                )

                if (DeviceUtils.isSpenDevice()) {
                    brushOptions?.y(
                        if (boolValue) {
                            getString(R.string.winset_dropdown_text_on_brush_options)
                        } else {
                            getString(R.string.winset_dropdown_text_off_brush_options)
                        }
                    )
                } else {
                    brushOptions?.y(
                        if (boolValue) {
                            getString(R.string.winset_dropdown_text_off_brush_options)
                        } else {
                            getString(R.string.winset_dropdown_text_on_brush_options)
                        }
                    )
                }
                return true
            }
        }

        return false
    }

    /**
     * Returns true only for "brushOptionsSettings": its empty branch falls through to the final
     * return, and every other key returns false.
     */
    override fun k(preference: Preference): Boolean {
        when (preference.p) {
            "brushOptionsSettings" -> {}

            else -> {
                return false
            }
        }
        return true
    }

    /**
     * Example: mode 4 gives true, mode 2 gives false, and a missing host or mode gives null, which
     * gives false.
     */
    val isDrawingModeSupported: Boolean
        get() {
            val drawingMode = (activity as DrawingSettingsActivity?)?.drawingMode
            return drawingMode != null && drawingMode == 1 ||
                    drawingMode != null && drawingMode == 4 ||
                    drawingMode != null && drawingMode == 6
        }

    /**
     * False when there is no activity or when the host's isSpenSupported is not exactly true.
     */
    val isSpenSupported: Boolean
        get() {
            if ((activity != null) &&
                (activity as DrawingSettingsActivity?)?.isSpenSupported == true
            ) {
                return true
            }

            return false
        }

    /**
     * Turning palm rejection off needs no permission. Turning it on writes storage and updates the
     * switch only when the app can write system settings.
     */
    fun setPalmRejectionEnabled(boolValue: Boolean) {
        if (boolValue) {
            if (Settings.System.canWrite(context)) {
                palmRejection?.D(true)
                PreferenceStores.settingPrefs.putBoolean(
                    "drawing_palm_rejection_settings",
                    true
                )
            } else {
                // Without the permission a PromptDialog is shown, and both the stored value and
                // the switch stay unchanged; onViewCreated checks canWrite again the next time the
                // view is built.
                val dialog = PromptDialog()
                AppUtils.showWinsetFragment(activity, dialog)
            }
        } else {
            palmRejection?.D(false)
            PreferenceStores.settingPrefs.putBoolean(
                "drawing_palm_rejection_settings",
                false
            )
        }
    }
}
