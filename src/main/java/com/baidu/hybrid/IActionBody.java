/*
 * Defines a cross-process channel for action calls over Android Binder. A caller gets an
 * IActionBody from an IBinder with Stub.asInterface: in the same process it is the local Stub
 * object, otherwise a Proxy. The Proxy writes the interface token and arguments into a Parcel,
 * sends them with transact and reads the byte-array reply. On the receiving side, Stub.onTransact
 * reads the arguments in the same order, calls the subclass's implementation and writes the result
 * back. resiterCallback hands over an IActionCallback binder so the serving side can call back,
 * and a process-wide default implementation can be installed once to answer calls the remote side
 * does not handle.
 */
package com.baidu.hybrid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IActionBody extends IInterface {
    /**
     * Subclass and implement the three methods to serve calls; the constructor registers this
     * object under DESCRIPTOR so asInterface finds it locally.
     */
    abstract class Stub extends Binder implements IActionBody {
        private static final String DESCRIPTOR = "com.baidu.hybrid.IActionBody";
        /**
         * onTransact and Proxy.transact both use these codes, so the process on the other side must
         * use the same values.
         */
        public static final int TRANSACTION_call = 2;
        public static final int TRANSACTION_callWithToken = 3;
        public static final int TRANSACTION_resiterCallback = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder; a local match skips Parcel marshalling entirely and
         * calls go straight to the object.
         */
        public static IActionBody asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface queryLocalInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface != null && (queryLocalInterface instanceof IActionBody)) {
                return (IActionBody) queryLocalInterface;
            }
            return new Proxy(obj);
        }

        public static IActionBody getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Once a default is stored, any later call throws IllegalStateException, even with null;
         * before that, null returns false and installs nothing. The instance lives in
         * Proxy.sDefaultImpl, so every Proxy in the process shares it.
         */
        public static boolean setDefaultImpl(IActionBody defaultImpl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (defaultImpl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = defaultImpl;
                return true;
            }
        }

        /**
         * enforceInterface checks the token the Proxy wrote first and throws SecurityException on
         * a mismatch. Arguments are read in the order the Proxy wrote them, and Java's
         * left-to-right argument evaluation keeps the reads in that order. Unknown codes go to
         * Binder's own handling, and INTERFACE_TRANSACTION replies with the descriptor.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_resiterCallback) {
                data.enforceInterface(DESCRIPTOR);
                resiterCallback(com.baidu.hybrid.IActionCallback.Stub.asInterface(data.readStrongBinder()));
                // writeNoException comes before any result so the Proxy's readException finds no
                // error and then reads the payload.
                reply.writeNoException();
                return true;
            } else if (code == TRANSACTION_call) {
                data.enforceInterface(DESCRIPTOR);
                byte[] call = call(data.readString(), data.readString(), data.readInt(), data.createByteArray());
                reply.writeNoException();
                reply.writeByteArray(call);
                return true;
            } else if (code == TRANSACTION_callWithToken) {
                data.enforceInterface(DESCRIPTOR);
                byte[] callWithToken = callWithToken(data.readString(), data.readString(), data.readString(), data.readInt(), data.createByteArray());
                reply.writeNoException();
                reply.writeByteArray(callWithToken);
                return true;
            } else if (code != INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        /**
         * Runs in the caller's process and forwards each call to mRemote synchronously; flags 0
         * makes transact wait for the reply. Parcels are taken from the pool and recycled in
         * finally, both on success and when an exception escapes.
         */
        public static class Proxy implements IActionBody {
            public static IActionBody sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.baidu.hybrid.IActionBody
            public byte[] call(String agent, String action, int kidx, byte[] jsonParams) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(agent);
                    data.writeString(action);
                    data.writeInt(kidx);
                    data.writeByteArray(jsonParams);
                    // transact returns false when the remote side did not handle the code; only
                    // then, and only if a default implementation is installed, is the call served
                    // locally by that default instead of reading the reply.
                    if (this.mRemote.transact(TRANSACTION_call, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        // Rethrows an exception the remote side wrote into the reply, then reads
                        // the array; a null array written by the remote side comes back as null.
                        reply.readException();
                        return reply.createByteArray();
                    }
                    return Stub.getDefaultImpl().call(agent, action, kidx, jsonParams);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.baidu.hybrid.IActionBody
            public byte[] callWithToken(String token, String agent, String action, int kidx, byte[] jsonParams) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(token);
                    data.writeString(agent);
                    data.writeString(action);
                    data.writeInt(kidx);
                    data.writeByteArray(jsonParams);
                    if (this.mRemote.transact(TRANSACTION_callWithToken, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.createByteArray();
                    }
                    return Stub.getDefaultImpl().callWithToken(token, agent, action, kidx, jsonParams);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.baidu.hybrid.IActionBody
            public void resiterCallback(IActionCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null callback is sent as a null binder, which the receiving Stub turns
                    // back into null through IActionCallback.Stub.asInterface.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (this.mRemote.transact(TRANSACTION_resiterCallback, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().resiterCallback(callback);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }
        }
    }

    /**
     * Answers every call with null and has no binder, so it can serve as a do-nothing default.
     */
    static class Default implements IActionBody {

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.baidu.hybrid.IActionBody
        public byte[] call(String agent, String action, int kidx, byte[] jsonParams) throws RemoteException {
            return null;
        }

        @Override // com.baidu.hybrid.IActionBody
        public byte[] callWithToken(String token, String agent, String action, int kidx, byte[] jsonParams) throws RemoteException {
            return null;
        }

        @Override // com.baidu.hybrid.IActionBody
        public void resiterCallback(IActionCallback callback) throws RemoteException {
        }
    }

    /**
     * agent, action, kidx and jsonParams travel unchanged to the remote implementation, and its
     * byte array is returned as is.
     */
    byte[] call(String agent, String action, int kidx, byte[] jsonParams) throws RemoteException;

    /**
     * Same as call with a leading token string, sent under its own transaction code.
     */
    byte[] callWithToken(String token, String agent, String action, int kidx, byte[] jsonParams) throws RemoteException;

    void resiterCallback(IActionCallback callback) throws RemoteException;
}
