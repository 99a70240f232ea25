/*
 * Base thread for the SDK's API calls. It holds weak references to the caller's Context and
 * Activity, along with the service type, request Bundle and SDK callback, and subclasses call
 * isApiNotAvailable to stop once either reference has been cleared.
 */
package com.sybebex.app.signin.sasdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.sybebex.app.signin.sasdk.common.SDKLog;
import com.sybebex.app.signin.sasdk.response.ISaSDKResponse;

import java.lang.ref.WeakReference;

public class BaseApiThread extends Thread
{
    protected WeakReference<Context> mContextRef;
    protected WeakReference<Activity> mActivityRef;
    protected int mServiceType;
    protected Bundle mBundle;
    protected ISaSDKResponse mSdkCallback;

    public BaseApiThread(Context context, Activity activity, int serviceType, Bundle bundle, ISaSDKResponse sdkCallback)
    {
        mContextRef = new WeakReference<Context>(context);
        mActivityRef = new WeakReference<Activity>(activity);
        mServiceType = serviceType;
        mBundle = bundle;
        mSdkCallback = sdkCallback;
    }

    /**
     * Returns true as soon as either reference has been cleared, checking the Context first, so
     * callers can return before using a null object.
     */
    public boolean isApiNotAvailable()
    {
        if (mContextRef.get() == null)
        {
            SDKLog.i(this.getClass().getSimpleName(), "context is null.");
            return true;
        }

        if (mActivityRef.get() == null)
        {
            SDKLog.i(this.getClass().getSimpleName(), "activity is null.");
            return true;
        }

        return false;
    }
}
