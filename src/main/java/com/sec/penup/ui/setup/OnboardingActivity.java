/*
 * Runs the first-run onboarding flow in a single fragment container, with the agreement fragment
 * at the root and the Turkey agreement and permission fragments added above it on the back stack.
 * currentFragmentTag names the top screen and is saved with the locale country, so a recreated
 * activity can rebind its fields to the fragments the FragmentManager restored instead of adding
 * new ones. Screens underneath are hidden by toggling their layouts, so back handling must show
 * them again as each entry is popped. A BixbyApi interim state listener is registered only between
 * onResume and onPause.
 */
package com.sec.penup.ui.setup;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.databinding.SingleFrameBinding;

import welnetix.NlgRequester;

import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.ParamFilling;
import com.samsung.android.sdk.bixby.data.ScreenStateInfo;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.penup.R;
import com.sec.penup.account.sso.SsoManager;
import com.sec.penup.common.PenUpStatusManager;
import com.sec.penup.common.tools.CountryUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.ui.common.BaseActivity;

import java.util.Locale;

import app.analytics.AnalyticsTracker;

public class OnboardingActivity extends BaseActivity {
    private static final String TAG = OnboardingActivity.class.getCanonicalName();

    private OnboardingAgreementFragment agreementFragment;
    private OnboardingTurkeyAgreementFragment turkeyAgreementFragment;
    private OnboardingPermissionFragment permissionFragment;
    private SingleFrameBinding binding;
    /**
     * Starts at the root screen and is reassigned by each show method, so it always names the
     * fragment on top of the container.
     */
    private String currentFragmentTag = "TAG_AGREEMENT_FRAGMENT";
    private String country;
    private BixbyApi welnetixApi = BixbyApi.getInstance();
    /**
     * True only when saved state exists and holds the same country as the current default locale.
     * The getter exposes this to the hosted fragments.
     */
    private boolean sameCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding);

        country = Locale.getDefault().getCountry();
        // For example, if the saved value is "TR" and the locale now reports "DE", this is false
        // and the flow restarts from a fresh agreement screen.
        sameCountry = null != savedInstanceState && country.equals(savedInstanceState.getString("KEY_COUNTRY"));
        // With a matching country the FragmentManager has already restored the fragments, so this
        // branch only looks them up by tag and commits no transaction.
        if (null != savedInstanceState && sameCountry) {
            currentFragmentTag = savedInstanceState.getString("KEY_CURRENT_FRAGMENT_TAG");
            if (null != currentFragmentTag) {
                switch (currentFragmentTag) {
                    case "TAG_PERMISSION_FRAGMENT":
                        // In Turkey the permission screen sits above the Turkey agreement screen,
                        // so both are rebound so that back handling can show the lower one again.
                        initPermissionFragment();
                        if (CountryUtils.isTurkey()) {
                            initTurkeyAgreementFragment();
                        }
                        break;
                    case "TAG_TURKEY_AGREEMENT_FRAGMENT":
                        initTurkeyAgreementFragment();
                        break;
                }
            }
            // The agreement fragment is the base of every stack and is used by the show and back
            // methods, so it is rebound on every restore path.
            initAgreementFragment();
        } else {
            showAgreementFragment();
        }
        UiUtils.setSystemBarsColor(this, this.getColor(R.color.light_theme_system_bar_color));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so that the next onCreate can tell whether the locale changed while the activity
        // was gone.
        outState.putString("KEY_COUNTRY", country);
        outState.putString("KEY_CURRENT_FRAGMENT_TAG", currentFragmentTag);
    }

    public boolean isSameCountry() {
        return sameCountry;
    }

    /**
     * Find-or-create: reuses the fragment restored under this tag, otherwise builds a new instance
     * that is not yet added; the caller decides whether to add it.
     */
    private void initAgreementFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("TAG_AGREEMENT_FRAGMENT");
        agreementFragment = (null == fragment) ? new OnboardingAgreementFragment() : (OnboardingAgreementFragment) fragment;
    }

    private void initPermissionFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("TAG_PERMISSION_FRAGMENT");
        permissionFragment = (null == fragment) ? new OnboardingPermissionFragment() : (OnboardingPermissionFragment) fragment;
    }

    private void initTurkeyAgreementFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("TAG_TURKEY_AGREEMENT_FRAGMENT");
        turkeyAgreementFragment = (null == fragment) ? new OnboardingTurkeyAgreementFragment() : (OnboardingTurkeyAgreementFragment) fragment;
    }

    private void showAgreementFragment() {
        initAgreementFragment();
        // A replace with no back stack entry makes this the root, so a back press here finds an
        // empty back stack and leaves the flow.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, agreementFragment, "TAG_AGREEMENT_FRAGMENT").commit();
        currentFragmentTag = "TAG_AGREEMENT_FRAGMENT";
    }

    /**
     * Relies on agreementFragment being set, which every onCreate path ensures.
     */
    public void acceptAgreement() {
        agreementFragment.proceedWithAccount();
    }

    public void showPermissionFragment() {
        initPermissionFragment();
        // Added rather than replaced, so the agreement fragment stays beneath it; its layout is
        // hidden below instead, and the back stack entry lets a back press pop this screen.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, permissionFragment, "TAG_PERMISSION_FRAGMENT").addToBackStack(null).commit();
        currentFragmentTag = "TAG_PERMISSION_FRAGMENT";
        // The Turkey fragment exists only if it was shown or restored, so its field may be null
        // here.
        if (null != turkeyAgreementFragment) {
            turkeyAgreementFragment.setAgreementVisibility(View.GONE);
        }
        agreementFragment.setAgreementLayoutVisibility(View.GONE);
    }

    public void showTurkeyAgreementFragment() {
        initTurkeyAgreementFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment, turkeyAgreementFragment, "TAG_TURKEY_AGREEMENT_FRAGMENT").addToBackStack(null).commit();
        currentFragmentTag = "TAG_TURKEY_AGREEMENT_FRAGMENT";
        agreementFragment.setAgreementLayoutVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        final FragmentManager fm = getSupportFragmentManager();
        // An empty back stack means the agreement root is showing, so back leaves the whole task.
        if (fm.getBackStackEntryCount() == 0) {
            // Shortcut and share launch modes are reset to GENERAL before every activity in the
            // task is finished.
            if (PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_START_COLORING)
                || PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_START_DRAWING)
                || PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_START_PHOTO_DRAWING)
                || PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_POST_AN_IMAGE)
                || PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.SHARE_VIA)) {
                PenUpStatusManager.getInstance().setLaunchMode(PenUpStatusManager.LaunchMode.GENERAL);
            }
            finishAffinity();
        } else {
            // popBackStack is asynchronous, so the switch below works from the tag of the screen
            // being removed, not the one revealed. In Turkey, agreement, then Turkey agreement,
            // then permission: the first back shows the Turkey agreement again, the second shows
            // the agreement layout.
            fm.popBackStack();
            if (currentFragmentTag == null) {
                return;
            }
            switch (currentFragmentTag) {
                case ("TAG_PERMISSION_FRAGMENT"):
                    if (CountryUtils.isTurkey()) {
                        turkeyAgreementFragment.setAgreementVisibility(View.VISIBLE);
                        currentFragmentTag = "TAG_TURKEY_AGREEMENT_FRAGMENT";
                        break;
                    }
                    // Outside Turkey, go straight back to the agreement screen.
                case ("TAG_TURKEY_AGREEMENT_FRAGMENT"):
                    agreementFragment.setAgreementLayoutVisibility(View.VISIBLE);
                    currentFragmentTag = "TAG_AGREEMENT_FRAGMENT";
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.SSO_WITH_PENUP_SDK)) {
            SsoManager.getInstance().signOut();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared here and set again in onResume, so callbacks reach only the activity in the
        // foreground.
        welnetixApi.clearInterimStateListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        welnetixApi.setInterimStateListener(interimStateListener);
        AnalyticsTracker.sendScreenName(this, getClass().getName().trim());
    }

    /**
     * Logs each callback, reports the screen state as "PENUP", and answers every received state
     * with a failure after requesting the message for R.string.PENUP_0_1.
     */
    private BixbyApi.InterimStateListener interimStateListener = new BixbyApi.InterimStateListener() {
        @Override
        public boolean onParamFillingReceived(ParamFilling parameter) {
            PLog.logInfoIfEnabled(TAG, PLog.LogCategory.COMMON, "onParamFillingReceived");
            return false;
        }

        @Override
        public void onRuleCanceled(String pathRuleName) {
            PLog.logInfoIfEnabled(TAG, PLog.LogCategory.COMMON, "Path Rule is canceled:" + pathRuleName);
        }

        @Override
        public ScreenStateInfo onScreenStatesRequested() {
            PLog.logInfoIfEnabled(TAG, PLog.LogCategory.COMMON, "onScreenStatesRequested");
            return new ScreenStateInfo("PENUP");
        }

        @Override
        public void onStateReceived(State resultState) {
            PLog.logInfoIfEnabled(TAG, PLog.LogCategory.COMMON, "onStateReceived : " + resultState);
            NlgRequester.getInstance().request(R.string.PENUP_0_1);
            // No state is acted on during onboarding, so each one is reported as STATE_FAILURE.
            welnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_FAILURE);
        }
    };
}
