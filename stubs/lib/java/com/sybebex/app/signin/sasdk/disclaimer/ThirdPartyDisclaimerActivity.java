/*
 * Stand-in for the account sign-in SDK's partner disclaimer screen (sign-in service, not rebuilt here): no
 * partner page can be shown, so it answers "cancelled" to the caller.
 */
package com.sybebex.app.signin.sasdk.disclaimer;

import android.app.Activity;
import android.os.Bundle;

public class ThirdPartyDisclaimerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
