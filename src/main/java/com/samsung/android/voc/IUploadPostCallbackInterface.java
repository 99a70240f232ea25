/*
 * Defines the Binder contract for reporting an upload's outcome: onSuccess(result) is transaction
 * 1 and onFail(errorCode, statusCode) is transaction 2. The process that started the upload
 * implements Stub, and the side holding its binder calls through Proxy, which writes the token and
 * ints into a Parcel. Stub.onTransact checks the token, reads the ints back in the same order and
 * dispatches. Neither call returns a value, so the reply holds only the no-exception header, which
 * Proxy checks with readException.
 */
package com.samsung.android.voc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUploadPostCallbackInterface extends IInterface {
    public static final String DESCRIPTOR = "com.samsung.android.voc.IUploadPostCallbackInterface";
    public static final String ERROR_FAIL_EXAMPLE = "100";
    
    void onFail(int errorCode, int statusCode) throws RemoteException;
    void onSuccess(int result) throws RemoteException;
    
    class Default implements IUploadPostCallbackInterface {
        @Override // com.samsung.android.voc.IUploadPostCallbackInterface
        public void onFail(int errorCode, int statusCode) throws RemoteException {
        }
        
        @Override // com.samsung.android.voc.IUploadPostCallbackInterface
        public void onSuccess(int result) throws RemoteException {
        }
        
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }
    
    public static abstract class Stub extends Binder implements IUploadPostCallbackInterface {
        /**
         * The codes run opposite to the declaration order. Proxy and onTransact use the same
         * literal values, so changing one side alone would route success to onFail.
         */
        static final int TRANSACTION_onFail = 2;
        static final int TRANSACTION_onSuccess = 1;
        
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }
        
        /**
         * A null binder gives null. A same-process Stub is returned directly. Any other binder is
         * wrapped in a new Proxy.
         */
        public static IUploadPostCallbackInterface asInterface(IBinder obj) {
            IUploadPostCallbackInterface iUploadPostCallbackInterface;
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IUploadPostCallbackInterface)) {
                iUploadPostCallbackInterface = new Proxy(obj);
            } else {
                iUploadPostCallbackInterface = (IUploadPostCallbackInterface) iin;
            }
            return iUploadPostCallbackInterface;
        }
        
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }
        
        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes in Binder's user call range must carry this interface's token, and a
            // mismatch throws SecurityException.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == 1) {
                onSuccess(data.readInt());
                reply.writeNoException();
                return true;
            } else if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Java evaluates arguments left to right, so the first int read is errorCode and
                // the second is statusCode, matching the Proxy's write order.
                onFail(data.readInt(), data.readInt());
                reply.writeNoException();
                return true;
            }
        }
        
        /**
         * The outcome is sent back to the binder received in uploadPost. Each call blocks until
         * the receiving process has run its handler.
         */
        public static final class Proxy implements IUploadPostCallbackInterface {
            private IBinder mRemote;
            
            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }
            
            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }
            
            public final String getInterfaceDescriptor() {
                return IUploadPostCallbackInterface.DESCRIPTOR;
            }
            
            @Override // com.samsung.android.voc.IUploadPostCallbackInterface
            public void onSuccess(int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IUploadPostCallbackInterface.DESCRIPTOR);
                    _data.writeInt(result);
                    // Flag 0 makes the transaction synchronous, so the calling thread waits for
                    // onSuccess to finish remotely.
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            
            @Override // com.samsung.android.voc.IUploadPostCallbackInterface
            public void onFail(int errorCode, int statusCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IUploadPostCallbackInterface.DESCRIPTOR);
                    // errorCode must be written before statusCode, because onTransact reads them
                    // in that order.
                    _data.writeInt(errorCode);
                    _data.writeInt(statusCode);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both Parcels are recycled even if transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
