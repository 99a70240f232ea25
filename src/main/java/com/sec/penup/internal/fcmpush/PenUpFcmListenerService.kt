/*
 * Receives FCM data messages and turns each one into a stored push that NotiManager shows. The
 * listed data fields are copied into a Bundle and parsed into a PushPayload. Only a push with a
 * type, for a valid account with pushes enabled and aimed at this account or at none, goes on.
 * Such a push first makes NotiManager refresh the unread count. If pushes are turned off,
 * processing stops there. Otherwise the fields go into notificationPreferences and the push count
 * goes up by one before showStoredNotification reads both back. onNewToken hands the new token to
 * a dispatcher on the main thread.
 */
package com.sec.penup.internal.fcmpush

import fcm.toPushPayload
import android.os.Bundle
import android.text.TextUtils
import androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers
import androidx.work.impl.model.IndexedCallbackDispatcher
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import kotlin.reflect.ScreenHelpers
import app.web.SignInManager
import app.navigation.ActivityNavigator

class PenUpFcmListenerService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val category = PLog.LogCategory.NETWORK
        PLog.i(TAG, category,
                "onMessage // from = " + remoteMessage.from + ", data = " + remoteMessage.data)

        val data = remoteMessage.data
        val pushData = Bundle()
        // A field that is missing from the data map is stored in the Bundle as null.
        pushData.putString("ty", data["ty"])
        pushData.putString("ri", data["ri"])
        pushData.putString("ui", data["ui"])
        pushData.putString("id", data["id"])
        pushData.putString("un", data["un"])
        pushData.putString("fn", data["fn"])
        pushData.putString("ct", data["ct"])
        pushData.putString("hd", data["hd"])
        pushData.putString("oi", data["oi"])
        pushData.putString("ai", data["ai"])
        pushData.putString("pn", data["pn"])
        pushData.putString("tp", data["tp"])
        pushData.putString("rd", data["rd"])
        pushData.putString("bt", data["bt"])
        pushData.putString("kg", data["kg"])
        pushData.putString("eg", data["eg"])

        val notificationHelper = NotiManager.getInstance()
        val context = applicationContext
        PLog.i("ea.e", category, "notify // context = " + context + ", " + pushData)
        val message = pushData.toPushPayload()
        val commonCategory = PLog.LogCategory.COMMON
        PLog.i("ea.e", commonCategory, "notify // message = " + message)
        val signInManager = SignInManager.getInstance(context)
        // The account comparison ignores case, so a target of "ABC" matches an account id "abc".
        // An empty or null target matches any signed-in account.
        if (message.type != null && signInManager.isAccountValid() && signInManager.isPushEnabled
                && (TextUtils.isEmpty(message.targetAccount) || message.targetAccount.equals(signInManager.getAccountId(), true))) {
            // The unread count is asked again (the badge and the recent-activity observers follow it).
            notificationHelper.refreshRecentCount(context)
            // While pushes are turned off, the unread count is still refreshed, but the push is
            // neither stored nor counted.
            if (!notificationHelper.isNotificationEnabled.get()) {
                ScreenHelpers.settingObservers().g()
                PLog.i("ea.e", commonCategory, "checkSetting // mIsNotificationEnabled = false")
                return
            }
            ScreenHelpers.settingObservers().g()
            androidx.navigation.FileBundleLogHelpers.logWithValue("notify // message.userImage = ", message.userImage, "ea.e", commonCategory)
            val preferences = PreferenceRegistry.notificationPreferences
            // The keys written here are the same ones that NotiManager.showStoredNotification
            // reads back, so a new field has to be added in both places.
            preferences.putString("ty", pushData.getString("ty"))
            preferences.putString("id", pushData.getString("id"))
            preferences.putString("ri", pushData.getString("ri"))
            preferences.putString("ui", pushData.getString("ui"))
            preferences.putString("un", pushData.getString("un"))
            preferences.putString("fn", pushData.getString("fn"))
            preferences.putString("hd", pushData.getString("hd"))
            preferences.putString("ct", pushData.getString("ct"))
            preferences.putString("oi", pushData.getString("oi"))
            preferences.putString("ai", pushData.getString("ai"))
            preferences.putString("pn", pushData.getString("pn"))
            preferences.putString("tp", pushData.getString("tp"))
            preferences.putString("rd", pushData.getString("rd"))
            preferences.putString("bt", pushData.getString("bt"))
            preferences.putString("kg", pushData.getString("kg"))
            preferences.putString("eg", pushData.getString("eg"))
            // One more unread push; the notification shows this one, or past one how many came.
            ActivityNavigator.setNotificationCount(context,
                    PreferenceRegistry.notificationCountPreferences.getInt("count").coerceAtLeast(0) + 1)
            // This call has to come after the fields and the count are written, because it reads
            // them from preferences. A stored negative count counts as 0, so the first push after
            // it makes 1 and shows that push's own text.
            notificationHelper.showStoredNotification(context)
        }
    }

    override fun onNewToken(token: String) {
        PLog.i(TAG, PLog.LogCategory.SERVER, "onTokenRefresh")
        // The new token goes to the dispatcher, which runs on the main thread with the application
        // context.
        ProgressAndAccountHelpers.runOnMainThread(applicationContext, IndexedCallbackDispatcher(28, applicationContext, token))
    }

    companion object {
        private const val TAG = "com.sec.penup.internal.fcmpush.PenUpFcmListenerService"
    }
}
