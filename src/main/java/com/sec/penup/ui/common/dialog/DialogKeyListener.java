/*
 * Back-key handler shared by several alert dialogs; the type decides which class the target is
 * cast to and what Back does. Each branch returns true only when it handled the key, so other keys
 * keep their default handling. Types 0 and 1 dismiss the dialog, type 2 also reports a negative
 * click first, type 3 runs back navigation on the splash or sign-in screen, and any other type
 * calls finishAffinity on the host activity.
 */
package com.sec.penup.ui.common.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.sec.penup.ui.SplashActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.setup.SignInActivity;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final int type;
    public final WinsetBaseAlertDialogFragment target;

    public DialogKeyListener(WinsetBaseAlertDialogFragment winsetBaseAlertDialogFragment, int type) {
        this.type = type;
        this.target = winsetBaseAlertDialogFragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        int type = this.type;
        boolean handled = false;
        WinsetBaseAlertDialogFragment target = this.target;
        switch (type) {
            default: {
                AppUpdateDialog dialog = (AppUpdateDialog) target;
                // Only Back is handled. The key action is not checked, so this branch runs on both
                // key down and key up.
                if (keyCode == KeyEvent.KEYCODE_BACK && dialog.getActivity() != null) {
                    Activity activity = dialog.getActivity();
                    if (activity != null) {
                        activity.finishAffinity();
                    }
                    handled = true;
                }
                return handled;
            }
            // The host's back navigation runs only on ACTION_UP, so it happens once per press,
            // while the key is still consumed on both down and up.
            case 3: {
                PermissionDialog dialog = (PermissionDialog) target;
                // On any other host this returns false, so the dialog's default Back handling
                // applies.
                if (keyCode == KeyEvent.KEYCODE_BACK && (dialog.getActivity() instanceof SplashActivity
                        || dialog.getActivity() instanceof SignInActivity)) {
                    FragmentActivity activity = dialog.getActivity();
                    BaseActivity baseActivity;
                    // A host that is not a BaseActivity still has Back consumed, but nothing else
                    // happens.
                    if (activity instanceof BaseActivity) {
                        baseActivity = (BaseActivity) activity;
                    } else {
                        baseActivity = null;
                    }
                    if (baseActivity != null && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        baseActivity.handleBackNavigation();
                    }
                    handled = true;
                }
                return handled;
            }
            case 2: {
                PalmRejectionInfoDialogFragment dialog = (PalmRejectionInfoDialogFragment) target;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    DialogInterface.OnClickListener listener = dialog.getListener();
                    if (listener != null) {
                        // Treated as a click on the negative button
                        listener.onClick(dialogInterface, -2);
                    }
                    dialog.dismissDialog();
                    handled = true;
                }
                return handled;
            }
            case 1: {
                WinsetBaseAlertDialogFragment dialog = (OfflineModeInfoDialogFragment) target;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismissDialog();
                    handled = true;
                }
                return handled;
            }
            case 0: {
                // RatePenUpDialog needs no extra step on Back, so only dismissal happens here.
                WinsetBaseAlertDialogFragment dialog = (RatePenUpDialog) target;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismissDialog();
                    handled = true;
                }
                return handled;
            }
        }
    }
}
