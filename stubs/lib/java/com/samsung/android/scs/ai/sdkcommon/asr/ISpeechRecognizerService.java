package com.samsung.android.scs.ai.sdkcommon.asr;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/**
 * Stands for the binder interface of the phone's speech recognition service (its AIDL is not
 * here). No such service runs on this phone; a binder that isn't a local Stub gives no interface.
 */
public interface ISpeechRecognizerService extends IInterface {
    boolean prepare(Bundle params) throws RemoteException;

    boolean start(ParcelFileDescriptor audio, IRecognitionListener listener) throws RemoteException;

    void cancel() throws RemoteException;

    void destroy() throws RemoteException;

    abstract class Stub extends Binder implements ISpeechRecognizerService {
        private static final String DESCRIPTOR = "com.samsung.android.scs.ai.sdkcommon.asr.ISpeechRecognizerService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISpeechRecognizerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISpeechRecognizerService ? (ISpeechRecognizerService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
