/*
 * Stores and clears the access token in the account preferences, and keeps the token field equal
 * to what is stored. login is the entry point: when a new token arrives while listeners are
 * waiting, it stores the token and answers each waiting listener with SUCCESS. Otherwise it stores
 * the token and, if the token is non-empty, asks the account manager to load the account.
 * updateEmail fills in a missing profile e-mail by sending a profile update. The presenter must be
 * an SsoAccountManager, because both login and updateEmail cast it to that type.
 */
package app.account;

import android.content.Context;
import android.text.TextUtils;

import com.sec.penup.account.FollowingController;
import com.sec.penup.account.PenUpAccount;
import com.sec.penup.account.auth.AccountType;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.controller.RequestController;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.content.artist.Artist;
import com.sec.penup.common.tools.PreferenceRegistry;

import account2.AccountService;
import account2.SsoAccountManager;


import java.util.ArrayList;

/**
 * Keeps the access token in the account preferences and answers the callbacks that wait for a login.
 */
public abstract class AbstractAccountHandler implements SnsAuthProvider {
    public AccountType accountType;
    public String email;
    /**
     * Listeners waiting for a login; null means none are waiting. Elements are cast to
     * AccountProcessListener when they are answered.
     */
    public ArrayList pendingCallbacks;
    /**
     * Cast to SsoAccountManager in updateEmail and login, so any other AccountService type fails
     * there with ClassCastException.
     */
    public final AccountService presenter;
    /**
     * Copy of the stored access token, reloaded at the end of saveToken2; it is "" when nothing is
     * stored.
     */
    public String token;

    public AbstractAccountHandler(AccountService accountService) {
        this.presenter = accountService;
    }

    @Override
    public String getAccountId() {
        return null;
    }

    @Override
    public String getTokenKey() {
        return null;
    }

    @Override
    public String getTokenSecret() {
        return null;
    }

    @Override
    public String getTokenSecretHeaderName() {
        return null;
    }

    /**
     * A null or empty token removes the account type, token and server URL keys. Otherwise the
     * token is written only if accountType is non-null after restoreToken runs; if it is null, the
     * preferences are left unchanged.
     */
    public final void saveToken2(Context context, String token) {
        if (TextUtils.isEmpty(token)) {
            PreferenceRegistry.getAccountPreferences().remove("key_account_type");
            PreferenceRegistry.getAccountPreferences().remove("key_access_token");
            PreferenceRegistry.getAccountPreferences().remove("key_auth_server_url");
        } else {
            restoreToken(context);
            AccountType accountType = this.accountType;
            if (accountType != null) {
                // putInt takes the value first and the key second; it stores the enum ordinal, so
                // the stored number depends on the declaration order of AccountType.
                PreferenceRegistry.getAccountPreferences().putInt(accountType.ordinal(), "key_account_type");
                PreferenceRegistry.getAccountPreferences().putString("key_access_token", token);
            }
        }
        // The field is read back from storage rather than copied from the argument, so it is ""
        // after a clear and keeps the old value when accountType was null.
        this.token = PreferenceRegistry.getAccountPreferences().getStringWithDefault("key_access_token", "");
    }

    @Override
    public void setAccessToken(String str) {
    }

    @Override
    public void saveToken(Context context, String str) {
        saveToken2(context, null);
    }

    /**
     * Sends an update only when the profile is loaded, the profile has no e-mail, and the given
     * e-mail is non-empty; the request targets the profile URL with the controller's id appended.
     */
    public final void updateEmail(Context context, String email) {

        SsoAccountManager snsAccountManager = (SsoAccountManager) presenter;
        ArtistItem account = snsAccountManager.account;
        if (account != null && TextUtils.isEmpty(account.getEmailId()) && !TextUtils.isEmpty(email)) {
            PenUpAccount.EditablePenUpAccount editablePenUpAccount = new PenUpAccount.EditablePenUpAccount(snsAccountManager.account);
            editablePenUpAccount.setEmailId(email);
            RequestController followingController = new FollowingController(context, SsoAccountManager.getInstance(context).getProfileId(), false);
            followingController.startUpdate(1, Url.withAppendedId(Artist.PROFILE_URL, followingController.getId()), editablePenUpAccount);
        }
    }

    public final void login(Context context, String accessToken, AccountProcessListener listener) {
        // Example: the current token is "", accessToken is "abc", and two listeners are waiting:
        // both get SUCCESS, and requestAccount is not called. The listener argument is not used in
        // this branch.
        if (accessToken != null && !accessToken.equals(this.token) && this.pendingCallbacks != null) {
            saveToken2(context, accessToken);
            int size = this.pendingCallbacks.size();
            for (int i = 0; i < size; i++) {
                AccountProcessListener obj = (AccountProcessListener) this.pendingCallbacks.get(i);
                if (obj != null) {
                    obj.onAccountProcessed(Enums.AccountProcessStatus.SUCCESS);
                }
            }
            // Nulling the list sends later calls to the requestAccount path below.
            this.pendingCallbacks.clear();
            this.pendingCallbacks = null;
            return;
        }
        // A null or empty token only clears the stored values; a non-empty one also starts the
        // account request with the given listener.
        saveToken2(context, accessToken);
        if (!TextUtils.isEmpty(accessToken)) {
            ((SsoAccountManager) presenter).requestAccount(listener);
        }
    }
}
