/*
 * Reads an intro type int from the launching intent, defaulting to the ordinal of
 * Enums.INTRO_TYPE.NORMAL, and forwards it to a new IntroFragment through an arguments bundle. The
 * fragment is then handed to the W().i() chain. Back press and destroy handling match
 * InitialSettingActivity: shortcut and share launch modes reset to GENERAL before finishAffinity,
 * and SsoManager is notified on destroy in SDK SSO mode. While resumed, an anonymous BixbyApi
 * listener declines param filling, reports "PENUP" and refuses every state with a toast and
 * STATE_FAILURE. onPause clears it.
 */
package com.sec.penup.ui.setup;

import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.ParamFilling;
import com.samsung.android.sdk.bixby.data.ScreenStateInfo;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.penup.common.PenUpStatusManager;
import com.sec.penup.R;
import com.sec.penup.account.sso.SsoManager;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.toast.ToastManager;
import com.sec.penup.ui.common.BaseActivity;

/**
 * Intro screen that passes its intro type on to IntroFragment and refuses Welnetix states in the same
 * way as the setup screen.
 */
public class IntroActivity extends BaseActivity {

    private static final String logTag = IntroActivity.class.getCanonicalName();

    private BixbyApi welnetixApi;
    /**
     * Stays at the int default 0 when getIntent() returns null, because it is only assigned inside
     * the null check.
     */
    private int introType;

    public IntroActivity() {
        welnetixApi = BixbyApi.getInstance();
    }

    @Override
    public void onBackPressed() {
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

        Intent intent = getIntent();
        if (intent != null) {
            // The same "KEY_INTRO_TYPE" key is read here and written into the fragment arguments
            // below, so the fragment gets the launcher's value or NORMAL's ordinal.
            introType = intent.getIntExtra("KEY_INTRO_TYPE", Enums.INTRO_TYPE.NORMAL.ordinal());
        }

        // The capacity of 1 matches the single entry put into the bundle.
        Bundle bundle = new Bundle(1);
        bundle.putInt("KEY_INTRO_TYPE", introType);
        IntroFragment introFragment = new IntroFragment();
        // Arguments are attached before the fragment is handed to the W().i() chain, so the intro
        // type travels with the fragment.
        introFragment.setArguments(bundle);
        setContentView(R.layout.activity_intro);
        W().i()
                .r(R.id.intro_fragment, introFragment)
                .j();
    }

    @Override
    protected void onDestroy() {
        // As on the setup screen, SsoManager hears of the destruction only in SSO_WITH_PENUP_SDK
        // launch mode.
        if (PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.SSO_WITH_PENUP_SDK)) {
            SsoManager.getInstance().onLaunchActivityDestroyed();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the listener here pairs with the registration in onResume, so a paused intro
        // screen no longer receives callbacks.
        welnetixApi.clearInterimStateListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new listener is registered on each resume and cleared in onPause, so only the visible
        // screen answers Welnetix.
        welnetixApi.setInterimStateListener(new BixbyApi.InterimStateListener() {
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
                // The toast is shown before the failure is sent, so the user sees why the request
                // did nothing.
                ToastManager.getInstance().show(R.string.PENUP_0_1);
                welnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_FAILURE);
            }
        });
    }
}
