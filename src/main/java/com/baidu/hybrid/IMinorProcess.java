/*
 * Binder contract that a page process exposes to another process, with Stub as the serving side
 * and Proxy as the calling side. There are two calls: getProcessId returns an int through the
 * reply, and getProcessName is a round trip with no arguments and no result. The Proxy writes the
 * interface token, transacts with flags 0 so the caller blocks, and reads the exception marker
 * before any result.
 */
package com.baidu.hybrid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** A page process as the main process sees it, so it can tell when the process dies. */
public interface IMinorProcess extends IInterface {
    int getProcessId() throws RemoteException;

    /**
     * Returns nothing, so the caller learns only whether the remote call completed or threw.
     */
    void getProcessName() throws RemoteException;

    abstract class Stub extends Binder implements IMinorProcess {
        private static final String DESCRIPTOR = "com.baidu.hybrid.IMinorProcess";
        /**
         * Codes follow declaration order, and both processes must agree on them.
         */
        static final int TRANSACTION_getProcessId = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getProcessName = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Makes queryLocalInterface return this object, so asInterface in the same process
            // returns it directly.
            attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local object in this process, else a proxy. */
        public static IMinorProcess asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMinorProcess) {
                return (IMinorProcess) local;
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
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getProcessId: {
                    data.enforceInterface(DESCRIPTOR);
                    // The id is written after the no-exception marker and read by the Proxy with
                    // readInt from the same position.
                    int result = getProcessId();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getProcessName: {
                    data.enforceInterface(DESCRIPTOR);
                    // The implementation is invoked and only the no-exception marker goes back.
                    getProcessName();
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes go to Binder's default handling, as does the token-free
                    // descriptor query above.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMinorProcess {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getProcessId() throws RemoteException {
                // Parcels are taken from the pool and returned in finally.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getProcessId, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void getProcessName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getProcessName, data, reply, 0);
                    // The reply is still read, so that a remote exception reaches the caller.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
