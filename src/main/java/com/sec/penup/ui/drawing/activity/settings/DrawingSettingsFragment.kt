/*
 * Shows the drawing settings as a preference screen whose switches are stored in
 * PreferenceRegistry.settingPreferences. onCreatePreferences inflates the XML and keeps an
 * optional "preferenceKey" argument. onViewCreated wraps each switch key in a
 * SwitchPreferenceHolder. For each holder it either loads the stored value and registers this
 * fragment as the change listener, or calls w(). The choice depends on pen support, desktop mode,
 * Android version, multi-window and the activity's drawingMode. onPreferenceChange passes each
 * toggle to the holder through u(), writes the stored flag and, for some keys, logs an analytics
 * event.
 */
package com.sec.penup.ui.drawing.activity.settings

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.PreferenceFragmentCompat
import com.sec.penup.R
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.internal.analytics.SamsungAnalyticsSender
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.PalmRejectionSettingsAlertDialogFragment
import com.sec.penup.ui.drawing.activity.settings.gesture.SettingGestureActivity
import com.sec.penup.winset.WinsetSwitchPreferenceCompat
import compat.ColorResolver
import permission.PermissionUtils

class DrawingSettingsFragment() : PreferenceFragmentCompat(), Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener, View.OnClickListener {
    /**
     * The holders stay null until onViewCreated, so every use goes through a safe call.
     */
    var fingerDrawingPref: SwitchPreferenceHolder? = null
    var rotateCanvasPref: SwitchPreferenceHolder? = null
    var gesturePref: SwitchPreferenceHolder? = null
    var showBrushOnPointerPref: SwitchPreferenceHolder? = null
    var autoFixShapesPref: SwitchPreferenceHolder? = null
    var saveInGalleryPref: SwitchPreferenceHolder? = null
    var autoPenPref: SwitchPreferenceHolder? = null
    var autoStopPref: SwitchPreferenceHolder? = null
    var palmRejectionPref: SwitchPreferenceHolder? = null
    var brushRemembersColorPref: SwitchPreferenceHolder? = null
    var smartColoringPref: SwitchPreferenceHolder? = null
    var quickToolsPref: SwitchPreferenceHolder? = null
    /**
     * Set from the "preferenceKey" argument in onCreatePreferences; DrawingSettingsDeferredAction
     * code 1 reads it and then sets it back to null.
     */
    var pendingPreferenceKey: String? = null

    public override fun onPreferenceClick(pref: Preference): Boolean {
        return false
    }

