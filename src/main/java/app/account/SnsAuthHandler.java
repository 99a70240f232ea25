/*
 * Handles sign-in, token storage and request-header details for one of three social sign-in
 * providers, chosen by providerType: 0 Facebook, 1 Google, 2 Twitter. The constructor fetches the
 * matching SnsSignIn from EventDispatcher, and most later methods switch on providerType and cast
 * provider to that class. Tokens are kept in the provider's SnsInfoStore slot and in SNS
 * preferences. signIn reuses a stored token through saveToken and login; without one it attaches
 * state and info listeners to the provider and starts an interactive sign-in from an Activity.
 * addExpiredListener queues callers in pendingCallbacks so that one sign-in serves them all, and
 * clearSession detaches the listeners again.
 */
package app.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.sec.penup.common.Enums.AccountProcessStatus;
import com.sec.penup.common.tools.PLog.LogCategory;
import com.sec.penup.internal.sns.SnsController.SnsError;
import com.sec.penup.internal.sns.SnsController.SnsState;
import com.sec.penup.internal.sns.SnsInfoManager.SnsType;
import com.sec.penup.ui.artwork.social.ArtworkSocialHandler;
import com.sec.penup.ui.artwork.social.DrawingHelper;
import com.sec.penup.ui.setup.SignInAccountCallback;
import com.sec.penup.ui.setup.SignInCallback;
import com.sec.penup.common.tools.PreferenceRegistry;

import account2.AccountService;
import app.handler.EventDispatcher;
import app.handler.FacebookSignIn;
import app.handler.GoogleSignIn2;
import app.handler.SnsInfoStore;
import app.handler.SnsSignIn;
import app.handler.TwitterSignIn;
import com.sec.penup.internal.sns.SnsInfoManager.SnsInfo;
import app.util3.DisplayUtils;
import app.util3.PLogger;

import java.util.ArrayList;
import java.util.Date;
import com.sec.penup.R;

public final class SnsAuthHandler extends AbstractAccountHandler {
    /**
     * Fixed at construction. The switches below handle Twitter (2) through their default branch.
     */
    public final int providerType;
    /**
     * Each signIn call sets this, saveToken passes it on to login, and clearSession clears it.
     */
    public AccountProcessListener listener;
    /**
     * A shared provider instance from EventDispatcher. Every sign-in path overwrites its
     * stateListener and infoListener, so only the most recent listeners stay attached.
     */
    public final SnsSignIn provider;
    /**
     * The providerType value that selects Facebook.
     */
    public static final int FACEBOOK_PROVIDER = 0;

    /**
     * Each branch assigns the final provider field and returns, so the Facebook default is reached
     * for any value other than 1 or 2.
     */
    public SnsAuthHandler(AccountService service, int providerType) {
        super(service);
        this.providerType = providerType;

        switch (providerType) {
            case 1:
                this.provider = (GoogleSignIn2) EventDispatcher.getInstance().getSnsProvider(SnsType.GOOGLE);
                return;
            case 2:
                this.provider = (TwitterSignIn) EventDispatcher.getInstance().getSnsProvider(SnsType.TWITTER);
                return;
            default:
                this.provider = (FacebookSignIn) EventDispatcher.getInstance().getSnsProvider(SnsType.FACEBOOK);
        }
    }

    private final void onSnsAuthStart(Context context, String accessToken, String apiServerUrl) {
    }

    private final void onSnsAuthEnd(Context context, String accessToken, String apiServerUrl) {
    }

