/*
 * Base for dialog fragments that wrap an AlertDialog from a WinsetAlertDialogBuilder.
 * onCreateDialog calls the subclass hooks in a fixed order (read arguments, build, configure) and
 * keeps the result in alertDialog. onStart then styles that dialog: opacity, dim flag, width cap,
 * button colors and, on request, a bottom offset above the navigation bar. The button fields are
 * filled only in onStart, so they are null before the dialog first starts. Dismissal can wait
 * until the soft keyboard starts hiding, and the companion keeps at most one such dialog added
 * under a shared tag.
 */
package com.sec.penup.winset

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.sec.penup.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

abstract class WinsetBaseAlertDialogFragment :
    DialogFragment() {

    private val dimBehind: Boolean = true
    /**
     * Set by the first dismissAfterKeyboardAnimation call and never reset here, so later calls on
     * the same fragment do nothing.
     */
    private var dismissing = false
    protected var alertDialog: AlertDialog? = null
    var positiveButton: Button? = null
    protected var negativeButton: Button? = null

    // This method is abstract and must be implemented by concrete classes to provide the dialog builder
    protected abstract fun createAlertDialogBuilder(): WinsetAlertDialogBuilder

    // This method is abstract and must be implemented by concrete classes to set up arguments
    protected abstract fun setupDialogArguments(savedInstanceState: Bundle?)

    // This method is abstract and must be implemented by concrete classes to configure the dialog
    protected abstract fun configureDialog(savedInstanceState: Bundle?, dialog: AlertDialog)

    // Hook methods for advanced configuration - can be overridden by subclasses
    protected open fun shouldDimBehind(): Boolean = dimBehind

    /**
     * Takes an AlertDialog button constant for the button drawn in red. DEFAULT_BUTTON (0) matches
     * none of BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2) or BUTTON_NEUTRAL (-3), so by default all
     * buttons use the normal color.
     */
    protected open fun getHighlightedButton(): Int = DEFAULT_BUTTON

    protected open fun isFullScreen(): Boolean {
        return false
    }

    // Common functionality that all dialogs share
    private fun applyButtonColors() {
        // Runs from onStart after super.onStart has shown the dialog; a button the dialog does not
        // have comes back null and is skipped.
        val highlightedButton = getHighlightedButton()

        positiveButton = alertDialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
            setTextColor(
                this@WinsetBaseAlertDialogFragment.resources.getColor(
                    if (highlightedButton == AlertDialog.BUTTON_POSITIVE) {
                        R.color.dialog_button_red_color
                    } else {
                        R.color.dialog_button_color
                    },
                    null,
                ),
            )
        }
        negativeButton = alertDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)?.apply {
            setTextColor(
                this@WinsetBaseAlertDialogFragment.resources.getColor(
                    if (highlightedButton == AlertDialog.BUTTON_NEGATIVE) {
                        R.color.dialog_button_red_color
                    } else {
                        R.color.dialog_button_color
                    },
                    null,
                ),
            )
        }
        val neutralButton = alertDialog?.getButton(AlertDialog.BUTTON_NEUTRAL)?.apply {
            setTextColor(
                this@WinsetBaseAlertDialogFragment.resources.getColor(
                    if (highlightedButton == AlertDialog.BUTTON_NEUTRAL) {
                        R.color.dialog_button_red_color
                    } else {
                        R.color.dialog_button_color
                    },
                    null,
                ),
            )
        }
    }

    fun isDialogShowing(): Boolean {
        return alertDialog?.isShowing == true
    }

    private fun updateDialogWidth() {
        if (!isFullScreen()) {
            // The cap is 420dp in pixels. At density 2.75 that is 1155 px, so a 1080 px wide
            // screen gets 1080 and a 1440 px one gets 1155. Height always wraps the content.
            val maxWidthPx = (420 * resources.displayMetrics.density).toInt()
            val dialog = dialog
            val window = dialog?.window
            val screenWidth = resources.displayMetrics.widthPixels
            window?.setLayout(
                if (screenWidth <= maxWidthPx) screenWidth else maxWidthPx,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applied because a rotation or resize can change the screen width and so the chosen
        // width.
        updateDialogWidth()
    }

    /**
     * Final so that subclasses go through the three hooks. configureDialog gets the dialog before
     * alertDialog is assigned, so it must use its parameter, not the field or getDialogWindow().
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setupDialogArguments(savedInstanceState)

        val dialogBuilder = createAlertDialogBuilder()
        val createdDialog = dialogBuilder.create()

        configureDialog(savedInstanceState, createdDialog)
        alertDialog = createdDialog
        return createdDialog
    }

    override fun onDestroyView() {
        dialog?.let { dialog ->
            if (retainInstance) {
                // For a retained instance the dialog's dismiss message is cleared, so destroying
                // the view does not send that message.
                dialog.setDismissMessage(null)
            }
        }
        super.onDestroyView()
    }

    override fun onStart() {
        try {
            super.onStart()

            // A finishing activity gets no styling; the dialog is removed at once, allowing state
            // loss because state may already be saved.
            if (requireActivity().isFinishing) {
                dismissAllowingStateLoss()
                return
            }

            getDialogWindow()?.let { window ->
                val layoutParams = window.attributes
                layoutParams.alpha = 1.0f
                window.attributes = layoutParams
            }

            // Applied on every start, so a subclass whose shouldDimBehind result changes gets the
            // new flag the next time the dialog starts.
            if (shouldDimBehind()) {
                getDialogWindow()?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            } else {
                getDialogWindow()?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }

            updateDialogWidth()
            applyButtonColors()
            if (hasNavigationBarPadding()) {
                dialog?.window?.let { window ->
                    val navigationBarHeight = context?.resources?.let { res ->
                        val resourceId =
                            res.getIdentifier(
                                "navigation_bar_height",
                                "dimen",
                                "android",
                            )
                        if (resourceId > 0) {
                            res.getDimensionPixelSize(resourceId)
                        } else {
                            0
                        }
                    } ?: 0

                    if (navigationBarHeight > 0) {
                        val params = window.attributes
                        params.gravity = Gravity.BOTTOM
                        // With BOTTOM gravity, y is measured up from the bottom edge, so the
                        // dialog sits just above the navigation bar.
                        params.y = navigationBarHeight
                        window.attributes = params
                    }
                }
            }
        } catch (badTokenException: WindowManager.BadTokenException) {
            // Showing the window can throw BadTokenException when its token is no longer valid;
            // the dialog is then dropped instead of crashing.
            badTokenException.printStackTrace()
            dismissAllowingStateLoss()
        }
    }

    protected fun dismissAfterKeyboardAnimation(
        currentFocusView: View? = null,
        dismiss: () -> Unit,
    ) {
        if (dismissing) return
        dismissing = true

        // Keyboard visibility is read before the hide request; the dismiss waits only if the
        // keyboard was up at this point.
        val shouldCheckKeyboard = alertDialog?.currentFocus?.let { focus ->
            ViewCompat.getRootWindowInsets(focus)?.isVisible(WindowInsetsCompat.Type.ime())
        } == true
        // An explicit view takes precedence over the dialog's current focus as the source of the
        // window token.
        val focusView = currentFocusView ?: alertDialog?.currentFocus

        (
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            )?.takeIf { it.isActive }?.hideSoftInputFromWindow(
            focusView?.windowToken,
            0,
        )

        // Runs on the fragment's lifecycle scope, so the dismiss is dropped if the fragment is
        // destroyed first. yield lets other queued main-thread work run before dismiss.
        lifecycleScope.launch {
            if (shouldCheckKeyboard) {
                // Let the keyboard start hiding before the dialog goes away
                yield()
            }
            dismiss()
        }
    }

    fun dismissDialog() {
        alertDialog?.dismiss()
    }

    protected fun getDialogWindow(): Window? {
        return alertDialog?.window
    }

    protected open fun hasNavigationBarPadding(): Boolean = false

    companion object {
        protected const val DEFAULT_BUTTON = 0
        private val TAG: String = WinsetBaseAlertDialogFragment::class.java.simpleName

        /**
         * Only one dialog lives under the shared tag: any existing one is removed first. State-loss
         * commits let this run after onSaveInstanceState without throwing. A null dialogFragment
         * just removes the current one.
         */
        @JvmStatic
        fun showDialog(activity: FragmentActivity?, dialogFragment: WinsetBaseAlertDialogFragment?) {
            if (activity == null || activity.isDestroyed || activity.isFinishing) {
                return
            }
            val manager = activity.supportFragmentManager
            manager.findFragmentByTag(TAG)?.let { manager.beginTransaction().remove(it).commitAllowingStateLoss() }
            if (dialogFragment != null) {
                manager.beginTransaction().add(dialogFragment, TAG).commitAllowingStateLoss()
            }
        }
    }
}
