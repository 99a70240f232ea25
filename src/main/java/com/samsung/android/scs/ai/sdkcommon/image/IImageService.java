/*
 * Declares a binder interface with two calls, each taking a Bundle and returning a Bundle, and the
 * two ends that carry those calls between processes. Stub.asInterface gives a client either the
 * local object or a Proxy. The Proxy writes each request into a Parcel and sends it with transact
 * code 1 or 2. Stub.onTransact reads the same layout back, calls the method a subclass supplies
 * and writes the result. Both sides write an int flag before a Bundle, 1 followed by the Bundle or
 * 0 for null, so the two layouts must change together.
 */
package com.samsung.android.scs.ai.sdkcommon.image;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IImageService extends IInterface {
    Bundle detectBoundaries(Bundle bundle) throws RemoteException;

    Bundle detectLargestBoundary(Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IImageService {
        /**
         * Interface token written first into every request and checked by enforceInterface on
         * arrival; both ends must hold the same string or the call is refused before any Bundle is
         * read.
         */
        private static final String DESCRIPTOR = "com.samsung.android.scs.ai.sdkcommon.image.IImageService";
        /**
         * Proxy passes the literals 1 and 2 and onTransact tests the same literals, so these
         * constants must stay equal to them.
         */
        static final int TRANSACTION_detectBoundaries = 1;
        static final int TRANSACTION_detectLargestBoundary = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null; a binder whose local interface is an IImageService hands back that
         * object; any other binder is wrapped in a new Proxy on each call.
         */
        public static IImageService asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IImageService)
                return (IImageService) iInterface;
            return new Proxy(binder);
        }

        public static IImageService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Succeeds at most once: if a default is already set it throws; a null impl returns false
         * and sets nothing, so a later non-null call can still succeed.
         */
        public static boolean setDefaultImpl(IImageService impl) {
            if (Proxy.sDefaultImpl != null)
                throw new IllegalStateException("setDefaultImpl() called twice");
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 2) {
                    // 1598968902 is INTERFACE_TRANSACTION
                    if (code != 1598968902)
                        return super.onTransact(code, data, reply, flags);
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                // A nonzero flag means the caller wrote a Bundle next; zero means it passed null.
                Bundle largestResult = detectLargestBoundary((data.readInt() != 0) ?
                        Bundle.CREATOR.createFromParcel(data) : null);
                // The no-exception header must come before the result so the caller's
                // readException passes and it goes on to read the flag.
                reply.writeNoException();
                if (largestResult != null) {
                    reply.writeInt(1);
                    largestResult.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            Bundle boundariesResult = detectBoundaries((data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            if (boundariesResult != null) {
                reply.writeInt(1);
                boundariesResult.writeToParcel(reply, 1);
            } else {
                reply.writeInt(0);
            }
            return true;
        }

        private static class Proxy implements IImageService {
            /**
             * Static, so one default is shared by every Proxy; it is set only through
             * Stub.setDefaultImpl.
             */
            public static IImageService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public Bundle detectBoundaries(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The call goes to the default only when transact returns false and a default
                    // is installed; otherwise the reply is read even if transact returned false.
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null)
                        return Stub.getDefaultImpl().detectBoundaries(bundle);
                    // Rethrows any exception the serving side recorded in the reply, before the
                    // result flag is read.
                    reply.readException();
                    return (reply.readInt() != 0) ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    // Both Parcels go back to the pool here, also when transact or reading throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            public Bundle detectLargestBoundary(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.mRemote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null)
                        return Stub.getDefaultImpl().detectLargestBoundary(bundle);
                    reply.readException();
                    return (reply.readInt() != 0) ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    /**
     * Returns null from both calls and from asBinder, so its result looks the same as a remote
     * null result.
     */
    class Default implements IImageService {
        public IBinder asBinder() {
            return null;
        }

        public Bundle detectBoundaries(Bundle bundle) throws RemoteException {
            return null;
        }

        public Bundle detectLargestBoundary(Bundle bundle) throws RemoteException {
            return null;
        }
    }
}