    private final void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    private final void handleActivityResultCallback(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Maps an SnsError to a log message and logs it together with detail. Only
     * SNS_ERROR_INVALID_EMAIL also shows a centered toast with the localized text and may close
     * the activity.
     */
    public static void showSignInError(Context context, SnsError error, String detail, boolean finishActivity) {
        String message;
        switch (error) {
            case SNS_ERROR_UNKNOWN:
                message = "facebook sign in failed, unknown error";
                break;
            // A changed password and an expired token share one message.
            case SNS_ERROR_CHANGE_PASSWD:
            case SNS_ERROR_TOKEN_EXPIRED:
                message = "facebook password was changed";
                break;
            case SNS_ERROR_INVALID_EMAIL:
                message = context.getString(R.string.invalid_email_message);
                Toast toast = DisplayUtils.createCustomToast(context, 0, message);
                // createCustomToast may return null; then nothing is shown, but the finish step
                // still runs.
                if (toast != null) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                // finishActivity has effect only when the context is an Activity; the caller then
                // receives RESULT_CANCELED.
                if (finishActivity && context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                }
                break;
            default:
                message = "facebook sign in failed";
        }

        // Both the message and then the detail are logged for every error.
        PLogger.logError("j1.f", LogCategory.SSO_AUTH, message);
        PLogger.logError("j1.f", LogCategory.SSO_AUTH, detail);
    }

    private final void onSignInFailed() {
    }

    private final void onSignOut() {
    }

    private final void onSignInSuccess(Context context, String accessToken, String apiServerUrl) {
    }

    /**
     * Only Facebook acts here; Google and Twitter fall into the default branch and do nothing.
     */
    @Override
    public final void refreshToken() {
        switch (providerType) {
            default:
                return;
            case 0:
                FacebookSignIn res = (FacebookSignIn) this.provider;
                SnsInfoStore store = SnsInfoStore.INSTANCE;
                // Signs out when the store has no Facebook info or when its stored token is
                // non-null. If info is present and the token is null, nothing happens.
                if (store.getInfo(SnsType.FACEBOOK) == null || (String) store.infos[SnsType.FACEBOOK.ordinal()].token != null)
                    res.signOut();
                return;
        }
    }

    /**
     * Facebook and Google sign out through their provider. Twitter is only marked
     * SNS_STATE_CLOSED, which lets a later signIn start a fresh interactive sign-in.
     */
    @Override
    public final void signOut() {
        FacebookSignIn res;
        switch (providerType) {
            case 0:
                res = (FacebookSignIn) this.provider;
                res.signOut();
                return;
            case 1:
                ((GoogleSignIn2) provider).signOut();
                return;
            default:
                TwitterSignIn twitter = (TwitterSignIn) this.provider;
                twitter.state = SnsState.SNS_STATE_CLOSED;
        }
    }

    /**
     * A stored non-empty token goes straight to saveToken and login. Otherwise the provider state
     * decides between an immediate FAIL and a new interactive sign-in.
     */
    @Override
    public final void signIn(Context context, AccountProcessListener listener, Boolean disableAutoSignIn) {
        String token;
        SnsInfo info;
        switch (providerType) {
            default:
                info = SnsInfoStore.INSTANCE.getInfo(SnsType.TWITTER);
                token = (String) info.token;
                // listener has to be stored before saveToken, which hands this.listener to login.
                this.listener = listener;
                if (TextUtils.isEmpty(token)) {
                    TwitterSignIn twitter = (TwitterSignIn) this.provider;
                    SnsState state = twitter.state;
                    PLogger.logInfoTrace("j1.f", LogCategory.SSO_AUTH, "accessToken is empty, SnsState ? " + state, new Throwable());
                    // Any state other than NONE or CLOSED reports FAIL at once without starting a
                    // sign-in. For example, SNS_STATE_OPEN_FAILED fails here for Twitter and
                    // Google, while Facebook below accepts it and retries.
                    if (state != SnsState.SNS_STATE_NONE && state != SnsState.SNS_STATE_CLOSED) {
                        this.listener.onAccountProcessed(AccountProcessStatus.FAIL);
                    } else {
                        twitter.stateListener = new ArtworkSocialHandler(this, 24, context, false);
                        // Sign-in needs an Activity. With any other context only an error is
                        // logged, and listener gets no result from this call.
                        if (context instanceof Activity) {
                            twitter.signIn((Activity) context);
                        } else {
                            PLogger.logErrorTrace("j1.f", LogCategory.SSO_AUTH, "context is not Activity", new Throwable());
                        }
                    }
                } else {
                    // A stored token skips the interactive sign-in entirely.
                    this.saveToken(context, token);
                }
                return;
            case 1:
                info = SnsInfoStore.INSTANCE.getInfo(SnsType.GOOGLE);
                token = (String) info.token;
                this.listener = listener;
                if (TextUtils.isEmpty(token)) {
                    GoogleSignIn2 google = (GoogleSignIn2) this.provider;
                    SnsState state = google.state;
                    PLogger.logInfoTrace("j1.f", LogCategory.SSO_AUTH, "accessToken is empty, SnsState ? " + state, new Throwable());
                    if (state != SnsState.SNS_STATE_NONE && state != SnsState.SNS_STATE_CLOSED) {
                        this.listener.onAccountProcessed(AccountProcessStatus.FAIL);
                    } else {
                        google.stateListener = new ArtworkSocialHandler(24, this, context);
                        if (context instanceof Activity) {
                            // The info listener is attached only on the Activity path, just before
                            // sign-in starts.
                            google.infoListener = new SnsTokenListener2(this, context, 0);
                            google.signIn((Activity) context);
                        } else {
                            PLogger.logErrorTrace("j1.f", LogCategory.SSO_AUTH, "context is not Activity", new Throwable());
                        }
                    }
                } else {
                    this.saveToken(context, token);
                }
                return;
            case 0:
                info = SnsInfoStore.INSTANCE.getInfo(SnsType.FACEBOOK);
                token = (String) info.token;
                this.listener = listener;
                if (TextUtils.isEmpty(token)) {
                    FacebookSignIn facebook = (FacebookSignIn) this.provider;
                    SnsState state = facebook.state;
                    PLogger.logInfoTrace("j1.f", LogCategory.SSO_AUTH, "accessToken is empty, SnsState ? " + state, new Throwable());
                    if (state != SnsState.SNS_STATE_NONE && state != SnsState.SNS_STATE_CLOSED && state != SnsState.SNS_STATE_OPEN_FAILED) {
                        this.listener.onAccountProcessed(AccountProcessStatus.FAIL);
                    } else {
                        // Facebook uses SnsCallback and SnsTokenListener in mode 0 here, while
                        // addExpiredListener uses mode 1 of the same classes.
                        facebook.stateListener = new SnsCallback(this, context, 0);
                        if (context instanceof Activity) {
                            facebook.infoListener = new SnsTokenListener(this, context, 0);
                            facebook.signIn((Activity) context);
                        } else {
                            PLogger.logErrorTrace("j1.f", LogCategory.SSO_AUTH, "could not facebook controller sign in", new Throwable());
                        }
                    }
                } else {
                    saveToken(context, token);
                }
        }
    }

    /**
     * Copies only the provider's stored email into the inherited email field; no token is read
     * here.
     */
    @Override
    public final void restoreToken(Context context) {
        SnsInfo snsInfo;
        switch (providerType) {
            default:
                snsInfo = SnsInfoStore.INSTANCE.getInfo(SnsType.TWITTER);
                this.email = (String) snsInfo.email;
                return;
            case 1:
                snsInfo = SnsInfoStore.INSTANCE.getInfo(SnsType.GOOGLE);
                this.email = (String) snsInfo.email;
                return;
            case 0:
                snsInfo = SnsInfoStore.INSTANCE.getInfo(SnsType.FACEBOOK);
                this.email = (String) snsInfo.email;
        }
    }

    @Override
    public final void updateAccountInfo(Context context, String accessToken, String apiServerUrl) {
        switch (providerType) {
            default:
        }
    }

    /**
     * Only Facebook handles results. A null activity or RESULT_CANCELED clears the Facebook SDK's
     * current access token instead of forwarding to callbackManager.
     */
    @Override
    public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        switch (providerType) {
            default:
                return;
            case 0:
                FacebookSignIn res = (FacebookSignIn) this.provider;
                if (activity != null && resultCode != Activity.RESULT_CANCELED) {
                    res.callbackManager.onActivityResult(requestCode, resultCode, data);
                } else {
                    AccessToken.setCurrentAccessToken((AccessToken) null);
                    return;
                }
        }
    }


