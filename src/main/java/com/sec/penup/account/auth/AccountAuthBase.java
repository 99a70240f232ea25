/*
 * Shared base for sign-in providers: it keeps the provider's account type, a token string, a
 * cookie and a list of pending status listeners. Every write of the token to the account
 * preference store goes through persistToken, which always reloads the token field from the store
 * afterwards. When a new token arrives while listeners are waiting, each one gets SUCCESS and the
 * list is dropped. Otherwise the manager is asked to fetch the account. updateEmailIfNeeded pushes
 * an email to the server profile only when the stored account has none.
 */
package com.sec.penup.account.auth;

import android.content.Context;
import android.text.TextUtils;

import app.mode.PreferenceStore;
import app.mode.PreferenceStores;

import com.sec.penup.account.AccountRequestController;
import com.sec.penup.account.PenUpAccount;
import com.sec.penup.common.Enums;
import com.sec.penup.common.tools.TextHelper;

import java.util.ArrayList;

public abstract class AccountAuthBase implements AuthProvider {

    protected AccountType type;

    /**
     * Token as last read back from the account store; getUserName returns it.
     */
    protected String accessToken;

    /**
     * Listeners waiting for a token. It is null when none are pending, and it is dropped after
     * they are notified or on refresh.
     */
    protected ArrayList<AuthStatusListener> callbacks;

    private String cookie;

    final AuthManager controller;

    AccountAuthBase(AuthManager controller) {
        this.controller = controller;
    }

    @Override
    public String getAccessToken() {
        // Returns the cookie set through setCookie, not the token field.
        return cookie;
    }

    @Override
    public String getRefreshToken() {
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public String getUserName() {
        return accessToken;
    }

    @Override
    public AccountType getAccountType() {
        return type;
    }

    @Override
    public String getEmail() {
        return null;
    }

    @Override
    public String getProfileImageUrl() {
        return null;
    }

    @Override
    public void refresh() {
        if (callbacks != null) {
            callbacks.clear();
            callbacks = null;
        }
    }

    @Override
    public void setUserId(String userId) {
    }

    @Override
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public void onTokenReceived(Context context, String accessToken) {
        persistToken(context, accessToken);
    }

    /**
     * Only fills in an email when the account has none and a non-empty email was passed; the value
     * sent is the email argument.
     */
    void updateEmailIfNeeded(Context context, String email) {
        PenUpAccount account = controller.getAccount();
        if (account != null && TextHelper.isEmpty(account.getEmailId()) && !TextHelper.isEmpty(email)) {

            PenUpAccount.EditablePenUpAccount editableAccount =
                    new PenUpAccount.EditablePenUpAccount(account);
            editableAccount.setEmailId(email);

            AccountRequestController requestController = new AccountRequestController(context, PenUpAccountManager.getInstance(context).getUserIdOrMe());
            requestController.updateProfile(1, editableAccount);
        }
    }

    public void setAccessTokenWithCallback(Context context, String accessToken, AuthStatusListener listener) {
        // The comparison uses the token from before this call, because persistToken below
        // overwrites the field. A null or unchanged token, or no waiting listeners, takes the
        // plain path.
        if (accessToken == null || accessToken.equals(this.accessToken) || callbacks == null) {
            persistToken(context, accessToken);
            // A null or empty token has just cleared the stored keys in persistToken, so no
            // account fetch is started.
            if (!TextUtils.isEmpty(accessToken)) {
                controller.requestAccountCallback(listener);
            }

            return;
        }

        persistToken(context, accessToken);

        for (int i = 0, size = callbacks.size(); i < size; i++) {
            AuthStatusListener callback = callbacks.get(i);
            if (callback != null) {
                callback.onProcessStatus(Enums.AccountProcessStatus.SUCCESS);
            }
        }

        callbacks.clear();
        callbacks = null;
    }

    public void persistToken(Context context, String accessToken) {
        PreferenceStore prefs = PreferenceStores.getAccountPrefs(context);
        if (TextHelper.isEmpty(accessToken)) {
            prefs.remove("key_account_type");
            prefs.remove("key_access_token");
            prefs.remove("key_auth_server_url");
        } else {
            // Update auth info first
            requestToken(context);

            // With no account type set, nothing is written, and the field below is reloaded with
            // whatever token was stored before.
            if (type != null) {
                prefs.putInt("key_account_type", type.ordinal());
                prefs.putString("key_access_token", accessToken);
            }
        }

        this.accessToken = prefs.getString("key_access_token");
    }

    void setCookie(String cookie){
        this.cookie = cookie;
    }
}
