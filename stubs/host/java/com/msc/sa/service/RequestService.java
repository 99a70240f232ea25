// Stand-in for the phone's account sign-in service (com.msc.sa.service.RequestService of the maker's account
// app, bound with the action com.msc.action.samsungaccount.REQUEST_SERVICE). Signed out by default: a token
// request is answered with isSuccess false. A test's own signIn(...) call, or the system property
// penup.signin.token, signs a user in; then a request is answered with that token.
package com.msc.sa.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.msc.sa.aidl.ISACallback;
import com.msc.sa.aidl.ISAService;

import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

public class RequestService extends ISAService.Stub {

    public static final String ACTION = "com.msc.action.samsungaccount.REQUEST_SERVICE";
    public static final ComponentName COMPONENT =
            new ComponentName("com.sybebex.app.signin", "com.msc.sa.service.RequestService");
    public static final String API_SERVER_URL = "http://localhost/";

    private static String token = System.getProperty("penup.signin.token");

    private final Map<String, ISACallback> callbacks = new HashMap<>();

    public static void signIn(String accessToken) {
        token = accessToken;
    }

    public static void signOut() {
        token = null;
    }

    /** Answers the app's bindService for this service, as the phone would. */
    public static RequestService install(Application application) {
        RequestService service = new RequestService();
        Intent intent = new Intent(ACTION).setComponent(COMPONENT);
        Shadows.shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent, COMPONENT, service);
        return service;
    }

    @Override
    public String registerCallback(String clientId, String clientSecret, String packageName, ISACallback callback) {
        String callbackId = String.valueOf(callbacks.size() + 1);
        callbacks.put(callbackId, callback);
        return callbackId;
    }

    @Override
    public boolean unregisterCallback(String callbackId) {
        return callbacks.remove(callbackId) != null;
    }

    @Override
    public boolean requestAccessToken(int requestId, String callbackId, Bundle data) throws RemoteException {
        ISACallback callback = callbacks.get(callbackId);
        if (callback == null) {
            return false;
        }
        Bundle result = new Bundle();
        if (token != null) {
            result.putString("access_token", token);
            result.putString("api_server_url", API_SERVER_URL);
        }
        callback.onReceiveAccessToken(requestId, token != null, result);
        return true;
    }
}
