/*
 * Receives account-service broadcasts and routes them into SsoManager. On an access-token
 * response, the result code decides the outcome: store the new token and server URL, clear them,
 * flag a new token request and launch a required process, or report a network error. Any other
 * action triggers logout.
 */
package com.sec.penup.account;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sec.penup.common.tools.PLog;

public class AccountReceiver extends BroadcastReceiver {
	private static final String TAG = "SamsungAccountReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
        PLog.v(TAG, PLog.LogCategory.SSO_AUTH, "onReceive");
		final String action = intent.getAction();
        final SsoManager ssoManager = SsoManager.getInstance(context);
		if("com.msc.action.ACCESSTOKEN_V02_RESPONSE".equals(action) ) {
			// A missing result_code reads as -999, which matches no branch below, so such a
			// broadcast does nothing.
			final int resultCode = intent.getIntExtra("result_code", -999);

			if(resultCode == -1){
				String accessToken = intent.getStringExtra("access_token");
				String serviceURL = intent.getStringExtra("api_server_url");

                // The token is stored only for the Samsung account type, which is the case the
                // cast below relies on.
                if( SsoManager.AccountType.SamsungAccount.equals(ssoManager.getAccountType()) ) {
                    SsoManager.SamsungAccountController accountController = (SsoManager.SamsungAccountController) ssoManager.getAccountController();
                    accountController.setAccessToken(context, accessToken, serviceURL);
                }
			} else if(resultCode == 1) {
				PLog.e(TAG, PLog.LogCategory.SSO_AUTH, intent.getStringExtra("error_message"));

                // A positive check_list flags the token request to be repeated, then starts the
                // activity named by REQUIRED_PROCESS_ACTION. NEW_TASK is set because starting an
                // activity from a non-activity context requires it.
                if (intent.getIntExtra("check_list", 0) > 0) {
                    ssoManager.needRequestAccessTokenAgain(true);

                    // Launch the process the account service asks for
                    String requestAction = intent.getStringExtra("REQUIRED_PROCESS_ACTION");
                    Intent processIntent = new Intent(requestAction);
                    processIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						context.startActivity(processIntent);
					} catch (ActivityNotFoundException ife) {
						ife.printStackTrace();
					}
				} else {
                    // Without a check list, the stored token and server URL are set to null.
                    if( SsoManager.AccountType.SamsungAccount.equals(ssoManager.getAccountType()) ) {
                    SsoManager.SamsungAccountController accountController = (SsoManager.SamsungAccountController) ssoManager.getAccountController();
                    accountController.setAccessToken(context, null, null);
					}
				}
			} else if(resultCode == 3) {
				// Network error
                ssoManager.onNetworkError();
			}
		} else {
			// Any other action means logout
            ssoManager.processSsoLogout();
		}
	}
}
