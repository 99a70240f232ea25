package account;

import android.content.Context;

import com.sec.penup.account.AbstractAccount;
import com.sec.penup.account.PenUpAccount;
import com.sec.penup.account.auth.AccountType;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.PreferenceRegistry;

import account2.SsoAccountManager;
import app.account.AccountProcessListener;
import app.web.SignInManager;

/**
 * The signed-in account under the name the screens use. It keeps no state of its own: its
 * answers come from SsoAccountManager, except the sign-in's header name and account id, which come
 * from SignInManager (SsoAccountManager's account is not set by the sign-in).
 */
public class AccountSession implements AccountSession2 {

    private static AccountSession sInstance;

    private AccountSession() {
    }

    public static synchronized AccountSession getInstance(Context context) {
        // Hands the context on, as SsoAccountManager keeps the last one it was given.
        SsoAccountManager.getInstance(context);
        if (sInstance == null) {
            sInstance = new AccountSession();
        }
        return sInstance;
    }

    private static SsoAccountManager manager() {
        return SsoAccountManager.getInstance(null);
    }

    private static SignInManager signIn() {
        return SignInManager.getInstance(PenUpApp.getInstance().getApplicationContext());
    }

    @Override
    public boolean isPenUpLinked() {
        return manager().hasAccount();
    }

    @Override
    public boolean isAuthenticated() {
        return manager().hasAccessToken();
    }

    public boolean isTokenValid() {
        return manager().hasAccessToken();
    }

    /**
     * Signed in: a token is stored and the profile has loaded.
     */
    public boolean isSignedIn() {
        return manager().isSignedIn();
    }

    /**
     * True when signed in with an account, whose drafts and settings then sync.
     */
    public boolean isSyncing() {
        return manager().hasAccount();
    }

    public PenUpAccount getAccount() {
        return manager().account;
    }

    public String getAccountId() {
        return manager().getAccountId();
    }

    public AccountType getAccountType() {
        return manager().getAccountType();
    }

    public String getAccountId2() {
        return manager().getAccountId();
    }

    /**
     * The id of the signed-in account, as saved with its profile.
     */
    public String getSavedToken() {
        return manager().getAccountId();
    }

    @Override
    public String getUserId() {
        return signIn().hasAccountInfo() ? signIn().getAccountId() : null;
    }

    public String getAccessToken() {
        return manager().getAccessToken();
    }

    public AbstractAccount getAuthProvider() {
        return manager().getAuthProvider();
    }

    @Override
    public String getAuthHeaderName() {
        AbstractAccount auth = signIn().getAccountAuth();
        return auth == null ? null : auth.getTokenHeaderName();
    }

    public boolean hasGuestId() {
        return manager().hasGuestId();
    }

    public void removeGuestId() {
        PreferenceRegistry.getAccountPreferences().remove("key_guest_id");
    }

    @Override
    public void setCallback(AccountProcessListener callback) {
        manager().requestAccessToken(callback);
    }
}
