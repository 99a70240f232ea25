package com.samsung.android.penup.internal.sso;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Binder interface of the login service: asks for an access token, ends or cancels the login, (un)registers callbacks. */
public interface IPenupAuthenticator extends IInterface {
    void requestAccessToken(String clientId, String redirectUri, String scope) throws RemoteException;

    void complete(String extra) throws RemoteException;

    void cancel() throws RemoteException;

    boolean registerCallback(IPenupAuthCallback callback) throws RemoteException;

    boolean unregisterCallback(IPenupAuthCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IPenupAuthenticator {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
