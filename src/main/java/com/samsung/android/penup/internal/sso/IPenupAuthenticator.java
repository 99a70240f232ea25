/*
 * Lets a client drive the login service across processes. The service extends Stub, whose
 * onTransact reads each parcel and calls the matching method. The client uses Proxy, which writes
 * the interface token and the arguments, sends the call and waits for the reply. Callbacks travel
 * as binders: a client hands an IPenupAuthCallback Stub to registerCallback, and the service
 * receives a Proxy to it. Both sides rely on the same descriptor, transaction codes and argument
 * order, and register and unregister also send a boolean back as an int.
 */
package com.samsung.android.penup.internal.sso;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface of the login service: asks for an access token, ends or cancels the login, (un)registers callbacks. */
public interface IPenupAuthenticator extends IInterface {
    /**
     * This is written as the interface token of every Proxy call and checked in onTransact, so
     * both processes must hold the same string.
     */
    String DESCRIPTOR = "com.samsung.android.penup.internal.sso.IPenupAuthenticator";

    void requestAccessToken(String clientId, String redirectUri, String scope) throws RemoteException;

    void complete(String extra) throws RemoteException;

    void cancel() throws RemoteException;

    boolean registerCallback(IPenupAuthCallback callback) throws RemoteException;

    boolean unregisterCallback(IPenupAuthCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IPenupAuthenticator {
        /** The codes follow the declaration order; the Proxy sends the same ones. */
        static final int TRANSACTION_requestAccessToken = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_complete = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_cancel = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Attaching under DESCRIPTOR lets asInterface in the service's own process return this
            // object directly, with no parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, and a local binder with this descriptor is used directly.
         * Anything else is wrapped in a Proxy whose calls go through transact.
         */
        public static IPenupAuthenticator asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPenupAuthenticator) {
                return (IPenupAuthenticator) iin;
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
                // This answers the platform's descriptor query, which carries no interface token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_requestAccessToken:
                    data.enforceInterface(DESCRIPTOR);
                    // Read in the order the Proxy writes them: client id, redirect address, scope.
                    requestAccessToken(data.readString(), data.readString(), data.readString());
                    // This must be written before any result, because the Proxy calls
                    // readException before it reads anything else.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_complete:
                    data.enforceInterface(DESCRIPTOR);
                    complete(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_cancel:
                    data.enforceInterface(DESCRIPTOR);
                    cancel();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a raw binder and is rebuilt with the callback's
                    // asInterface. A null binder from the Proxy therefore reaches registerCallback
                    // as null.
                    boolean result = registerCallback(IPenupAuthCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    // A boolean travels as an int, 1 or 0, after the no-exception marker.
                    // sendCallback reads them back in the same order.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = unregisterCallback(IPenupAuthCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                default:
                    // Codes outside the five defined here fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class Proxy implements IPenupAuthenticator {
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
            public void requestAccessToken(String clientId, String redirectUri, String scope) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The write order, client id then redirect address then scope, must match the
                    // three reads in onTransact, or the values reach the service shifted.
                    data.writeString(clientId);
                    data.writeString(redirectUri);
                    data.writeString(scope);
                    // Flags 0 make the call wait for the service's reply.
                    mRemote.transact(TRANSACTION_requestAccessToken, data, reply, 0);
                    // This rethrows on the client's side any exception the service wrote in place
                    // of writeNoException.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void complete(String extra) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(extra);
                    mRemote.transact(TRANSACTION_complete, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void cancel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_cancel, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean registerCallback(IPenupAuthCallback callback) throws RemoteException {
                // Register and unregister differ only in their transaction code, so both go
                // through sendCallback.
                return sendCallback(TRANSACTION_registerCallback, callback);
            }

            @Override
            public boolean unregisterCallback(IPenupAuthCallback callback) throws RemoteException {
                return sendCallback(TRANSACTION_unregisterCallback, callback);
            }

            /** Sends the callback's binder (null for none) and reads back whether the service took it. */
            private boolean sendCallback(int code, IPenupAuthCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, which the stub turns back into
                    // null.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    // A nonzero int means true. It is read only after readException, because the
                    // stub writes the result after its no-exception marker.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
