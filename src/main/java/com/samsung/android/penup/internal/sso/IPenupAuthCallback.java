/*
 * Carries the result of a login from the service back to a client across processes. The client
 * extends Stub, whose onTransact turns each incoming parcel into an onCompleted or onCanceled
 * call, while the service holds a Proxy that packs those calls into parcels for the client's
 * binder. Stub.asInterface chooses between the two. Both sides must share the descriptor and the
 * transaction codes, and each call writes the interface token before its arguments.
 */
package com.samsung.android.penup.internal.sso;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Callback the login service broadcasts to its bound clients when a login ends. */
public interface IPenupAuthCallback extends IInterface {
    /**
     * Every Proxy call writes this as its interface token, and onTransact checks it with
     * enforceInterface, so changing it on one side alone makes every call fail that check.
     */
    String DESCRIPTOR = "com.samsung.android.penup.internal.sso.IPenupAuthCallback";

    void onCompleted(String extra) throws RemoteException;

    void onCanceled() throws RemoteException;

    abstract class Stub extends Binder implements IPenupAuthCallback {
        /** The codes follow the declaration order; the Proxy sends the same ones. */
        static final int TRANSACTION_onCompleted = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onCanceled = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in the same
            // process hand back this object itself instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, and a binder living in this process is returned as is. Any
         * other binder, such as one from another process, is wrapped in a new Proxy.
         */
        public static IPenupAuthCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPenupAuthCallback) {
                return (IPenupAuthCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // INTERFACE_TRANSACTION is the platform's request for the descriptor, so it is
                    // answered without any token check.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onCompleted:
                    // The token must be read before the arguments, since the Proxy writes it
                    // first.
                    data.enforceInterface(DESCRIPTOR);
                    onCompleted(data.readString());
                    // This marks a normal return. If the call throws instead, the Proxy's
                    // readException rethrows that error on the caller's side.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onCanceled:
                    data.enforceInterface(DESCRIPTOR);
                    onCanceled();
                    reply.writeNoException();
                    return true;
                default:
                    // Codes this interface does not define go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class Proxy implements IPenupAuthCallback {
            private final IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onCompleted(String extra) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(extra);
                    // Flags 0 make this a two-way call: transact blocks until the other side's
                    // onTransact has run and replied.
                    mRemote.transact(TRANSACTION_onCompleted, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycling in finally gives both parcels back to the pool even when transact
                    // or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCanceled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onCanceled, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
