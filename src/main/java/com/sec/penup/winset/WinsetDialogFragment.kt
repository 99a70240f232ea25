/*
 * Base for dialog fragments whose AlertDialog comes from a WinsetAlertBuilder. onCreateDialog runs
 * setupDialog and then keeps the dialog built by createBuilder. onStart colours the positive,
 * negative and neutral buttons, turning red the one named by highlightedButton. show keeps at most
 * one dialog under a shared tag and replaces any earlier one.
 */
package com.sec.penup.winset

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.sec.penup.R

abstract class WinsetDialogFragment : DialogFragment() {
    /**
     * lateinit means that reading it through alertDialog, requireAlertDialog, isDialogShowing or
     * dismissDialog before onCreateDialog throws UninitializedPropertyAccessException.
     */
    lateinit var mAlertDialog: AlertDialog
    var alertDialog: AlertDialog
        get() = mAlertDialog
        set(value) {
            mAlertDialog = value
        }
    /**
     * Filled in onStart; they stay null before that, or when the builder set no such button.
     */
    var positiveButton: Button? = null
    var negativeButton: Button? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        // setupDialog runs first, so any state it sets is in place when createBuilder runs.
        setupDialog(savedInstanceState)
        this.mAlertDialog = createBuilder().create()
        return this.mAlertDialog
    }

    abstract fun setupDialog(savedInstanceState: Bundle?)

    /**
     * Compared with the AlertDialog button constants: -1 is positive, -2 negative and -3 neutral,
     * while NONE (0) turns no button red.
     */
    open val highlightedButton: Int
        get() = NONE

    abstract fun createBuilder(): WinsetAlertBuilder

    final override fun onDestroyView() {
        val dialog = dialog
        // On a retained instance, clearing the dismiss message keeps the dialog's dismiss message
        // from being sent when only its view is destroyed. The method is final, so subclasses keep
        // this.
        if (dialog != null && retainInstance) {
            dialog.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val defaultFilledButton = highlightedButton
        // Button -1 is the positive one, and it is null if the builder set none; every button not
        // highlighted gets the normal dialog colour.
        this.positiveButton = this.mAlertDialog.getButton(-1)
        if (this.positiveButton != null) {
            this.positiveButton!!.setTextColor(resources.getColor(
                    if (defaultFilledButton == -1)
                        R.color.dialog_button_red_color
                    else
                        R.color.dialog_button_color, null))
        }
        this.negativeButton = this.mAlertDialog.getButton(-2)
        if (this.negativeButton != null) {
            this.negativeButton!!.setTextColor(resources.getColor(
                    if (defaultFilledButton == -2)
                        R.color.dialog_button_red_color
                    else
                        R.color.dialog_button_color, null))
        }
        val neutralButton = this.mAlertDialog.getButton(-3)
        if (neutralButton != null) {
            neutralButton.setTextColor(resources.getColor(
                    if (defaultFilledButton == -3)
                        R.color.dialog_button_red_color
                    else
                        R.color.dialog_button_color, null))
        }
    }

    fun requireAlertDialog(): AlertDialog = mAlertDialog

    val isDialogShowing: Boolean
        get() = this.mAlertDialog.isShowing

    fun dismissDialog() {
        // Dismisses the AlertDialog directly rather than going through DialogFragment.dismiss.
        this.mAlertDialog.dismiss()
    }

    /** The back key on the dialog: it closes, unless a dialog handles the key otherwise. */
    open fun onBackKeyPressed() {
        dismissDialog()
    }

    companion object {
        const val NONE = 0

        /**
         * Shared by every WinsetDialogFragment, so show leaves only one added under it at a time.
         */
        const val TAG = "com.sec.penup.winset.l"

        /**
         * Shows nothing if the activity is null, finishing or destroyed. Only one dialog lives under
         * TAG: a shown one is removed first.
         */
        @JvmStatic
        fun show(activity: FragmentActivity?, dialog: WinsetDialogFragment?) {
            if (activity == null || activity.isDestroyed || activity.isFinishing || dialog == null) {
                return
            }
            val fragmentManager = activity.supportFragmentManager
            fragmentManager.findFragmentByTag(TAG)?.let {
                // commitAllowingStateLoss lets this run after the activity saved its state, but
                // the change can then be lost when that state is restored.
                fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
            fragmentManager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss()
        }

        /**
         * Same as show, with the same null and lifecycle checks.
         */
        @JvmStatic
        fun show2(activity: FragmentActivity?, dialog: WinsetDialogFragment?) = show(activity, dialog)
    }
}
