/*
 * Offers sign-up through four account-provider buttons, plus a link to the sign-in screen, inside
 * IntroActivity. A provider tap first passes a network check with a retry dialog, then on Android
 * M and later a GET_ACCOUNTS permission check, then signUp. signUp either requests an access token
 * or starts the provider's sign-in activity. Results return through onActivityResult and
 * onRequestPermissionsResult, which replay the saved click id in mClickId or finish the token
 * request. The flow ends in onReceiveAccount, which opens SetupActivity or shows an account-exists
 * dialog.
 */
package com.sec.penup.ui.setup;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.account.auth.SamsungAccountController;
import com.sec.penup.internal.Preferences;
import com.sec.penup.internal.SecurePreferences;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.internal.tool.CSCUtils;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.common.dialog.AccountAlertDialogFragment;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.PermissionAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.ui.wallpaper.WallpaperSettingsActivity;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;
import com.sec.penup.winset.WinsetRaisedButton;
import com.sec.penup.winset.tools.WinsetTextUtils;

public class SignUpFragment extends Fragment implements AuthManager.OnReceiveAccountListener,
        View.OnClickListener {

    private static final String TAG = SignUpFragment.class.getSimpleName();
    private IntroActivity mActivity;
    private AuthManager mAuthManager;

    private View mView;
    private PermissionAlertDialogFragment mPermissionDialog;

    /**
     * Requests for ACTIVITY_REQUEST_TERMS and ACTIVITY_REQUEST_SIGNUP are only handled on return,
     * where both cancel any pending sign-in.
     */
    private static final int ACTIVITY_REQUEST_TERMS = 2;
    private static final int ACTIVITY_REQUEST_SIGNUP = 4;
    /**
     * This code goes to startSignInActivity and shares its result branch in onActivityResult with
     * codes 103 and 64206.
     */
    protected static final int ACTIVITY_REQUEST_SIGN_IN = 38697;

    private ScrollView mScrollView;

    /**
     * Holds the id of the last handled click so it can be replayed once GET_ACCOUNTS is granted,
     * either in onRequestPermissionsResult or via request code 16 in onActivityResult.
     */
    private int mClickId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.fragment_signup, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (IntroActivity) getActivity();
        mView = view;

        mAuthManager = AuthManager.getInstance(mActivity);

        // The label depends on CSCUtils.isJPModel here, but whether the button is visible is
        // decided on every resume by checkSamsungAccount.
        WinsetRaisedButton samsungBtn = (WinsetRaisedButton) mView.findViewById(R.id.join_with_samsungaccount);
        samsungBtn.setOnClickListener(this);
        if (!CSCUtils.isJPModel()) {
            samsungBtn.setText(getResources().getString(R.string.sign_up_using, getResources().getString(R.string.samsung_account)));
        } else {
            samsungBtn.setText(getResources().getString(R.string.sign_up_using, getResources().getString(R.string.galaxy_account)));
        }

        WinsetRaisedButton facebookBtn = (WinsetRaisedButton) mView.findViewById(R.id.join_with_facebook);
        facebookBtn.setOnClickListener(this);
        facebookBtn.setText(getResources().getString(R.string.sign_up_using, getResources().getString(R.string.facebook_account)));

        WinsetRaisedButton googleBtn = (WinsetRaisedButton) mView.findViewById(R.id.join_with_googleplus);
        googleBtn.setOnClickListener(this);
        googleBtn.setText(getResources().getString(R.string.sign_up_using, getResources().getString(R.string.google_account)));

        WinsetRaisedButton twitterBtn = (WinsetRaisedButton) mView.findViewById(R.id.join_with_twitter);
        twitterBtn.setOnClickListener(this);
        twitterBtn.setText(getResources().getString(R.string.sign_up_using, getResources().getString(R.string.twitter_account)));

        TextView logintextView = (TextView) mView.findViewById(R.id.goto_sign_in_textview);

        TextView tv_signin = (TextView) mView.findViewById(R.id.sign_in_textview);
        WinsetTextUtils.setFontScaleLarge(getContext(), tv_signin);
        WinsetTextUtils.setFontScaleLarge(getContext(), logintextView);

        logintextView.setOnClickListener(this);
        // OR-ing the underline flag keeps the paint flags the TextView already has.
        logintextView.setPaintFlags(logintextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        TextView permissionTitle = (TextView) mView.findViewById(R.id.permission_notice_title);
        TextView permissionContact = (TextView) mView.findViewById(R.id.permission_notice_contact);
        TextView permissionContactDescription = (TextView) mView.findViewById(R.id.permission_notice_contact_description);

        String contactDescription;
        if (!CSCUtils.isJPModel()) {
            contactDescription = getString(R.string.permission_name_contact_notice, getString(R.string.samsung_account));
        } else {
            contactDescription = getString(R.string.permission_name_contact_notice, getString(R.string.galaxy_account));
        }
        permissionContactDescription.setText(contactDescription);

        TextView permissionStorage = (TextView) mView.findViewById(R.id.permission_notice_storage);
        TextView permissionStorageDescription = (TextView) mView.findViewById(R.id.permission_notice_storage_description);

        WinsetTextUtils.setFontScaleLarge(getContext(), permissionTitle);
        WinsetTextUtils.setFontScaleLarge(getContext(), permissionContact);
        WinsetTextUtils.setFontScaleLarge(getContext(), permissionContactDescription);
        WinsetTextUtils.setFontScaleLarge(getContext(), permissionStorage);
        WinsetTextUtils.setFontScaleLarge(getContext(), permissionStorageDescription);

        // On tablets the two storage notice strings are joined by a space. On phones they are
        // joined by a newline, and the notice block gets side margins.
        if (Utility.isTablet()) {
            PLog.d(TAG, PLog.LogCategory.UI, "SignInFragment : TABLET");
            permissionStorageDescription.setText(getResources().getString(R.string.permission_name_stroage_notice_1) + " " + getResources().getString(R.string.permission_name_stroage_notice_2));
        } else {
            PLog.d(TAG, PLog.LogCategory.UI, "SignInFragment : PHONE");
            permissionStorageDescription.setText(getResources().getString(R.string.permission_name_stroage_notice_1) + "\n" + getResources().getString(R.string.permission_name_stroage_notice_2));

            LinearLayout permissionNoticeLayout = (LinearLayout) mView.findViewById(R.id.permission_description_layout);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) permissionNoticeLayout.getLayoutParams();

            DisplayMetrics dm = getResources().getDisplayMetrics();
            // The margin centres the notice under the buttons. For example, a 1080 px wide screen
            // with 840 px buttons gives (1080 - 840) / 2 = 120 px on each side. Buttons wider than
            // the screen would give a negative margin.
            int margin = ( dm.widthPixels - getResources().getDimensionPixelSize(R.dimen.sign_in_up_button_width) ) / 2;
            PLog.d(TAG, PLog.LogCategory.UI, "margin, screenWidth, buttonWidth : " + margin + ", " + dm.widthPixels + ", " + getResources().getDimensionPixelSize(R.dimen.sign_in_up_button_width));

            params.setMarginStart(margin);
            params.setMarginEnd(margin);
            permissionNoticeLayout.setLayoutParams(params);
        }

        mScrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        scrollToBottom();

        // As in the agreement screen, every layout change pushes the scroll view back to its
        // bottom.
        mScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                scrollToBottom();
            }
        });
    }

    private void scrollToBottom() {
        if (mScrollView != null) {
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

    /**
     * Shows a progress dialog that has to be hidden on every path: by onReceiveAccount after a
     * token request, by onActivityResult after the sign-in activity, or by the catch below. create
     * selects the provider before prepareSignIn and the isSignedIn check, so the order matters.
     */
    private void signUp(AuthManager.AccountType accountType) {
        mActivity.showProgressDialog(true);
        mAuthManager = AuthManager.getInstance(mActivity);
        mAuthManager.create(accountType);
        mAuthManager.prepareSignIn();

        // A provider that is already signed in has its access token requested, even when it holds
        // one, so the callback hides the progress dialog.
        if (mAuthManager.isSignedIn()) {
            mAuthManager.requestAccessToken(this);
        } else {
            PLog.d(TAG, PLog.LogCategory.SSO_AUTH, accountType.name() + " is not linked. Start signIn activity for " + accountType.name());
            try {
                // This path leaves the progress dialog showing until a sign-in result arrives.
                mAuthManager.startSignInActivity(mActivity, SignUpFragment.ACTIVITY_REQUEST_SIGN_IN);
            } catch (SamsungAccountController.SamsungAccountNotFoundException e) {
                PLog.e(TAG, PLog.LogCategory.SSO_AUTH, e.getMessage(), e);
                mActivity.showProgressDialog(false);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // The network check happens once per tap. The retry button in the error dialog calls
        // handleClickEvent directly without checking again, and the other button finishes the host
        // activity.
        if (NetworkUtil.isAvailable(mActivity)) {
            handleClickEvent(v.getId());
        } else {
            WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                public void onPositiveClick(int token, Intent args) {
                    handleClickEvent(v.getId());
                }

                public void onNegativeClick(int token, Intent args) {
                    getActivity().finish();
                }
            }));
        }
    }

    private void handleClickEvent(int id) {
        mClickId = id;
        // The sign-in link skips the permission gate. For example, on M or later without
        // GET_ACCOUNTS, a tap on join_with_facebook stores its id and asks for the permission;
        // once it is granted the same id comes back here and reaches signUp.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                && !Utility.checkPermission(getContext(), Manifest.permission.GET_ACCOUNTS)
                && (id != R.id.goto_sign_in_textview)) {
            requestPermission();
        } else {
            mAuthManager = AuthManager.getInstance(mActivity);
            // Ids not listed here are stored in mClickId but otherwise ignored.
            switch (id) {
                case R.id.join_with_samsungaccount:
                    signUp(AuthManager.AccountType.SamsungAccount);
                    break;
                case R.id.join_with_facebook:
                    signUp(AuthManager.AccountType.Facebook);
                    break;
                case R.id.join_with_googleplus:
                    signUp(AuthManager.AccountType.GooglePlus);
                    break;
                case R.id.join_with_twitter:
                    signUp(AuthManager.AccountType.Twitter);
                    break;
                case R.id.goto_sign_in_textview:
                    mActivity.goToSignIn();
                    break;
            }
        }
    }

    /**
     * Hides the join_with_samsungaccount button when the named package is not installed or is in
     * one of the three disabled states; any other enabled setting shows it. A null PackageManager
     * leaves the visibility unchanged.
     */
    private void checkSamsungAccount() {
        final PackageManager pm = mActivity.getPackageManager();
        if (pm != null) {
            try {
                // Used only as an existence test: a missing package throws NameNotFoundException,
                // which leads to the catch block below.
                pm.getApplicationInfo("com.sybebex.app.signin", PackageManager.GET_META_DATA);
                int enabledSetting = pm.getApplicationEnabledSetting("com.sybebex.app.signin");
                PLog.v(TAG, PLog.LogCategory.UI, "checkSamsungAccount, enableSetting : " + enabledSetting);
                if (enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                        || enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
                        || enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                    PLog.v(TAG, PLog.LogCategory.UI, "checkSamsungAccount, gone");
                    mView.findViewById(R.id.join_with_samsungaccount).setVisibility(View.GONE);
                } else {
                    PLog.v(TAG, PLog.LogCategory.UI, "checkSamsungAccount, visible");
                    mView.findViewById(R.id.join_with_samsungaccount).setVisibility(View.VISIBLE);
                }
            } catch (PackageManager.NameNotFoundException e) {
                PLog.v(TAG, PLog.LogCategory.UI, "checkSamsungAccount, NameNotFoundException");
                mView.findViewById(R.id.join_with_samsungaccount).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so enabling or disabling the package while away takes effect on
        // return.
        checkSamsungAccount();

        // If GET_ACCOUNTS was granted while the app was away, the permission dialog still on
        // screen is no longer needed and is closed.
        if (Utility.checkPermission(getActivity(), Manifest.permission.GET_ACCOUNTS)
                && mPermissionDialog != null && mPermissionDialog.isShowing()) {
            mPermissionDialog.dismiss();
        }

        // analytics log
        GoogleAnalyticsSender.sendScreenName(getClass().getName().trim());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
            // onDestroy can run after the instance state has been saved, where a plain dismiss
            // could throw; dismissAllowingStateLoss avoids that.
            mPermissionDialog.dismissAllowingStateLoss();
        }
        mAuthManager.clear();
    }

    /**
     * The progress dialog is hidden first, and mActivity is recovered from getActivity when it is
     * null. A false result does nothing beyond hiding the dialog.
     */
    @Override
    public void onReceiveAccount(boolean result) {
        if (mActivity != null) {
            mActivity.showProgressDialog(false);
        } else {
            Activity activity = getActivity();
            if (activity != null && activity instanceof IntroActivity) {
                mActivity = (IntroActivity) activity;
                mActivity.showProgressDialog(false);
            }
        }
        if (result) {
            // A null account leads to saving accounts and opening SetupActivity. A non-null
            // account cancels sign-in and shows the ACCOUNT_EXISTS dialog.
            if (mAuthManager.getAccount() == null) {
                mAuthManager.saveAccountsIfNeeded();

                try {
                    Intent intent = new Intent(mActivity, SetupActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing SetupActivity in the task
                    // instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, ACTIVITY_REQUEST_SIGNUP);

                    // When started from the live wallpaper flow, the host finishes once setup has
                    // been launched.
                    if (WallpaperSettingsActivity.isFromLiveWallpaper(mActivity)) {
                        mActivity.finish();
                    }
                } catch (IllegalStateException e) {
                    PLog.e(TAG, PLog.LogCategory.SSO_AUTH, "AuthManager has no AccountController", e);
                }
            } else {
                mAuthManager.cancelSignIn();

                // The dialog is shown only while the host is neither destroyed nor finishing.
                if (mActivity == null || (!mActivity.isDestroyed() && !mActivity.isFinishing())) {
                    WinsetBaseAlertDialogFragment.showDialog(getActivity(), AccountAlertDialogFragment.newInstance(AccountAlertDialogFragment.ACCOUNT_DIALOG_TYPE.ACCOUNT_EXISTS));
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PLog.v(TAG, PLog.LogCategory.SSO_AUTH, "onActivityResult, requestCode : " + requestCode + ", resultCode : " + resultCode);

        // The singleton is fetched again because this callback can arrive before onViewCreated has
        // set mAuthManager, for example after the fragment is recreated.
        mAuthManager = AuthManager.getInstance(getActivity());

        switch (requestCode) {
            case ACTIVITY_REQUEST_TERMS:
            case ACTIVITY_REQUEST_SIGNUP:
                mAuthManager.cancelSignIn();
                break;

            case ACTIVITY_REQUEST_SIGN_IN:
            // All three sign-in request codes share this handling. RESULT_OK requests a token, so
            // onReceiveAccount later hides the progress dialog; any other result cancels and hides
            // it here.
            case 103:
            case 64206:
                if (resultCode == Activity.RESULT_OK) {
                    PLog.d(TAG, PLog.LogCategory.SSO_AUTH, "Facebook account is signed in now. Please wait until checking account after receiving access token");
                    mAuthManager.requestAccessToken(this);
                } else {
                    mAuthManager.cancelSignIn();
                    mActivity.showProgressDialog(false);
                }
                break;

            case 0: // Google sign-in
                // Passes the result to AuthManager before the result code is inspected.
                mAuthManager.onActivityResult(mActivity, requestCode, resultCode, data);

                if (resultCode == Activity.RESULT_OK) {
                    PLog.d(TAG, PLog.LogCategory.SSO_AUTH, "Google account is signed in now. Please wait until checking account after receiving access token");
                    mAuthManager.requestAccessToken(this);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    mAuthManager.cancelSignIn();
                    mActivity.showProgressDialog(false);
                }
                break;

            case 16:
                // Request code 16 is the one requestPermission gives the Utility permission
                // helpers. The saved click is replayed only if GET_ACCOUNTS is now granted.
                if (Utility.checkPermission(getActivity(), Manifest.permission.GET_ACCOUNTS)) {
                    handleClickEvent(mClickId);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked because each request asks for GET_ACCOUNTS alone; an
        // empty array, as on a cancelled request, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 16:
                    handleClickEvent(mClickId);
                    break;
            }
        } else {
            // A denial writes false under this key. requestPermission shows its dialog whenever
            // the key is missing or false.
            Preferences.getSecurePreferences(getContext()).putBoolean("key_multi_windows_mode_enabled", false);
        }
    }

    /**
     * Does nothing below Android M. On the first check it shows the initial-entry dialog.
     * Otherwise, if GET_ACCOUNTS is still missing, it keeps the returned dialog in
     * mPermissionDialog so onResume and onDestroy can dismiss it, and shows it unless the stored
     * preference key is true.
     */
    public void requestPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (Utility.isFirstPermissionChecking(getContext(), "key_get_accounts_permission_first_run")) {
                Utility.showPermissionDialogForInitialEntry(getActivity(), Manifest.permission.GET_ACCOUNTS, 16);
            } else if (!Utility.checkPermission(getContext(), Manifest.permission.GET_ACCOUNTS)) {
                PermissionAlertDialogFragment permissionAlertDialogFragment = Utility.requestPermission(getActivity(), Manifest.permission.GET_ACCOUNTS, 16);

                if (permissionAlertDialogFragment != null) {
                    mPermissionDialog = permissionAlertDialogFragment;
                    SecurePreferences pref = Preferences.getSecurePreferences(getContext());
                    if (!pref.containsKey("key_multi_windows_mode_enabled")
                            || !pref.getBoolean("key_multi_windows_mode_enabled")) {
                        WinsetBaseAlertDialogFragment.showDialog(getActivity(), permissionAlertDialogFragment);
                    }
                }
            }
        }
    }
}
