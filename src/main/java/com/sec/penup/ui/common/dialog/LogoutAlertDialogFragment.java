/*
 * Confirms sign-out and, on OK, shows a progress dialog and unregisters from push messaging
 * through GcmHelper, handing it a listener that finishes the job. On both success and error the
 * listener signs out of all SNS accounts, the auth manager and notifications and deletes stored
 * friends; only on success does it also remove the saved collection_list preference.
 */
package com.sec.penup.ui.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.FriendsController;
import com.sec.penup.internal.Preferences;
import com.sec.penup.internal.gcmpush.GcmHelper;
import com.sec.penup.internal.gcmpush.NotiManager;
import com.sec.penup.internal.sns.SnsControlManager;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

public class LogoutAlertDialogFragment extends WinsetBaseAlertDialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = LogoutAlertDialogFragment.class.getSimpleName();

    /**
     * Set in getBuilder; the click handler and the unregister listener both use it, so they rely
     * on the dialog having been built first.
     */
    private Context mContext;

    public static LogoutAlertDialogFragment newInstance() {
        LogoutAlertDialogFragment fragment = new LogoutAlertDialogFragment();
        return fragment;
    }

    @Override
    protected void checkSaveInstanceState(Bundle savedInstanceState) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: {
                UiCommon.showProgressDialog(getActivity(), true);
                // mUnregisterListener is a field initialiser, so it exists before any click can
                // arrive.
                GcmHelper.unregister(mContext, mUnregisterListener);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected WinsetAlertDialogBuilder getBuilder() {
        mContext = getContext();
        WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(mContext);
        builder.setTitle(R.string.menu_sign_out)
                .setPositiveButton(R.string.dialog_ok, this);
        builder.setMessage(R.string.sign_out_explain)
                .setNegativeButton(R.string.dialog_cancel, null);
        return builder;
    }

    public interface OnUnregisterListener {
        void onUnregisterComplete();

        void onUnregisterError();
    }

    private OnUnregisterListener mUnregisterListener = new OnUnregisterListener() {
        @Override
        public void onUnregisterComplete() {
            SnsControlManager.getInstance().signOutAll();

            AuthManager.getInstance(mContext).signOut();
            FriendsController.deleteFriendsAll();

            NotiManager.getInstance().signOut(mContext);

            // Uses the application context, so the preference edit does not depend on this
            // fragment still being attached; apply writes asynchronously.
            SharedPreferences.Editor editor = Preferences.getBundleArrayListSharedPreferences(PenUpApp.getApplication()).edit();
            editor.remove("collection_list");
            editor.apply();
        }

        @Override
        public void onUnregisterError() {
            // Same sign-out steps as the success path, but collection_list is left in place.
            SnsControlManager.getInstance().signOutAll();

            AuthManager.getInstance(mContext).signOut();
            FriendsController.deleteFriendsAll();

            NotiManager.getInstance().signOut(mContext);
        }
    };
}
