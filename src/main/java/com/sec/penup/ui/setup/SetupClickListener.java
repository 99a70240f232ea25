/*
 * Click handler for the profile setup screen; its int type picks the action. Type 0 checks
 * permission and then opens the image chooser or asks for access. Any other type validates the
 * username and email fields and submits a sign-up through AccountManager and AccountController. It
 * reads and writes fields of the SetupFragment it holds, such as binding, isEmailShown,
 * isSubmitAllowed, avatarUri and accountManager. The sign-up result comes back through a
 * SetupFragmentListener built with type 2.
 */
package com.sec.penup.ui.setup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sec.penup.R;
import com.sec.penup.account.AccountController;
import com.sec.penup.account.AccountInfo;
import com.sec.penup.account.PenUpAccount;
import com.sec.penup.account.SnsTokenStore;
import com.sec.penup.account.SnsType;
import com.sec.penup.common.tools.NetworkUtil;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.model.content.artist.Artist;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.winset.WinsetBaseEditTextLayout;
import com.sec.penup.winset.WinsetEditTextLayout;

import account.AccountManager;

import helper.BrushPathHelper;

import permission.PermissionUtils;

import java.lang.ref.Reference;

public final class SetupClickListener implements View.OnClickListener {
    public final SetupFragment fragment;
    public final int type;

    public SetupClickListener(SetupFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            // Three outcomes. If permission is already held, the chooser opens. If
            // shouldRequestDirectly is true, the system request runs with code 5005. Otherwise a
            // dialog is stored in pendingDialog and shown, but only when the host is a
            // SetupActivity; in any other case nothing happens.
            case 0: {
                FragmentActivity activity = fragment.getActivity();
                if (PermissionUtils.hasPermission(activity)) {
                    fragment.showImageChooser();
                } else if (PermissionUtils.shouldRequestDirectly()) {
                    PermissionUtils.requestPermission(activity, 5005);
                } else if (PermissionUtils.shouldShowPermissionDialog(activity, 5005) && activity
                        instanceof SetupActivity) {
                    SetupActivity baseActivity = ((SetupActivity) activity);
                    baseActivity.pendingDialog = BrushPathHelper.createPermissionDialog(5005);
                    kotlin.reflect.v_2.D0(activity, baseActivity.pendingDialog);
                }

                break;
            }
            default: {
                // A null binding means the view is gone, so the click is ignored.
                if (fragment.binding != null) {
                    WinsetEditTextLayout emailEditText = fragment.binding.nameLayout;
                    WinsetBaseEditTextLayout usernameEditText = fragment.binding.userNameInput;
                    // The network check runs before any field validation, so an offline user sees
                    // only the toast.
                    if (!NetworkUtil.isNetworkAvailable()) {
                        NetworkUtil.showNetworkErrorToast();
                    } else {
                        // The minimum length comes from the user_name_min_length resource. For
                        // example, if it were 3, a two-character name would show the username
                        // error and stop here.
                        if (usernameEditText.getEditText().length() <
                                fragment.getResources().getInteger(R.integer.user_name_min_length)) {
                            fragment.showUsernameError();
                        } else if (fragment.isEmailShown && !fragment.isEmailValid()) {
                            if (fragment.presenter != null) {
                                (fragment.presenter).x();
                            }
                            emailEditText.requestFocus();
                            fragment.isSubmitAllowed = false;
                        } else {
                            final long facebookUserId;
                            long twitterUserId;
                            String email;
                            // Linked SNS ids are stored as strings. A null or empty value becomes
                            // 0, which the email choice below treats as "no Facebook account". A
                            // non-numeric stored value makes Long.parseLong throw
                            // NumberFormatException.
                            String facebookUserIdString = PreferenceRegistry.getSnsPreferences().getString("key_facebook_user_id");
                            String twitterUserIdString = PreferenceRegistry.getSnsPreferences().getString("key_twitter_user_id");
                            if (!TextUtils.isEmpty(facebookUserIdString)) {
                                facebookUserId = Long.parseLong(facebookUserIdString);
                            } else {
                                facebookUserId = 0L;
                            }
                            if (!TextUtils.isEmpty(twitterUserIdString)) {
                                twitterUserId = Long.parseLong(twitterUserIdString);
                            } else {
                                twitterUserId = 0L;
                            }
                            // The email is taken from the first source that applies: the typed
                            // field if shown, then the Facebook token email if the Facebook id is
                            // non-zero, then accountManager's accountInfo, then null. For example,
                            // with the field hidden and key_facebook_user_id "42", the Facebook
                            // token email is used.
                            if (fragment.isEmailShown) {
                                email = emailEditText.getText().toString();
                            } else if (facebookUserId != 0L) {
                                email = SnsTokenStore.INSTANCE.getTokens(SnsType.FACEBOOK).email;
                            } else if (fragment.accountManager != null) {
                                AccountInfo accountInfo = fragment.accountManager.accountInfo;
                                email = accountInfo == null ? null : accountInfo.email;
                            } else {
                                email = null;
                            }
                            // The account carries the avatar URI, the typed username, the chosen
                            // email and both SNS ids. Its other string fields are empty.
                            PenUpAccount penUpAccount =
                                    new PenUpAccount(fragment.avatarUri,
                                            usernameEditText.getText().toString(),
                                            "", "",
                                            "", "", email,
                                            facebookUserId, twitterUserId, false, false, true,
                                            false);
                            AccountManager accountManager = fragment.accountManager;
                            if (accountManager != null) {
                                // The listener built with type 2 receives the sign-up outcome.
                                SetupFragmentListener signUpListener = new SetupFragmentListener(fragment, 2);
                                Reference activityReference = accountManager.activityReference;
                                // Sign up only while the owning activity is still alive
                                if (activityReference != null && activityReference.get() != null) {
                                    AccountController controller = new AccountController(
                                            (Context) accountManager.activityReference.get(),
                                            AccountManager.getInstance((Context) accountManager.activityReference.get()).getAccount(),
                                            false);
                                    AccountInfo accountInfo = accountManager.accountInfo;
                                    // With no account info or no user id, the activity is
                                    // finished. Execution still continues, and the listener is set
                                    // and the insert is started afterwards.
                                    if (accountInfo == null || accountInfo.userId == null) {
                                        ((Activity) accountManager.activityReference.get()).finish();
                                    }
                                    // The request listener must be set before startInsert so that
                                    // the response is delivered to it.
                                    controller.setRequestListener(
                                            new androidx.work.impl.model.e(accountManager, signUpListener, controller));
                                    // Request code 0 is posted to Artist.SIGN_UP_URL with the
                                    // assembled account.
                                    controller.startInsert(0, Artist.SIGN_UP_URL, penUpAccount);
                                }
                            }
                            // The progress dialog is shown only when the host is a BaseActivity.
                            // It is reached even when accountManager is null or its activity
                            // reference has been cleared.
                            FragmentActivity activity = fragment.getActivity();
                            BaseActivity baseActivity;
                            if (activity instanceof BaseActivity) {
                                baseActivity = ((BaseActivity) activity);
                            } else {
                                baseActivity = null;
                            }
                            if (baseActivity != null) {
                                baseActivity.showProgressDialog(true);
                            }
                        }
                    }
                }
            }
        }
    }
}
