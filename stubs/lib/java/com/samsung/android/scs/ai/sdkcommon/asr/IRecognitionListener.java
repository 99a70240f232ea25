package com.samsung.android.scs.ai.sdkcommon.asr;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stands for the binder callback of the phone's speech recognition service (its AIDL is not
 * here): the client implements Stub and the service reports results and errors through it. Only
 * local (same-process) use is possible here.
 */
public interface IRecognitionListener extends IInterface {
    void onError(int errorCode) throws RemoteException;

    void onPartialResults(Bundle resultData) throws RemoteException;

    void onResults(Bundle resultData) throws RemoteException;

    abstract class Stub extends Binder implements IRecognitionListener {
        private static final String DESCRIPTOR = "com.samsung.android.scs.ai.sdkcommon.asr.IRecognitionListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
