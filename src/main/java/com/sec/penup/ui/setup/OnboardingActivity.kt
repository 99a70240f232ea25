/*
 * Runs the onboarding screen, which holds an agreement fragment and, after restoration, possibly a
 * permission fragment in one container, with currentFragmentTag recording which one is in front.
 * onCreate picks the starting point from saved state, the intent extra and whether the locale
 * country matches the saved one, and onSaveInstanceState writes those same three keys back. Back
 * navigation returns from the permission screen to the agreement screen, or with an empty back
 * stack resets the status manager's launch mode and finishes the task. onActivityResult reacts to
 * the sign-in result for request code 4009, and the interim-state listener is registered only
 * between onResume and onPause.
 */
package com.sec.penup.ui.setup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.samsung.android.sdk.bixby.BixbyApi
import com.sec.penup.R
import com.sec.penup.common.CommonUtils
import com.sec.penup.common.PenUpStatusManager
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.UiUtils
import com.sec.penup.databinding.ActivityOnboardingBinding
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushResultWrapper
import app.analytics.AnalyticsTracker
import app.web.SignInManager
import java.util.Locale

class OnboardingActivity : BaseActivity() {
    /**
     * Default-locale country read in onCreate and saved, so a recreated activity can tell whether
     * the locale changed in between.
     */
    @JvmField
    var country: String? = null
    /**
     * True only when saved state exists and its country equals the current one; for example saved
     * "KR" with current "US" gives false, and onboarding restarts at the agreement fragment.
     */
    @JvmField
    var sameCountry: Boolean = false
    @JvmField
    var agreementFragment: OnboardingAgreementFragment? = null
    @JvmField
    var permissionFragment: OnboardingPermissionFragment? = null
    /**
     * When true, onCreate always shows the agreement fragment with isRequestPending set; a
     * RESULT_OK for request 4009 clears it.
     */
    @JvmField
    var needSamsungAccountOnDevice = false
    @JvmField
    val welnetixApi: BixbyApi = BixbyApi.getInstance()
    /**
     * Registered with welnetixApi in onResume and cleared in onPause, so it receives callbacks
     * only while the activity is in the foreground.
     */
    @JvmField
    val interimStateListener = WelnetixStateListener(this)

