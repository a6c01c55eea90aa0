/*
 * Defines a Binder IPC contract of ten calls that each return a device-ID parcelable (a
 * DeviceIdBag, or a DeviceIdBagMap for one call) or null. A server process subclasses Stub and
 * implements the calls. Stub.onTransact decodes each incoming parcel by transaction code 1 to 10,
 * runs the matching method, and writes a reply: an exception header, a presence int, then the
 * object if present. A client gets an instance through asInterface and calls methods on it. Proxy
 * writes the arguments in exactly the order onTransact reads them, so codes, argument order and
 * the descriptor must agree on both sides. Default answers every call with null.
 */
package com.baidu.searchbox.common.security;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Every call takes two strings. Some also take a boolean, and getDeviceIdBagMap takes an int and a
 * boolean. Any result may come back as null, which is carried across the binder as a 0 presence
 * marker.
 */
public interface IDeviceInfoService extends IInterface {
    DeviceIdBag fetchSecureDeviceIdBag(String str, String str2) throws RemoteException;

    DeviceIdBag getBackupDeviceIdBag(String str, String str2) throws RemoteException;

    DeviceIdBag getDeviceIdBagByFlag(String str, String str2, boolean flag) throws RemoteException;

    DeviceIdBag getDeviceIdBagWithFlag(String str, String str2, boolean flag) throws RemoteException;

    /**
     * This is the only call that returns a DeviceIdBagMap and the only one with an int argument.
     * It travels as transaction code 1, with the int written before the boolean.
     */
    DeviceIdBagMap getDeviceIdBagMap(String str, String str2, int i6, boolean flag) throws RemoteException;

    DeviceIdBag getExtendedDeviceIdBag(String str, String str2) throws RemoteException;

    DeviceIdBag getLegacyDeviceIdBag(String str, String str2) throws RemoteException;

    DeviceIdBag getTelephonyDeviceIdBag(String str, String str2) throws RemoteException;

    DeviceIdBag getUniqueDeviceIdBag(String str, String str2) throws RemoteException;

    DeviceIdBag queryDeviceIdBag(String str, String str2) throws RemoteException;

