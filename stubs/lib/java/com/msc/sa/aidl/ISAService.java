// Stand-in for the phone's account sign-in service interface (the AIDL interface com.msc.sa.aidl.ISAService
// of the maker's account service), which no served package gives. Called members only; in-process binders only.
package com.msc.sa.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISAService extends IInterface {

    String registerCallback(String clientId, String clientSecret, String packageName, ISACallback callback)
            throws RemoteException;

    boolean unregisterCallback(String callbackId) throws RemoteException;

    boolean requestAccessToken(int requestId, String callbackId, Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements ISAService {
        private static final String DESCRIPTOR = "com.msc.sa.aidl.ISAService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISAService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISAService ? (ISAService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
