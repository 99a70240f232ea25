/*
 * Stand-in for the account sign-in SDK's page addresses (sign-in service, not rebuilt here): builds the page
 * address on the auth server that the domain check returned, with the request's values as query parameters.
 */
package com.sybebex.app.signin.sasdk.server;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.sybebex.app.signin.sasdk.common.MetaManager;
import com.sybebex.app.signin.sasdk.response.DomainResponseData;

public final class UrlManager {
    private UrlManager() {
    }

    public static final class OspVer20 {
        private OspVer20() {
        }

        public static final class ChromeUrl {
            private ChromeUrl() {
            }

            private static Uri.Builder page(String server, String path, Bundle bundle, String uiMode) {
                Uri.Builder builder = Uri.parse(server == null ? "" : server).buildUpon().appendEncodedPath(path);
                if (bundle != null) {
                    for (String key : bundle.keySet()) {
                        Object value = bundle.get(key);
                        if (value != null) {
                            builder.appendQueryParameter(key, String.valueOf(value));
                        }
                    }
                }
                return builder.appendQueryParameter("uiMode", uiMode);
            }

            private static String authServer() {
                DomainResponseData domain = MetaManager.getInstance().getDomainResponseData();
                return domain == null ? null : domain.getAuthServerUrl();
            }

            public static String getUrlForConnectedServicesList(Bundle bundle, String languageCode, String countryCode, String uiMode) {
                return page(authServer(), "connectedServices", bundle, uiMode)
                        .appendQueryParameter("languageCode", languageCode)
                        .appendQueryParameter("countryCode", countryCode).build().toString();
            }

            public static String getUrlForCommonServiceType(Context context, Bundle bundle, int serviceType, String browserPackage, String uiMode) {
                return page(authServer(), "service/" + serviceType, bundle, uiMode)
                        .appendQueryParameter("browserPackage", browserPackage).build().toString();
            }

            public static String getUrlForRequestWebLinking(String partnerClientId, String clientId, String disclaimerFlag, String state,
                                                            String returnType, String authServerUrl, String authCode, String uiMode) {
                return page(authServerUrl, "linking", null, uiMode)
                        .appendQueryParameter("partner_client_id", partnerClientId)
                        .appendQueryParameter("client_id", clientId)
                        .appendQueryParameter("disclaimer_flag", disclaimerFlag)
                        .appendQueryParameter("state", state)
                        .appendQueryParameter("return_type", returnType)
                        .appendQueryParameter("auth_code", authCode).build().toString();
            }
        }
    }
}
