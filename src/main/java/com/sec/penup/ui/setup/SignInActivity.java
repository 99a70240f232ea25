/*
 * Runs the sign-in flow. A SignInDialog lets the user pick an account type, signInWith prepares
 * the shared AccountSession for that type, and accountListener receives the result. When a Samsung
 * account is processed but the session is not logged in, the required agreements are downloaded
 * and the user's age is read from an access-token result or a user-info request. That age leads to
 * SetupActivity, an age warning or an age verification dialog. Launch modes kept in
 * PenUpStatusManager decide whether the activity finishes alone, finishes the whole task or binds
 * LoginService to return a token. Request codes link each startActivityForResult to its branch in
 * onActivityResult, and the agreement response fills agreementItem and minAge before those
 * branches read them.
 */
package com.sec.penup.ui.setup;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.sec.penup.R;
import com.sec.penup.account.auth.AccountType;
import com.sec.penup.account.auth.SamsungAccountNotFoundException;
import com.sec.penup.account.sso.LoginService;
import com.sec.penup.account.sso.SsoConnectionManager;
import com.sec.penup.common.Enums;
import com.sec.penup.common.PenUpStatusManager;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.DeviceUtils;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.controller.AgreementController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.fcmpush.NotiManager;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.internal.observer.SignInSuspendObserver;
import com.sec.penup.model.AgreementItem;
import com.sec.penup.ui.common.ActivityLauncher;
import com.sec.penup.ui.common.AgreementUtil;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.dialog.AgeWarningDialogFragment;
import com.sec.penup.ui.common.dialog.NotRegisteredDialog;
import com.sec.penup.ui.common.dialog.SignInDialog;
import com.sec.penup.ui.common.dialog.UnableToSignInDialog;
import com.sec.penup.ui.common.dialog.VerifyAgeDialog;
import com.sec.penup.winset.WinsetDialogFragment;

import java.util.ArrayList;

import listener.DialogResultListener;
import app.listener.SignInListener;

import account.AccountControllerFactory;
import account.AccountSession;
import account.AuthCallback;
import account.AuthManager;
import account.SamsungAccountAuth;
import account.SamsungAccountUtils;

import app.draft.DraftHelper;
import app.push.FcmTokenHelper;

import util.AppPreferences;
import util.LoginChecker;
import util.PreferenceStore;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;

import app.analytics.AnalyticsTracker;

public class SignInActivity extends BaseActivity implements SignInListener {

    /**
     * Set by signInWith before any provider call and read later by the listener and the retry
     * dialog, so it is null until the first sign-in attempt.
     */
    public AccountType accountType;
    public static final String TAG = SignInActivity.class.getCanonicalName();

    /**
     * Each request code is sent with a startActivityForResult and selects its case in
     * onActivityResult, so the values must stay distinct.
     */
    private static final int REQ_SAMSUNG_ACCOUNT_SIGN_IN = 4005;
    private static final int REQ_GET_URL = 4006;
    private static final int REQ_CHECK_ACCOUNT = 4007;
    private static final int REQ_GET_ACCOUNT = 4009;
    private static final int GOOGLE_GET_ACCOUNT = 64206;
    private static final int REQ_SA_ACCESS_TOKEN = 4101;
    private static final int REQ_PROFILE_PAGE = 4102;
    private static final int REQ_SA_ACCESS_TOKEN_AFTER_CHECKING_AGE = 4103;
    private static final int OPEN_PROFILE_PAGE = 6205;

    public AgreementItem agreementItem;
    /**
     * Static, so the flag outlives this instance. It is set just before sign-in is handed to
     * SaResponseReceiverActivity, and the next onResume finishes this activity and clears it.
     */
    public static boolean finishOnResume = false;

    public SignInSuspendObserver suspendObserver;
    public Enums.MessageType messageType;

    /**
     * Read from the MODE extra and passed unchanged to SignInDialog; it stays 0 when the extra is
     * absent.
     */
    public int mode = 0;

