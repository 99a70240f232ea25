/*
 * Presents the sign-in screen inside IntroActivity: four provider buttons and a sign-up link share
 * one click handler, which first checks the network and, on Android M and later, the GET_ACCOUNTS
 * permission, remembering the clicked id in mClickId so it can be replayed once permission
 * arrives. Each provider method configures the shared AuthManager with create then prepareSignIn,
 * then either starts the provider's sign-in activity, asks for an access token, or reports success
 * at once. Results come back through onActivityResult, which requests a token, and through
 * onReceiveAccount, which decides where the user goes next. Every sign-in path turns the host's
 * progress dialog on first, and each outcome is expected to turn it off again.
 */
package com.sec.penup.ui.setup;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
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

import com.sec.penup.common.PenUpStatusManager;
import com.sec.penup.R;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.account.auth.SamsungAccountController;
import com.sec.penup.account.sso.LoginService;
import com.sec.penup.internal.Preferences;
import com.sec.penup.internal.SecurePreferences;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.internal.tool.CSCUtils;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.MainActivity;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.dialog.AccountAlertDialogFragment;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.PermissionAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.ui.wallpaper.WallpaperActivity;
import com.sec.penup.ui.wallpaper.WallpaperSettingsActivity;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;
import com.sec.penup.winset.WinsetRaisedButton;
import com.sec.penup.winset.tools.WinsetTextUtils;

/**
 * Implements OnReceiveAccountListener so that AuthManager.requestAccessToken(this) reports back
 * into onReceiveAccount. Implements OnClickListener once for all five clickable views, which are
 * told apart by view id in handleClickEvent.
 */
public class SignInFragment extends Fragment implements AuthManager.OnReceiveAccountListener, View.OnClickListener {
    /**
     * Request code passed to startSignInActivity. onActivityResult handles 103 and 64206 exactly
     * like this code.
     */
    private static final int ACTIVITY_REQUEST_LOGIN = 1;
    /**
     * The only handling for this code and ACTIVITY_REQUEST_SIGNUP is in onActivityResult, where
     * any result cancels the pending sign-in.
     */
    private static final int ACTIVITY_REQUEST_TERMS = 2;
    private static final int ACTIVITY_REQUEST_SIGNUP = 4;
    /**
     * Sent as the "activity_name" extra on every WallpaperActivity intent that onReceiveAccount
     * starts.
     */
    public static final String REQUEST_SIGN_IN_ACTIVITY = "sign_in_activity";
    private static final String TAG = SignInFragment.class.getSimpleName();

    /**
     * Kept so scrollToBottom can re-scroll after each layout change.
     */
    private ScrollView mScrollView;

    /**
     * Cast from getActivity() in onViewCreated, so the host must be an IntroActivity or that cast
     * throws. It supplies the progress dialog, goToSignUpAgreement and the launch intent extras.
     */
    private IntroActivity mActivity;
    /**
     * Singleton that holds the account type chosen by create(). It is re-fetched in
     * handleClickEvent before each sign-in.
     */
    private AuthManager mAuthManager;
    /**
     * Root view set in onViewCreated. checkSamsungAccount relies on it during onResume, which runs
     * after view creation.
     */
    private View mView;
    /**
     * Set only when Utility.requestPermission returns a dialog. It is dismissed in onResume once
     * the permission is held, and in onDestroy.
     */
    private PermissionAlertDialogFragment mPermissionDialog;
    /**
     * Id of the last clicked view, replayed by handleClickEvent after GET_ACCOUNTS is granted
     * through request code 15, so the user does not have to tap again.
     */
    private int mClickId;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the activity's inflater. attachToRoot is false because the fragment
        // manager attaches the returned view itself.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_signin, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mView = view;

        mActivity = (IntroActivity) getActivity();

        // The account name in this button's label depends on CSCUtils.isJPModel(): samsung_account
        // when false, galaxy_account when true.
        WinsetRaisedButton samsungBtn = (WinsetRaisedButton) mView.findViewById(R.id.join_with_samsungaccount);
        samsungBtn.setOnClickListener(this);

