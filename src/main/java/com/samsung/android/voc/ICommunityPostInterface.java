/*
 * Defines a Binder contract with two calls: canPost, and uploadPost, which sends a Bundle and a
 * callback binder and returns an int. A caller wraps a remote IBinder with Stub.asInterface. It
 * gets either the local object or a Proxy that writes the descriptor token and arguments into a
 * Parcel and transacts with code 1 or 2. The service extends Stub, whose onTransact checks the
 * token, reads the arguments in the same order and calls the implementation. Bundles cross the
 * boundary through _Parcel as a 0/1 null marker followed by the contents.
 */
package com.samsung.android.voc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ICommunityPostInterface extends IInterface {
    public static final String KEY_DESCRIPTION = "description";
    /**
     * Proxy writes this token first and onTransact checks it. Stub also registers under it for
     * queryLocalInterface, so both processes must use this exact string.
     */
    public static final String DESCRIPTOR = "com.samsung.android.voc.ICommunityPostInterface";
    public static final String KEY_TAGS = "tags";
    public static final String KEY_TITLE = "title";
    public static final String KEY_IMAGE_URI = "imageUri";
    public static final String KEY_WEB_URL = "webUrl";
    
    /**
     * Over Binder this is transaction 1, and the reply carries one int in which any nonzero value
     * means true.
     */
    boolean canPost() throws RemoteException;
    /**
     * Transaction 2. A null bundle travels as a lone 0 marker. The callback travels as a binder so
     * the service can call back into the caller's process.
     */
    int uploadPost(Bundle bundle, IUploadPostCallbackInterface callback) throws RemoteException;
    
    class _Parcel {
        /**
         * Marker 0 means null was written. Any other value means the object follows and the
         * creator consumes it, so reads must mirror writeTypedObject exactly.
         */
        private static <T> T readTypedObject(Parcel in, Parcelable.Creator<T> creator) {
            if (in.readInt() != 0) {
                return creator.createFromParcel(in);
            }
            return null;
        }
        
        /**
         * Returns Object, so callers cast the result to Bundle, as onTransact does.
         */
        public static Object readTypedBundle(Parcel in) {
            return readTypedObject(in, Bundle.CREATOR);
        }
        
        /**
         * Example: a null Bundle writes only the int 0 and reads back as null, while a non-null
         * one writes 1 and then its contents.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel dest, T val, int parcelableFlags) {
            if (val != null) {
                dest.writeInt(1);
                val.writeToParcel(dest, parcelableFlags);
                return;
            }
            dest.writeInt(0);
        }
        
        public static void writeTypedBundle(Parcel dest, Bundle val) {
            writeTypedObject(dest, val, 0);
        }
    }
    
    /**
     * A stand-alone implementation: canPost gives false, uploadPost gives 0 and asBinder gives
     * null, so it is backed by no binder.
     */
    class Default implements ICommunityPostInterface {
        @Override // com.samsung.android.voc.ICommunityPostInterface
        public boolean canPost() throws RemoteException {
            return false;
        }
        
        @Override // com.samsung.android.voc.ICommunityPostInterface
        public int uploadPost(Bundle bundle, IUploadPostCallbackInterface callback) throws RemoteException {
            return 0;
        }
        
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }
    
    public static abstract class Stub extends Binder implements ICommunityPostInterface {
        static final int TRANSACTION_canPost = 1;
        static final int TRANSACTION_uploadPost = 2;
        
        /**
         * Registering under DESCRIPTOR lets queryLocalInterface in the same process return this
         * object itself.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }
        
        /**
         * A null binder gives null. A same-process Stub is returned directly, so calls are plain
         * method calls. Any other binder gets a new Proxy on each call.
         */
        public static ICommunityPostInterface asInterface(IBinder obj) {
            ICommunityPostInterface iCommunityPostInterface;
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof ICommunityPostInterface)) {
                iCommunityPostInterface = new Proxy(obj);
            } else {
                iCommunityPostInterface = (ICommunityPostInterface) iin;
            }
            return iCommunityPostInterface;
        }
        
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }
        
        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes in Binder's user call range (1 to 16777215) must carry the matching token, and
            // enforceInterface throws SecurityException otherwise. Codes outside that range skip
            // the check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == 1) {
                boolean _result = canPost();
                reply.writeNoException();
                reply.writeInt(_result ? 1 : 0);
                return true;
            } else if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Reads follow the Proxy's write order: the typed Bundle first, then the callback
                // binder. A null binder yields a null callback.
                int _result2 = uploadPost((Bundle) _Parcel.readTypedBundle(data), IUploadPostCallbackInterface.Stub.asInterface(data.readStrongBinder()));
                // The no-exception header must come before the result, because the Proxy calls
                // readException before readInt.
                reply.writeNoException();
                reply.writeInt(_result2);
                return true;
            }
        }
        
        /**
         * The client-side wrapper. Each call obtains two Parcels, writes the token and arguments,
         * transacts and then parses the reply.
         */
        public static final class Proxy implements ICommunityPostInterface {
            private IBinder mRemote;
            
            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }
            
            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }
            
            public final String getInterfaceDescriptor() {
                return ICommunityPostInterface.DESCRIPTOR;
            }
            
            @Override // com.samsung.android.voc.ICommunityPostInterface
            public boolean canPost() throws RemoteException {
                boolean _result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ICommunityPostInterface.DESCRIPTOR);
                    // Flag 0 makes this a blocking call that waits for the service's reply.
                    this.mRemote.transact(1, _data, _reply, 0);
                    // Rethrows an exception the service reported. It must run before the result
                    // int is read.
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        _result = true;
                    } else {
                        _result = false;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            
            @Override // com.samsung.android.voc.ICommunityPostInterface
            public int uploadPost(Bundle bundle, IUploadPostCallbackInterface callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ICommunityPostInterface.DESCRIPTOR);
                    // The write order must match onTransact's reads: the Bundle first, then the
                    // callback.
                    _Parcel.writeTypedBundle(_data, bundle);
                    _data.writeStrongInterface(callback);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
