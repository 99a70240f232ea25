/*
 * Static steps for linking an account with a partner. checkLinkingStatus asks the server for the
 * linking state and maps the reply to a result Bundle for the listener. requestAccountAppLinking
 * opens the partner app through a deep link, or for one named partner shows a disclaimer activity
 * first. requestAccountWebLinking builds a web linking URL and opens it in a browser. Failures
 * that are not mapped end in result "failed" with code 1011 through handleResponseFailCase.
 */
package com.sybebex.app.signin.sasdk.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sybebex.app.signin.sasdk.browser.BaseBrowser;
import com.sybebex.app.signin.sasdk.browser.BrowserUtil;
import com.sybebex.app.signin.sasdk.common.MetaManager;
import com.sybebex.app.signin.sasdk.common.SDKLog;
import com.sybebex.app.signin.sasdk.common.Util;
import com.sybebex.app.signin.sasdk.disclaimer.ThirdPartyDisclaimerActivity;
import com.sybebex.app.signin.sasdk.http.HttpRequestClient;
import com.sybebex.app.signin.sasdk.response.ISaAPIResponse;
import com.sybebex.app.signin.sasdk.server.UrlManager;

class LinkingAPITask
{
    private LinkingAPITask()
    {
        throw new IllegalStateException("LinkingAPITask class can not be instantiated");
    }

    private static final String TAG = "LinkingAPITask";
    /**
     * Request code passed to startActivityForResult for the disclaimer activity; the caller's
     * activity gets it back in onActivityResult.
     */
    private static final int REQUEST_NETFLIX_LINKING_RESULT = 1000;
    private static final String PARAM_QUESTION = "?";
    private static final String PARAM_AND = "&";
    private static final String PARAM_EQUAL = "=";

    public static void checkLinkingStatus(int serviceType, final ISaAPIResponse listener, Bundle bundle)
    {
        MetaManager.getInstance().setActualRequest(serviceType);

        HttpRequestClient.CheckLinkingResponseListener checkLinkingResponseListener = new HttpRequestClient.CheckLinkingResponseListener()
        {
            @Override
            public void onRequestSuccess()
            {
                Bundle responseBundle = new Bundle();
                responseBundle.putString("result", "success");

                listener.handleResponse(responseBundle);
            }

            @Override
            public void onRequestFail(String resultCode)
            {
                Bundle responseBundle = new Bundle();
                responseBundle.putString("result", "failed");
                // Three partner result codes map to their own SDK codes; for example, USR_3261
                // gives result "failed" with code 1019. Any other code falls through to the
                // generic 1011 failure.
                switch (resultCode)
                {
                    case "USR_3260":
                        SDKLog.e(TAG, "error from partner");
                        responseBundle.putInt("code", 1020);
                        listener.handleResponse(responseBundle);
                        break;
                    case "USR_3261":
                        SDKLog.e(TAG, "SA denied from partner");
                        responseBundle.putInt("code", 1019);
                        listener.handleResponse(responseBundle);
                        break;
                    case "USR_3262":
                        SDKLog.e(TAG, "SA Not linked from parter");
                        responseBundle.putInt("code", 1018);
                        listener.handleResponse(responseBundle);
                        break;
                    default:
                        handleResponseFailCase(listener);
                }
            }
        };

        HttpRequestClient.getInstance().checkAccountLinkingStatus(checkLinkingResponseListener, bundle);
    }

    /**
     * Shared generic failure, delivered through handleResponse with result "failed" and code 1011.
     */
    private static void handleResponseFailCase(ISaAPIResponse listener)
    {
        Bundle responseBundle = new Bundle();
        responseBundle.putString("result", "failed");
        responseBundle.putInt("code", 1011);
        listener.handleResponse(responseBundle);
    }

    public static void requestAccountAppLinking(ISaAPIResponse listener, Context context, Activity activity, Bundle bundle)
    {
        // A missing partner_name defaults to an empty string, so the equalsIgnoreCase check fails
        // and the generic deep link branch runs.
        String partnerName = bundle.getString("partner_name", "");
        String partnerDeepLinkUrl = Util.getPartnerDeepLinkUrlFromAsset(context, partnerName);

        try
        {
            // For this partner, the deep link URL and partner_client_id are handed to the
            // disclaimer activity instead of being opened here, and the result returns to the
            // calling activity.
            if ("netflix".equalsIgnoreCase(partnerName))
            {
                Intent disclaimerIntent = new Intent();
                disclaimerIntent.setClass(context, ThirdPartyDisclaimerActivity.class);
                disclaimerIntent.putExtra("partner_client_id", bundle.getString("partner_client_id", ""));
                disclaimerIntent.putExtra("uri", partnerDeepLinkUrl);
                activity.startActivityForResult(disclaimerIntent, REQUEST_NETFLIX_LINKING_RESULT);
            }
            else
            {
                // Uri.encode percent-encodes state and redirect_uri. With partner URL P, state "a
                // b" and redirect_uri "r", the result is P?state=a%20b&redirect_uri=r.
                String deepLinkUrl = partnerDeepLinkUrl
                        + PARAM_QUESTION
                        + "state" + PARAM_EQUAL + Uri.encode(bundle.getString("state", ""))
                        + PARAM_AND
                        + "redirect_uri" + PARAM_EQUAL + Uri.encode(bundle.getString("redirect_uri", ""));
                // the id token is kept out of the log
                String loggedUrl = deepLinkUrl;

                // The token is appended after loggedUrl was taken, and because Strings are
                // immutable, loggedUrl keeps the earlier value.
                if (bundle.containsKey("id_token"))
                {
                    deepLinkUrl += PARAM_AND
                            + "id_token" + PARAM_EQUAL + bundle.getString("id_token", "");
                }

                SDKLog.d(TAG, " deepLinkUrl : " + loggedUrl);

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl));
                activity.startActivity(intent);
            }
        }
        catch (ActivityNotFoundException e)
        {
            // Thrown by startActivity or startActivityForResult when no app handles the intent,
            // such as when the partner app is not installed; the listener then gets the generic
            // failure.
            SDKLog.e(TAG, "ActivityNotFoundException occurred during requestAccountAppLinking");
            handleResponseFailCase(listener);
        }
    }

    public static void requestAccountWebLinking(Context context, Activity activity, int serviceType, Bundle bundle)
    {
        MetaManager.getInstance().setActualRequest(serviceType);
        // Unlike startActualTask, the browser is created without the request bundle, so everything
        // the page needs goes into the URL.
        BaseBrowser browser = BrowserUtil.createBrowser(context, activity);
        // The auth server URL comes from the cached domain response, so this step expects a domain
        // check to have completed first. Missing bundle keys become empty strings.
        String url = UrlManager.OspVer20.ChromeUrl.getUrlForRequestWebLinking(
                bundle.getString("partner_client_id", ""),
                bundle.getString("client_id", ""),
                bundle.getString("disclaimer_flag", ""),
                bundle.getString("state", ""),
                bundle.getString("return_type", ""),
                MetaManager.getInstance().getDomainResponseData().getAuthServerUrl(),
                bundle.getString("auth_code", ""),
                Util.getUiModeForWebView(context));
        browser.setUrl(url);
        browser.start();
    }
}
