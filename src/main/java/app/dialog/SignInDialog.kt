/*
 * Builds a data-bound sign-in dialog whose rows switch visibility between three modes. `mode` and
 * `messageId` are saved with the instance state and read back in `setupDialog`. `createBuilder`
 * then inflates the binding, applies the mode, fills the labels and routes clicks to `onClick`.
 * `onClick` either switches the mode in place or asks the listener, as a `SignInActivity`, to sign
 * in with a provider and then dismisses. `mBinding` is lateinit, so `applyMode` works only after
 * `createBuilder` has inflated it.
 */
package app.dialog

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.databinding.InfoBinding
import androidx.databinding.DataBindingUtil
import app.util3.DisplayUtils
import com.sec.penup.R
import com.sec.penup.account.auth.AccountType
import com.sec.penup.ui.setup.SignInActivity
import com.sec.penup.winset.WinsetAlertBuilder

/**
 * Quick sign-in dialog
 */
class SignInDialog : SignInDialogBase(), View.OnClickListener {
    /**
     * Assigned only in `createBuilder`; touching it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var mBinding: InfoBinding

    private var mode = 0
    /**
     * 0 means the layout's own text in `nameView` is kept.
     */
    private var messageId = 0

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ARG_MESSAGE_ID, messageId)
        // The mode is saved so a recreated dialog reopens with the same rows visible.
        outState.putInt(STATE_MODE, mode)
    }

    override fun setupDialog(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            messageId = savedInstanceState.getInt(ARG_MESSAGE_ID)
            mode = savedInstanceState.getInt(STATE_MODE)
        }
    }

    override fun createBuilder(): WinsetAlertBuilder {
        val builder = WinsetAlertBuilder(requireActivity())
        builder.setView(if (activity == null) null else {
            val inflater = LayoutInflater.from(context)
            val root = DisplayUtils.getContentRoot(requireActivity())
            mBinding = DataBindingUtil.inflate(inflater,
                    R.layout.info_sign_in, root, false)
            // Applied right after inflation so the restored mode decides visibility before any
            // clicks.
            applyMode(mode)
            // All four rows use the same `label_idp` format, each filled with a different name
            // string.
            mBinding.extraText.text = getString(R.string.label_idp, getString(R.string.artist_name_like))
            mBinding.labelView.text = getString(R.string.label_idp, getString(R.string.activity_name_follow))
            mBinding.detailView.text = getString(R.string.label_idp, getString(R.string.feeds_name))
            mBinding.footerText.text = getString(R.string.label_idp, getString(R.string.downloads_name))
            // 0 is skipped because it is not a valid string resource id.
            if (messageId != 0) {
                mBinding.nameView.setText(messageId)
            }
            with(mBinding) {
                closeButton.setOnClickListener(this@SignInDialog)
                badgeRow.setOnClickListener(this@SignInDialog)
                valueRow.setOnClickListener(this@SignInDialog)
                labelRow.setOnClickListener(this@SignInDialog)
                extraRow.setOnClickListener(this@SignInDialog)
                badgeText.setOnClickListener(this@SignInDialog)

                // accessibility
                DisplayUtils.setAccessibilityButtonLabel(badgeRow, resources.getString(R.string.label_idp, getString(R.string.artist_name_like)))
                DisplayUtils.setAccessibilityButtonLabel(valueRow, resources.getString(R.string.label_idp, getString(R.string.activity_name_follow)))
                DisplayUtils.setAccessibilityButtonLabel(labelRow, resources.getString(R.string.label_idp, getString(R.string.feeds_name)))
                DisplayUtils.setAccessibilityButtonLabel(extraRow, resources.getString(R.string.label_idp, getString(R.string.downloads_name)))
                DisplayUtils.setAccessibilityButtonLabel(badgeText, resources.getString(R.string.sign_in_samsung_account))
                // Only mode 1 (`MODE_INFO`) shows `titleView`; in other modes it keeps its layout
                // visibility.
                if (mode == 1) {
                    titleView.visibility = View.VISIBLE
                }
                // OR adds the underline flag while keeping the paint flags already set.
                badgeText.paintFlags = badgeText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
            mBinding.root
        })
        return builder
    }

    override fun onClick(view: View) {
        // Without a listener every click is ignored, including the mode switches.
        val l = listener ?: return
        when (view.id) {
            R.id.close_button ->  {
                // `mode` is updated along with the views so the saved state matches what is shown.
                mode = MODE_NORMAL
                applyMode(MODE_NORMAL)
            }
            R.id.badge_text -> {
                mode = MODE_ACCOUNT
                applyMode(MODE_ACCOUNT)
            }
            R.id.google_button -> {
                (l as SignInActivity).signIn(AccountType.GOOGLE)
                // Each provider button starts sign-in on the host and then closes the dialog.
                dismissDialog()
            }
            R.id.samsung_button -> {
                (l as SignInActivity).signIn(AccountType.SAMSUNG_ACCOUNT)
                dismissDialog()
            }
            R.id.facebook_button -> {
                (l as SignInActivity).signIn(AccountType.FACEBOOK)
                dismissDialog()
            }
            R.id.twitter_button -> {
                (l as SignInActivity).signIn(AccountType.TWITTER)
                dismissDialog()
            }
        }
    }

    /**
     * Only changes visibility; an unknown mode value leaves every view as it is. Only `MODE_INFO`
     * touches `valueView`.
     */
    fun applyMode(mode: Int) {
        when(mode) {
            MODE_NORMAL -> {
                mBinding.nameView.visibility = View.VISIBLE
                mBinding.closeButton.visibility = View.GONE
                mBinding.badgeRow.visibility = View.VISIBLE
                mBinding.badgeFrame.visibility = View.VISIBLE
                mBinding.detailRow.visibility = View.GONE
            }
            MODE_INFO -> {
                mBinding.nameView.visibility = View.VISIBLE
                mBinding.closeButton.visibility = View.GONE
                mBinding.badgeRow.visibility = View.VISIBLE
                mBinding.badgeFrame.visibility = View.GONE
                mBinding.detailRow.visibility = View.GONE
                mBinding.valueView.visibility = View.GONE
            }
            MODE_ACCOUNT -> {
                mBinding.nameView.visibility = View.GONE
                // Account mode swaps the name and badge rows for the detail row and a close
                // button. The close button leads back to normal mode through `onClick`.
                mBinding.closeButton.visibility = View.VISIBLE
                mBinding.badgeRow.visibility = View.GONE
                mBinding.badgeFrame.visibility = View.GONE
                mBinding.detailRow.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        const val MODE_NORMAL = 0
        const val MODE_INFO = 1
        const val MODE_ACCOUNT = 2

        private const val ARG_MESSAGE_ID = "message_id"
        private const val STATE_MODE = "mode"
    }
}
