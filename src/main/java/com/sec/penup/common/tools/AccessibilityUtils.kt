/*
 * Static helpers that read device accessibility settings, register or unregister listeners with
 * the system AccessibilityManager, and install content descriptions or accessibility delegates on
 * views. The listener helpers look up the manager from the given context and quietly return when
 * it is unavailable, so each add should be paired with a remove of the same listener object. Every
 * view helper accepts a null view and then does nothing. Delegate helpers replace any delegate
 * already set on the view, so the last call wins.
 */
package com.sec.penup.common.tools

import app.util.ButtonAccessibilityDelegate
import app.util3.LabelAccessibilityDelegate
import android.content.Context
import android.provider.Settings
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityManager.AccessibilityStateChangeListener
import android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sec.penup.R

object AccessibilityUtils {
    private val TAG = AccessibilityUtils::class.java.canonicalName ?: "AccessibilityUtils"

    @JvmStatic
    fun isAccessibilityShowMode(context: Context): Boolean {
        return try {
            // A missing setting yields the default 0, so only a stored value of exactly 1 counts
            // as show mode; any exception also reports false.
            val showMode = Settings.System.getInt(context.contentResolver, "show_button_background", 0)
            showMode == 1
        } catch (e: Exception) {
            PLog.i(TAG, PLog.LogCategory.COMMON, "isAccessibilityShowMode:: ${e.message}")
            false
        }
    }

    @JvmStatic
    fun isAccessibilityEnabled(context: Context): Boolean {
        return try {
            // This getInt overload has no default and throws when the key is absent; the catch
            // turns that into false, and any nonzero stored value counts as enabled.
            val enabled = Settings.Secure.getInt(context.contentResolver, "high_text_contrast_enabled")
            PLog.i(TAG, PLog.LogCategory.COMMON, "accessibilityEnabled = $enabled")
            enabled != 0
        } catch (e: Exception) {
            false
        }
    }

    val isTouchExplorationEnabled: Boolean
        get() {
            // Uses the application context from PenUpApp instead of a caller's context; touch
            // exploration reports false whenever accessibility as a whole is off.
            val accessibilityManager = PenUpApp.instance.applicationContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            return if (accessibilityManager == null || !accessibilityManager.isEnabled) {
                false
            } else accessibilityManager.isTouchExplorationEnabled
        }

    @JvmStatic
    fun addAccessibilityStateChangeListener(context: Context, listener: AccessibilityStateChangeListener?) {
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return

        // A null listener returns here without registering anything.
        accessibilityManager.addAccessibilityStateChangeListener(listener ?: return)
    }

    @JvmStatic
    fun addTouchExplorationStateChangeListener(context: Context, touchExplorationStateChangeListener: TouchExplorationStateChangeListener) {
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return

        accessibilityManager.addTouchExplorationStateChangeListener(touchExplorationStateChangeListener)
    }

    @JvmStatic
    fun setAccessibilityDescription(view: View?, role: String?, elementDescription: String?) {
        // Role and description are joined by a newline, e.g. "Button" and "Save" give
        // "Button\nSave", which is then installed as the label delegate.
        val contentDescription = role + "\n" + elementDescription
        setAccessibilityLabel(view, contentDescription)
    }

    @JvmStatic
    fun setAccessibilityDelegateWithAction(view: View?, description: String?, actionLabel: String?) {
        view?.accessibilityDelegate = AccessibilityActionDelegate(description, actionLabel, 0)
    }

    @JvmStatic
    fun setContentDescription(view: View?, description: CharSequence?) {
        // Writes the description straight to the view and leaves its accessibility delegate
        // unchanged; setDescription below behaves the same way.
        view?.contentDescription = description
    }

    @JvmStatic
    fun setDescription(view: View?, description: CharSequence?) {
        view?.contentDescription = description
    }

    @JvmStatic
    fun setAccessibilityLabel(view: View?, label: String?) {
        // Shares LabelAccessibilityDelegate with setButtonAccessibilityLabel, which passes 0 here
        // instead of 1.
        view?.accessibilityDelegate = LabelAccessibilityDelegate(label, 1)
    }

    @JvmStatic
    fun setDefaultAccessibilityDelegate(view: View?) {
        view?.accessibilityDelegate = ButtonAccessibilityDelegate(1)
    }

    /** Announces [view] as a button. */
    @JvmStatic
    fun setButtonRole(view: View?) = setDefaultAccessibilityDelegate(view)

    /** [description] with [hint] read as the action of a double tap. */
    @JvmStatic
    fun setDescriptionWithHint(view: View?, description: String?, hint: String?) =
        setAccessibilityDelegateWithAction(view, description, hint)

    @JvmStatic
    fun setButtonAccessibilityLabel(view: View?, label: String?) {
        view?.accessibilityDelegate = LabelAccessibilityDelegate(label, 0)
    }

    @JvmStatic
    fun highlightButtonInAccessibilityMode(context: Context?, textView: TextView?) {
        // Either argument being null skips the highlight.
        if (context == null || textView == null)
            return

        // The highlight is applied only when show mode is on; nothing here restores the original
        // color or background when the mode is off.
        if (isAccessibilityShowMode(context)) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.highlight_button_text_color_accessibility_mode))
            textView.background = ContextCompat.getDrawable(context, R.drawable.highlight_button_bg)
        }
    }

    @JvmStatic
    fun removeAccessibilityStateChangeListener(context: Context, accessibilityStateChangeListener: AccessibilityStateChangeListener) {
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return

        // Must receive the same listener instance that was added, or nothing is removed.
        accessibilityManager.removeAccessibilityStateChangeListener(accessibilityStateChangeListener)
    }

    @JvmStatic
    fun removeTouchExplorationStateChangeListener(context: Context, touchExplorationStateChangeListener: TouchExplorationStateChangeListener) {
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return

        accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationStateChangeListener)
    }
}
