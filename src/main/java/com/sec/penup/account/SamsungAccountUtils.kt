package com.sec.penup.account

import android.content.Context
import com.sec.penup.common.tools.PreferenceRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SamsungAccountUtils {
    /**
     * Runs the lookup on the IO dispatcher; true when an account id is found.
     */
    suspend fun hasAccountFromAccountManagerProvider(context: Context): Boolean = withContext(Dispatchers.IO) {
        getSamsungAccountId(context) != null
    }

    suspend fun hasAccountInfoOnDeviceFromPrefToRestore(): Boolean = withContext(Dispatchers.IO) {
        checkAccountInfoOnDeviceFromPref()
    }

    /**
     * Stores the current preference check result under the device flag key, replacing any earlier
     * value.
     */
    suspend fun saveStatusOfSamsungAccountInDevice() {
        withContext(Dispatchers.IO) {
            PreferenceRegistry.getSamsungAccountPreferences().putBoolean(
                "KEY_CHECK_HAS_SAMSUNG_ACCOUNT_IN_DEVICE",
                checkAccountInfoOnDeviceFromPref()
            )
        }
    }
}
