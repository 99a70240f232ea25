/*
 * Binds to the remote account service and sends one access-token request as soon as the connection
 * is up. AccessTokenCallback handles the reply. Both classes share the fields written into
 * authController, and the callback later uses the same registrationCode to unregister and unbinds
 * serviceConnection itself.
 */
package app.account;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.msc.sa.aidl.ISAService;
import com.sec.penup.common.tools.PLog.LogCategory;
import com.sec.penup.common.tools.PenUpApp;

import app.util3.PLogger;

/**
 * Connects the remote account service to authController: on connect it fills service, callback and
 * registrationCode, and on disconnect it clears service.
 */
public final class SamsungAccountConnection implements ServiceConnection {
   public final SamsungAccountAuth authController;

   public SamsungAccountConnection(SamsungAccountAuth authController) {
      super();

      this.authController = authController;
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder binder) {
      PLogger.logNotice("j1.l", LogCategory.SSO_AUTH, "onServiceConnected, name : " + name);
      this.authController.service = ISAService.Stub.asInterface(binder);
      // The callback is created before registration because registerCallback has to be given it.
      this.authController.callback = new AccessTokenCallback(this.authController);
      // asInterface may give null, and then nothing is registered and no request is sent.
      if (this.authController.service != null) {
         try {
            SamsungAccountAuth auth = this.authController;
            ISAService service = auth.service;
            // The id returned by registerCallback is kept in registrationCode. The same id is later
            // passed to requestAccessToken and unregisterCallback.
            auth.registrationCode = service.registerCallback("YOUR_CLIENT_ID", "USING_CLIENT_PACKAGE_INFORMATION", PenUpApp.instance.getApplicationContext().getPackageName(), auth.callback);
            // The bundle carries authController.token as the expired token and asks for
            // api_server_url as an extra field. AccessTokenCallback reads that field back from its
            // result bundle.
            Bundle bundle = new Bundle();
            bundle.putString("expired_access_token", this.authController.token);
            bundle.putStringArray("additional", new String[]{"api_server_url"});
            service = this.authController.service;
            // 4007 is the only request id that AccessTokenCallback acts on.
            service.requestAccessToken(4007, this.authController.registrationCode, bundle);
         } catch (RemoteException e) {
            // The error is only printed and service stays set, so onServiceDisconnected still
            // tries to unregister.
            e.printStackTrace();
         }
      }

   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
      PLogger.logNotice("j1.l", LogCategory.SSO_AUTH, "onServiceDisconnected, name : " + name);
      // This is skipped when AccessTokenCallback has already cleaned up, because it nulls service
      // after unregistering.
      if (this.authController.service != null) {
         try {
            SamsungAccountAuth auth = this.authController;
            auth.service.unregisterCallback(auth.registrationCode);
         } catch (RemoteException e) {
            e.printStackTrace();
         }

         this.authController.service = null;
      }

   }
}
