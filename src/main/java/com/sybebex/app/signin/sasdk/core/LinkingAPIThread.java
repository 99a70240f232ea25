/*
 * Worker thread for the linking APIs that also acts as their response listener. run() sends
 * service type 111 straight to app linking. For other types it first makes sure a domain is
 * cached: it either calls checkDomain, whose success comes back through handleCheckDomainResponse,
 * or goes directly to startActualRequest. Final results reach the app through handleResponse and
 * the SDK callback.
 */
package com.sybebex.app.signin.sasdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.sybebex.app.signin.sasdk.common.MetaManager;
import com.sybebex.app.signin.sasdk.common.SDKLog;
import com.sybebex.app.signin.sasdk.response.ISaAPIResponse;
import com.sybebex.app.signin.sasdk.response.ISaSDKResponse;

public class LinkingAPIThread extends BaseApiThread implements ISaAPIResponse
{
    private static final String TAG = "LinkingAPIThread";

    public LinkingAPIThread(Context context, Activity activity, int serviceType, Bundle bundle, ISaSDKResponse sdkCallback)
    {
        super(context, activity, serviceType, bundle, sdkCallback);
    }

    @Override
    public void run()
    {
        if (isApiNotAvailable())
        {
            SDKLog.i(TAG, "run() is not available");
            return;
        }

        // app-to-app linking does not request the domain check
        if (mServiceType == 111)
        {
            LinkingAPITask.requestAccountAppLinking(this, mContextRef.get(), mActivityRef.get(), mBundle);
            return;
        }

        // request check domain only if there is no cached domain.
        if (MetaManager.getInstance().getDomainResponseData() == null)
        {
            // The thread passes itself as the listener, and checkDomain stores mServiceType in
            // MetaManager, which handleCheckDomainResponse later reads back.
            CommonAPITask.checkDomain(mContextRef.get(), mServiceType, this);
        }
        else
        {
            // request actual api right away if there is a cached domain.
            startActualRequest(mServiceType);
        }
    }

    private void startActualRequest(int serviceType)
    {
        // 109 checks the linking status and replies through handleResponse, 110 opens web linking
        // with no callback here, and any other type does nothing.
        switch (serviceType)
        {
            case 109:
                LinkingAPITask.checkLinkingStatus(serviceType, this, mBundle);
                break;
            case 110:
                LinkingAPITask.requestAccountWebLinking(mContextRef.get(), mActivityRef.get(), serviceType, mBundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleGetEntryPointOfIdmResponse(Bundle bundle)
    {
        // Linking never requests the entry point, so this callback only logs.
        SDKLog.e(TAG, "Not implemented method in linking api thread");
    }

    @Override
    public void handleCheckDomainResponse(Bundle bundle)
    {
        SDKLog.i(TAG, "checkDomain Response - " + bundle);

        // The Context or Activity may have been released while the domain reply was pending, so
        // the check is repeated before continuing.
        if (isApiNotAvailable())
        {
            SDKLog.i(TAG, "handleCheckDomainResponse() is not available");
            return;
        }

        startActualRequest(MetaManager.getInstance().getActualRequest());
    }

    @Override
    public void handleResponse(Bundle bundle)
    {
        SDKLog.i(TAG, "handleResponse - " + bundle);
        mSdkCallback.onResponseReceived(bundle);
    }
}
