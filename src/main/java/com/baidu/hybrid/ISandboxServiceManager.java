/*
 * Binder IPC contract for a sandbox service manager with four calls: reading the serving process
 * id and name, looking up another binder by process and service name, and registering an
 * IMinorProcess callback. Stub is the receiving side: its onTransact matches each incoming code,
 * checks the interface token, calls the subclass's method and writes the reply. Proxy is the
 * calling side: each method writes the token and the arguments into a Parcel, transacts with the
 * matching code, then reads the exception header and the result. asInterface chooses between the
 * two, and a static default implementation can take calls that the remote does not handle.
 */
package com.baidu.hybrid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISandboxServiceManager extends IInterface {
    int getProcessId() throws RemoteException;

    String getProcessName() throws RemoteException;

    IBinder queryRemoteServiceBinder(String processName, String serviceName) throws RemoteException;

    void registerMinorProcess(IMinorProcess iMinorProcess) throws RemoteException;

    /**
     * Server side: subclasses implement the four methods and onTransact unpacks each call by the
     * TRANSACTION_ code the Proxy passes to transact.
     */
    public static abstract class Stub extends Binder implements ISandboxServiceManager {
        /**
         * Both ends must use this same string: Proxy writes it with writeInterfaceToken,
         * onTransact checks it with enforceInterface, and attachInterface and queryLocalInterface
         * use it as the lookup key.
         */
        private static final String DESCRIPTOR = "com.baidu.hybrid.ISandboxServiceManager";
        /**
         * Both ends must agree on these codes; they are not numbered in the order the methods are
         * declared, so adding a call means choosing a new unused value on both sides.
         */
        public static final int TRANSACTION_getProcessId = 3;
        public static final int TRANSACTION_getProcessName = 2;
        public static final int TRANSACTION_queryRemoteServiceBinder = 1;
        public static final int TRANSACTION_registerMinorProcess = 4;

        public Stub() {
            // Registering this object under DESCRIPTOR lets asInterface in the same process find
            // it and skip the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null, a binder living in this process gives the Stub itself so calls
         * are direct Java calls, and any other binder is wrapped in a new Proxy.
         */
        public static ISandboxServiceManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof ISandboxServiceManager)) {
                return new Proxy(obj);
            }
            return (ISandboxServiceManager) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * INTERFACE_TRANSACTION is answered with the descriptor alone; codes not listed fall
         * through to Binder's default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != INTERFACE_TRANSACTION) {
                switch (code) {
                    case TRANSACTION_queryRemoteServiceBinder:
                        data.enforceInterface(DESCRIPTOR);
                        // The two strings are read in the order the Proxy writes them: processName,
                        // then serviceName.
                        IBinder _result = queryRemoteServiceBinder(data.readString(), data.readString());
                        // The no-exception header must come before the result, because Proxy calls
                        // readException first and only then reads the value.
                        reply.writeNoException();
                        reply.writeStrongBinder(_result);
                        return true;
                    case TRANSACTION_getProcessName:
                        data.enforceInterface(DESCRIPTOR);
                        String _result2 = getProcessName();
                        reply.writeNoException();
                        reply.writeString(_result2);
                        return true;
                    case TRANSACTION_getProcessId:
                        data.enforceInterface(DESCRIPTOR);
                        int _result3 = getProcessId();
                        reply.writeNoException();
                        reply.writeInt(_result3);
                        return true;
                    case TRANSACTION_registerMinorProcess:
                        data.enforceInterface(DESCRIPTOR);
                        // The received binder is turned back into an IMinorProcess through its own
                        // Stub.asInterface, so a null binder reaches the implementation as null.
                        registerMinorProcess(IMinorProcess.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        public static class Proxy implements ISandboxServiceManager {
            /**
             * Process-wide fallback, set at most once through setDefaultImpl and read by every
             * Proxy.
             */
            public static ISandboxServiceManager sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.baidu.hybrid.ISandboxServiceManager
            public IBinder queryRemoteServiceBinder(String processName, String serviceName) throws RemoteException {
                // Parcels come from a shared pool and are recycled in the finally block on every
                // path, including the fallback return and a thrown RemoteException.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(processName);
                    _data.writeString(serviceName);
                    // transact returns false when the remote does not handle the code; only then,
                    // and only with a default implementation set, is the call redirected,
                    // otherwise readException rethrows any exception the remote reported.
                    if (!this.mRemote.transact(TRANSACTION_queryRemoteServiceBinder, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().queryRemoteServiceBinder(processName, serviceName);
                    }
                    _reply.readException();
                    return _reply.readStrongBinder();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.baidu.hybrid.ISandboxServiceManager
            public String getProcessName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_getProcessName, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getProcessName();
                    }
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.baidu.hybrid.ISandboxServiceManager
            public int getProcessId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(TRANSACTION_getProcessId, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getProcessId();
                    }
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.baidu.hybrid.ISandboxServiceManager
            public void registerMinorProcess(IMinorProcess caller) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null caller is sent as a null binder rather than failing here.
                    IBinder iBinder = null;
                    if (caller != null) {
                        iBinder = caller.asBinder();
                    }
                    _data.writeStrongBinder(iBinder);
                    // Same decision as the other methods with the condition inverted: read the
                    // reply unless transact failed and a default implementation exists.
                    if (this.mRemote.transact(TRANSACTION_registerMinorProcess, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().registerMinorProcess(caller);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static ISandboxServiceManager getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The first non-null argument is stored and gives true; null gives false and stores
         * nothing; any call once a value is stored throws, even with null.
         */
        public static boolean setDefaultImpl(ISandboxServiceManager impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }
    }

    /**
     * Implementation that does nothing: every call returns null, 0 or nothing, which suits it for
     * setDefaultImpl.
     */
    public static class Default implements ISandboxServiceManager {
        @Override // com.baidu.hybrid.ISandboxServiceManager
        public void registerMinorProcess(IMinorProcess caller) throws RemoteException {
        }

        @Override // com.baidu.hybrid.ISandboxServiceManager
        public String getProcessName() throws RemoteException {
            return null;
        }

        @Override // com.baidu.hybrid.ISandboxServiceManager
        public IBinder queryRemoteServiceBinder(String processName, String serviceName) throws RemoteException {
            return null;
        }

        @Override // com.baidu.hybrid.ISandboxServiceManager
        public int getProcessId() throws RemoteException {
            return 0;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }
    }
}
