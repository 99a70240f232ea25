/*
 * Stand-in for the account sign-in SDK's HTTP client (sign-in service, not rebuilt here): the account servers
 * can't be reached from here, so every request reports a failure to its listener.
 */
package com.sybebex.app.signin.sasdk.http;

import android.content.Context;
import android.os.Bundle;

import com.sybebex.app.signin.sasdk.response.DomainResponseData;
import com.sybebex.app.signin.sasdk.response.EntryPointResponseData;

public final class HttpRequestClient {
    private static final HttpRequestClient INSTANCE = new HttpRequestClient();

    public interface CheckDomainResponseListener {
        void onRequestSuccess(DomainResponseData response);

        void onRequestFail();
    }

    public interface EntryPointResponseListener {
        void onRequestSuccess(EntryPointResponseData response);

        void onRequestFail();
    }

    public interface CheckLinkingResponseListener {
        void onRequestSuccess();

        void onRequestFail(String resultCode);
    }

    public static HttpRequestClient getInstance() {
        return INSTANCE;
    }

    public void checkDomain(Context context, CheckDomainResponseListener listener) {
        listener.onRequestFail();
    }

    public void getEntryPointOfIdm(Context context, EntryPointResponseListener listener) {
        listener.onRequestFail();
    }

    public void checkAccountLinkingStatus(CheckLinkingResponseListener listener, Bundle bundle) {
        listener.onRequestFail("");
    }
}
