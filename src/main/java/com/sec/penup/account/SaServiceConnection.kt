/*
 * Handles the binding that SamsungAccountController.requestAccessToken opens when its context is
 * not an Activity. On connect it stores the service and a new AccessTokenCallback on the
 * controller, registers that callback and asks for a token with request code 4007. The answer
 * arrives in AccessTokenCallback, which unregisters and unbinds.
 */
package com.sec.penup.account

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import com.msc.sa.aidl.ISAService
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp

internal class SaServiceConnection(@JvmField val controller: SamsungAccountController) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        PLog.logDebugInfo("com.sec.penup.account.u", PLog.LogCategory.SSO_AUTH, "onServiceConnected, name : $name")
        controller.saService = ISAService.Stub.asInterface(service)
        controller.saCallback = AccessTokenCallback(controller)
        val additional = arrayOf("api_server_url")
        controller.saService?.let {
            try {
                controller.callbackId = it.registerCallback("YOUR_SA_CLIENT_ID",
                    "USING_CLIENT_PACKAGE_INFORMATION",
                    PenUpApp.getInstance().applicationContext.packageName,
                    controller.saCallback
                )
                // The current token goes in as the expired one. The additional array asks for
                // api_server_url, which AccessTokenCallback reads from the result.
                val bundle = Bundle().apply {
                    putString("expired_access_token", controller.token)
                    putStringArray("additional", additional)
                }
                controller.saService!!.requestAccessToken(4007,
                    controller.callbackId, bundle)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Unregisters the callback and clears saService when the connection drops; no listener is
     * notified here.
     */
    override fun onServiceDisconnected(name: ComponentName) {
        PLog.logDebugInfo("com.sec.penup.account.u", PLog.LogCategory.SSO_AUTH,
            "onServiceDisconnected, name : $name")
        controller.saService?.let {
            try {
                it.unregisterCallback(controller.callbackId)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
            controller.saService = null
        }
    }
}