    /**
     * Keys that are not listed are accepted without side effects. Returning true lets the switch
     * keep the new value.
     */
    public override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // String.toBoolean is true only for "true" in any letter case, so null (which becomes
        // "null") or any other text gives false and eventValue 0.
        val boolValue = newValue.toString().toBoolean()
        val eventValue = if (boolValue) 1 else 0
        // Preference keys differ from storage keys; for example "fingerDrawing" is stored as
        // "drawing_finger_drawing". Only rotate canvas, gestures, brush on pointer, auto-fix
        // shapes and quick tools log an event.
        when (preference.key) {
            "fingerDrawing" -> {
                this.fingerDrawingPref?.u(boolValue)
                PreferenceRegistry.settingPreferences.putBoolean("drawing_finger_drawing", boolValue)
            }
            "palmRejectionSettings" -> this.setPalmRejectionEnabled(boolValue)
            "rotateCanvas" -> {
                this.rotateCanvasPref?.u(boolValue)
                PreferenceRegistry.settingPreferences.putBoolean("drawing_rotate_canvas", boolValue)
                PermissionUtils.logDrawingSettingsEvent(SamsungAnalyticsSender.DrawingSettingsEvent.ROTATE_CANVAS, eventValue)
            }
            "gestureSettings" -> {
                this.gesturePref?.u(boolValue)
                PreferenceRegistry.settingPreferences.putBoolean("key_gesture", boolValue)
                PermissionUtils.logDrawingSettingsEvent(SamsungAnalyticsSender.DrawingSettingsEvent.GESTURES, eventValue)
            }
            "showingBrushOnPointer" -> {
                this.showBrushOnPointerPref?.u(boolValue)
                PreferenceRegistry.settingPreferences.putBoolean("drawing_showing_brush_on_pointer", boolValue)
                PermissionUtils.logDrawingSettingsEvent(SamsungAnalyticsSender.DrawingSettingsEvent.SHOW_BRUSH_TEXTURE_ON_POINTER, eventValue)
            }
            "saveInGallerySettings" -> {
                this.saveInGalleryPref?.u(boolValue)
                PreferenceRegistry.settingPreferences.putBoolean("drawing_coloring_settings_save_in_gallery", boolValue)
            }
            "autoPenSettings" -> {
                this.autoPenPref?.u(boolValue)
                PreferenceRegistry.settingPreferences.putBoolean("live_drawing_auto_pen_settings", boolValue)
            }
            "autoStopSettings" -> {
                this.autoStopPref?.u(boolValue)
                PreferenceRegistry.settingPreferences.putBoolean("live_drawing_auto_stop_settings", boolValue)
            }
            "autoFixShapes" -> {
                this.autoFixShapesPref?.u(boolValue)
                PreferenceRegistry.settingPreferences.putBoolean("drawing_auto_fix_shapes", boolValue)
                PermissionUtils.logDrawingSettingsEvent(SamsungAnalyticsSender.DrawingSettingsEvent.AUTO_FIX_LINES_AND_SHAPES, eventValue)
            }
            "brushRemembersColor" -> {
                this.brushRemembersColorPref?.u(boolValue)
                PreferenceRegistry.settingPreferences.putBoolean("key_brush_remembers_color", boolValue)
            }
            "smartColoring" -> {
                this.smartColoringPref?.u(boolValue)
                PreferenceRegistry.settingPreferences.putBoolean("key_settings_smart_coloring", boolValue)
            }
            "quickToolsSettings" -> {
                this.quickToolsPref?.u(boolValue)
                PreferenceRegistry.settingPreferences.putBoolean("drawing_quick_tools", boolValue)
                PermissionUtils.logDrawingSettingsEvent(SamsungAnalyticsSender.DrawingSettingsEvent.QUICK_TOOLS, eventValue)
            }
        }
        return true
    }

    /**
     * Turning the switch off always stores false. Turning it on stores true only when
     * Settings.System.canWrite passes; otherwise a dialog is shown and nothing is stored.
     */
    fun setPalmRejectionEnabled(isChecked: Boolean) {
        if (!isChecked) {
            this.palmRejectionPref?.u(false)
            PreferenceRegistry.settingPreferences.putBoolean("drawing_palm_rejection_settings", false)
        } else {
            if (Settings.System.canWrite(getContext())) {
                this.palmRejectionPref?.u(true)
                PreferenceRegistry.settingPreferences.putBoolean("drawing_palm_rejection_settings", true)
            } else {
                // Palm rejection needs permission to write system settings
                kotlin.reflect.ScreenHelpers.showDialog(this.activity, PalmRejectionSettingsAlertDialogFragment())
            }
        }
    }

    /**
     * Registered as the gesture switch's itemClickListener in onViewCreated.
     * FLAG_ACTIVITY_SINGLE_TOP reuses a SettingGestureActivity that is already on top. Nothing
     * happens when the host is not a BaseActivity.
     */
    public override fun onClick(view: View) {
        val ctx = this.activity
        if (ctx is BaseActivity) {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.setClass(ctx, SettingGestureActivity::class.java)
            ctx.startActivityChecked(intent, false)
        }
    }

    public override fun onResume() {
        super.onResume()
        // Posted on every resume; once the pending key has been handled, later runs find it null.
        this.listView.postDelayed(DrawingSettingsDeferredAction(this, 1), 100L)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These keys match the ones onPreferenceChange switches on and the ones that the deferred
        // action compares against.
        this.fingerDrawingPref = SwitchPreferenceHolder(this, "fingerDrawing", false)
        this.rotateCanvasPref = SwitchPreferenceHolder(this, "rotateCanvas", true)
        this.gesturePref = SwitchPreferenceHolder(this, "gestureSettings", false)
        this.showBrushOnPointerPref = SwitchPreferenceHolder(this, "showingBrushOnPointer", false)
        this.autoFixShapesPref = SwitchPreferenceHolder(this, "autoFixShapes", true)
        this.saveInGalleryPref = SwitchPreferenceHolder(this, "saveInGallerySettings", true)
        this.autoPenPref = SwitchPreferenceHolder(this, "autoPenSettings", true)
        this.autoStopPref = SwitchPreferenceHolder(this, "autoStopSettings", true)
        this.palmRejectionPref = SwitchPreferenceHolder(this, "palmRejectionSettings", true)
        this.brushRemembersColorPref = SwitchPreferenceHolder(this, "brushRemembersColor", true)
        this.smartColoringPref = SwitchPreferenceHolder(this, "smartColoring", true)
        this.quickToolsPref = SwitchPreferenceHolder(this, "quickToolsSettings", true)
        // Without an activity, the holders exist but no switch is loaded or passed to w().
        if (this.activity == null) {
            return
        }
        // The do-while(false) block is used so that break can skip the w() calls. With pen support
        // and outside desktop mode, finger drawing and palm rejection are loaded; otherwise both
        // holders get w().
        do {
            if (this.isSettingsAvailable() && !UiUtils.isDesktopMode(this.context)) {
                val fingerDrawingPref = this.fingerDrawingPref

                if (fingerDrawingPref != null) {
                    val fDPT = fingerDrawingPref.b as SwitchPreferenceCompat?
                    if (fDPT != null) {
                        // The switch defaults to on when nothing has been stored.
                        fDPT.setChecked(PreferenceRegistry.settingPreferences.getBoolean("drawing_finger_drawing", true))
                        fDPT.onPreferenceChangeListener = this
                    }
                }

                val palmRejectionPref = this.palmRejectionPref
                if (palmRejectionPref != null) {
                    val pRPT = palmRejectionPref.b as SwitchPreferenceCompat?
                    if (pRPT != null) {
                        // Palm rejection is set up only on Android 12 (S) and later; on earlier
                        // versions the holder gets w().
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            val isChecked = PreferenceRegistry.settingPreferences.getBoolean("drawing_palm_rejection_settings", false)
                            val canWrite = Settings.System.canWrite(pRPT.context)
                            // The saved value is reset when the write permission was taken away
                            if (isChecked && !canWrite) {
                                PreferenceRegistry.settingPreferences
                                    .putBoolean("drawing_palm_rejection_settings", false)
                            }
                            // Example: a stored true with canWrite false resets the stored value
                            // to false and leaves the switch unchecked.
                            pRPT.setChecked(isChecked && canWrite)
                            pRPT.onPreferenceChangeListener = this
                        } else {
                            palmRejectionPref.w()
                        }
                    }
                }
                break
            }
            this.fingerDrawingPref?.w()
            this.palmRejectionPref?.w()
        } while (false)
        // Save in gallery is loaded in every drawing mode, with a default of on.
        val saveInGalleryPref = this.saveInGalleryPref

        if (saveInGalleryPref != null) {
            val sIGPT = saveInGalleryPref.b as SwitchPreferenceCompat?
            if (sIGPT != null) {
                sIGPT.setChecked(PreferenceRegistry.settingPreferences.getBoolean("drawing_coloring_settings_save_in_gallery", true))
                sIGPT.onPreferenceChangeListener = this
            }
        }

        val gesturePref = this.gesturePref
        // Only the gesture holder's preference is cast to WinsetSwitchPreferenceCompat, which
        // carries the item click listener handled by onClick.
        val sPT = if (gesturePref != null) gesturePref.b as WinsetSwitchPreferenceCompat? else null
        if (sPT != null) {
            sPT.setChecked(PreferenceRegistry.settingPreferences.getBoolean("key_gesture", false))
            sPT.onPreferenceChangeListener = this
            sPT.itemClickListener = this
        }
        val brushRemembersColorPref = this.brushRemembersColorPref

        if (brushRemembersColorPref != null) {
            val bRCPT = brushRemembersColorPref.b as SwitchPreferenceCompat?
            if (bRCPT != null) {
                // The initial state comes from DrawingUtils rather than from settingPreferences,
                // while onPreferenceChange writes "key_brush_remembers_color".
                bRCPT.setChecked(DrawingUtils.isBrushRemembersColor())
                bRCPT.onPreferenceChangeListener = this
            }
        }
        val drawingMode = (this.activity as DrawingSettingsActivity?)?.drawingMode
        // Only drawing modes 1, 4 and 6 set up rotate canvas, quick tools, auto-fix shapes and
        // brush on pointer. Any other mode, or a missing activity, calls w() on all four; for
        // example, mode 2 does.
        if (drawingMode == null || (drawingMode != 1 && drawingMode != 4 && drawingMode != 6)) {
            this.rotateCanvasPref?.w()
            this.autoFixShapesPref?.w()
            this.showBrushOnPointerPref?.w()
            this.quickToolsPref?.w()
        } else {
            val rotateCanvasPref = this.rotateCanvasPref

            if (rotateCanvasPref != null) {
                val rCPT = rotateCanvasPref.b as SwitchPreferenceCompat?
                if (rCPT != null) {
                    rCPT.setChecked(PreferenceRegistry.settingPreferences.getBoolean("drawing_rotate_canvas", true))
                    rCPT.onPreferenceChangeListener = this
                }
            }

            val quickToolsPref = this.quickToolsPref

            if (quickToolsPref != null) {
                val qTPT = quickToolsPref.b as SwitchPreferenceCompat?
                if (qTPT != null) {
                    // Quick tools additionally need pen support and multi-window mode; otherwise
                    // the holder gets w().
                    if (this.isSettingsAvailable() && DrawingUtils.isMultiWindowMode(qTPT.context)) {
                        qTPT.setChecked(PreferenceRegistry.settingPreferences.getBoolean("drawing_quick_tools", true))
                        qTPT.onPreferenceChangeListener = this
                    } else {
                        quickToolsPref.w()
                    }
                }
            }

            // This is the same pen and desktop condition used for finger drawing, applied to
            // auto-fix shapes and brush on pointer.
            if (this.isSettingsAvailable() && !UiUtils.isDesktopMode(this.context)) {
                val autoFixShapesPref2 = this.autoFixShapesPref

                if (autoFixShapesPref2 != null) {
                    val aFSPT = autoFixShapesPref2.b as SwitchPreferenceCompat?
                    if (aFSPT != null) {
                        aFSPT.setChecked(PreferenceRegistry.settingPreferences.getBoolean("drawing_auto_fix_shapes", true))
                        aFSPT.onPreferenceChangeListener = this
                    }
                }
                val showBrushOnPointerPref = this.showBrushOnPointerPref

                if (showBrushOnPointerPref != null) {
                    val bOPPT = showBrushOnPointerPref.b as SwitchPreferenceCompat?
                    if (bOPPT != null) {
                        bOPPT.setChecked(PreferenceRegistry.settingPreferences.getBoolean("drawing_showing_brush_on_pointer", false))
                        bOPPT.onPreferenceChangeListener = this
                    }
                }
            } else {
                this.autoFixShapesPref?.w()
                this.showBrushOnPointerPref?.w()
            }
        }
        val drawingMode2 = (this.activity as DrawingSettingsActivity?)?.drawingMode
        // Smart coloring is set up only in mode 2; every other mode, including a null one, calls
        // w().
        if (drawingMode2 != 2) {
            this.smartColoringPref?.w()
        } else {
            val smartColoringPref = this.smartColoringPref

            if (smartColoringPref != null) {
                val sCPT = smartColoringPref.b as SwitchPreferenceCompat?
                if (sCPT != null) {
                    sCPT.setChecked(PreferenceRegistry.settingPreferences.getBoolean("key_settings_smart_coloring", false))
                    sCPT.onPreferenceChangeListener = this
                }
            }
        }
        val drawingMode3 = (this.activity as DrawingSettingsActivity?)?.drawingMode
        // Auto pen and auto stop are set up only in mode 3, so that mode shows neither the mode
        // 1/4/6 switches nor smart coloring.
        if (drawingMode3 != 3) {
            this.autoPenPref?.w()
            this.autoStopPref?.w()
        } else {
            val autoPenPref = this.autoPenPref

            if (autoPenPref != null) {
                val aPPT = autoPenPref.b as SwitchPreferenceCompat?
                if (aPPT != null) {
                    aPPT.setChecked(PreferenceRegistry.settingPreferences.getBoolean("live_drawing_auto_pen_settings", true))
                    aPPT.onPreferenceChangeListener = this
                }
            }

            val autoStopPref2 = this.autoStopPref

            if (autoStopPref2 != null) {
                val aSPT = autoStopPref2.b as SwitchPreferenceCompat?
                if (aSPT != null) {
                    aSPT.setChecked(PreferenceRegistry.settingPreferences.getBoolean("live_drawing_auto_stop_settings", true))
                    aSPT.onPreferenceChangeListener = this
                }
            }
        }
        val ctx = this.context
        if (ctx != null) {
            this.listView.setBackgroundColor(ColorResolver.getColor(ctx, R.color.list_contents_color))
        }
        this.listView.setBackgroundResource(R.drawable.drawing_settings_list_background)
    }

    public override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Inflates the preference XML under rootKey; the keys used in this class must match the
        // keys in that XML.
        this.setPreferencesFromResource(R.xml.drawing_settings_preference, rootKey)
        val arguments = getArguments()
        // Without arguments, or without the key, pendingPreferenceKey stays null and the deferred
        // action posts nothing.
        this.pendingPreferenceKey = if (arguments != null) arguments.getString("preferenceKey") else null
    }

    /**
     * True only when an activity is attached and reports isSpenSupported. The cast assumes the
     * host is a DrawingSettingsActivity.
     */
    fun isSettingsAvailable(): Boolean {
        val activity = this.getActivity()
        if (activity == null || !(activity as DrawingSettingsActivity).isSpenSupported) {
            return false
        }
        return true
    }
}
