/*
 * Receives the token answer from the bound account service after SaServiceConnection asks for one,
 * hands the token and API server URL to SamsungAccountController, then tears down the binding. It
 * reads and clears the controller's saService, callbackId and serviceConnection, so
 * SaServiceConnection must have set them first.
 */
package com.sec.penup.account

import android.os.Bundle
import android.os.RemoteException
import com.msc.sa.aidl.ISACallback
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp

internal class AccessTokenCallback(@JvmField val controller: SamsungAccountController) : ISACallback.Stub() {

    override fun onReceiveAccessToken(resultCode: Int, isSuccessful: Boolean, resultData: Bundle) {
        // Only request code 4007 is handled, the code SaServiceConnection passes to
        // requestAccessToken; any other code is ignored and the binding stays open.
        if (resultCode == 4007) {
            PLog.logDebugInfo(
                "com.sec.penup.account.u",
                PLog.LogCategory.SSO_AUTH,
                "onReceiveAccessToken, isSuccess : $isSuccessful"
            )
            val token = resultData.getString("access_token")
            val serverUrl = resultData.getString("api_server_url")
            // The token is dropped if the account type is no longer SAMSUNG_ACCOUNT. A failed
            // request fails the waiting listeners.
            if (isSuccessful && AccountType.SAMSUNG_ACCOUNT == controller.manager.getAccountType()) {
                controller.onAccessTokenReceived(
                    PenUpApp.getInstance().applicationContext,
                    token,
                    serverUrl
                )
            } else if (!isSuccessful) {
                controller.onAccessTokenReceived(PenUpApp.getInstance().applicationContext, null, null)
            }
            // Runs on success and failure alike. A RemoteException from unregisterCallback is only
            // printed, saService is still cleared, and the service is unbound in either case.
            controller.saService?.let {
                try {
                    it.unregisterCallback(controller.callbackId)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
                controller.saService = null
            }
            PenUpApp.getInstance().applicationContext.unbindService(controller.serviceConnection)
        }
    }
}
