/*
 * Stand-in for the account sign-in SDK's thread for the sign-up, sign-in, password, sign-out and connected
 * services requests (sign-in service, not rebuilt here): checks the domain unless one is cached, then opens
 * the request's page; every final result goes to the SDK callback.
 */
package com.sybebex.app.signin.sasdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.sybebex.app.signin.sasdk.common.MetaManager;
import com.sybebex.app.signin.sasdk.response.ISaAPIResponse;
import com.sybebex.app.signin.sasdk.response.ISaSDKResponse;

public class CommonAPIThread extends BaseApiThread implements ISaAPIResponse {
    public CommonAPIThread(Context context, Activity activity, int serviceType, Bundle bundle, ISaSDKResponse sdkCallback) {
        super(context, activity, serviceType, bundle, sdkCallback);
    }

    @Override
    public void run() {
        if (isApiNotAvailable()) {
            return;
        }
        if (MetaManager.getInstance().getDomainResponseData() == null) {
            CommonAPITask.checkDomain(mContextRef.get(), mServiceType, this);
        } else {
            CommonAPITask.startActualTask(mContextRef.get(), mActivityRef.get(), mServiceType, mBundle);
        }
    }

    @Override
    public void handleCheckDomainResponse(Bundle bundle) {
        if (!isApiNotAvailable()) {
            CommonAPITask.startActualTask(mContextRef.get(), mActivityRef.get(), MetaManager.getInstance().getActualRequest(), mBundle);
        }
    }

    @Override
    public void handleGetEntryPointOfIdmResponse(Bundle bundle) {
        mSdkCallback.onResponseReceived(bundle);
    }

    @Override
    public void handleResponse(Bundle bundle) {
        mSdkCallback.onResponseReceived(bundle);
    }
}
