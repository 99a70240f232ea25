package com.samsung.android.penup.internal.sso;

import android.os.IInterface;
import android.os.RemoteException;

/** Callback the login service broadcasts to its bound clients when a login ends. */
public interface IPenupAuthCallback extends IInterface {
    void onCompleted(String extra) throws RemoteException;

    void onCanceled() throws RemoteException;
}