    /**
     * Starts an interactive sign-in with listeners built for this flow. Only the Google branch
     * passes callback to a listener, wrapped in SignInCallback.
     */
    @Override
    public final void startLogin(Activity activity, SignInAccountCallback callback) {
        switch (providerType) {
            default:
                ArtworkSocialHandler twitterStateListener = new ArtworkSocialHandler(25, this, activity);
                TwitterSignIn twitter = (TwitterSignIn) this.provider;
                twitter.stateListener = twitterStateListener;
                twitter.signIn(activity);
                return;
            case 1:
                SignInCallback googleStateListener = new SignInCallback(callback, 2);
                GoogleSignIn2 google = (GoogleSignIn2) this.provider;
                google.stateListener = googleStateListener;
                google.infoListener = new ArtworkSocialHandler(23, this, activity);
                google.signIn(activity);
                return;
            case 0:
                ArtworkSocialHandler facebookStateListener = new ArtworkSocialHandler(22, this, activity);
                FacebookSignIn fc = (FacebookSignIn) this.provider;
                fc.stateListener = facebookStateListener;
                fc.infoListener = new ArtworkSocialHandler(this, 23, activity, false);
                fc.signIn(activity);
        }
    }


    /**
     * Twitter (2) uses its own secret header name; every other provider uses the inherited one.
     */
    @Override
    public String getTokenSecretHeaderName() {
        String headerName;
        switch (providerType) {
            default:
                headerName = super.getTokenSecretHeaderName();
                break;
            case 2:
                headerName = "x-tw-tokenSecret";
        }

        return headerName;
    }


