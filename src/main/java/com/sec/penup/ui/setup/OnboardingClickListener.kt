/*
 * Handles onboarding buttons for two fragments chosen by type: type 0 serves the agreement
 * fragment's Continue and sign-in buttons, and any other type serves the permission fragment's
 * button. Continue either submits the agreements directly or first brings up the permission
 * fragment, whose button then submits them through the activity's agreement fragment. Submission
 * is an update when SignInManager reports a guest id and an insert otherwise, so both paths end in
 * the same two agreement-fragment calls.
 */
package com.sec.penup.ui.setup

import android.os.Build
import android.view.View
import androidx.fragment.app.Fragment
import com.sec.penup.R
import com.sec.penup.account.SamsungAccountUtils
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.ui.common.agreement.AgreementRegionConfig
import app.web.SignInManager

class OnboardingClickListener(private val fragment: Fragment, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // The cast throws ClassCastException if type 0 is paired with another fragment;
                // the activity check skips clicks that arrive after the fragment has detached.
                val onboardingAgreementFragment = fragment as OnboardingAgreementFragment
                if (onboardingAgreementFragment.activity != null) {
                    when (view.id) {
                        R.id.bottom_continue_button -> {
                            // On Android 13+ the permission screen is shown first unless the permission is already there
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P &&
                                (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                                    androidx.core.content.ContextCompat.checkSelfPermission(PenUpApp.instance.applicationContext, android.Manifest.permission.POST_NOTIFICATIONS) == android.content.pm.PackageManager.PERMISSION_GRANTED)
                            ) {
                                // This runs above P when the SDK is below Android 13 or
                                // notification permission is held. P and below always go to the
                                // permission screen. The shown agreements are sent: with a guest id
                                // as the guest's update, otherwise as a new guest's (the answers go on
                                // to the start screen; the loads had shown the same agreements again).
                                if (SignInManager
                                        .getInstance(onboardingAgreementFragment.activity)
                                        .hasGuestId()
                                ) {
                                    onboardingAgreementFragment.requestUpdateAgreements()
                                } else {
                                    onboardingAgreementFragment.startAgreementInsert()
                                }
                            } else {
                                val onboardingActivity = onboardingAgreementFragment.activity as OnboardingActivity
                                // An instance already registered under the tag is reused rather
                                // than creating a second one.
                                val existingFragment = onboardingActivity.supportFragmentManager
                                    .findFragmentByTag("TAG_PERMISSION_FRAGMENT")
                                val permissionFragment = if (existingFragment == null) {
                                    OnboardingPermissionFragment()
                                } else {
                                    existingFragment as OnboardingPermissionFragment
                                }
                                onboardingActivity.permissionFragment = permissionFragment
                                // Adding a fragment that is already added throws
                                // IllegalStateException, so it is removed first; both transactions
                                // queue in order, so the remove runs before the add.
                                if (permissionFragment.isAdded) {
                                    onboardingActivity.supportFragmentManager.beginTransaction()
                                        .remove(onboardingActivity.permissionFragment!!)
                                        .commitAllowingStateLoss()
                                }
                                // It goes into the R.id.fragment container on the back stack, so
                                // Back pops the permission screen; commitAllowingStateLoss still
                                // commits after the activity state was saved, at the risk of the
                                // change being lost on restore.
                                onboardingActivity.supportFragmentManager.beginTransaction()
                                    .add(R.id.fragment, onboardingActivity.permissionFragment!!, "TAG_PERMISSION_FRAGMENT")
                                    .addToBackStack(null)
                                    .commitAllowingStateLoss()
                                // The agreement layout is only hidden, so the agreement fragment
                                // stays on the activity for the later submission from the
                                // permission screen.
                                onboardingActivity.agreementFragment?.viewHolder?.let {
                                    it.binding.onboardingAgreementLayout.visibility = View.GONE
                                }
                                // Records which screen is on top; this tag must match the one used
                                // for the lookup and the add above.
                                onboardingActivity.currentFragmentTag = "TAG_PERMISSION_FRAGMENT"
                            }
                        }
                        R.id.bottom_sign_in_button -> {
                            onboardingAgreementFragment.activity?.let {
                                // With single sign-on support the account sign-in opens as a
                                // popup; otherwise the region configuration starts its own
                                // sign-in.
                                if (SamsungAccountUtils.isSupportSSO()) {
                                    SamsungAccountUtils.requestSamsungAccountSignIn(it, popup = true)
                                } else {
                                    AgreementRegionConfig.startSaSignIn(it)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Reached for every type other than 0. It sends the agreements as Continue does:
                // the guest's update with a guest id, a new guest's insert otherwise.
                val permissionFragment = fragment as OnboardingPermissionFragment
                // Clicks after detachment are ignored, and with no agreement fragment on the
                // activity nothing is sent.
                if (permissionFragment.activity != null) {
                    val onboardingActivity = permissionFragment.activity as OnboardingActivity
                    onboardingActivity.agreementFragment?.let {
                        if (SignInManager.getInstance(it.activity).hasGuestId() == true) {
                            it.requestUpdateAgreements()
                        } else {
                            it.startAgreementInsert()
                        }
                    }
                }
            }
        }
    }
}
