/*
 * Runs profile setup: SetupProfileFragment fills the container using the agreement item from the
 * launching intent, and a non-cancelable AgreementDialog2 opens over it on each create, whose
 * negative button leaves setup. The bottom bar's cancel item also leaves setup and its done item
 * asks the fragment to submit the account. Leaving releases the account session and, depending on
 * the launch mode, signs out of SSO or finishes the whole task. Storage permission is tracked in
 * two ways: a grant for request 5005, or a permission dialog still showing on resume once
 * permission is held, opens the fragment's image chooser; without permission, an open image
 * chooser is dismissed on resume.
 */
package com.sec.penup.ui.setup;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sec.penup.R;
import com.sec.penup.account.sso.SsoManager;
import com.sec.penup.common.PenUpStatusManager;
import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.model.AgreementItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.PermissionUtil;
import com.sec.penup.ui.common.dialog.AgreementDialog2;
import com.sec.penup.ui.common.dialog.ImageChooserDialogFragment;
import com.sec.penup.ui.common.dialog.PermissionDialog;
import com.sec.penup.winset.WinsetDialogFragment;

import app.analytics.AnalyticsTracker;
import listener.DialogResultListener;

public class SetupActivity extends BaseActivity {
    private SetupProfileFragment setupFragment;
    private AgreementItem agreementItem;
    private PermissionDialog dialog;
    /**
     * Only the negative button acts; other results and cancel leave setup running.
     */
    private final DialogResultListener dialogListener = new DialogResultListener() {
        @Override
        public void onResult(int reason) {
            if (reason == DialogInterface.BUTTON_NEGATIVE) {
                exitSetup();
            }
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * The session is released first in every branch. SSO and post-an-image launches finish every
     * activity in the task, the latter after resetting the mode to GENERAL; otherwise only this
     * activity finishes.
     */
    private void exitSetup() {
        getAccountSession().release();
        if (PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.SSO_WITH_PENUP_SDK)) {
            SsoManager.getInstance().signOut();
            finishAffinity();
        } else if (PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_POST_AN_IMAGE)) {
            PenUpStatusManager.getInstance().setLaunchMode(PenUpStatusManager.LaunchMode.GENERAL);
            finishAffinity();
        } else {
            finish();
        }
    }

    private void initViews() {
        RelativeLayout rootView = findViewById(R.id.root_view);
        BottomNavigationView bottomView = findViewById(R.id.bottom_bar);

        UiUtils.applyEdgeToEdgeInsets(getWindow(), rootView);
        UiUtils.applyImeInsetsAnimation(bottomView);

        // The second bottom-bar item starts disabled.
        bottomView.getMenu().getItem(1).setEnabled(false);
        bottomView.setOnItemSelectedListener(this::onBottomMenuItemSelected);
    }

    private boolean onBottomMenuItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.cancel:
                exitSetup();
                break;
            case R.id.done:
                if (setupFragment != null) {
                    setupFragment.submitAccount();
                }
                break;
        }
        // Returning true marks every selection as handled.
        return true;
    }

    private void restoreDialog() {
        // A null lookup fails the instanceof test, so the listener is reattached only to a found
        // AgreementDialog2 shown as a dialog, letting its buttons reach dialogListener again after
        // recreation.
        DialogFragment fragment = (WinsetDialogFragment) getFragmentManagerCompat().findFragmentByTag(WinsetDialogFragment.TAG);
        if (fragment == null || fragment.getShowsDialog()) {
            if (fragment instanceof AgreementDialog2) {
                ((AgreementDialog2) fragment).setListener(dialogListener);
            }
        }
    }

    private void showSetupFragment() {
        // After recreation the container already holds the restored fragment, so it is reused
        // rather than replaced.
        Fragment fragment = getFragmentManagerCompat().findFragmentById(R.id.fragment);
        if (fragment == null) {
            setupFragment = new SetupProfileFragment();
            getFragmentManagerCompat().beginTransaction().replace(R.id.fragment, setupFragment).commitAllowingStateLoss();
        } else {
            setupFragment = (SetupProfileFragment) fragment;
        }
        // Set on both fresh and reused fragments, taking the item from the intent again on every
        // create.
        setupFragment.setAgreementItem(agreementItem);
    }

    private void showConfirmDialog() {
        AgreementDialog2 dialog = AgreementDialog2.newInstance(agreementItem, dialogListener);
        dialog.setCancelable(false);
        WinsetDialogFragment.showFragment(this, dialog);
    }

    private void notifyPermissionGranted() {
        // Falls back to the container when the field is unset and returns without effect unless
        // that holds a SetupProfileFragment.
        SetupProfileFragment fragment = setupFragment == null ? null : setupFragment;
        if (fragment == null) {
            Fragment frag = getFragmentManagerCompat().findFragmentById(R.id.fragment);
            if (frag instanceof SetupProfileFragment) {
                fragment = (SetupProfileFragment) frag;
            } else {
                return;
            }
        }
        fragment.showImageChooser();
    }

    public void setDialog(PermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (setupFragment != null) {
            setupFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first and the session is always released afterwards; unlike exitSetup,
        // SHARE_VIA launches also reset to GENERAL and end the task here.
        super.onBackPressed();
        getAccountSession().release();

        if (PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.SSO_WITH_PENUP_SDK)) {
            SsoManager.getInstance().signOut();
            finishAffinity();
        } else if (PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_POST_AN_IMAGE)
                || PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.SHARE_VIA)) {
            PenUpStatusManager.getInstance().setLaunchMode(PenUpStatusManager.LaunchMode.GENERAL);
            finishAffinity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_activity);
        initViews();

        agreementItem = getIntent().getParcelableExtra("EXTRA_AGREEMENT_ITEM");

        showSetupFragment();
        showConfirmDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked, so a request for several permissions acts on the
        // first alone.
        if (requestCode == 5005) {
            if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                notifyPermissionGranted();
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // finish does not return early, so the rest of this method still runs.
        if (!getAccountSession().isValid()) {
            finish();
        }
        AnalyticsTracker.sendScreenName(this, getClass().getName().trim());
        // Uses the field, or else the fragment found in the container, to locate the image chooser
        // and dismiss it while storage permission is missing.
        if (!PermissionUtil.isPermissionGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            ImageChooserDialogFragment imageChooserFragment = null;
            SetupProfileFragment fragment = setupFragment == null ? null : setupFragment;
            if (fragment == null) {
                Fragment frag = getFragmentManagerCompat().findFragmentById(R.id.fragment);
                if (frag instanceof SetupProfileFragment) {
                    fragment = (SetupProfileFragment) frag;
                    imageChooserFragment = fragment.getImageChooserDialog();
                }
            } else {
                imageChooserFragment = fragment.getImageChooserDialog();
            }
            if (imageChooserFragment != null && imageChooserFragment.isDialogShowing()) {
                imageChooserFragment.dismiss();
            }
        } else if (dialog != null && dialog.isDialogShowing()) {
            dialog.dismiss();
            notifyPermissionGranted();
        }
    }
}
