/*
 * Receives the reply to the access-token request started in SamsungAccountConnection, then tears
 * that connection down. Only request id 4007, the id that requestAccessToken sends, is handled.
 * The bundle's token and server URL go to authController.updateAccountInfo. The callback is then
 * unregistered with the stored registrationCode, service is cleared and serviceConnection is
 * unbound.
 */
package app.account;

import android.os.Bundle;
import android.os.RemoteException;

import com.msc.sa.aidl.ISACallback;
import com.sec.penup.account.auth.AccountType;
import com.sec.penup.common.tools.PLog.LogCategory;
import com.sec.penup.common.tools.PenUpApp;

import account2.SsoAccountManager;
import app.util3.PLogger;

public final class AccessTokenCallback extends ISACallback.Stub {
   public final SamsungAccountAuth authController;

   public AccessTokenCallback(SamsungAccountAuth authController) {
      super();

      this.authController = authController;
   }

   @Override
   public final void onReceiveAccessToken(int requestId, boolean isSuccess, Bundle bundle) {
      // Any other request id is ignored, so the registration and the binding stay in place.
      if (requestId == 4007) {
         PLogger.logNotice("j1.l", LogCategory.SSO_AUTH, "onReceiveAccessToken, isSuccess : " + isSuccess);
         String accessToken = bundle.getString("access_token");
         String apiServerUrl = bundle.getString("api_server_url");
         // Account info is updated on success only while the active account type is still
         // SAMSUNG_ACCOUNT; a failure fails the waiting listeners.
         if (isSuccess && AccountType.SAMSUNG_ACCOUNT.equals(((SsoAccountManager)this.authController.presenter).getAccountType())) {
            this.authController.updateAccountInfo(PenUpApp.instance.getApplicationContext(), accessToken, apiServerUrl);
         } else if (!isSuccess) {
            this.authController.updateAccountInfo(PenUpApp.instance.getApplicationContext(), null, null);
         }

         // Unregistering needs the registrationCode from registerCallback and has to happen before
         // service is nulled. A RemoteException is only printed, and cleanup carries on.
         if (this.authController.service != null) {
            try {
               this.authController.service.unregisterCallback(this.authController.registrationCode);
            } catch (RemoteException e) {
               e.printStackTrace();
            }

            this.authController.service = null;
         }

         // Unbinding runs on every handled reply, whether or not service was still set.
         PenUpApp.instance.getApplicationContext().unbindService(this.authController.serviceConnection);
      }

   }
}
