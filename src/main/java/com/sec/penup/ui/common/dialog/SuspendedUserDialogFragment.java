/*
 * Builds a suspension notice from a two-part expiry value passed in the arguments, with a single
 * button that signs out. onCreateDialog builds the dialog directly, stores it in mAlertDialog,
 * blocks outside touches and installs a key listener, so Back cannot close the dialog without
 * signing out.
 */
package com.sec.penup.ui.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.sec.penup.R;
import app.web.SignInManager;
import com.sec.penup.winset.WinsetAlertBuilder;
import com.sec.penup.winset.WinsetDialogFragment;

/**
 * Shows the suspension notice. Both OK and Back sign the suspended user out (back to the splash
 * screen).
 */
public class SuspendedUserDialogFragment extends WinsetDialogFragment {

    public static SuspendedUserDialogFragment newInstance(String[] expireDate) {
        SuspendedUserDialogFragment dialogFragment = new SuspendedUserDialogFragment();
        Bundle args = new Bundle();
        args.putStringArray("expire_date", expireDate);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void setupDialog(Bundle savedInstanceState) {
    }

    @Override
    public WinsetAlertBuilder createBuilder() {
        WinsetAlertBuilder builder = new WinsetAlertBuilder(getActivity());
        String[] expireDate = getArguments().getStringArray("expire_date");
        int resId = R.string.error_dialog_suspended_user;
        // Each part falls back to "0" when the array is null, too short, or holds an empty entry,
        // and the two parts are joined with a slash; for {"3"} the first placeholder becomes
        // "3/0". The finished text is parsed as HTML before display.
        String message = getString(resId,
                (expireDate != null && expireDate.length > 0 && !TextUtils.isEmpty(expireDate[0]) ? expireDate[0] : "0") + "/"
                        + (expireDate != null && expireDate.length > 1 && !TextUtils.isEmpty(expireDate[1]) ? expireDate[1] : "0"), "help@support.example");
        builder.setTitle(R.string.error_dialog_title_suspended_user)
                .setMessage(Html.fromHtml(message))
                .setNegativeButton(R.string.dialog_ok, (dialog, which) -> SuspendedUserDialogFragment.onOkClicked(dialog, which));
        return builder;
    }

    public static void onOkClicked(DialogInterface dialog, int which) {
        // Sign-out goes through the shared SignInManager instance; closing the dialog is left to
        // the default button handling.
        SignInManager.getInstance(null).signOut();
    }

    public static boolean onBackKeyPressed(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back is consumed and handled the same way as OK, once per press (on key up).
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                SignInManager.getInstance(null).signOut();
                dialog.dismiss();
            }
            return true;
        }
        return false;
    }

    @Override
    public androidx.appcompat.app.AlertDialog onCreateDialog(Bundle savedInstanceState) {
        setupDialog(savedInstanceState);
        mAlertDialog = createBuilder().create();
        mAlertDialog.setOnKeyListener((dialog1, keyCode, event) -> onBackKeyPressed(dialog1, keyCode, event));
        // A touch outside would otherwise close the dialog without signing out.
        mAlertDialog.setCanceledOnTouchOutside(false);
        return mAlertDialog;
    }

}
