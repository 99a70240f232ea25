/*
 * Shows the profile setup screen in an AccountSetupFragment and passes it the agreement item from
 * the launching intent. Activity results and a granted permission request (code 5005) are passed
 * on to that fragment. On each resume the activity finishes when SignInManager has no access
 * token. It then either dismisses a showing pendingDialog and reopens the avatar chooser when
 * permissions are granted, or dismisses the fragment's avatar chooser dialog when they are not.
 */
package com.sec.penup.ui.setup

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.view.ViewCompat
import app.analytics.AnalyticsTracker
import com.sec.penup.R
import com.sec.penup.common.PenUpStatusManager
import com.sec.penup.common.tools.VersionUtil
import com.sec.penup.model.AgreementItem
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.common.dialog.PermissionDialog
import com.sec.penup.winset.WinsetBaseAlertDialogFragment
import permission.PermissionUtils
import app.web.SignInManager

/**
 * Hosts AccountSetupFragment (the profile setup). It cancels the pending sign-in on back navigation and keeps SignInManager's
 * requesting flag set while this activity is alive.
 */
class SetupActivity : BaseActivity() {
    /**
     * Set in onCreate; null when the fragment already held by R.id.fragment is not an
     * AccountSetupFragment.
     */
    private var setupFragment: AccountSetupFragment? = null
    /**
     * Read only in onResume: once permissions are granted and this dialog is showing, it is
     * dismissed and the avatar chooser is opened again.
     */
    var pendingDialog: PermissionDialog? = null
    /**
     * Read from the launching intent in onCreate and handed to the fragment; null when the extra
     * is absent.
     */
    private var agreementItem: AgreementItem? = null

    /**
     * Runs the base back handling first, then cancels the pending sign-in. In SHARE_VIA mode it
     * resets the mode to GENERAL and calls finishAffinity, which also closes the activities below
     * this one in the task.
     */
    override fun handleBackNavigation() {
        super.handleBackNavigation()
        (accountHelper as SignInManager).cancelSignIn()
        // The shared status manager, created on first use in the general launch mode
        val statusManager = PenUpStatusManager.getInstance()
        if (statusManager.isLaunchMode(PenUpStatusManager.LaunchMode.SHARE_VIA)) {
            statusManager.setLaunchMode(PenUpStatusManager.LaunchMode.GENERAL)
            finishAffinity()
        }
    }

    /**
     * Falls back to the fragment manager when the field is null. If neither gives an AccountSetupFragment,
     * nothing happens.
     */
    private fun refreshFragment() {
        (setupFragment ?: supportFragmentManager.findFragmentById(R.id.fragment) as? AccountSetupFragment)
            ?.showAvatarChooser()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded by hand; if the hosted fragment isn't an AccountSetupFragment, it gets
        // nothing.
        setupFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.setup_activity)

        agreementItem = intent.getParcelableExtra("EXTRA_AGREEMENT_ITEM")
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment)
        // The fragment is null only on a fresh start; after recreation the fragment manager has
        // already restored it, so it is reused rather than added a second time.
        if (fragment == null) {
            setupFragment = AccountSetupFragment()
            // commitAllowingStateLoss commits even after state was saved, at the cost of losing
            // the transaction if the state is restored.
            supportFragmentManager.beginTransaction().replace(R.id.fragment, setupFragment!!).commitAllowingStateLoss()
        } else {
            setupFragment = fragment as? AccountSetupFragment
        }
        // Runs for new and restored fragments alike, because the extra is read again from the
        // intent on every creation.
        setupFragment?.agreement = agreementItem

        window?.let {
            // The insets listener is installed only on Android 16 or later.
            if (VersionUtil.isAndroid16OrLater()) {
                ViewCompat.setOnApplyWindowInsetsListener(it.decorView, SetupCallbacks(this, 1))
            }
        }
        (accountHelper as SignInManager).isRequesting = true
    }

    override fun onDestroy() {
        super.onDestroy()
        window?.let {
            // Removed on every version so that the decor view no longer holds the callback that
            // was built with this activity.
            ViewCompat.setOnApplyWindowInsetsListener(it.decorView, null)
        }
        (accountHelper as SignInManager).isRequesting = false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked; an empty result array (an interrupted request)
        // leaves the fragment untouched.
        if (requestCode == 5005 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            refreshFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        // finish() does not return, so analytics and the dialog handling below still run on this
        // pass.
        if (!(accountHelper as SignInManager).hasAccessToken()) {
            finish()
        }
        // The trim strips only characters up to a space from the ends, so the screen name is the
        // full class name, com.sec.penup.ui.setup.SetupActivity.
        val screenName = SetupActivity::class.java.name.trim { it <= ' ' }
        AnalyticsTracker.sendScreenName(this, screenName, null)

        // With permissions granted, onResume returns here and never touches the fragment's avatar
        // chooser dialog.
        if (PermissionUtils.checkPermissions(this)) {
            val imageChooserDialogFragment: WinsetBaseAlertDialogFragment? = pendingDialog
            if (imageChooserDialogFragment != null && imageChooserDialogFragment.dialog?.isShowing == true) {
                imageChooserDialogFragment.dismiss()
                refreshFragment()
            }
            return
        }
        // With permissions missing, the fragment's avatar chooser is closed if it is showing.
        val imageChooserDialogFragment2 =
            (setupFragment ?: supportFragmentManager.findFragmentById(R.id.fragment) as? AccountSetupFragment)
                ?.avatarChooserDialog
        if (imageChooserDialogFragment2 != null && imageChooserDialogFragment2.isDialogShowing()) {
            imageChooserDialogFragment2.dismiss()
        }
    }

    companion object {
        const val defaultMode = 0
    }
}
