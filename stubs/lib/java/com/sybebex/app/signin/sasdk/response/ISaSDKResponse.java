/*
 * Stand-in for the account sign-in SDK's result callback (sign-in service, not rebuilt here).
 */
package com.sybebex.app.signin.sasdk.response;

import android.os.Bundle;

public interface ISaSDKResponse {
    void onResponseReceived(Bundle bundle);
}
