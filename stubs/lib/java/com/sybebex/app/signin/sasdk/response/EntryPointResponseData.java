/*
 * Stand-in for the account sign-in SDK's entry point answer (sign-in service, not rebuilt here).
 */
package com.sybebex.app.signin.sasdk.response;

import android.os.Bundle;

public class EntryPointResponseData {
    private final Bundle mValues;

    public EntryPointResponseData(Bundle values) {
        mValues = values;
    }

    public String getSignInURI() {
        return mValues.getString("signInURI");
    }

    public String getSignUpURI() {
        return mValues.getString("signUpURI");
    }

    public String getConfirmPasswordURI() {
        return mValues.getString("confirmPasswordURI");
    }

    public String getSignOutURI() {
        return mValues.getString("signOutURI");
    }

    public String getChkDoNum() {
        return mValues.getString("chkDoNum");
    }

    public String getPkiPublicKey() {
        return mValues.getString("pkiPublicKey");
    }

    public String getPbeKySpcIters() {
        return mValues.getString("pbeKySpcIters");
    }
}