    /**
     * Receives the outcome of every provider sign-in that signInWith starts or waits on, and also
     * runs directly when the account already has permission.
     */
    public final AuthCallback accountListener = new AuthCallback() {
        @Override
        public void onAccountProcessed(Enums.AccountProcessStatus status) {
            // Results can arrive after the activity has started closing; they are dropped then, so
            // no dialog or activity is opened from a window that is going away.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            AuthManager session = AccountSession.getInstance(SignInActivity.this);
            PLog.logDebug(TAG, PLog.LogCategory.SSO_AUTH, ("onReceiveAccount, success : " + status
                    + ", mAuthManager.hasAccount() : " + session.isLoggedIn()));

            switch (status) {
                case SUCCESS:
                    if (session.isLoggedIn()) {
                        ObservableManager.getInstance().getDataObserverAdapter().getAccountObservable().notifyAccountChanged();
                        FcmTokenHelper.register(PenUpApp.getInstance().getApplicationContext());
                        NotiManager.getInstance().refreshRecentCount(PenUpApp.getInstance().getApplicationContext());

                        // With a logged-in session the launch mode picks the exit. SDK SSO binds
                        // LoginService to hand back a token. The post-image shortcut reports
                        // RESULT_OK and resets the mode to GENERAL. Every other mode clears
                        // account preferences and finishes.
                        if (PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.SSO_WITH_PENUP_SDK)) {
                            bindLoginService();
                        } else if (PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_POST_AN_IMAGE)) {
                            setResult(RESULT_OK);
                            PenUpStatusManager.getInstance().setLaunchMode(PenUpStatusManager.LaunchMode.GENERAL);
                            clearAndLogout();
                        } else {
                            clearAndLogout();
                        }
                    } else {
                        // Processed but not logged in: a Samsung account goes on to the agreement
                        // and age check. Any other type resets the session and shows
                        // NotRegisteredDialog.
                        if (accountType.equals(AccountType.SAMSUNG_ACCOUNT)) {
                            showProgressDialog(false);
                            // For a child account provider a splash with logout is started, and
                            // the agreement request below still runs afterwards.
                            if (AccountSession.isChildAccountProvider()) {
                                ActivityLauncher.startSplashWithLogout(SignInActivity.this, false);
                            }

                            AgreementController agreementController = new AgreementController(
                                    SignInActivity.this);
                            agreementController
                                    .setRequestListener(new BaseController.RequestListener() {

                                        @Override
                                        public void onRequestFailure(final int requestId,
                                                                     final Object paramObject,
                                                                     final BaseController.Error error,
                                                                     final String message) {
                                        }

                                        @Override
                                        public void onRequestSuccess(int requestId, final Object paramObject,
                                                                     final Url url, final Response response) {
                                            try {
                                                // minAge is set only here, and the age checks in
                                                // onActivityResult and requestUserInfo compare
                                                // against it, so those checks rely on this response
                                                // arriving first. Before that it holds the int
                                                // default of 0.
                                                minAge = AgreementController
                                                        .parseMinorAge(response);
                                                AgreementUtil.setMinorAge(minAge);
                                                ArrayList<AgreementItem> requiredAgreementItems = AgreementController
                                                        .parseRequiredAgreementList(response);
                                                // A null or empty required list shows a
                                                // could-not-load toast for the agreement and ends
                                                // sign-in.
                                                if (requiredAgreementItems == null
                                                        || requiredAgreementItems.isEmpty()) {
                                                    DisplayUtils.showToast(SignInActivity.this, getString(
                                                                    R.string.error_dialog_could_not_load,
                                                                    SignInActivity.this
                                                                            .getString(R.string.agreement_string)),
                                                            Toast.LENGTH_SHORT);
                                                    finishSignIn();
                                                } else {
                                                    PreferenceStore prefs = AppPreferences.getDefault(PenUpApp.getInstance().getApplicationContext());
                                                    // Korean devices keep only PS2 items and other
                                                    // devices keep only PP items. Each kept item
                                                    // overwrites agreementItem, so the last match is the
                                                    // one SetupActivity receives. Its file URL is stored
                                                    // under the matching preference key. Example: a list
                                                    // of PP then ToS on a non-Korean device stores only
                                                    // the PP URL.
                                                    for (AgreementItem agreementItem : requiredAgreementItems) {
                                                        String agreementType = agreementItem.getAgreementType();
                                                        String key;
                                                        String fileUrl;
                                                        if (DeviceUtils.isKoreanDevice()) {
                                                            if ("PS2".equals(agreementType)) {
                                                                setAgreementItem(agreementItem);
                                                                key = "key_agreement_kr_ps2_url";
                                                                fileUrl = agreementItem.getFileUrl();
                                                            } else {
                                                                continue;
                                                            }
                                                        } else {
                                                            if ("PP".equals(agreementType)) {
                                                                setAgreementItem(agreementItem);
                                                                key = AgreementUtil.getPrivacyPolicyKey();
                                                                fileUrl = agreementItem.getFileUrl();
                                                            } else {
                                                                continue;
                                                            }
                                                        }

                                                        prefs.putString(key, fileUrl);
                                                    }
                                                    // When the Samsung account is visible, the age comes
                                                    // from the access-token result handled under
                                                    // REQ_SA_ACCESS_TOKEN. Otherwise it comes from the
                                                    // birthdate returned by requestUserInfo.
                                                    if (SamsungAccountUtils
                                                            .isSamsungAccountVisible()) {
                                                        startActivityForResult(
                                                                SamsungAccountUtils
                                                                        .createAccessTokenIntent(),
                                                                REQ_SA_ACCESS_TOKEN);
                                                    } else {
                                                        requestUserInfo();
                                                    }

                                                }
                                            } catch (JSONException e) {
                                                // A parse error is printed and sign-in ends.
                                                e.printStackTrace();
                                                finishSignIn();
                                            }
                                        }
                                    });
                            // Uses the session's account id and the current region code; the
                            // listener set above handles the response.
                            agreementController.requestGuestAgreements(0,
                                    AccountSession.getInstance(SignInActivity.this).getAccountId(),
                                    AgreementUtil.getRegionCode());
                        } else {
                            // The session is reset before the not-registered dialog is shown, so a
                            // later sign-in starts from a clean provider state.
                            getSession().reset();
                            showProgressDialog(false);

                            NotRegisteredDialog dialog = new NotRegisteredDialog();
                            WinsetDialogFragment.show(SignInActivity.this, dialog);
                        }
                    }
                    break;

                // cancelSignIn posts a fresh Google sign-in to the UI thread.
                case GOOGLE_SDK_ERROR:
                    cancelSignIn();
                    break;

                case FAIL:
                    showProgressDialog(false);

                    UnableToSignInDialog dialog = UnableToSignInDialog.newInstance(
                            new UnableToSignInDialog.ResultListener() {
                                @Override
                                public void onRetry() {
                                    // Retry resets the session and repeats signInWith with the
                                    // same accountType. Later returns to the account picker.
                                    getSession().reset();
                                    signInWith(accountType);
                                }

                                @Override
                                public void onLater() {
                                    showSignInDialog();
                                }
                            });
                    WinsetDialogFragment.show(SignInActivity.this, dialog);
                    break;

                default:
                    // Any status other than the three handled above is treated as a programming
                    // error and thrown.
                    throw new IllegalStateException("Unexpected value: " + status);
            }
        }
    };

    /**
     * Attached to the age warning dialog. The positive button ends sign-in; other buttons and
     * cancel do nothing.
     */
    public final DialogResultListener confirmListener = new DialogResultListener() {
        @Override
        public void onClick(int type) {
            switch (type) {
                case DialogInterface.BUTTON_POSITIVE:
                    finishSignIn();
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * Attached to VerifyAgeDialog, which is shown when the token result carries a negative age.
     * Positive opens the Samsung account profile page, going through offline mode first when not
     * connected; an OK result under OPEN_PROFILE_PAGE then opens the page. Negative ends sign-in.
     */
    public final DialogResultListener retryListener = new DialogResultListener() {
        @Override
        public void onClick(int type) {
            switch (type) {
                case DialogInterface.BUTTON_POSITIVE:
                    if (LoginChecker.isConnected()) {
                        openProfilePage();
                    } else {
                        startOfflineModeForResult(OPEN_PROFILE_PAGE);
                    }
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    finishSignIn();
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        messageType = Enums.MessageType.DEFAULT;

        // Records, before any sign-in starts, whether a Samsung account is cached on the device.
        AppPreferences.getAccountPreferences(this).putBoolean("KEY_CHECK_HAS_SAMSUNG_ACCOUNT_IN_DEVICE", SamsungAccountUtils.hasSamsungAccountCached(this));
        if (intent != null) {
            // MessageType.DEFAULT is kept unless the intent carries a message_type extra.
            if (intent.getSerializableExtra("message_type") != null) {
                messageType = (Enums.MessageType) intent
                        .getSerializableExtra("message_type");
                PLog.logInfo(TAG, PLog.LogCategory.UI, "Message type: " + messageType);
            }

            if (intent.hasExtra("MODE")) {
                mode = intent
                        .getIntExtra("MODE", 0);
            }
        }
        // Shown only on a fresh start. After recreation the fragment manager restores the dialog
        // that was showing, and onRestoreInstanceState re-attaches its listeners.
        if (savedInstanceState == null) {
            showSignInDialog();
        }
        // If the account is suspended during sign-in, the progress dialog is hidden and the
        // account picker is shown again.
        suspendObserver = new SignInSuspendObserver() {
            @Override
            public void onAccountSuspend() {
                showProgressDialog(false);
                showSignInDialog();
            }
        };
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(suspendObserver);
    }

    @Override
    public void onDestroy() {
        // The session is released before super.onDestroy. The observer added in onCreate is
        // removed so the shared ObservableManager stops holding this activity.
        if (getSession() != null) {
            getSession().release();
        }
        super.onDestroy();
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(suspendObserver);

        // In SDK SSO mode, closing this activity also unbinds the SSO connection and finishes the
        // whole task.
        if (PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.SSO_WITH_PENUP_SDK)) {
            SsoConnectionManager.getInstance().unbind();
            finishAffinity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.sendScreenName(this, getClass().getName().trim());
        // Set by signInWith before the Samsung account sign-in screen is started, so returning to
        // this activity closes it. The flag is cleared so the next instance is not affected.
        if (finishOnResume) {
            finish();
            finishOnResume = false;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);
        restoreDialogListeners();
    }

    @Override
    public void onSamsungAccountSelected() {
        signInWith(AccountType.SAMSUNG_ACCOUNT);
    }

    @Override
    public void onAccountSelected(AccountType accountType) {
        signInWith(accountType);
    }

    public final void signInWith(AccountType type) {
        // Without a connection only the network error is shown; accountType and the session are
        // left unchanged.
        if (!LoginChecker.isConnected()) {
            LoginChecker.showNetworkError();
            return;
        }

        accountType = type;

        AuthManager session = AccountSession.getInstance(this);
        // The session is shared through AccountSession. Its provider is replaced for the chosen
        // type and the previous connection is dropped before the link state is checked.
        session.setAuthProvider(AccountControllerFactory.createController(session, type));
        session.disconnect();
        // Linked with permission is handled at once as SUCCESS. Linked without permission
        // registers accountListener to wait for the token; only a Samsung account then falls
        // through to hide the progress dialog.
        if (session.isPenUpLinked()) {
            showProgressDialog(true);
            if (session.hasPermission()) {
                PLog.logInfo(TAG, PLog.LogCategory.SSO_AUTH, accountType + " account is not registered on PENUP service yet.");
                accountListener.onAccountProcessed(Enums.AccountProcessStatus.SUCCESS);
                return;
            } else {
                PLog.logInfo(TAG, PLog.LogCategory.SSO_AUTH, accountType + " account has been registered on the device without access token");
                session.addCallbackListener(accountListener);
                if (!AccountType.SAMSUNG_ACCOUNT.equals(type)) {
                    return;
                }
            }
        } else {
            PLog.logInfo(TAG, PLog.LogCategory.SSO_AUTH, accountType + " account is not registered on the device.");
            // When the Samsung account is not visible, sign-in is delegated to
            // SaResponseReceiverActivity. finishOnResume is set so this activity closes when it is
            // next resumed.
            if (AccountType.SAMSUNG_ACCOUNT.equals(type) && !SamsungAccountUtils.isSamsungAccountVisible()) {
                ((SamsungAccountAuth) session.getAuthProvider()).setListener(accountListener);
                finishOnResume = true;
                SaResponseReceiverActivity.startSignIn(SignInActivity.this);
                return;
            }

            // Other cases start the provider's own sign-in under REQ_GET_ACCOUNT. A missing
            // Samsung account or an illegal state is logged, and execution falls through to hide
            // the progress dialog.
            try {
                session.signIn(this, accountListener, REQ_GET_ACCOUNT);
                return;
            } catch (SamsungAccountNotFoundException | IllegalStateException e) {
                PLog.logErrorWithThrowable(TAG, PLog.LogCategory.SSO_AUTH, e.getMessage(), e);
            }
        }
        showProgressDialog(false);
    }

    @Override
    public void showSignInDialog() {
        // messageType chooses the prompt text; mode is passed through unchanged.
        SignInDialog dialog = SignInDialog.newInstance(
                messageType.messageStringId, mode);
        WinsetDialogFragment.show(this, dialog);
    }

    @Override
    public void onCancel() {
        // Ends sign-in first. In SDK SSO mode it then also unbinds the SSO connection and finishes
        // the task.
        finishSignIn();

        if (PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.SSO_WITH_PENUP_SDK)) {
            SsoConnectionManager.getInstance().unbind();
            finishAffinity();
        } else if (PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_POST_AN_IMAGE)) {
            PenUpStatusManager.getInstance().setLaunchMode(PenUpStatusManager.LaunchMode.GENERAL);
            finishAffinity();
        } else if (PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.SHARE_VIA)) {
            PenUpStatusManager.getInstance().setLaunchMode(PenUpStatusManager.LaunchMode.GENERAL);
            finishAffinity();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PLog.logDebug(TAG, PLog.LogCategory.SSO_AUTH, ("onActivityResult, requestCode : "
                + requestCode
                + ", resultCode : " + resultCode));
        AuthManager session = getSession();
        switch (requestCode) {
            // OK waits for accountListener to deliver the account; cancel ends sign-in; any other
            // result code leaves the state unchanged.
            case REQ_SAMSUNG_ACCOUNT_SIGN_IN:
                if (resultCode == RESULT_OK) {
                    PLog.logInfo(TAG, PLog.LogCategory.SSO_AUTH, "Samsung account is signed in now. Please wait until checking account after receiving access token");
                    session.addCallbackListener(accountListener);
                } else if (resultCode == RESULT_CANCELED) {
                    finishSignIn();
                }
                break;

            // These three codes share their handling: OK waits for accountListener, and any other
            // result ends sign-in.
            case REQ_GET_ACCOUNT:
            case REQ_GET_URL:
            case GOOGLE_GET_ACCOUNT:
                showProgressDialog(true);
                if (resultCode == RESULT_OK) {
                    PLog.logInfo(TAG, PLog.LogCategory.SSO_AUTH, accountType + " account is signed in now. Please wait until checking account after receiving access token");
                    session.addCallbackListener(accountListener);
                } else {
                    finishSignIn();
                }
                break;

            // Only a cancel ends sign-in; otherwise the progress dialog stays up while the
            // listener is awaited.
            case REQ_CHECK_ACCOUNT:
                showProgressDialog(true);
                if (resultCode == RESULT_CANCELED) {
                    finishSignIn();
                }
                break;

            // The minAge check comes first, then the negative-age check. Example with minAge 14:
            // age 20 opens setup, age -1 shows VerifyAgeDialog, and age 10 shows the age warning.
            case REQ_SA_ACCESS_TOKEN: {
                int age = SamsungAccountUtils.getAgeFromIntent(data);
                if (age >= minAge) {
                    startSetupActivity();
                } else if (age < 0) {
                    VerifyAgeDialog dialog = VerifyAgeDialog.newInstance(retryListener);
                    dialog.setCancelable(false);
                    WinsetDialogFragment.show(this, dialog);
                } else {
                    showConfirmDialog();
                }
                break;
            }

            case OPEN_PROFILE_PAGE:
                if (resultCode == RESULT_OK) {
                    openProfilePage();
                } else {
                    finishSignIn();
                }
                break;

            // Whatever the profile page returns, a new access token is requested so the possibly
            // updated age can be read under its own code.
            case REQ_PROFILE_PAGE:
                startActivityForResult(SamsungAccountUtils.createAccessTokenIntent(),
                        REQ_SA_ACCESS_TOKEN_AFTER_CHECKING_AGE);
                break;

            // This branch has no negative-age case. With minAge 14, an age of -1 falls below it
            // and shows the age warning.
            case REQ_SA_ACCESS_TOKEN_AFTER_CHECKING_AGE:
                if (SamsungAccountUtils.getAgeFromIntent(data) >= minAge) {
                    startSetupActivity();
                } else {
                    showConfirmDialog();
                }
                break;

            default:
                break;
        }
    }

    /**
     * The selected agreement item goes to SetupActivity. In SDK SSO mode this activity stays open;
     * in other modes it finishes.
     */
    public final void startSetupActivity() {
        Intent intent = new Intent(this, SetupActivity.class);
        intent.putExtra("EXTRA_AGREEMENT_ITEM", agreementItem);
        startActivity(intent);

        if (!PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.SSO_WITH_PENUP_SDK)) {
            finish();
        }
    }

    public final void openProfilePage() {
        Intent profilePageIntent = new Intent("android.intent.action.VIEW");
        profilePageIntent.setData(Uri.parse("samsungaccount://ProfilePage"));
        startActivityForResult(profilePageIntent, REQ_PROFILE_PAGE);
    }

    /**
     * Resets the session and hides progress. The shortcut and share launch modes are set back to
     * GENERAL and finish the whole task; any other mode finishes only this activity.
     */
    public final void finishSignIn() {
        getSession().reset();

        showProgressDialog(false);

        if (PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_POST_AN_IMAGE)
                || PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.SHARE_VIA)) {
            PenUpStatusManager.getInstance().setLaunchMode(PenUpStatusManager.LaunchMode.GENERAL);
            finishAffinity();
        } else {
            finish();
        }
    }

    private void showConfirmDialog() {
        AgeWarningDialogFragment dialog = AgeWarningDialogFragment.newInstance(confirmListener);
        dialog.setCancelable(false);
        WinsetDialogFragment.show(this, dialog);
    }

    // Re-attaches the listeners to a dialog that was restored with the activity
    public final void restoreDialogListeners() {
        // The listeners are plain fields set through newInstance and are not kept in saved state,
        // so a dialog recreated with the activity needs them attached again. A fragment found
        // under the tag but not showing as a dialog is skipped.
        WinsetDialogFragment dialog = (WinsetDialogFragment) getSupportFragmentManager()
                .findFragmentByTag(WinsetDialogFragment.TAG);
        if (dialog != null && !dialog.getShowsDialog()) {
            return;
        }

        if (dialog instanceof AgeWarningDialogFragment) {
            ((AgeWarningDialogFragment) dialog).setListener(confirmListener);
        } else if (dialog instanceof VerifyAgeDialog) {
            ((VerifyAgeDialog) dialog).setListener(retryListener);
        }
    }

    private void signInWithGoogle() {
        getSession().reset();
        signInWith(AccountType.GOOGLE);
    }

    /**
     * Posted to the UI thread so it can run from whichever thread delivered the callback; it
     * resets the session and retries with Google.
     */
    public final void cancelSignIn() {
        PLog.logDebug(TAG, PLog.LogCategory.SSO_AUTH, "Cancel and sign in - " + accountType);
        runOnUiThread(this::signInWithGoogle);
    }

    /**
     * Account preferences are cleared on the calling thread, and then removeAccountAndFinish runs
     * on a new thread.
     */
    public final void clearAndLogout() {
        AppPreferences.getAccountPreferences(this).clear();
        new Thread(this::removeAccountAndFinish).start();
    }

    public final void bindLoginService() {
        // A LoginService bind happens only when the launching intent set extra_login_service.
        // Otherwise the flow clears account data and finishes, just like a normal sign-in.
        Bundle bundle = this.getIntent().getExtras();
        boolean fromLoginService = false;
        if (bundle != null) {
            fromLoginService = bundle.getBoolean("extra_login_service", false);
        }

        if (bundle != null && fromLoginService) {
            String clientId = bundle.getString("extra_login_service_client_id");
            String redirectUri = bundle.getString("extra_login_service_redirect_url");
            String scope = bundle.getString("extra_login_service_scope");

            Intent intent = new Intent(this, LoginService.class);
            intent.putExtra("extra_local_binder", true);
            bindService(intent, new ServiceConnection() {
                private LoginService loginService;

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    PLog.logDebug(TAG, PLog.LogCategory.SSO_AUTH, "onServiceConnected, name : " + name);

                    LoginService.LocalBinder binder = (LoginService.LocalBinder) service;
                    loginService = binder.getService();
                    // The token request uses the client id, redirect URI and scope taken from the
                    // launching intent's extras.
                    loginService.requestAccessToken(clientId, redirectUri, scope);
                    loginService.setCompleteListener(() -> onLoginComplete());
                    // The service is unbound as soon as the request and listener are in place.
                    // Completion then arrives through the listener, which hides progress, resets
                    // the launch mode to GENERAL and finishes the task.
                    unbindService(this);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    PLog.logDebug(TAG, PLog.LogCategory.SSO_AUTH, "onServiceDisconnected, name : " + name);
                    loginService = null;
                }

                private void onLoginComplete() {
                    showProgressDialog(false);
                    PenUpStatusManager.getInstance().setLaunchMode(PenUpStatusManager.LaunchMode.GENERAL);
                    finishAffinity();
                }
            }, Context.BIND_AUTO_CREATE);
        } else {
            clearAndLogout();
        }
    }

    private void removeAccountAndFinish() {
        showProgressDialog(true);
        // Guest drafts are moved to the signed-in account's id when an account is present; the
        // activity finishes either way.
        if (getSession().getAccount() != null) {
            DraftHelper.migrateGuestDrafts(getSession().getAccount().getId());
        }

        showProgressDialog(false);
        finish();
    }

    private void setAgreementItem(AgreementItem agreementItem) {
        this.agreementItem = agreementItem;
    }

    public int minAge;

    public final void requestUserInfo() {
        // Used when the Samsung account is not visible. The birthdate from the user-info response
        // replaces the access-token age check, and the email is stored in account preferences and
        // on the auth provider.
        SaResponseReceiverActivity.requestUserInfo(new Callback<SaUserInfoResponse>() {
            @Override
            public void onResponse(Call<SaUserInfoResponse> call, retrofit2.Response<SaUserInfoResponse> response) {
                SaUserInfoResponse saUserInfoResponse = response.body();

                // A missing body is only logged; sign-in neither continues nor finishes from this
                // callback.
                if (saUserInfoResponse == null) {
                    PLog.logError(TAG, PLog.LogCategory.NETWORK, "response of /v2/profile/user/userinfo is null");
                    return;
                }

                String email = saUserInfoResponse.getEmail();

                AppPreferences.getAccountPreferences(SignInActivity.this).putString("KEY_SAMSUNG_EMAIL", email);
                AccountSession.getInstance(SignInActivity.this).getAuthProvider().setEmail(email);

                // Example with minAge 14: a birthdate giving age 13 shows the age warning, and age
                // 14 or more opens setup.
                if (SamsungAccountUtils.getAge(saUserInfoResponse.getBirthdate()) >= minAge) {
                    startSetupActivity();
                } else {
                    showConfirmDialog();
                }
            }

            @Override
            public void onFailure(Call<SaUserInfoResponse> call, Throwable t) {
                // A failed request is logged with its stack trace and ends sign-in through
                // finishSignIn.
                PLog.logError(TAG, PLog.LogCategory.NETWORK, "/v2/profile/user/userinfo is failed");
                t.printStackTrace();
                finishSignIn();
            }
        });
    }
}
