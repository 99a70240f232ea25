/*
 * Executor that binds to the speech recognition service and keeps the typed binder proxy while the
 * connection lasts. SpeechRecognizerTask instances run on it and read the proxy through
 * getService. getService returns null before the first connection and after a disconnection.
 */
package com.samsung.android.sdk.scs.ai.asr.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.samsung.android.scs.ai.sdkcommon.asr.ISpeechRecognizerService;
import com.samsung.android.sdk.scs.base.connection.ServiceExecutor;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

class RemoteServiceExecutor extends ServiceExecutor {
    private static final String TAG = "RemoteServiceManager";
    private ISpeechRecognizerService mService;

    RemoteServiceExecutor(Context context) {
        super(context, 1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingDeque<>());
    }

    ISpeechRecognizerService getService() {
        Log.d(TAG, "getService : " + mService);
        return mService;
    }

    @Override
    protected Intent getServiceIntent() {
        Intent intent = new Intent("android.sec.speech.RecognitionService");
        // Setting the package makes the intent explicit, so only the recognition app's service can
        // resolve the action.
        intent.setPackage("com.samsung.android.scs");
        return intent;
    }

    @Override
    public void onConnected(ComponentName name, IBinder service) {
        Log.d(TAG, "onConnected");
        mService = ISpeechRecognizerService.Stub.asInterface(service);
    }

    @Override
    public void onDisconnected(ComponentName name) {
        Log.d(TAG, "onDisconnected");
        // Clearing the proxy means a task started after a disconnect receives null from
        // getService.
        mService = null;
    }
}