    public static abstract class Stub extends Binder implements IDeviceInfoService {
        /**
         * This is the interface token. Proxy writes it into every request, enforceInterface checks
         * it, and queryLocalInterface looks it up. If the client and server hold different
         * strings, every call fails the token check.
         */
        private static final String DESCRIPTOR = "com.baidu.searchbox.common.security.IDeviceInfoService";

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in the same
            // process hand back this object directly, so in-process callers skip parceling
            // entirely.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. If the binder is a local object of this interface, it
         * returns that object itself. Otherwise it wraps the binder in a fresh Proxy, so each call
         * on a remote binder creates a new wrapper around the same IBinder.
         */
        public static IDeviceInfoService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // The instanceof check guards against a local interface registered under the same
            // descriptor but of another type; such a binder falls through to a Proxy.
            if (queryLocalInterface != null && (queryLocalInterface instanceof IDeviceInfoService)) {
                return (IDeviceInfoService) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        public static IDeviceInfoService getDefaultImpl() {
            // This is null until something assigns Proxy.sDefaultImpl. Proxies consult it only
            // when transact reports failure.
            return Proxy.sDefaultImpl;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            // The stub is itself the Binder object, so it hands back this rather than a separate
            // binder.
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            DeviceIdBagMap deviceIdBagMap;
            DeviceIdBag deviceIdBag;
            DeviceIdBag deviceIdBag2;
            DeviceIdBag deviceIdBag3;
            DeviceIdBag deviceIdBag4;
            DeviceIdBag deviceIdBag5;
            DeviceIdBag deviceIdBag6;
            DeviceIdBag deviceIdBag7;
            DeviceIdBag deviceIdBag8;
            DeviceIdBag deviceIdBag9;
            // Any code other than the interface-descriptor query enters the switch. The descriptor
            // query skips it and is answered by writing the descriptor.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                // flag starts false and is set only when the flag int read is nonzero, so each case
                // that reads a flag gets a fresh value.
                boolean flag = false;
                switch (code) {
                    case 1:
                        // enforceInterface consumes the token that Proxy wrote first, so it must
                        // run before any argument is read. Otherwise the strings would be read
                        // from the wrong offsets.
                        data.enforceInterface(DESCRIPTOR);
                        String readString = data.readString();
                        String readString2 = data.readString();
                        // The int is read before the flag because Proxy writes i6 before the
                        // boolean. Swapping these two reads would make the int arrive as the flag
                        // and the flag as the int.
                        int readInt = data.readInt();
                        if (data.readInt() != 0) {
                            flag = true;
                        }
                        deviceIdBagMap = getDeviceIdBagMap(readString, readString2, readInt, flag);
                        // The no-exception header is written before the result so that Proxy's
                        // readException, which runs first on the client, finds the header at the
                        // start of the reply.
                        reply.writeNoException();
                        // The 1/0 presence marker tells the proxy whether an object follows. For
                        // example, a null map writes only 0, and the proxy then returns null
                        // without calling CREATOR.
                        if (deviceIdBagMap != null) {
                            reply.writeInt(1);
                            // The writeToParcel flags mark the object as a return value.
                            deviceIdBagMap.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case 2:
                        data.enforceInterface(DESCRIPTOR);
                        // Java evaluates arguments left to right, so the first readString becomes
                        // str and the second becomes str2, matching the order Proxy writes them.
                        deviceIdBag = getUniqueDeviceIdBag(data.readString(), data.readString());
                        reply.writeNoException();
                        if (deviceIdBag != null) {
                            reply.writeInt(1);
                            deviceIdBag.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case 3:
                        data.enforceInterface(DESCRIPTOR);
                        String readString3 = data.readString();
                        String readString4 = data.readString();
                        // Any nonzero int counts as true, and Proxy writes 1 or 0. A zero leaves
                        // flag at its initial false.
                        if (data.readInt() != 0) {
                            flag = true;
                        }
                        deviceIdBag2 = getDeviceIdBagWithFlag(readString3, readString4, flag);
                        reply.writeNoException();
                        if (deviceIdBag2 != null) {
                            reply.writeInt(1);
                            deviceIdBag2.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case 4:
                        data.enforceInterface(DESCRIPTOR);
                        // Codes 2, 4, 5, 6, 7, 9 and 10 carry only the two strings and share the
                        // same reply layout. Only the method invoked differs.
                        deviceIdBag3 = getExtendedDeviceIdBag(data.readString(), data.readString());
                        reply.writeNoException();
                        if (deviceIdBag3 != null) {
                            reply.writeInt(1);
                            deviceIdBag3.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case 5:
                        data.enforceInterface(DESCRIPTOR);
                        deviceIdBag4 = fetchSecureDeviceIdBag(data.readString(), data.readString());
                        reply.writeNoException();
                        if (deviceIdBag4 != null) {
                            reply.writeInt(1);
                            deviceIdBag4.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case 6:
                        data.enforceInterface(DESCRIPTOR);
                        deviceIdBag5 = getLegacyDeviceIdBag(data.readString(), data.readString());
                        reply.writeNoException();
                        if (deviceIdBag5 != null) {
                            reply.writeInt(1);
                            deviceIdBag5.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case 7:
                        data.enforceInterface(DESCRIPTOR);
                        deviceIdBag6 = queryDeviceIdBag(data.readString(), data.readString());
                        reply.writeNoException();
                        if (deviceIdBag6 != null) {
                            reply.writeInt(1);
                            deviceIdBag6.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case 8:
                        data.enforceInterface(DESCRIPTOR);
                        String readString5 = data.readString();
                        String readString6 = data.readString();
                        // Code 8 has the same argument layout as code 3: two strings, then the
                        // flag as an int.
                        if (data.readInt() != 0) {
                            flag = true;
                        }
                        deviceIdBag7 = getDeviceIdBagByFlag(readString5, readString6, flag);
                        reply.writeNoException();
                        if (deviceIdBag7 != null) {
                            reply.writeInt(1);
                            deviceIdBag7.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case 9:
                        data.enforceInterface(DESCRIPTOR);
                        deviceIdBag8 = getBackupDeviceIdBag(data.readString(), data.readString());
                        reply.writeNoException();
                        if (deviceIdBag8 != null) {
                            reply.writeInt(1);
                            deviceIdBag8.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case 10:
                        data.enforceInterface(DESCRIPTOR);
                        deviceIdBag9 = getTelephonyDeviceIdBag(data.readString(), data.readString());
                        reply.writeNoException();
                        if (deviceIdBag9 != null) {
                            reply.writeInt(1);
                            deviceIdBag9.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    default:
                        // Codes outside 1 to 10 go to Binder.onTransact, which handles the
                        // framework's own codes and returns false for the rest. That false result
                        // reaches the caller's transact.
                        return super.onTransact(code, data, reply, flags);
                }
            }
            // The descriptor is written without the exception header, and true marks the
            // transaction as handled.
            reply.writeString(DESCRIPTOR);
            return true;
        }

        /**
         * This is the client-side implementation. Each method packs its arguments, sends them over
         * mRemote with a fixed transaction code, and unpacks the reply. It holds no state besides
         * the binder and the shared default.
         */
        public static class Proxy implements IDeviceInfoService {
            /**
             * This static is shared by all proxies. It is used only when transact returns false,
             * and only if it is non-null.
             */
            public static IDeviceInfoService sDefaultImpl;
            /**
             * This is the remote binder that every call is sent through. It is set once by the
             * constructor.
             */
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // com.baidu.searchbox.common.security.IDeviceInfoService
            public DeviceIdBagMap getDeviceIdBagMap(String str, String str2, int i6, boolean flag) throws RemoteException {
                // Both parcels come from the Parcel pool. The finally block returns both to the
                // pool on every exit path, including the delegated return and thrown exceptions.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token goes first because onTransact's enforceInterface reads it before
                    // any argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    data.writeString(str2);
                    data.writeInt(i6);
                    // A boolean has no direct slot here, so it is sent as 1 or 0. The stub treats
                    // any nonzero value as true.
                    data.writeInt(flag ? 1 : 0);
                    // Flag 0 makes this a two-way call that blocks until the reply is filled. Code
                    // 1 must stay paired with case 1 in onTransact.
                    boolean transact = this.mRemote.transact(1, data, reply, 0);
                    // When the remote did not handle the code and a default implementation was
                    // set, the call is answered locally. Otherwise the reply is read as usual.
                    if (!transact && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDeviceIdBagMap(str, str2, i6, flag);
                    }
                    // readException rethrows an exception that the remote side wrote into the
                    // reply. On success it consumes the no-exception header, leaving the presence
                    // marker next.
                    reply.readException();
                    // A nonzero marker means an object follows, and CREATOR rebuilds it from the
                    // remaining bytes. A zero yields null.
                    return reply.readInt() != 0 ? DeviceIdBagMap.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.baidu.searchbox.common.security.IDeviceInfoService
            public DeviceIdBag getUniqueDeviceIdBag(String str, String str2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    data.writeString(str2);
                    // Code 2 pairs with case 2, which reads exactly the two strings written above.
                    boolean transact = this.mRemote.transact(2, data, reply, 0);
                    if (!transact && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getUniqueDeviceIdBag(str, str2);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ? DeviceIdBag.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.baidu.searchbox.common.security.IDeviceInfoService
            public DeviceIdBag getDeviceIdBagWithFlag(String str, String str2, boolean flag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    data.writeString(str2);
                    data.writeInt(flag ? 1 : 0);
                    // Code 3 pairs with case 3. The flag int must follow the two strings, as the
                    // stub reads it third.
                    boolean transact = this.mRemote.transact(3, data, reply, 0);
                    if (!transact && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDeviceIdBagWithFlag(str, str2, flag);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ? DeviceIdBag.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.baidu.searchbox.common.security.IDeviceInfoService
            public DeviceIdBag getExtendedDeviceIdBag(String str, String str2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    data.writeString(str2);
                    // Code 4 pairs with case 4, which calls getExtendedDeviceIdBag on the server.
                    boolean transact = this.mRemote.transact(4, data, reply, 0);
                    if (!transact && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getExtendedDeviceIdBag(str, str2);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ? DeviceIdBag.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.baidu.searchbox.common.security.IDeviceInfoService
            public DeviceIdBag fetchSecureDeviceIdBag(String str, String str2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    data.writeString(str2);
                    // Code 5 pairs with case 5, which calls fetchSecureDeviceIdBag on the server.
                    boolean transact = this.mRemote.transact(5, data, reply, 0);
                    if (!transact && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().fetchSecureDeviceIdBag(str, str2);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ? DeviceIdBag.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.baidu.searchbox.common.security.IDeviceInfoService
            public DeviceIdBag getLegacyDeviceIdBag(String str, String str2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    data.writeString(str2);
                    // Code 6 pairs with case 6, which calls getLegacyDeviceIdBag on the server.
                    boolean transact = this.mRemote.transact(6, data, reply, 0);
                    if (!transact && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getLegacyDeviceIdBag(str, str2);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ? DeviceIdBag.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.baidu.searchbox.common.security.IDeviceInfoService
            public DeviceIdBag queryDeviceIdBag(String str, String str2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    data.writeString(str2);
                    // Code 7 pairs with case 7, which calls queryDeviceIdBag on the server.
                    boolean transact = this.mRemote.transact(7, data, reply, 0);
                    if (!transact && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().queryDeviceIdBag(str, str2);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ? DeviceIdBag.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.baidu.searchbox.common.security.IDeviceInfoService
            public DeviceIdBag getDeviceIdBagByFlag(String str, String str2, boolean flag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    data.writeString(str2);
                    data.writeInt(flag ? 1 : 0);
                    // Code 8 pairs with case 8, which reads the same two-strings-plus-flag layout
                    // as code 3 but calls getDeviceIdBagByFlag.
                    boolean transact = this.mRemote.transact(8, data, reply, 0);
                    if (!transact && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDeviceIdBagByFlag(str, str2, flag);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ? DeviceIdBag.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.baidu.searchbox.common.security.IDeviceInfoService
            public DeviceIdBag getBackupDeviceIdBag(String str, String str2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    data.writeString(str2);
                    // Code 9 pairs with case 9, which calls getBackupDeviceIdBag on the server.
                    boolean transact = this.mRemote.transact(9, data, reply, 0);
                    if (!transact && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getBackupDeviceIdBag(str, str2);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ? DeviceIdBag.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.baidu.searchbox.common.security.IDeviceInfoService
            public DeviceIdBag getTelephonyDeviceIdBag(String str, String str2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    data.writeString(str2);
                    // Code 10 pairs with case 10, the highest code the stub handles. Any higher
                    // code reaches Binder.onTransact.
                    boolean transact = this.mRemote.transact(10, data, reply, 0);
                    if (!transact && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getTelephonyDeviceIdBag(str, str2);
                    }
                    reply.readException();
                    return reply.readInt() != 0 ? DeviceIdBag.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Each call returns null without touching any binder, and asBinder is null as well. An
     * instance can be assigned to Proxy.sDefaultImpl so that calls the remote side does not handle
     * answer null instead of going through the reply parcel.
     */
    public static class Default implements IDeviceInfoService {
        @Override // com.baidu.searchbox.common.security.IDeviceInfoService
        public DeviceIdBag fetchSecureDeviceIdBag(String str, String str2) throws RemoteException {
            return null;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return null;
        }

        @Override // com.baidu.searchbox.common.security.IDeviceInfoService
        public DeviceIdBag getBackupDeviceIdBag(String str, String str2) throws RemoteException {
            return null;
        }

        @Override // com.baidu.searchbox.common.security.IDeviceInfoService
        public DeviceIdBag getDeviceIdBagByFlag(String str, String str2, boolean flag) throws RemoteException {
            return null;
        }

        @Override // com.baidu.searchbox.common.security.IDeviceInfoService
        public DeviceIdBagMap getDeviceIdBagMap(String str, String str2, int i6, boolean flag) throws RemoteException {
            // The map call also returns null here, so a caller relying on this fallback must
            // handle a missing map just as it handles a 0 presence marker from the remote side.
            return null;
        }

        @Override // com.baidu.searchbox.common.security.IDeviceInfoService
        public DeviceIdBag getDeviceIdBagWithFlag(String str, String str2, boolean flag) throws RemoteException {
            return null;
        }

        @Override // com.baidu.searchbox.common.security.IDeviceInfoService
        public DeviceIdBag getExtendedDeviceIdBag(String str, String str2) throws RemoteException {
            return null;
        }

        @Override // com.baidu.searchbox.common.security.IDeviceInfoService
        public DeviceIdBag getLegacyDeviceIdBag(String str, String str2) throws RemoteException {
            return null;
        }

        @Override // com.baidu.searchbox.common.security.IDeviceInfoService
        public DeviceIdBag getTelephonyDeviceIdBag(String str, String str2) throws RemoteException {
            return null;
        }

        @Override // com.baidu.searchbox.common.security.IDeviceInfoService
        public DeviceIdBag getUniqueDeviceIdBag(String str, String str2) throws RemoteException {
            return null;
        }

        @Override // com.baidu.searchbox.common.security.IDeviceInfoService
        public DeviceIdBag queryDeviceIdBag(String str, String str2) throws RemoteException {
            return null;
        }
    }
}