        if (!CSCUtils.isJPModel()) {
            samsungBtn.setText(getResources().getString(R.string.sign_in_using,
                    getResources().getString(R.string.samsung_account)));
        } else {
            samsungBtn.setText(getResources().getString(R.string.sign_in_using,
                    getResources().getString(R.string.galaxy_account)));
        }

        WinsetRaisedButton facebookBtn = (WinsetRaisedButton) mView.findViewById(R.id.join_with_facebook);
        facebookBtn.setOnClickListener(this);
        facebookBtn.setText(getResources().getString(R.string.sign_in_using,
                getResources().getString(R.string.facebook_account)));

        WinsetRaisedButton googleBtn = (WinsetRaisedButton) mView.findViewById(R.id.join_with_googleplus);
        googleBtn.setOnClickListener(this);
        googleBtn.setText(getResources().getString(R.string.sign_in_using,
                getResources().getString(R.string.google_account)));

        WinsetRaisedButton twitterBtn = (WinsetRaisedButton) mView.findViewById(R.id.join_with_twitter);
        twitterBtn.setOnClickListener(this);
        twitterBtn.setText(getResources().getString(R.string.sign_in_using,
                getResources().getString(R.string.twitter_account)));

        TextView signup = (TextView) mView.findViewById(R.id.goto_sign_up_textview);
        TextView tvsignup = (TextView) mView.findViewById(R.id.sign_up_textview);
        WinsetTextUtils.setFontScaleLarge(getContext(), tvsignup);
        WinsetTextUtils.setFontScaleLarge(getContext(), signup);
        signup.setOnClickListener(this);
        signup.setPaintFlags(signup.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Permission notice. The contact description uses the same isJPModel choice of account
        // name as the button above.
        TextView permissionTitle = (TextView) mView.findViewById(R.id.permission_notice_title);
        TextView permissionContact = (TextView) mView.findViewById(R.id.permission_notice_contact);
        String contactDescription;
        TextView permissionContactDescription = (TextView) mView.findViewById(R.id.permission_notice_contact_description);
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
        // joined by a newline, and the notice block is inset to line up with the sign-in buttons.
        if (Utility.isTablet()) {
            PLog.d(TAG, PLog.LogCategory.UI, "SignInFragment : TABLET");
            permissionStorageDescription.setText(getResources().getString(R.string.permission_name_stroage_notice_1) + " "
                    + getResources().getString(R.string.permission_name_stroage_notice_2));
        } else {
            PLog.d(TAG, PLog.LogCategory.UI, "SignInFragment : PHONE");
            permissionStorageDescription.setText(getResources().getString(R.string.permission_name_stroage_notice_1) + "\n"
                    + getResources().getString(R.string.permission_name_stroage_notice_2));

            LinearLayout permissionNoticeLayout = (LinearLayout) mView.findViewById(R.id.permission_description_layout);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) permissionNoticeLayout.getLayoutParams();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Centres the block under a button of fixed width: a 1080 px screen with an 840 px
            // button gives (1080 - 840) / 2 = 120 px on each side. If the button dimension is
            // wider than the screen, the margin comes out negative.
            int margin = (dm.widthPixels - getResources().getDimensionPixelSize(R.dimen.sign_in_up_button_width)) / 2;
            PLog.d(TAG, PLog.LogCategory.UI, "margin, screenWidth, buttonWidth : "
                    + margin + ", " + dm.widthPixels + ", " + getResources().getDimensionPixelSize(R.dimen.sign_in_up_button_width));
            params.setMarginStart(margin);
            params.setMarginEnd(margin);
            permissionNoticeLayout.setLayoutParams(params);
        }

        mScrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        // Scrolls once now and again on every layout change, for example when onResume hides or
        // shows the join_with_samsungaccount button, so the bottom of the screen stays in view.
        scrollToBottom();

        mScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top,
                                       int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                scrollToBottom();
            }
        });

        // Fetched here so mAuthManager is non-null before any click or activity result arrives.
        mAuthManager = AuthManager.getInstance(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the button's visibility follows package enable-state changes
        // made while the screen was away.
        checkSamsungAccount();

        // If the permission was granted elsewhere, for example in system settings, a permission
        // dialog that is still showing is closed here.
        if (Utility.checkPermission(getActivity(), Manifest.permission.GET_ACCOUNTS)
                && mPermissionDialog != null && mPermissionDialog.isShowing()) {
            mPermissionDialog.dismiss();
        }
        GoogleAnalyticsSender.sendScreenName(getClass().getName().trim());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dismissAllowingStateLoss is used because onDestroy may run after state has been saved.
        // Any IllegalStateException is only printed.
        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
            try {
                mPermissionDialog.dismissAllowingStateLoss();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Posting defers fullScroll until after the current layout pass, so it scrolls to the final
     * content height rather than a stale one.
     */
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
     * Shows join_with_samsungaccount only when the named package is installed and not in any of
     * the three disabled states. The default and enabled states keep it visible. A missing package
     * hides it. If getPackageManager returns null, the visibility is left as it was.
     */
    private void checkSamsungAccount() {
        final String Samsung_Signin_PackageName = "com.sybebex.app.signin";
        PackageManager pm = mActivity.getPackageManager();
        if (null != pm) {
            try {
                // Return value unused. The call serves to throw NameNotFoundException when the
                // package is not installed.
                pm.getApplicationInfo(Samsung_Signin_PackageName, PackageManager.GET_META_DATA);
                int enableSetting = pm.getApplicationEnabledSetting(Samsung_Signin_PackageName);
                PLog.v(TAG, PLog.LogCategory.UI, "checkSamsungAccount, enableSetting : " + enableSetting);
                if (enableSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                        || enableSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                        || enableSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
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

    /**
     * Branches in three ways, the same pattern used by the other three sign-in methods. If not
     * signed in with the provider, it starts the provider's sign-in activity and continues in
     * onActivityResult. If signed in but without a token, it requests one and continues in
     * onReceiveAccount. Otherwise it reports success directly. Only this variant catches
     * SamsungAccountNotFoundException, hiding the progress dialog it just showed.
     */
    private void signInSamsungAccount() {
        mActivity.showProgressDialog(true);
        mAuthManager.create(AuthManager.AccountType.SamsungAccount);
        mAuthManager.prepareSignIn();
        if (!mAuthManager.isSignedIn()) {
            PLog.d(TAG, PLog.LogCategory.SSO_AUTH, "Samsung account is not linked. start sign in activity for samsung account");
            try {
                mAuthManager.startSignInActivity(mActivity, ACTIVITY_REQUEST_LOGIN);
            } catch (SamsungAccountController.SamsungAccountNotFoundException e) {
                PLog.e(TAG, PLog.LogCategory.SSO_AUTH, e.getMessage(), e);
                mActivity.showProgressDialog(false);
            }
        } else if (!mAuthManager.hasAccessToken()) {
            mAuthManager.requestAccessToken(this);
        } else {
            PLog.d(TAG, PLog.LogCategory.SSO_AUTH, "Samsung account is not registered our service yet.");
            // A token is already held, so no request is made. onReceiveAccount(true) still checks
            // hasAccount before moving on.
            onReceiveAccount(true);
        }
    }

    /**
     * Same flow with AccountType.Facebook. Nothing here catches a failure to start the sign-in
     * activity, so the progress dialog stays up until a result arrives.
     */
    private void signInFacebook() {
        mActivity.showProgressDialog(true);
        mAuthManager.create(AuthManager.AccountType.Facebook);
        mAuthManager.prepareSignIn();
        if (!mAuthManager.isSignedIn()) {
            PLog.d(TAG, PLog.LogCategory.SSO_AUTH, "Facebook account is not linked. start signIn activity for Facebook account");
            mAuthManager.startSignInActivity(mActivity, ACTIVITY_REQUEST_LOGIN);
        } else if (!mAuthManager.hasAccessToken()) {
            mAuthManager.requestAccessToken(this);
        } else {
            PLog.d(TAG, PLog.LogCategory.SSO_AUTH, "Facebook account is not registered our service yet.");
            onReceiveAccount(true);
        }
    }

    /**
     * Same flow with AccountType.GooglePlus.
     */
    private void signInGoogleplus() {
        mActivity.showProgressDialog(true);
        mAuthManager.create(AuthManager.AccountType.GooglePlus);
        mAuthManager.prepareSignIn();
        if (!mAuthManager.isSignedIn()) {
            PLog.d(TAG, PLog.LogCategory.SSO_AUTH, "Google account is not linked. start signIn activity for Google account");
            mAuthManager.startSignInActivity(mActivity, ACTIVITY_REQUEST_LOGIN);
        } else if (!mAuthManager.hasAccessToken()) {
            mAuthManager.requestAccessToken(this);
        } else {
            PLog.d(TAG, PLog.LogCategory.SSO_AUTH, "Google account is not registered our service yet.");
            onReceiveAccount(true);
        }
    }

    /**
     * Same flow with AccountType.Twitter.
     */
    private void signInTwitter() {
        mActivity.showProgressDialog(true);
        mAuthManager.create(AuthManager.AccountType.Twitter);
        mAuthManager.prepareSignIn();
        if (!mAuthManager.isSignedIn()) {
            PLog.d(TAG, PLog.LogCategory.SSO_AUTH, "Twitter account is not linked. start signIn activity for Twitter account");
            mAuthManager.startSignInActivity(mActivity, ACTIVITY_REQUEST_LOGIN);
        } else if (!mAuthManager.hasAccessToken()) {
            mAuthManager.requestAccessToken(this);
        } else {
            PLog.d(TAG, PLog.LogCategory.SSO_AUTH, "Twitter account is not registered our service yet.");
            onReceiveAccount(true);
        }
    }

    @Override
    public void onClick(final View v) {
        // handleClickEvent itself does no network check. The retry button on the error dialog
        // calls it directly with the same id, without checking the network again. The negative
        // button finishes the host activity.
        if (NetworkUtil.isAvailable(mActivity)) {
            handleClickEvent(v.getId());
        } else {
            WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment
                    .newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                        @Override
                        public void onPositiveClick(int requestCode, Intent data) {
                            handleClickEvent(v.getId());
                        }

                        @Override
                        public void onNegativeClick(int requestCode, Intent data) {
                            mActivity.finish();
                        }
                    }));
        }
    }

    private void handleClickEvent(int viewId) {
        // Stored before the permission check so a click that triggers a permission request can be
        // replayed afterwards.
        mClickId = viewId;
        // On M and later without GET_ACCOUNTS, every provider click asks for the permission
        // instead of signing in. The sign-up link is exempt because it does not touch accounts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Utility.checkPermission(getContext(), Manifest.permission.GET_ACCOUNTS)
                && viewId != R.id.goto_sign_up_textview) {
            requestPermission();
        } else {
            mAuthManager = AuthManager.getInstance(mActivity);
            // Ids not listed fall through and nothing happens.
            switch (viewId) {
                case R.id.goto_sign_up_textview:
                    mActivity.goToSignUpAgreement();
                    break;

                case R.id.join_with_samsungaccount:
                    signInSamsungAccount();
                    break;

                case R.id.join_with_facebook:
                    signInFacebook();
                    break;

                case R.id.join_with_googleplus:
                    signInGoogleplus();
                    break;

                case R.id.join_with_twitter:
                    signInTwitter();
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PLog.v(TAG, PLog.LogCategory.SSO_AUTH, "onActivityResult, requestCode : " + requestCode + ", resultCode : " + resultCode);

        // Dispatch is by request code.
        switch (requestCode) {
            // Code 0 is first forwarded to AuthManager. Only RESULT_OK and RESULT_CANCELED are
            // acted on afterwards. Any other result code leaves the progress dialog showing.
            case 0:
                mAuthManager.onActivityResult(mActivity, requestCode, resultCode, data);
                if (resultCode == Activity.RESULT_OK) {
                    PLog.d(TAG, PLog.LogCategory.SSO_AUTH, "Samsung account is signed in now. Please wait until checking account after receiving access token");
                    mAuthManager.requestAccessToken(this);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    mAuthManager.cancelSignIn();
                    mActivity.showProgressDialog(false);
                }
                break;
            // For these codes every result other than RESULT_OK counts as a cancel: the pending
            // sign-in is dropped and the progress dialog hidden.
            case ACTIVITY_REQUEST_LOGIN:
            case 103:
            case 64206:
                if (resultCode == Activity.RESULT_OK) {
                    PLog.d(TAG, PLog.LogCategory.SSO_AUTH, "Samsung account is signed in now. Please wait until checking account after receiving access token");
                    mAuthManager.requestAccessToken(this);
                } else {
                    mAuthManager.cancelSignIn();
                    mActivity.showProgressDialog(false);
                }
                break;

            case ACTIVITY_REQUEST_TERMS:
            case ACTIVITY_REQUEST_SIGNUP:
                mAuthManager.cancelSignIn();
                break;
            // Code 15 is the permission request code used in requestPermission. The stored click
            // is replayed only if the permission is now held.
            case 15:
                if (Utility.checkPermission(getActivity(), Manifest.permission.GET_ACCOUNTS)) {
                    handleClickEvent(mClickId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceiveAccount(boolean isSuccess) {
        PLog.v(TAG, PLog.LogCategory.SSO_AUTH, "onReceiveAccount, success : "
                + isSuccess + ", mAuthManager.hasAccount() : " + mAuthManager.hasAccount());
        if (isSuccess) {
            if (mAuthManager.hasAccount()) {
                // Persists the signed-in account before any navigation away from this screen.
                mAuthManager.saveAccountsIfNeeded();

                // In SSO_WITH_PENUP_SDK mode, the "extra_login_service" extra decides whether to
                // finish the login request through LoginService or to open the app normally.
                if (PenUpStatusManager.getInstance().checkLaunchMode(PenUpStatusManager
                        .LaunchMode.SSO_WITH_PENUP_SDK)) {
                    boolean flow = false;
                    String clientId = null;
                    String redirectUrl = null;
                    String scope = null;
                    Bundle extras = mActivity.getIntent().getExtras();

                    if (extras != null) {
                        flow = extras.getBoolean("extra_login_service", false);
                    }

                    if (extras != null && flow) {
                        clientId = extras.getString("extra_login_service_client_id");
                        redirectUrl = extras.getString("extra_login_service_redirect_url");
                        scope = extras.getString("extra_login_service_scope");
                        // clientId, redirectUrl and scope are reassigned after their declaration,
                        // so they are not effectively final. These final copies are what the
                        // anonymous ServiceConnection can capture. Any of them may be null if the
                        // extra is absent.
                        final String finalClientId = clientId;
                        final String finalRedirectUrl = redirectUrl;
                        final String finalScope = scope;

                        // "extra_local_binder" is set on the bind intent, and onServiceConnected
                        // casts the binder to LoginService.LocalBinder.
                        Intent intent = new Intent(mActivity, LoginService.class);
                        intent.putExtra("extra_local_binder", true);
                        mActivity.bindService(intent, new ServiceConnection() {
                            private LoginService mLoginService;

                            @Override
                            public void onServiceDisconnected(ComponentName componentName) {
                                PLog.v(TAG, "onServiceDisconnected, name : " + componentName);
                                mLoginService = null;
                            }

                            @Override
                            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                                PLog.v(TAG, "onServiceConnected, name : " + componentName);

                                // The progress dialog stays up on this path until the registered
                                // listener's onComplete hides it and closes every activity in the
                                // task affinity.
                                mLoginService = ((LoginService.LocalBinder) iBinder).getService();
                                mLoginService.requestAccessToken(finalClientId, finalRedirectUrl, finalScope);

                                mLoginService.registerCallback(new LoginService.OnAuthenticationCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        mActivity.showProgressDialog(false);
                                        mActivity.finishAffinity();
                                    }
                                });

                                // Unbinds immediately after handing over the request and the
                                // listener, so the connection is held only for the duration of
                                // this callback.
                                mActivity.unbindService(this);
                            }
                        }, Context.BIND_AUTO_CREATE);
                    } else {
                        // The intro screen is marked as shown so it is skipped on later launches.
                        mActivity.showProgressDialog(false);
                        UiCommon.setShowIntroFlag(mActivity, false);

                        if (WallpaperSettingsActivity.isFromLiveWallpaper(mActivity)) {
                            Intent intent = new Intent(mActivity, WallpaperActivity.class);
                            // NEW_TASK with CLEAR_TASK replaces the whole task, removing the intro
                            // screens from the back stack. The wallpaper path also finishes the
                            // host explicitly.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("activity_name", REQUEST_SIGN_IN_ACTIVITY);
                            startActivity(intent);
                            mActivity.finish();
                        } else {
                            Intent intent = new Intent(mActivity, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                } else {
                    // Normal launch mode: the progress dialog is hidden and the intro flag cleared
                    // before choosing a destination.
                    mActivity.showProgressDialog(false);
                    UiCommon.setShowIntroFlag(mActivity, false);

                    if (PenUpStatusManager.getInstance().checkLaunchMode(PenUpStatusManager.LaunchMode.SHARE_VIA)) {
                        // Under SHARE_VIA the saved intent is relaunched with SINGLE_TOP and
                        // CLEAR_TOP. If no intent was saved, nothing is started and the user stays
                        // on this screen.
                        Intent intent = PenUpStatusManager.getInstance().loadIntent();
                        if (intent != null) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    } else {
                        if (WallpaperSettingsActivity.isFromLiveWallpaper(mActivity)) {
                            Intent intent = new Intent(mActivity, WallpaperActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("activity_name", REQUEST_SIGN_IN_ACTIVITY);
                            // Fragment.startActivity throws IllegalStateException when the
                            // fragment is not attached, which can happen because this callback may
                            // arrive late. In that case the launch is skipped and only logged.
                            if (isAdded()) {
                                startActivity(intent);
                                mActivity.finish();
                            } else {
                                PLog.e(TAG, PLog.LogCategory.COMMON, "Could not start WallpaperActivity ...");
                            }
                        } else {
                            if (isAdded()) {
                                Intent intent = new Intent(mActivity, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        }
                    }
                }
            } else {
                // The token was received but no account is registered, so the sign-in is
                // cancelled. The dialog is shown only while the host is alive, since showing it on
                // a finishing or destroyed activity would fail.
                mActivity.showProgressDialog(false);
                mAuthManager.cancelSignIn();

                if (!mActivity.isDestroyed() && !mActivity.isFinishing())
                    WinsetBaseAlertDialogFragment.showDialog(getActivity(), AccountAlertDialogFragment.newInstance(AccountAlertDialogFragment.ACCOUNT_DIALOG_TYPE.UNREGISTERED));
            }
        } else {
            mActivity.showProgressDialog(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults array, as when the request is interrupted, counts as a denial. On
        // a grant with code 15, the remembered click is replayed.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 15:
                    handleClickEvent(mClickId);
                    break;
            }
        } else {
            // On denial, "key_multi_windows_mode_enabled" is set to false. requestPermission shows
            // its dialog only while that key is missing or false.
            SecurePreferences pref = Preferences.getSecurePreferences(getContext());
            pref.putBoolean("key_multi_windows_mode_enabled", false);
        }
    }

    /**
     * On the first check, the initial-entry dialog is used with request code 15. On later checks,
     * if the permission is still missing, the dialog returned by Utility.requestPermission is kept
     * in mPermissionDialog so onResume and onDestroy can close it. If Utility.requestPermission
     * returns null, nothing is shown.
     */
    public void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Utility.isFirstPermissionChecking(getContext(), "key_get_accounts_permission_first_run")) {
                Utility.showPermissionDialogForInitialEntry(
                        getActivity(), Manifest.permission.GET_ACCOUNTS, 15);
            } else if (!Utility.checkPermission(getContext(), Manifest.permission.GET_ACCOUNTS)) {
                PermissionAlertDialogFragment permissionAlertDialogFragment =
                        Utility.requestPermission(getActivity(), Manifest.permission.GET_ACCOUNTS, 15);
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
