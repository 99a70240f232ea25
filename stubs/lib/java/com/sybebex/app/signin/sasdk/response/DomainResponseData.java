/*
 * Stand-in for the account sign-in SDK's domain answer (sign-in service, not rebuilt here).
 */
package com.sybebex.app.signin.sasdk.response;

public class DomainResponseData {
    private final String mApiServerUrl;
    private final String mAuthServerUrl;
    private final String mIdmServerUrl;

    public DomainResponseData(String apiServerUrl, String authServerUrl, String idmServerUrl) {
        mApiServerUrl = apiServerUrl;
        mAuthServerUrl = authServerUrl;
        mIdmServerUrl = idmServerUrl;
    }

    public String getApiServerUrl() {
        return mApiServerUrl;
    }

    public String getAuthServerUrl() {
        return mAuthServerUrl;
    }

    public String getIdmServerUrl() {
        return mIdmServerUrl;
    }
}
