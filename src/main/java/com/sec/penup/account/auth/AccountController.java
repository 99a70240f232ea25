/*
 * Base for the per-provider sign-in controllers. create picks the subclass for an AccountType and
 * records that type. setAccessToken then keys the stored preferences off it. A non-empty token is
 * persisted along with the type's ordinal, and the subclass fills in the email id. An empty token
 * clears the stored keys. editEmail sends the email to the server only when the current profile
 * has none.
 */
package com.sec.penup.account.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sec.penup.account.PenUpAccount;
import com.sec.penup.account.PenUpAccountManager;
import com.sec.penup.common.tools.PenupPreferences;
import com.sec.penup.common.tools.PreferenceRegistry;
import com.sec.penup.internal.tool.TextUtils;

import java.util.ArrayList;

abstract class AccountController {
    AccountType mAccountType;
    String mAccessToken;
    String mEmailId;
    ArrayList<AuthManager.LoginListener> mExpiredListenerList;
    
    /**
     * Returns null for any type without a case, and mAccountType is set only on a non-null
     * controller. Callers must check the result before use.
     */
    public static AccountController create(AccountType accountType) {
        AccountController controller = null;
        switch (accountType) {
        case SAMSUNG_ACCOUNT:
            controller = new SamsungAccountController();
            break;
            
        case FACEBOOK:
            controller = new FacebookAccountController();
            break;
            
        case GOOGLE:
            controller = new GoogleAccountController();
            break;
            
        case TWITTER:
            controller = new TwitterAccountController();
            break;
            
        default:
            break;
        }
        
        if (controller != null) {
            controller.mAccountType = accountType;
        }
        return controller;
    }
    
    /**
     * Null or empty tokens remove the account type, token and auth server URL keys. Otherwise the
     * type is stored by enum ordinal, so reordering AccountType changes what stored values mean.
     * mAccountType must already be set, as create does, or ordinal() throws. The cached field is
     * updated in both cases.
     */
    public void setAccessToken(Context context, String accessToken) {
        PenupPreferences pref = PreferenceRegistry.getAccountPreferences();
        if (TextUtils.isEmpty(accessToken)) {
            pref.remove("key_account_type");
            pref.remove("key_access_token");
            pref.remove("key_auth_server_url");
        } else {
            pref.putInt(mAccountType.ordinal(), "key_account_type");
            pref.putString("key_access_token", accessToken);
            setEmailIdFromAccount(context);
        }
        mAccessToken = accessToken;
    }
    
    public String getAccessToken() {
        return mAccessToken;
    }
    
    public AccountType getAccountType() {
        return mAccountType;
    }

    public abstract String getTokenFieldName();

    /**
     * Null here means the provider uses no token secret. Subclasses that need one override both
     * this and getTokenSecret.
     */
    public String getTokenSecretFieldName() {
    	return null;
    }

    public String getTokenSecret() {
        return null;
    }

    public String getEmailId() {
        return mEmailId;
    }
    
    public void setEmailId(String emailId) {
        mEmailId = emailId;
    }
    
    protected abstract void setEmailIdFromAccount(Context context);
    
    protected abstract boolean hasTermsAndConditions();

    public abstract void prepareSignIn(Context context);
    public abstract void startSignInActivity(Activity activity, int requestCode);
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    public abstract void requestAccessToken(Context context, AuthManager.LoginListener listener, boolean isCheckAndAgreeMode);
    public abstract void requestValidAccessToken(Context context, AuthManager.LoginListener listener);
    public abstract void onReceiveValidAccessToken(Context context, String accessToken);
    public abstract void logout();
    public abstract boolean isSignedIn(Context context);

    /**
     * Ends a pending sign-in request; controllers that keep none do nothing.
     */
    public void stop() {
    }
    
    /**
     * Does nothing when there is no signed-in account, or when the profile already has an email.
     * It also does nothing when the email argument is empty. Otherwise it sends editAccount with
     * request id 1, and the value sent is this controller's mEmailId rather than the argument.
     */
    protected void editEmail(Context context, String email) {
        AuthManager authManager = AuthManager.getInstance(context);
        PenUpAccount finalAccount = authManager.getAccount();
        if (finalAccount == null) {
            return;
        }
        String prevEmail = finalAccount.getEmailId();
        if (TextUtils.isEmpty(prevEmail) && !TextUtils.isEmpty(email)) {
            PenUpAccount.EditablePenUpAccount editProfileItem = new PenUpAccount.EditablePenUpAccount(finalAccount);
            editProfileItem.setEmailId(getEmailId());
            PenUpAccountManager manager = new PenUpAccountManager(context);
            manager.editAccount(1, editProfileItem);
        }
    }
}
