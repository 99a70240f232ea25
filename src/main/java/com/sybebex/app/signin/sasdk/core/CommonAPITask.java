/*
 * Static helpers that run the shared steps of an API call. checkDomain and getEntryPointOfIdm each
 * record the service type in MetaManager, send a request through the HttpRequestClient singleton,
 * and turn its reply into a Bundle for the ISaAPIResponse listener. startActualTask builds the
 * browser URL for the service type and launches it. On a request failure the listener gets
 * handleResponse with result "failed" and code 1011 instead of the type-specific handler.
 */
package com.sybebex.app.signin.sasdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.sybebex.app.signin.sasdk.browser.BaseBrowser;
import com.sybebex.app.signin.sasdk.browser.BrowserUtil;
import com.sybebex.app.signin.sasdk.common.MetaManager;
import com.sybebex.app.signin.sasdk.common.Util;
import com.sybebex.app.signin.sasdk.http.HttpRequestClient;
import com.sybebex.app.signin.sasdk.response.DomainResponseData;
import com.sybebex.app.signin.sasdk.response.EntryPointResponseData;
import com.sybebex.app.signin.sasdk.response.ISaAPIResponse;
import com.sybebex.app.signin.sasdk.server.UrlManager;

class CommonAPITask
{
    /**
     * Only the static methods are meant to be used, and the constructor throws so that no instance
     * can be created, even by reflection.
     */
    private CommonAPITask()
    {
        throw new IllegalStateException("CommonAPITask class can not be instantiated");
    }

    public static void checkDomain(Context context, int serviceType, final ISaAPIResponse listener)
    {
        // The service type is recorded before the request so that the listener's domain handler
        // can read back which request to continue with once the reply arrives.
        MetaManager.getInstance().setActualRequest(serviceType);

        // Both callbacks capture this one Bundle: the success path fills three server URLs, and
        // the failure path fills a result and a code.
        final Bundle responseBundle = new Bundle();
        HttpRequestClient.CheckDomainResponseListener checkDomainResponseListener = new HttpRequestClient.CheckDomainResponseListener()
        {
            @Override
            public void onRequestSuccess(DomainResponseData response)
            {
                responseBundle.putString("api_server_url", response.getApiServerUrl());
                responseBundle.putString("auth_server_url", response.getAuthServerUrl());
                responseBundle.putString("idm_server_url", response.getIdmServerUrl());
                // Success goes to handleCheckDomainResponse rather than handleResponse, so the
                // listener can go on to start its actual request.
                listener.handleCheckDomainResponse(responseBundle);
            }

            @Override
            public void onRequestFail()
            {
                responseBundle.putString("result", "failed");
                responseBundle.putInt("code", 1011);
                listener.handleResponse(responseBundle);
            }
        };

        HttpRequestClient.getInstance().checkDomain(context, checkDomainResponseListener);
    }

    public static void getEntryPointOfIdm(Context context, int serviceType, final ISaAPIResponse listener)
    {
        MetaManager.getInstance().setActualRequest(serviceType);

        final Bundle responseBundle = new Bundle();
        HttpRequestClient.EntryPointResponseListener entryPointResponseListener = new HttpRequestClient.EntryPointResponseListener()
        {
            @Override
            public void onRequestSuccess(EntryPointResponseData response)
            {
                responseBundle.putString("signInURI", response.getSignInURI());
                responseBundle.putString("signUpURI", response.getSignUpURI());
                responseBundle.putString("confirmPasswordURI", response.getConfirmPasswordURI());
                responseBundle.putString("signOutURI", response.getSignOutURI());
                responseBundle.putString("chkDoNum", response.getChkDoNum());
                responseBundle.putString("pkiPublicKey", response.getPkiPublicKey());
                responseBundle.putString("pbeKySpcIters", response.getPbeKySpcIters());
                // Seven entry point values are copied under their own key names and delivered
                // through handleGetEntryPointOfIdmResponse.
                listener.handleGetEntryPointOfIdmResponse(responseBundle);
            }

            @Override
            public void onRequestFail()
            {
                responseBundle.putString("result", "failed");
                responseBundle.putInt("code", 1011);
                listener.handleResponse(responseBundle);
            }
        };

        HttpRequestClient.getInstance().getEntryPointOfIdm(context, entryPointResponseListener);
    }

    public static void startActualTask(Context context, Activity activity, int serviceType, Bundle bundle)
    {
        MetaManager.getInstance().setActualRequest(serviceType);

        BaseBrowser browser = BrowserUtil.createBrowser(context, activity, bundle);

        // set url
        String url;
        String uiMode = Util.getUiModeForWebView(context);
        // Service type 112 uses the connected services URL, built from the language and country
        // codes. Every other type gets the common URL, which also takes the target browser's
        // package name.
        if (112 == serviceType)
        {
            url = UrlManager.OspVer20.ChromeUrl.getUrlForConnectedServicesList(bundle, Util.getLanguageCode(context), Util.getCountryCode(context), uiMode);
        }
        else
        {
            url = UrlManager.OspVer20.ChromeUrl.getUrlForCommonServiceType(context, bundle, serviceType, browser.getTargetBrowserPackageName(), uiMode);
        }

        browser.setUrl(url);
        browser.start();
    }
}
