/*
 * Builds one value per call of invoke, chosen by selector: fresh Compose states, a
 * BelteVanDefaults, a main-looper Handler, scroll pointer icon ids, a directionality lookup map,
 * and device capability answers. Those answers are read through reflection from system properties,
 * the floating-feature store and a hidden WindowManager.LayoutParams field. Nothing is cached or
 * shared, so every call recomputes its value and repeats any reflection, and callers that need one
 * instance must keep the first result. Selector 8 builds a second supplier with selector 9 and
 * combines that flag with the SDK level. Selector 23 and selectors with no branch return null.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.WindowManager
import com.samsung.sesl.sep.compat.view.SepPointerIconCompat.SepPointerIcon
import com.sec.penup.ui.beltevan.BelteVanDefaults
import java.lang.reflect.Field
import kotlin.text.CharDirectionality
import app.pointer.PointerIconReflector
import support.Reflector

/** Supplies one of several lazily created values, chosen by [selector]. */
class DeviceFeatureSupplier(
    val selector: Int,
) : () -> Any? {
    /**
     * Returns Any?, so callers cast by selector: selectors 7, 8 and 9 yield a Boolean, and 20
     * yields an Int or null.
     */
    override fun invoke(): Any? =
        when (selector) {
            0 -> androidx.compose.runtime.mutableStateOf(false)
            1 -> BelteVanDefaults()
            2 -> androidx.compose.runtime.mutableStateOf(false)
            3 -> Unit
            // A null property read becomes the empty string, so this selector always yields a
            // String.
            4 -> androidx.databinding.SharedUtils.a0("ro.build.characteristics") ?: ""
            5 -> false
            6 -> Handler(Looper.getMainLooper())
            // Whether the build characteristics contain "desktop"
            7 -> {
                // Looks up the static get(String) of SemSystemProperties first, and the plain
                // SystemProperties lookup below runs only when this one returns null.
                val semGetter =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Reflector.findMethodByClassName(
                            "android.os.SemSystemProperties",
                            "get",
                            String::class.java,
                        )
                    } else {
                        Reflector.findMethodByClassName(
                            "android.os.SemSystemProperties",
                            "get",
                            String::class.java,
                        )
                    }
                val getter =
                    semGetter ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Reflector.findMethodByClassName(
                            "android.os.SystemProperties",
                            "get",
                            String::class.java,
                        )
                    } else {
                        Reflector.findMethodByClassName(
                            "android.os.SystemProperties",
                            "get",
                            String::class.java,
                        )
                    }
                // A missing getter or a non-String result gives false. The value is split on
                // commas and each part is trimmed, so "tablet, desktop" matches while "desktops"
                // does not.
                val deviceType = getter?.let { Reflector.invokeMethod(null, it, "ro.build.characteristics") } as? String
                if (deviceType != null) {
                    val types = deviceType.split(",")
                    types.any { it.trim() == "desktop" }
                } else {
                    false
                }
            }
            8 -> {
                val sdkInt = Build.VERSION.SDK_INT
                // True only when SDK_INT is at least 36, the SDK_INT_FULL field read by reflection
                // is at least 3600001, and selector 9 reports the flag. The checks short-circuit
                // left to right, so the reflective read and the flag lookup run only on SDK 36 or
                // later.
                sdkInt >= 36 &&
                    (if (sdkInt < 36) sdkInt * 100000 else Build.VERSION::class.java.getField("SDK_INT_FULL").getInt(null)) >= 3600001 &&
                    (DeviceFeatureSupplier(9).invoke() as Boolean)
            }
            // Reads the 3D surface transition flag from the floating feature store
            9 -> {
                // The platform's floating-feature store, read by reflection.
                val className = "com.samsung.android.feature.SemFloatingFeature"
                val sdkInt = Build.VERSION.SDK_INT
                // Three lookups by SDK level. From 37, hidden_getString is called with a null
                // default, and a null return becomes "FALSE". From 29, it is called with "FALSE"
                // as the default. Below 29, getInstance must return an object of exactly this
                // class before its getString is called. A missing method leaves rawValue null.
                val rawValue: Any? =
                    if (sdkInt >= 37) {
                        Reflector.findMethodByClassName(className, "hidden_getString", String::class.java, String::class.java)
                            ?.let {
                                Reflector.invokeMethod(
                                    null,
                                    it,
                                    "SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_3D_SURFACE_TRANSITION_FLAG",
                                    null,
                                ) ?: "FALSE"
                            }
                    } else if (sdkInt >= 29) {
                        Reflector.findMethodByClassName(className, "hidden_getString", String::class.java, String::class.java)
                            ?.let {
                                Reflector.invokeMethod(
                                    null,
                                    it,
                                    "SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_3D_SURFACE_TRANSITION_FLAG",
                                    "FALSE",
                                )
                            }
                    } else {
                        val instance =
                            Reflector.findMethodByClassName(className, "getInstance")
                                ?.let { Reflector.invokeMethod(null, it) }
                                ?.takeIf { it.javaClass.name == className }
                        if (instance != null) {
                            Reflector.findMethodByClassName(className, "getString", String::class.java, String::class.java)
                                ?.let {
                                    Reflector.invokeMethod(
                                        instance,
                                        it,
                                        "SEC_FLOATING_FEATURE_GRAPHICS_SUPPORT_3D_SURFACE_TRANSITION_FLAG",
                                        "FALSE",
                                    )
                                }
                        } else {
                            null
                        }
                    }
                // Null, non-String or blank values count as "FALSE". Any other value that is not
                // "false" in some letter case enables the flag: "TRUE" and "1" give true, while
                // "False" and "" give false.
                val flagValue = (rawValue as? String)?.takeIf { !it.isBlank() } ?: "FALSE"
                !flagValue.equals("FALSE", ignoreCase = true)
            }
            10 -> SepPointerIcon.getScrollDownIconId()
            11 -> SepPointerIcon.getScrollUpIconId()
            12 -> SepPointerIcon.getScrollLeftIconId()
            13 -> SepPointerIcon.getScrollRightIconId()
            14 -> SepPointerIcon.getNoneIconId()
            // The directionality of each directionality code.
            15 -> CharDirectionality.entries.associateBy { it.value }
            16 -> PointerIconReflector.getPointerIconConstant(20011, "hidden_SEM_TYPE_STYLUS_SCROLL_UP", "SEM_TYPE_STYLUS_SCROLL_UP")
            17 -> PointerIconReflector.getPointerIconConstant(20013, "hidden_SEM_TYPE_STYLUS_SCROLL_RIGHT", "SEM_TYPE_STYLUS_SCROLL_RIGHT")
            18 -> PointerIconReflector.getPointerIconConstant(20015, "hidden_SEM_TYPE_STYLUS_SCROLL_DOWN", "SEM_TYPE_STYLUS_SCROLL_DOWN")
            19 -> PointerIconReflector.getPointerIconConstant(20017, "hidden_SEM_TYPE_STYLUS_SCROLL_LEFT", "SEM_TYPE_STYLUS_SCROLL_LEFT")
            // Reads a hidden integer flag of WindowManager.LayoutParams
            20 -> {
                // getDeclaredField plus isAccessible reaches the field even when it is not public,
                // and any failure here is logged as a warning and yields null.
                val declaredField: Field? =
                    try {
                        WindowManager.LayoutParams::class.java
                            .getDeclaredField("SEM_EXTENSION_FLAG_POPUP_WINDOW_OUTSIDE_TASK_BOUNDS")
                            .also { it.isAccessible = true }
                    } catch (e: Exception) {
                        Log.w(
                            "BaseReflector",
                            "Reflector failed for field = SEM_EXTENSION_FLAG_POPUP_WINDOW_OUTSIDE_TASK_BOUNDS",
                            e,
                        )
                        null
                    }
                if (declaredField != null) {
                    val value =
                        try {
                            // The receiver is null because the field is read as a static. Access
                            // and argument failures are logged and give null, and a non-Int value
                            // also gives null.
                            declaredField.get(null)
                        } catch (e: IllegalAccessException) {
                            Log.e("BaseReflector", declaredField.name + " IllegalAccessException", e)
                            null
                        } catch (e: IllegalArgumentException) {
                            Log.e("BaseReflector", declaredField.name + " IllegalArgumentException", e)
                            null
                        }
                    value as? Int
                } else {
                    null
                }
            }
            // Kinds 21, 22, 24 and 25-29 (the maker's dispatch-thread holder, map store, divider
            // button default and colour picker theme sets) name types or members that stand
            // nowhere in the tree or its libraries, and nothing here reads them: they yield null.
            23 -> null
            else -> null
        }
}
