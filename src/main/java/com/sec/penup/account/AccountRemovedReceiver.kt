/*
 * Signs the user out when a device account change shows that the account backing the app session
 * is gone. The receiver checks the broadcast action and the stored sign-in info, then runs the
 * account checks in a main-thread coroutine.
 */
package com.sec.penup.account

import android.accounts.AccountManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers
import androidx.work.impl.model.SharedCallbacks
import app.web.SignInManager
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccountRemovedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        PLog.logDebugInfo(TAG, PLog.LogCategory.SSO_AUTH, "onReceive")
        // Any other action, or a null intent, is ignored after the debug log.
        if (AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION == intent?.action) {
            // Preferences are cleared only when the app's account is found to be gone.
            val authManager = SignInManager.getInstance(context)
            if (authManager.hasAccountInfo()) {
                // The checks run in a new coroutine on the main dispatcher, so onReceive returns
                // before they complete.
                CoroutineScope(Dispatchers.Main).launch {
                    if (SamsungAccountUtils.hasAccountFromAccountManager()) {
                        // Both the reference and the context it holds must be non-null; otherwise
                        // the Google check is skipped and nothing is cleared.
                        if (authManager.contextRef != null && authManager.contextRef?.get() != null) {
                            val type = authManager.getAccountType()
                            if (type != null && type == AccountType.GOOGLE) {
                                val name = SnsTokenStore.instance
                                    .getTokens(SnsType.GOOGLE).accountName
                                var googleHasAccount = false
                                val manager = AccountManager.get(authManager.contextRef?.get())
                                if (manager != null) {
                                    // Scans the device's Google accounts for the stored token's
                                    // account name; because every Account has a non-empty name, a
                                    // null stored name matches none.
                                    for (account in manager.getAccountsByType("com.google")) {
                                        if (account.name == name) {
                                            googleHasAccount = true
                                            break
                                        }
                                    }

                                    // Only a missing Google account triggers this sequence of
                                    // clearing preferences, Google sign-out and app sign-out;
                                    // other account types stay signed in.
                                    if (!googleHasAccount) {
                                        PreferenceRegistry.defaultPreferences.clear()
                                        SnsControllerManager.instance.googleController?.signOut()
                                        ProgressAndAccountHelpers.signOut(authManager.contextRef?.get(), SharedCallbacks(24))
                                    }
                                }
                            }
                        }
                    } else {
                        // When AccountManager has no such account, sign-out happens whatever the
                        // account type, and the app sign-out call is skipped for a null context.
                        PreferenceRegistry.defaultPreferences.clear()
                        if (context != null) {
                            ProgressAndAccountHelpers.signOut(context, SharedCallbacks(24))
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val INITIAL_VALUE = 0

        private val TAG = AccountRemovedReceiver::class.java.name
    }
}