    override fun handleBackNavigation() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            when (CommonUtils.getStatusManager().launchMode) {
                // Shortcut and share launches always go back to GENERAL; any other mode is reset
                // only when it counts as a deep link, so the status manager no longer reports the
                // special mode after the task finishes.
                PenUpStatusManager.LaunchMode.APP_SHORTCUT_START_COLORING,
                PenUpStatusManager.LaunchMode.APP_SHORTCUT_START_DRAWING,
                PenUpStatusManager.LaunchMode.APP_SHORTCUT_START_PHOTO_DRAWING,
                PenUpStatusManager.LaunchMode.SHARE_VIA ->
                    CommonUtils.getStatusManager().launchMode =
                        PenUpStatusManager.LaunchMode.GENERAL
                else -> {
                    if (CommonUtils.getStatusManager().isDeepLink()) {
                        CommonUtils.getStatusManager().launchMode = PenUpStatusManager.LaunchMode.GENERAL
                    }
                }
            }
            // Finishes this activity together with the activities below it in the task that share
            // its affinity.
            finishAffinity()
        } else {
            supportFragmentManager.popBackStack()
            // popBackStack is asynchronous, so the tracked tag, not the fragment manager, decides
            // the step; leaving the permission screen makes the agreement layout visible again and
            // marks agreement as current.
            if (currentFragmentTag == TAG_PERMISSION_FRAGMENT) {
                agreementFragment?.viewHolder.let {
                    it?.binding?.onboardingAgreementLayout?.visibility = View.VISIBLE
                }
                currentFragmentTag = TAG_AGREEMENT_FRAGMENT
            }
        }
    }

    /**
     * Starts at the agreement tag and is overwritten from saved state in onCreate when the country
     * is unchanged.
     */
    @JvmField
    var currentFragmentTag: String? = TAG_AGREEMENT_FRAGMENT

    fun showAgreementFragment() {
        // Reuses a fragment already registered under the tag so recreation does not stack a second
        // copy.
        agreementFragment = (supportFragmentManager.findFragmentByTag(TAG_AGREEMENT_FRAGMENT)
            ?: OnboardingAgreementFragment()) as OnboardingAgreementFragment
        agreementFragment?.isRequestPending = needSamsungAccountOnDevice
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment,
                agreementFragment!!,
                TAG_AGREEMENT_FRAGMENT
            )
            .commitAllowingStateLoss()
        // A newly created fragment has no view yet because the commit runs later, so this chain
        // then does nothing.
        agreementFragment?.viewHolder?.binding?.onboardingAgreementLayout?.visibility = View.VISIBLE
        currentFragmentTag = TAG_AGREEMENT_FRAGMENT
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            4009 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    needSamsungAccountOnDevice = false
                    agreementFragment?.isRequestPending = false
                    agreementFragment?.let {
                        val signInManager = SignInManager.getInstance(applicationContext)
                        // The sign-in manager's observable is subscribed with a BrushResultWrapper
                        // holding the manager and the agreement fragment; nothing is subscribed
                        // when no agreement fragment exists.
                        signInManager.getObservable().subscribe(BrushResultWrapper(16, signInManager, it))
                    }
                }
                // Cancelling only logs, leaving the user on the onboarding screen.
                Activity.RESULT_CANCELED -> PLog.logInfo(
                    TAG,
                    PLog.LogCategory.SSO_AUTH,
                    "cancel sign in samsung account"
                )
                else -> {
                    PLog.logInfo(
                        TAG,
                        PLog.LogCategory.SSO_AUTH,
                        "fail to sign in samsung account"
                    )
                    // Any result other than OK or CANCELED ends the task after logging.
                    finishAffinity()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        country = Locale.getDefault().country
        sameCountry = (savedInstanceState != null) && (country == savedInstanceState.getString(KEY_COUNTRY))
        // Bundle.getBoolean returns false for a missing key, so with saved state present the
        // intent extra is never read; only a fresh launch uses the extra, defaulting to false.
        needSamsungAccountOnDevice = savedInstanceState?.getBoolean(KEY_NEED_SAMSUNG_ACCOUNT_ON_DEVICE) ?: intent?.getBooleanExtra("needSamsungAccountOnDevice", false) ?: false

        if (needSamsungAccountOnDevice) {
            showAgreementFragment()
            UiUtils.setSystemBarColor(this, getColor(R.color.light_theme_system_bar_color))
            // Returns early but has already set the same system bar colour as the normal path.
            return
        } else {
            if (savedInstanceState != null && sameCountry) {
                // The fragment manager re-attaches restored fragments itself; this only looks up
                // references by tag, creating an instance only when none is found.
                currentFragmentTag = savedInstanceState.getString(KEY_CURRENT_FRAGMENT_TAG)
                if (currentFragmentTag == TAG_PERMISSION_FRAGMENT) {
                    permissionFragment =
                        (supportFragmentManager.findFragmentByTag(TAG_PERMISSION_FRAGMENT) ?: OnboardingPermissionFragment()) as OnboardingPermissionFragment
                }
                agreementFragment = (supportFragmentManager.findFragmentByTag(TAG_AGREEMENT_FRAGMENT)
                    ?: OnboardingAgreementFragment()) as OnboardingAgreementFragment
                agreementFragment?.isRequestPending = needSamsungAccountOnDevice
            } else {
                showAgreementFragment()
            }
        }
        UiUtils.setSystemBarColor(this, getColor(R.color.light_theme_system_bar_color))
    }

    override fun onPause() {
        super.onPause()
        welnetixApi.clearInterimStateListener()
    }

    override fun onResume() {
        super.onResume()
        welnetixApi.setInterimStateListener(interimStateListener)
        AnalyticsTracker.sendScreenName(this, TAG.trim { it <= ' ' }, null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_COUNTRY, country)
        outState.putString(KEY_CURRENT_FRAGMENT_TAG, currentFragmentTag)
        outState.putBoolean(KEY_NEED_SAMSUNG_ACCOUNT_ON_DEVICE, needSamsungAccountOnDevice)
    }

    companion object {
        const val INITIAL_STATE = 0

        private const val TAG = "com.sec.penup.ui.setup.OnboardingActivity"
        private const val KEY_COUNTRY = "KEY_COUNTRY"
        private const val KEY_CURRENT_FRAGMENT_TAG = "KEY_CURRENT_FRAGMENT_TAG"
        private const val KEY_NEED_SAMSUNG_ACCOUNT_ON_DEVICE = "KEY_NEED_SAMSUNG_ACCOUNT_ON_DEVICE"
        private const val TAG_AGREEMENT_FRAGMENT = "TAG_AGREEMENT_FRAGMENT"
        private const val TAG_PERMISSION_FRAGMENT = "TAG_PERMISSION_FRAGMENT"
    }
}
