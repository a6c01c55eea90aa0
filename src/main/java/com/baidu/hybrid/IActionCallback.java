/*
 * Defines the reverse channel handed over through IActionBody.resiterCallback, letting the side
 * that serves actions call back into the side that registered. It uses the same Binder layout:
 * Stub.asInterface gives the local object or a Proxy. The Proxy writes the interface token and
 * arguments into a Parcel and sends them synchronously, and Stub.onTransact reads them back in
 * that order and writes the result. Besides the two action calls it offers getProcessName, so the
 * other side can ask which process the callback lives in. A process-wide default implementation
 * can be installed once for calls the remote side does not handle.
 */
package com.baidu.hybrid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IActionCallback extends IInterface {
    abstract class Stub extends Binder implements IActionCallback {
        private static final String DESCRIPTOR = "com.baidu.hybrid.IActionCallback";
        /**
         * These codes reuse 2 and 3 from IActionBody; a transaction reaches only the target
         * binder's own onTransact and is checked against its descriptor, so the two interfaces do
         * not clash.
         */
        public static final int TRANSACTION_call = 2;
        public static final int TRANSACTION_callWithToken = 3;
        public static final int TRANSACTION_getProcessName = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, which is how a null callback passed to resiterCallback arrives
         * on the serving side.
         */
        public static IActionCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface queryLocalInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface != null && (queryLocalInterface instanceof IActionCallback)) {
                return (IActionCallback) queryLocalInterface;
            }
            return new Proxy(obj);
        }

        public static IActionCallback getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Once a default is stored, any further call throws, even with null; before that, null
         * returns false and leaves nothing installed.
         */
        public static boolean setDefaultImpl(IActionCallback defaultImpl) {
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
         * Each handled branch checks the interface token first, then reads arguments in the
         * Proxy's write order; getProcessName reads no arguments at all.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getProcessName) {
                data.enforceInterface(DESCRIPTOR);
                String processName = getProcessName();
                reply.writeNoException();
                reply.writeString(processName);
                return true;
            } else if (code == TRANSACTION_call) {
                data.enforceInterface(DESCRIPTOR);
                // Reads the string, the int and the array left to right, matching the Proxy's
                // writeString, writeInt, writeByteArray order.
                byte[] call = call(data.readString(), data.readInt(), data.createByteArray());
                reply.writeNoException();
                reply.writeByteArray(call);
                return true;
            } else if (code == TRANSACTION_callWithToken) {
                data.enforceInterface(DESCRIPTOR);
                byte[] callWithToken = callWithToken(data.readString(), data.readString(), data.readInt(), data.createByteArray());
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
         * Used when the callback lives in another process; each method blocks until the reply
         * arrives, and its Parcels are recycled in finally.
         */
        public static class Proxy implements IActionCallback {
            public static IActionCallback sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.baidu.hybrid.IActionCallback
            public byte[] call(String action, int kidx, byte[] jsonParams) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(action);
                    data.writeInt(kidx);
                    data.writeByteArray(jsonParams);
                    // The default implementation answers only when transact returns false and one
                    // is installed; otherwise readException rethrows any error the remote side
                    // reported before the array is read.
                    if (this.mRemote.transact(TRANSACTION_call, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.createByteArray();
                    }
                    return Stub.getDefaultImpl().call(action, kidx, jsonParams);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.baidu.hybrid.IActionCallback
            public byte[] callWithToken(String token, String action, int kidx, byte[] jsonParams) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeString(token);
                    data.writeString(action);
                    data.writeInt(kidx);
                    data.writeByteArray(jsonParams);
                    if (this.mRemote.transact(TRANSACTION_callWithToken, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.createByteArray();
                    }
                    return Stub.getDefaultImpl().callWithToken(token, action, kidx, jsonParams);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.baidu.hybrid.IActionCallback
            public String getProcessName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Only the interface token is sent; the reply holds the remote side's process
                    // name, or null if its implementation returned null.
                    if (this.mRemote.transact(TRANSACTION_getProcessName, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readString();
                    }
                    return Stub.getDefaultImpl().getProcessName();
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
     * Every method returns null and asBinder gives no binder, so it does nothing when installed as
     * the default.
     */
    static class Default implements IActionCallback {

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.baidu.hybrid.IActionCallback
        public byte[] call(String agent, int kidx, byte[] jsonParams) throws RemoteException {
            return null;
        }

        @Override // com.baidu.hybrid.IActionCallback
        public byte[] callWithToken(String token, String agent, int kidx, byte[] jsonParams) throws RemoteException {
            return null;
        }

        @Override // com.baidu.hybrid.IActionCallback
        public String getProcessName() throws RemoteException {
            return null;
        }
    }

    /**
     * The string, kidx and jsonParams reach the remote implementation unchanged, and the returned
     * bytes come back unchanged, null included.
     */
    byte[] call(String agent, int kidx, byte[] jsonParams) throws RemoteException;

    byte[] callWithToken(String token, String agent, int kidx, byte[] jsonParams) throws RemoteException;

    /**
     * Answered by the side that registered the callback, in its own process.
     */
    String getProcessName() throws RemoteException;
}
