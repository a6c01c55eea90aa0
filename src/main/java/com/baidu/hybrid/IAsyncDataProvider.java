/*
 * Defines the binder contract for the shared-data store, together with both of its ends. A caller
 * in another process gets a Proxy from asInterface. Each Proxy method writes the interface token
 * and its arguments into a Parcel, sends them under a numbered transaction, then reads back any
 * exception and result. On the serving side, Stub.onTransact matches the number, checks the token,
 * reads the arguments in the same order and calls the concrete implementation. Receivers given to
 * add/removeAsyncDataReceiver cross as binders and arrive on the serving side as receiver proxies,
 * so the store gets objects it can call across processes.
 */
package com.baidu.hybrid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The main process's store of shared data: page processes change values and register to hear of changes. */
public interface IAsyncDataProvider extends IInterface {
    /**
     * The argument order here is the wire order, and onTransact reads the fields in the same
     * sequence. A null newValue survives the trip, because Parcel writes a null array as length -1
     * and createByteArray reads it back as null.
     */
    void setPropertyChang(String originalProcessName, String tag, String property, byte[] newValue) throws RemoteException;

    /**
     * On the wire it differs from setPropertyChang only by leaving out the property string and by
     * using the next transaction number.
     */
    void setPropertyChange(String originalProcessName, String tag, byte[] newValue) throws RemoteException;

    /**
     * The proxy returns whatever byte array the implementation returned, null included.
     */
    byte[] getValue(String tag) throws RemoteException;

    /**
     * The receiver crosses as its binder. On the serving side it becomes a proxy whose calls go
     * back to the process that registered it.
     */
    void addAsyncDataReceiver(IAsyncDataReceiver obj) throws RemoteException;

    void removeAsyncDataReceiver(IAsyncDataReceiver obj) throws RemoteException;

    abstract class Stub extends Binder implements IAsyncDataProvider {
        /**
         * Written first in every request and checked by enforceInterface, so both processes must
         * use the identical string or every call is rejected. It is also the reply to the
         * platform's interface query.
         */
        private static final String DESCRIPTOR = "com.baidu.hybrid.IAsyncDataProvider";
        /**
         * Codes are assigned by position from FIRST_CALL_TRANSACTION. Proxy and Stub in both
         * processes must agree, so inserting or reordering a method shifts every later code.
         */
        static final int TRANSACTION_setPropertyChang = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setPropertyChange = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getValue = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_addAsyncDataReceiver = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_removeAsyncDataReceiver = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registering this object under DESCRIPTOR makes queryLocalInterface return it. That
            // is how asInterface hands back the object itself, with no proxy, for calls within the
            // same process.
            attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local object in this process, else a proxy. */
        public static IAsyncDataProvider asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAsyncDataProvider) {
                return (IAsyncDataProvider) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case reads the arguments in exactly the order the Proxy wrote them and calls
            // the implementation. It then writes the no-exception marker ahead of any result,
            // which the Proxy consumes with readException before it reads the result.
            switch (code) {
                // Answers the platform's descriptor query without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_setPropertyChang: {
                    data.enforceInterface(DESCRIPTOR);
                    String originalProcessName = data.readString();
                    String tag = data.readString();
                    String property = data.readString();
                    byte[] newValue = data.createByteArray();
                    setPropertyChang(originalProcessName, tag, property, newValue);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setPropertyChange: {
                    data.enforceInterface(DESCRIPTOR);
                    String originalProcessName = data.readString();
                    String tag = data.readString();
                    byte[] newValue = data.createByteArray();
                    setPropertyChange(originalProcessName, tag, newValue);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getValue: {
                    data.enforceInterface(DESCRIPTOR);
                    String tag = data.readString();
                    byte[] result = getValue(tag);
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
                case TRANSACTION_addAsyncDataReceiver: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder from the caller yields a null receiver, which is passed on to
                    // the implementation as is.
                    IAsyncDataReceiver obj = IAsyncDataReceiver.Stub.asInterface(data.readStrongBinder());
                    addAsyncDataReceiver(obj);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeAsyncDataReceiver: {
                    data.enforceInterface(DESCRIPTOR);
                    IAsyncDataReceiver obj = IAsyncDataReceiver.Stub.asInterface(data.readStrongBinder());
                    removeAsyncDataReceiver(obj);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAsyncDataProvider {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setPropertyChang(String originalProcessName, String tag, String property, byte[] newValue) throws RemoteException {
                // Both parcels come from the shared pool and are returned in finally, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(originalProcessName);
                    data.writeString(tag);
                    data.writeString(property);
                    data.writeByteArray(newValue);
                    // Flags 0 makes this a blocking call: the calling thread waits until the
                    // remote method has finished.
                    remote.transact(TRANSACTION_setPropertyChang, data, reply, 0);
                    // Rethrows here any exception the remote side reported in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setPropertyChange(String originalProcessName, String tag, byte[] newValue) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(originalProcessName);
                    data.writeString(tag);
                    data.writeByteArray(newValue);
                    remote.transact(TRANSACTION_setPropertyChange, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public byte[] getValue(String tag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(tag);
                    remote.transact(TRANSACTION_getValue, data, reply, 0);
                    reply.readException();
                    // The array is read only after readException, matching the order in which
                    // onTransact wrote the reply.
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addAsyncDataReceiver(IAsyncDataReceiver obj) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null receiver is sent as a null binder, which the Stub turns back into a
                    // null receiver.
                    data.writeStrongBinder(obj != null ? obj.asBinder() : null);
                    remote.transact(TRANSACTION_addAsyncDataReceiver, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void removeAsyncDataReceiver(IAsyncDataReceiver obj) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(obj != null ? obj.asBinder() : null);
                    remote.transact(TRANSACTION_removeAsyncDataReceiver, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
