package account2;

import android.content.Context;
import android.text.TextUtils;

import com.sec.penup.account.AbstractAccount;
import com.sec.penup.account.PenUpAccount;
import com.sec.penup.account.auth.AccountType;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.PenupPreferences;
import com.sec.penup.common.tools.PreferenceRegistry;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

import app.account.AccountProcessListener;
import app.web.SignInManager;

/**
 * Holds the signed-in account: its profile (account), the sign-in handler that owns its token
 * (authProvider) and the guest id. The state is restored from the account preferences that the
 * handler writes ("key_account_type", "key_access_token", "JSON", "key_guest_id"); with nothing
 * stored the user is signed out.
 */
public class SsoAccountManager extends AccountService {
    private static final String TAG = "SsoAccountManager";

    private static SsoAccountManager sInstance;

    /**
     * The last context given to getInstance, held weakly.
     */
    public WeakReference<Context> contextRef;

    /**
     * The sign-in handler of the account type in use: SignInManager's, which the sign-in sets and the start
     * restores from the stored "key_account_type"; null when no sign-in was made or after sign-out.
     */
    public AbstractAccount getAuthProvider() {
        return SignInManager.getInstance(PenUpApp.getInstance().getApplicationContext()).getAccountAuth();
    }

    private SsoAccountManager(Context context) {
        contextRef = new WeakReference<>(context);
        PenupPreferences preferences = PreferenceRegistry.getAccountPreferences();
        // The profile is restored only together with a token, as the handler stores both.
        if (!TextUtils.isEmpty(preferences.getString("key_access_token"))) {
            String json = preferences.getString("JSON");
            if (!TextUtils.isEmpty(json)) {
                try {
                    account = new PenUpAccount(new JSONObject(json));
                } catch (JSONException e) {
                    PLog.logError(TAG, PLog.LogCategory.SSO_AUTH, "stored account is not valid JSON: " + e.getMessage());
                }
            }
        }
    }

    /**
     * The first call creates the instance; later calls only replace the held context.
     */
    public static synchronized SsoAccountManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SsoAccountManager(context);
        } else if (context != null) {
            sInstance.contextRef = new WeakReference<>(context);
        }
        return sInstance;
    }

    public boolean hasAccount() {
        return account != null;
    }

    public boolean isSignedIn() {
        return hasAccount() && hasAccessToken();
    }

    public boolean isAccountAvailable() {
        Context context = contextRef.get();
        AbstractAccount authProvider = getAuthProvider();
        return authProvider != null && context != null && authProvider.isSignedIn(context);
    }

    public boolean isChildAccount() {
        return SignInManager.getInstance(contextRef.get()).isChild();
    }

    /**
     * A null id never matches.
     */
    public boolean isCurrentUser(String id) {
        return account != null && account.getId() != null && account.getId().equals(id);
    }

    public boolean isCurrentArtist(String artistId) {
        return isCurrentUser(artistId);
    }

    public PenUpAccount getAccountBase() {
        return account;
    }

    public PenUpAccount getMyArtist() {
        return account;
    }

    /**
     * The signed-in account's id, or null when signed out.
     */
    @Override
    public String getAccountId() {
        return account == null ? null : account.getId();
    }

    @Override
    public String getUserId() {
        return getAccountId();
    }

    @Override
    public String getArtistId() {
        return getAccountId();
    }

    public String getProfileId() {
        return getAccountId();
    }

    public String getGuestId() {
        return PreferenceRegistry.getAccountPreferences().getString("key_guest_id");
    }

    public boolean hasGuestId() {
        return !TextUtils.isEmpty(getGuestId());
    }

    /**
     * The stored token, or null when none is stored.
     */
    @Override
    public String getAccessToken() {
        String token = PreferenceRegistry.getAccountPreferences().getString("key_access_token");
        return TextUtils.isEmpty(token) ? null : token;
    }

    public boolean hasAccessToken() {
        return getAccessToken() != null;
    }

    /**
     * The name of the request header that carries the access token.
     */
    public String getServerToken() {
        AbstractAccount authProvider = getAuthProvider();
        return authProvider == null ? null : authProvider.getTokenHeaderName();
    }

    /** The account's email as its sign-in provider keeps it; null without a provider. */
    public String getEmail() {
        AbstractAccount authProvider = getAuthProvider();
        return authProvider != null ? authProvider.getEmail() : null;
    }

    /**
     * The handler's type, else the stored one; null when neither is known.
     */
    public AccountType getAccountType() {
        AbstractAccount authProvider = getAuthProvider();
        if (authProvider != null && authProvider.getAccountType() != null) {
            return AccountType.values()[authProvider.getAccountType().ordinal()];
        }
        int type = PreferenceRegistry.getAccountPreferences().getInt("key_account_type");
        return type < 0 || type >= AccountType.values().length ? null : AccountType.values()[type];
    }

    /**
     * Asks the handler for a fresh token; the listener hears the outcome. Without a handler it
     * hears FAIL at once.
     */
    public void requestAccessToken(AccountProcessListener listener) {
        Context context = contextRef.get();
        AbstractAccount authProvider = getAuthProvider();
        if (authProvider == null || context == null) {
            if (listener != null) {
                listener.onAccountProcessed(Enums.AccountProcessStatus.FAIL);
            }
            return;
        }
        authProvider.addExpiredListener(context, listener);
    }

    /**
     * Restores the profile that the handler stored with the token; the listener hears SUCCESS
     * when there is one, FAIL otherwise.
     */
    public void requestAccount(AccountProcessListener listener) {
        String json = PreferenceRegistry.getAccountPreferences().getString("JSON");
        Enums.AccountProcessStatus status = Enums.AccountProcessStatus.FAIL;
        if (hasAccessToken() && !TextUtils.isEmpty(json)) {
            try {
                account = new PenUpAccount(new JSONObject(json));
                status = Enums.AccountProcessStatus.SUCCESS;
            } catch (JSONException e) {
                PLog.logError(TAG, PLog.LogCategory.SSO_AUTH, "stored account is not valid JSON: " + e.getMessage());
            }
        }
        if (listener != null) {
            listener.onAccountProcessed(status);
        }
    }

    /**
     * Replaces the signed-in user's profile, for instance after the profile was edited.
     */
    public void setAccount(PenUpAccount account) {
        this.account = account;
    }

    /**
     * Signs out: the handler's session, the stored token, profile and guest id are cleared.
     */
    public void logout() {
        AbstractAccount authProvider = getAuthProvider();
        if (authProvider != null) {
            authProvider.close();
        }
        account = null;
        PenupPreferences preferences = PreferenceRegistry.getAccountPreferences();
        preferences.remove("key_account_type");
        preferences.remove("key_access_token");
        preferences.remove("key_auth_server_url");
        preferences.remove("JSON");
        preferences.remove("key_guest_id");
    }
}