    /**
     * A null pendingCallbacks means no refresh has started yet: the first call creates the list
     * and starts a provider sign-in, and later calls only queue. For example, three calls before
     * the list is reset give one sign-in and three queued listeners.
     */
    @Override
    public final void addExpiredListener(Context context, AccountProcessListener expiredListener) {
        switch (providerType) {
            default:
                if (this.pendingCallbacks == null) {
                    this.pendingCallbacks = new ArrayList<>();
                    PLogger.logDebug("j1.f", LogCategory.SSO_AUTH, "Request accessToken when first time");
                    DrawingHelper twitterStateListener = new DrawingHelper(9);
                    TwitterSignIn twitter = (TwitterSignIn) this.provider;
                    twitter.stateListener = twitterStateListener;
                    if (context instanceof Activity) {
                        twitter.signIn((Activity) context);
                    } else {
                        PLogger.logErrorTrace("j1.f", LogCategory.SSO_AUTH, "context is not Activity", new Throwable());
                    }
                }

                PLogger.logDebug("j1.f", LogCategory.SSO_AUTH, "Add listener to expired listener list");
                // expiredListener is queued on every call, the first one included.
                this.pendingCallbacks.add(expiredListener);
                break;
            case 0:
                if (this.pendingCallbacks == null) {
                    this.pendingCallbacks = new ArrayList<>();
                    PLogger.logDebug("j1.f", LogCategory.SSO_AUTH, "Request accessToken when first time");
                    SnsCallback facebookStateListener = new SnsCallback(this, context, 1);
                    FacebookSignIn facebook = (FacebookSignIn) this.provider;
                    facebook.stateListener = facebookStateListener;
                    facebook.infoListener = new SnsTokenListener(this, context, 1);
                    // With a non-Activity context the list is still created, but no sign-in starts
                    // and nothing is logged, so later calls only queue.
                    if (context instanceof Activity) {
                        facebook.signIn((Activity) context);
                    }
                }

                PLogger.logDebug("j1.f", LogCategory.SSO_AUTH, "Add listener to expired listener list");
                this.pendingCallbacks.add(expiredListener);
                break;
            case 1:
                if (this.pendingCallbacks == null) {
                    this.pendingCallbacks = new ArrayList<>();
                    PLogger.logDebug("j1.f", LogCategory.SSO_AUTH, "Request accessToken when first time");
                    GoogleSignIn2 google = (GoogleSignIn2) this.provider;
                    // Google rebuilds its client with the given context before attaching listeners
                    // and signing in.
                    google.createClient(context);
                    google.stateListener = new ArtworkSocialHandler(24, this, context);
                    google.infoListener = new SnsTokenListener2(this, context, 1);
                    if (context instanceof Activity) {
                        google.signIn((Activity) context);
                    } else {
                        PLogger.logErrorTrace("j1.f", LogCategory.SSO_AUTH, "context is not Activity", new Throwable());
                    }
                }

                PLogger.logDebug("j1.f", LogCategory.SSO_AUTH, "Add listener to expired listener list");
                this.pendingCallbacks.add(expiredListener);
        }

    }


    /**
     * Writes the token into the provider's SnsInfoStore slot and into SNS preferences under a
     * per-provider key. It then logs in with the listener from the last signIn, which is null if
     * clearSession has run since.
     */
    @Override
    public final void saveToken(Context context, String token) {
        SnsInfoStore store;
        switch (providerType) {
            default:
                store = SnsInfoStore.INSTANCE;
                store.infos[SnsType.TWITTER.ordinal()].token = token;
                PreferenceRegistry.getSnsPreferences().putString("key_twitter_token", token);
                this.login(context, token, this.listener);
                break;
            case 1:
                store = SnsInfoStore.INSTANCE;
                store.infos[SnsType.GOOGLE.ordinal()].token = token;
                PreferenceRegistry.getSnsPreferences().putString("key_googleplus_token", token);
                this.login(context, token, this.listener);
                break;
            case 0:
                store = SnsInfoStore.INSTANCE;
                store.infos[SnsType.FACEBOOK.ordinal()].token = token;
                PreferenceRegistry.getSnsPreferences().putString("key_facebook_token", token);
                this.login(context, token, this.listener);
        }

    }


