/*
 * Builds a dialog that either adds an email or removes the current one, depending on whether
 * `currentEmail` holds an address. `currentEmail` is written to the saved state and read back in
 * `setupDialog`, so a recreated dialog can come back in the same mode. `createBuilder` inflates
 * the content view and stores the message view. It then hands `currentEmail` to the subclass
 * through `bindEmail` and picks the title and buttons from the same value. The restored email only
 * shapes the buttons if `setupDialog` has run before `createBuilder`.
 */
package app.dialog

import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.dialogs.ClickDispatcher
import app.callback.EmailCallback
import app.util3.DisplayUtils
import com.sec.penup.R
import com.sec.penup.winset.WinsetAlertBuilder
import com.sec.penup.winset.WinsetDialogFragment

abstract class AbstractEmailDialog : WinsetDialogFragment() {
    var listener: EmailCallback? = null
    /**
     * Assigned in `createBuilder` just before `bindEmail` is called, so a subclass can write the
     * email text into it from `bindEmail`.
     */
    private var messageView: TextView? = null
    var currentEmail: String? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_CURRENT_EMAIL, currentEmail)
    }

    override fun setupDialog(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Only a recreated dialog reads the bundle; a fresh instance keeps whatever
            // `currentEmail` was set before it was shown.
            currentEmail = savedInstanceState.getString(STATE_CURRENT_EMAIL)
        }
    }

    override fun createBuilder(): WinsetAlertBuilder {
        val builder = WinsetAlertBuilder(requireActivity())
        // The content view is built only while an activity is attached; otherwise the builder gets
        // a null view.
        builder.setView(if (activity == null) null else {
            val root = DisplayUtils.getContentRoot(requireActivity())
            val view = LayoutInflater.from(activity)
                    .inflate(R.layout.dialog_watermark_position, root, false)
            val scrollView = view.requireViewById<LinearLayout>(R.id.scrollView)
            scrollView.visibility = View.VISIBLE
            messageView = view.findViewById(R.id.title_view)
            bindEmail(currentEmail)
            val emailView = view.requireViewById<TextView>(R.id.add_button)
            val originText = emailView.text.toString()
            val contentText = SpannableString(originText)
            // The span covers the whole text (start 0 to full length) with no flags, so the entire
            // link label is underlined.
            contentText.setSpan(UnderlineSpan(), 0, contentText.length, 0)
            emailView.text = contentText
            DisplayUtils.setAccessibilityButtonLabel(emailView, resources.getString(R.string.label_add_remove_account))
            // Clicks on the underlined label go through `ClickDispatcher` with this fragment and
            // the code 9.
            emailView.setOnClickListener(ClickDispatcher(this@AbstractEmailDialog, 9))
            view
        })
        // No address (null, empty, or the literal text "null") gives a one-button add dialog. Any
        // other value gives a delete/cancel dialog whose title is formatted with that address.
        if (TextUtils.isEmpty(currentEmail) || "null" == currentEmail) {
            builder.setPositiveButton(getString(R.string.ok_btn), DialogButtonListener(this, 0))
            builder.setTitle(getString(R.string.artist_add_email_title))
        } else {
            builder.setPositiveButton(getString(R.string.delete), DialogButtonListener(this, 1))
            builder.setNegativeButton(getString(R.string.cancel_btn), null)
            builder.setTitle(getString(R.string.artist_remove_email_title_f, currentEmail))
        }
        return builder
    }

    /**
     * Called from `createBuilder` after `messageView` is set, with the current email, which may be
     * null.
     */
    abstract fun bindEmail(email: String?)

    companion object {
        const val NO_ACTION = 0

        private const val STATE_CURRENT_EMAIL = "current_email"
    }
}
