/*
 * Shows a suspended-account alert whose only way out is signing out. newInstance stores the dialog
 * kind and an expiry date array in the arguments. createDialogBuilder reads them back and builds a
 * titled HTML message with one OK button. onCreateDialog turns that builder into a dialog whose
 * back key also signs out. Only SUSPENDED yields a builder; any other kind, such as FAIL, makes
 * createDialogBuilder return null, and onCreateDialog then skips dialog setup.
 */
package com.sec.penup.ui.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;

import com.sec.penup.R;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.common.tools.CountFormatter;
import com.sec.penup.winset.AlertDialogBuilder;
import com.sec.penup.winset.CustomDialogFragment;

public class AccountAlertDialogFragment extends CustomDialogFragment {
    private ACCOUNT_DIALOG_TYPE dialogType;

    public enum ACCOUNT_DIALOG_TYPE {
        SUSPENDED,
        FAIL
    }

    public AccountAlertDialogFragment() {
    }

    /**
     * For SUSPENDED, expireDate must hold at least two entries, because the builder reads indexes
     * 0 and 1 without a length check.
     */
    public static AccountAlertDialogFragment newInstance(ACCOUNT_DIALOG_TYPE type,
                                                         String[] expireDate) {
        AccountAlertDialogFragment fragment = new AccountAlertDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        args.putStringArray("expire_date", expireDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
    }

    @Override
    protected AlertDialogBuilder createDialogBuilder() {
        // The kind is read again on every call, which refreshes dialogType; a missing "type"
        // argument gives null and no builder.
        dialogType = (ACCOUNT_DIALOG_TYPE) getArguments().getSerializable("type");

        if (dialogType == null) {
            return null;
        } else {
            AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
            String dialogMessage = null;

            switch (dialogType) {
                case SUSPENDED:
                    String[] date = getArguments().getStringArray("expire_date");
                    // Missing or empty date parts are shown as "0"
                    String suspendedDateTxt = date[0] != null
                            && !CountFormatter.isEmpty(date[0]) ? date[0] : "0";
                    // Example: {"3", "15"} gives "3/15", and {null, ""} gives "0/0".
                    suspendedDateTxt += "/";
                    suspendedDateTxt += date[1] != null
                            && !CountFormatter.isEmpty(date[1]) ? date[1] : "0";

                    dialogMessage = getString(R.string.error_dialog_suspended_user, suspendedDateTxt, "help@support.example");

                    builder.setTitle(R.string.error_dialog_title_suspended_user);
                    builder.setMessage(Html.fromHtml(dialogMessage))
                            .setNegativeButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Pressing OK signs the user out, and the dialog then closes
                                    // as it normally does after a button press.
                                    AuthManager.getInstance(getContext()).signOut();
                                }
                            });
                    break;
                default:
                    return null;
            }
            return builder;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        restoreState(savedInstanceState);

        AlertDialogBuilder builder = createDialogBuilder();
        // The dialog is set up only when a builder exists; otherwise the inherited
        // signInFailDialog field is returned as it stands.
        if (builder != null) {
            signInFailDialog = createDialogBuilder().create();
            // Back key signs the user out instead of just closing the dialog
            signInFailDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Back key-down and key-up are both consumed, so back never simply cancels
                        // the dialog, but sign-out and dismiss run only on key-up, once per press.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            AuthManager.getInstance(getContext()).signOut();
                            dialog.dismiss();
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            // Outside touches are ignored, so OK and back, both of which sign out, are the only
            // exits.
            signInFailDialog.setCanceledOnTouchOutside(false);
        }

        return signInFailDialog;

    }
}
