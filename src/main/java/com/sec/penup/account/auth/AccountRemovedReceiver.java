/*
 * Reacts to the platform broadcast that the device's account list has changed, and removes push
 * registration when the account the app is signed in with is gone. It first tells the preference
 * store about the change. It then asks the SsoAccountManager singleton whether a sign-in exists
 * and whether the context it holds is still alive. The account type picks the presence check:
 * SAMSUNG_ACCOUNT asks the auth provider, while GOOGLE compares the stored account name with the
 * device's com.google accounts and signs that provider out if the name is missing.
 */
package com.sec.penup.account.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.penup.common.tools.PLog.LogCategory;
import com.sec.penup.internal.sns.SnsInfoManager.SnsType;
import com.sec.penup.ui.artwork.social.DrawingHelper;

import java.lang.ref.Reference;

import app.util3.PLogger;
import app.util3.PreferenceStores;

import app.backup.BackupUtils;

import account2.SsoAccountManager;

import app.handler.EventDispatcher;
import app.handler.SnsInfoStore;

public class AccountRemovedReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        PLogger.logNotice("com.sec.penup.account.auth.AccountRemovedReceiver", LogCategory.SSO_AUTH, "onReceive");
        // Any other action does nothing beyond the log line above.
        if ("android.accounts.LOGIN_ACCOUNTS_CHANGED".equals(intent.getAction())) {
            // Runs before any account check, so the preference store hears about every
            // account-list change, even when nobody is signed in.
            PreferenceStores.store.onAccountsChanged();

            SsoAccountManager ssoAccountManager = SsoAccountManager.getInstance(context);
            if (ssoAccountManager.hasAccount()) {
                Reference contextRef = ssoAccountManager.contextRef;
                // contextRef can be cleared, and each later step reads the context through it
                // again, so a cleared reference ends the whole path here.
                if (contextRef != null && contextRef.get() != null) {
                    AccountType accountType = ssoAccountManager.getAccountType();
                    if (accountType != null) {
                        // Continue only when the signed-in account is no longer on the device.
                        switch (accountType) {
                            case SAMSUNG_ACCOUNT:
                                // An account that is still present returns early; only a missing
                                // one breaks out of the switch to reach the unregister call.
                                if (!ssoAccountManager.authProvider.isAccountPresent((Context) ssoAccountManager.contextRef.get())) {
                                    break;
                                }
                                return;
                            case GOOGLE:
                                // The linked account name is compared with equals below, so it
                                // must match a device account's name exactly.
                                String registeredAccount = (String) SnsInfoStore.INSTANCE.getInfo(SnsType.GOOGLE).accountName;
                                AccountManager accountManager = AccountManager.get((Context) ssoAccountManager.contextRef.get());
                                if (accountManager == null) {
                                    return;
                                }

                                Account[] accounts = accountManager.getAccountsByType("com.google");
                                boolean accountExist = false;
                                // Linear scan; an empty array leaves accountExist false, which
                                // counts as removed. Example: stored name alpha with device
                                // accounts [beta] signs out and unregisters.
                                for (Account account : accounts) {
                                    if (account.name.equals(registeredAccount)) {
                                        accountExist = true;
                                        break;
                                    }
                                }

                                if (accountExist) {
                                    return;
                                }

                                // The local sign-out happens before the shared unregister step.
                                EventDispatcher.getInstance().getSnsProvider(SnsType.GOOGLE).signOut();
                                break;
                            // FACEBOOK, TWITTER and any other type have no presence check here, so
                            // they never reach the unregister call.
                            default:
                                return;
                        }
                        // Reached only from the SAMSUNG_ACCOUNT and GOOGLE branches after the
                        // account was found missing.
                        BackupUtils.unregisterPush((Context) ssoAccountManager.contextRef.get(), new DrawingHelper(15));
                    }
                }
            }
        }
    }
}