    /**
     * Only Twitter (2) reads a token secret from the store; other providers use the inherited
     * value.
     */
    @Override
    public String getTokenSecret() {
        String tokenSecret;
        switch (providerType) {
            default:
                tokenSecret = super.getTokenSecret();
                break;
            case 2:
                tokenSecret = (String) SnsInfoStore.INSTANCE.getInfo(SnsType.TWITTER).tokenSecret;
        }

        return tokenSecret;
    }


    /**
     * Each provider has its own test, based on stored tokens or on accounts registered on the
     * device.
     */
    @Override
    public final boolean isLoggedIn(Context context) {
        switch (providerType) {
            default: {
                SnsInfo info = SnsInfoStore.INSTANCE.getInfo(SnsType.TWITTER);
                String token = (String) info.token;
                String tokenSecret = (String) info.tokenSecret;
                // Twitter counts as logged in when either the token or the secret is non-empty;
                // only when both are empty is the result false.
                return !(TextUtils.isEmpty(token) && TextUtils.isEmpty(tokenSecret));
            }
            case 1: {
                boolean loggedIn = false;
                AccountManager manager = AccountManager.get(context);
                if (manager == null) {
                    PLogger.logError("j1.f", LogCategory.SSO_AUTH, "manager is null");
                } else {
                    // Google counts as logged in whenever the device has any account of type
                    // com.google, regardless of stored tokens. A null AccountManager gives false.
                    Account[] accounts = manager.getAccountsByType("com.google");
                    if (accounts != null && accounts.length > 0) {
                        loggedIn = true;
                    }
                }

                return loggedIn;
            }
            case 0: {
                AccountManager manager = AccountManager.get(context);
                if (manager != null) {
                    // A Facebook account on the device returns true at once; otherwise the stored
                    // token is checked.
                    Account[] accounts = manager.getAccountsByType("com.facebook.auth.login");
                    if (accounts != null && accounts.length > 0) {
                        return true;
                    }

                    SnsInfoStore store = SnsInfoStore.INSTANCE;
                    if (TextUtils.isEmpty((String) store.getInfo(SnsType.FACEBOOK).token)) {
                        PLogger.logDebug("y1.a", LogCategory.SNS_AUTH, "Facebook access Token is empty");
                    } else {
                        long expiresAt = store.getInfo(SnsType.FACEBOOK).expireDate;
                        // expireDate is compared with the current time in milliseconds, and an
                        // expired token is only logged.
                        if (new Date().getTime() >= expiresAt) {
                            PLogger.logError("y1.a", LogCategory.SNS_AUTH, "Facebook access Token is expired");
                        } else if (AccessToken.getCurrentAccessToken() != null) {
                            return true;
                        }
                    }

                    // Any non-empty stored token returns true here, so a token found expired above
                    // still yields true. False comes only from an empty token or a null manager.
                    String token = (String) store.getInfo(SnsType.FACEBOOK).token;
                    if (token != null && token.length() != 0) {
                        return true;
                    }
                }

                return false;
            }
        }
    }


    /**
     * Auth-token header names: x-fb for Facebook, x-gp for Google, x-tw for Twitter.
     */
    @Override
    public final String getAuthTokenHeaderName() {
        String headerName;
        switch (providerType) {
            default:
                headerName = "x-tw-authToken";
                break;
            case 1:
                headerName = "x-gp-authToken";
                break;
            case 0:
                headerName = "x-fb-authToken";
        }

        return headerName;
    }

    /**
     * Detaches both listeners from the shared provider and forgets listener, so later provider
     * events no longer reach objects built around this handler and its context.
     */
    @Override
    public final void clearSession() {
        SnsSignIn current;
        switch (providerType) {
            default:
                current = (TwitterSignIn) this.provider;
                if (current != null) {
                    current.stateListener = null;
                    current.infoListener = null;
                }

                this.listener = null;
                break;
            case 1:
                current = (GoogleSignIn2) this.provider;
                if (current != null) {
                    current.stateListener = null;
                    current.infoListener = null;
                }

                this.listener = null;
                break;
            case 0:
                current = (FacebookSignIn) this.provider;
                if (current != null) {
                    current.stateListener = null;
                    current.infoListener = null;
                }

                this.listener = null;
        }

    }
}
