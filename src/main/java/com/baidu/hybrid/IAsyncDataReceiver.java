/*
 * Binder contract through which another process calls into a page process: the page process
 * implements Stub and the other side holds a Proxy. Proxy methods marshal the interface token and
 * their arguments into a Parcel and make a blocking, numbered transaction. Stub.onTransact checks
 * the token, reads the same fields in the same order and invokes the implementation, writing a
 * no-exception marker ahead of any result. getProcessName lets whoever holds a proxy ask which
 * process is behind it.
 */
package com.baidu.hybrid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** A process that hears of shared data changes made in another process. */
public interface IAsyncDataReceiver extends IInterface {
    String getProcessName() throws RemoteException;

    /**
     * The wire order is tag, property, value, and onTransact reads them in the same sequence. A
     * null value travels as a null array.
     */
    void setProprtyValue(String tag, String property, byte[] newValue) throws RemoteException;

    /**
     * Like setProprtyValue but without the property string, under the next transaction number.
     */
    void setValue(String tag, byte[] newValue) throws RemoteException;

    abstract class Stub extends Binder implements IAsyncDataReceiver {
        /**
         * Both processes must use this exact token, because enforceInterface rejects any request
         * whose first item differs.
         */
        private static final String DESCRIPTOR = "com.baidu.hybrid.IAsyncDataReceiver";
        /**
         * Numbered by position from FIRST_CALL_TRANSACTION. Reordering or inserting methods
         * changes the codes and breaks callers built with the old order.
         */
        static final int TRANSACTION_getProcessName = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_setProprtyValue = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setValue = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Lets queryLocalInterface return this object, so asInterface in the same process
            // skips the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /** Null for a null binder, the local object in this process, else a proxy. */
        public static IAsyncDataReceiver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAsyncDataReceiver) {
                return (IAsyncDataReceiver) local;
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
                // Answers the platform's descriptor query without a token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getProcessName: {
                    data.enforceInterface(DESCRIPTOR);
                    // The name is written after the no-exception marker. A null name reads back as
                    // null in the Proxy.
                    String result = getProcessName();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_setProprtyValue: {
                    data.enforceInterface(DESCRIPTOR);
                    String tag = data.readString();
                    String property = data.readString();
                    byte[] newValue = data.createByteArray();
                    setProprtyValue(tag, property, newValue);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setValue: {
                    data.enforceInterface(DESCRIPTOR);
                    String tag = data.readString();
                    byte[] newValue = data.createByteArray();
                    setValue(tag, newValue);
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAsyncDataReceiver {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getProcessName() throws RemoteException {
                // Parcels come from the pool and go back in finally, whatever transact does.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call blocking until the remote side has run.
                    remote.transact(TRANSACTION_getProcessName, data, reply, 0);
                    reply.readException();
                    // readException comes first, so a remote failure surfaces as an exception
                    // rather than as a misread string.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setProprtyValue(String tag, String property, byte[] newValue) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(tag);
                    data.writeString(property);
                    data.writeByteArray(newValue);
                    remote.transact(TRANSACTION_setProprtyValue, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setValue(String tag, byte[] newValue) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(tag);
                    data.writeByteArray(newValue);
                    remote.transact(TRANSACTION_setValue, data, reply, 0);
                    // Rethrows any exception the receiving process reported.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
