/*
 * Shows the initial-setting layout with a new AgreementFragment and carries that fragment's
 * agreement checkbox state through instance-state save and restore under one boolean key. While
 * the screen is resumed, a BixbyApi interim-state listener is registered. It logs each callback,
 * reports a fixed "PENUP" screen state, declines param filling, and answers every received state
 * with a toast and STATE_FAILURE. onPause clears the listener. Back press resets shortcut and
 * share launch modes to GENERAL before finishAffinity, and destruction notifies SsoManager when
 * the app was launched for SDK SSO.
 */
package com.sec.penup.ui.setup;

import android.os.Bundle;

import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.ParamFilling;
import com.samsung.android.sdk.bixby.data.ScreenStateInfo;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.penup.common.PenUpStatusManager;
import com.sec.penup.R;
import com.sec.penup.account.sso.SsoManager;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.screen.ScreenLogger;
import com.sec.penup.internal.toast.ToastManager;
import com.sec.penup.ui.common.BaseActivity;

/**
 * Entry screen that hosts the agreement fragment and answers Welnetix requests while it is in the
 * foreground.
 */
public class InitialSettingActivity extends BaseActivity {
    private static final String logTag = InitialSettingActivity.class.getCanonicalName();
    /**
     * Bundle key that onSaveInstanceState writes the fragment's checked flag under and
     * onRestoreInstanceState reads back.
     */
    private static final String KEY_IS_AGREEMENT_CHECKED = "is_agreement_checked";
    private AgreementFragment agreementFragment;
    /**
     * The BixbyApi singleton is fetched once in the constructor, so the lifecycle methods and the
     * listener all work on the same instance.
     */
    private BixbyApi welnetixApi;

    public InitialSettingActivity() {
        welnetixApi = BixbyApi.getInstance();
    }

    @Override
    public void onBackPressed() {
        // Only these five shortcut and share launch modes are reset to GENERAL. Any other mode,
        // including the SSO_WITH_PENUP_SDK mode that onDestroy checks, is left as it is.
        if (PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_START_COLORING)
                || PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_START_DRAWING)
                || PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_START_PHOTO_DRAWING)
                || PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_POST_AN_IMAGE)
                || PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.SHARE_VIA)) {
            PenUpStatusManager.getInstance().setLaunchMode(PenUpStatusManager.LaunchMode.GENERAL);
        }
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_setting);
        // A fresh AgreementFragment is built on every onCreate, including re-creation after a
        // configuration change. Its checked state is put back later in onRestoreInstanceState,
        // which Android calls after onCreate.
        agreementFragment = new AgreementFragment();
        W().i()
                .r(R.id.initial_setting_fragment, agreementFragment)
                .j();
    }

    @Override
    protected void onDestroy() {
        // SsoManager is told about the destruction only in SDK SSO launch mode; in every other
        // mode the screen closes without notifying it.
        if (PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.SSO_WITH_PENUP_SDK)) {
            SsoManager.getInstance().onLaunchActivityDestroyed();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is registered in onResume and cleared here, so Welnetix only reaches this
        // screen while it is visible.
        welnetixApi.clearInterimStateListener();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If the key is absent, for example because the fragment was null at save time, getBoolean
        // yields false and the box is restored unchecked.
        if (agreementFragment != null) {
            agreementFragment.setAgreementChecked(savedInstanceState.getBoolean(KEY_IS_AGREEMENT_CHECKED));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same field listener object is registered on every resume, so its callbacks always
        // use this activity's welnetixApi.
        welnetixApi.setInterimStateListener(interimStateListener);
        ScreenLogger.logScreen(this, getClass().getName().trim());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (agreementFragment != null) {
            outState.putBoolean(KEY_IS_AGREEMENT_CHECKED, agreementFragment.isAgreementChecked());
        }
    }

    /**
     * Every Welnetix state sent to this screen is refused with a toast and STATE_FAILURE, because the
     * setup screen supports no path rule.
     */
    private BixbyApi.InterimStateListener interimStateListener = new BixbyApi.InterimStateListener() {
        @Override
        public boolean onParamFillingReceived(final ParamFilling paramFilling) {
            PLog.log(logTag, PLog.LogCategory.COMMON, "onParamFillingReceived");

            // Do not support param filling.
            return false;
        }

        @Override
        public void onRuleCanceled(final String partialLaunchPathRule) {
            PLog.log(logTag, PLog.LogCategory.COMMON, "Path Rule is canceled:" + partialLaunchPathRule);
        }

        @Override
        public ScreenStateInfo onScreenStatesRequested() {
            PLog.log(logTag, PLog.LogCategory.COMMON, "onScreenStatesRequested");

            // Return current state instance with associated context.
            return new ScreenStateInfo("PENUP");
        }

        @Override
        public void onStateReceived(final State state) {
            PLog.log(logTag, PLog.LogCategory.COMMON, "onStateReceived : " + state);
            // The user is shown a toast before the failure response goes back to Welnetix.
            ToastManager.getInstance().show(R.string.PENUP_0_1);
            // STATE_FAILURE is sent whatever the state contains, since nothing in the state is
            // inspected.
            welnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_FAILURE);
        }
    };
}
