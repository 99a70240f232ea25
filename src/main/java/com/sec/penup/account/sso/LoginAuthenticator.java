/*
 * Binder stub that exposes LoginService to callers in other processes through the
 * IPenupAuthenticator interface. Token requests are forwarded to the service, and callback
 * registration goes to the service's callbacks list. cancel and complete have empty bodies.
 * onTransact wraps the generated dispatch in order to log runtime exceptions before rethrowing
 * them.
 */
package com.sec.penup.account.sso;

import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.penup.internal.sso.IPenupAuthCallback;
import com.samsung.android.penup.internal.sso.IPenupAuthenticator;
import com.sec.penup.common.tools.PLog.LogCategory;

import app.util3.PLogger;

public final class LoginAuthenticator extends IPenupAuthenticator.Stub {
    public LoginAuthenticator(LoginService service) {
        this.service = service;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        try {
            // The exception is rethrown unchanged, so the caller still sees the same failure, and
            // it is also recorded in this process's log.
            return super.onTransact(code, data, reply, flags);
        } catch (RuntimeException e) {
            PLogger.logErrorTrace("com.sec.penup.account.sso.LoginService", LogCategory.IO, "onTransact", e);
            throw e;
        }
    }

    @Override
    public final void requestAccessToken(final String authValues, String referrer,
                                         String windowToken) {
        // Passes all three values through untouched; any validation is left to LoginService.
        service.requestAccessToken2(authValues, referrer, windowToken);
    }

    @Override
    public final void cancel() {

    }

    @Override
    public final boolean registerCallback(IPenupAuthCallback callback) {
        PLogger.logNotice("com.sec.penup.account.sso.LoginService", LogCategory.IO,
                "registerCallback, callback : " + callback);
        // A null callback is refused with false and never reaches the list.
        if (callback != null) {
            return service.callbacks.register(callback);
        }
        return false;
    }

    @Override
    public final boolean unregisterCallback(IPenupAuthCallback callback) {
        PLogger.logNotice("com.sec.penup.account.sso.LoginService", LogCategory.IO,
                "unregisterCallback, callback : " + callback);
        // Same null guard as registerCallback.
        if (callback != null) {
            return service.callbacks.unregister(callback);
        }
        return false;
    }

    @Override
    public final void complete(String res) {

    }

    /**
     * Held for the life of the stub, which keeps the service reachable from every binder call.
     */
    public final LoginService service;
}
