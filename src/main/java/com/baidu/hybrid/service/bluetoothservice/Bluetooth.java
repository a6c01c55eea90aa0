/*
 * Wraps Android's Bluetooth Low Energy API in a singleton that scans for peripherals, connects to
 * one GATT server at a time and exchanges data with it as hex strings. Callers register listener
 * interfaces through the public methods. A single BluetoothGattCallback then routes each GATT
 * event to the matching listener and ignores events from any BluetoothGatt other than the current
 * mBluetoothGatt. Subscribing queues descriptor writes and a characteristic read in
 * pendingOperations. These are issued one at a time, and the descriptor-write and
 * characteristic-read callbacks advance the queue.
 */
package com.baidu.hybrid.service.bluetoothservice;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.hybrid.common.DcpsEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

/**
 * TargetApi only quiets lint about API 18 calls; at run time the level is guarded by isSupportBle
 * in getInstance and the methods.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class Bluetooth {
    private static final String TAG = "Bluetooth";
    /**
     * Created on first getInstance call, and never created below API 18.
     */
    private static Bluetooth instance;
    private Context mContext;
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Holds every BluetoothGatt opened by connectDevice or connectDeviceAsync, keyed by its
     * toString(). disconnectPeripheral searches it by device address, so earlier connections can
     * still be closed after mBluetoothGatt has moved on to a newer one.
     */
    private Map<String, Object> mapBluetoothGatt;
    /**
     * The current connection. Each per-device method requires the caller's address to equal this
     * device's address, and most callbacks compare their gatt with it by reference.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * Each listener field keeps only the most recent listener passed in; registering another
     * replaces it for every later event.
     */
    private OnConnectListener onConnectListener;
    private OnDisconnectListener onDisconnectListener;
    private OnServiceFoundListener onServiceFoundListener;
    private OnDataSentListener onDataSentListener;
    private OnDataReceiveListener onDataReceiveListener;
    private OnRSSIGottenListener onRSSIGottenListener;
    private NewLePeripheralFoundListener newLePeripheralFoundListener;
    /**
     * Static and set by subscribeCharacteristic to look up the characteristic it subscribes.
     */
    private static UUID UUID_CHARACTERISTIC;
    /**
     * Descriptor writes and characteristic reads queued by subscribeCharacteristic. The head is the
     * one in flight, and each is issued after the previous one completes.
     */
    private final List<Object> pendingOperations = new ArrayList<Object>();
    /**
     * Passed to every connectGatt call, so all connections report here. The comparisons with
     * mBluetoothGatt drop events from connections made before the current one.
     */
    private BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {
        /**
         * 是否以通知的方式，改变特征的Value
         */
        public void onCharacteristicChanged(BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic) {
            // Notifications are not queued operations, so unlike a read this path leaves
            // pendingOperations alone. The value reaches the listener as hex, or as null when the
            // value is empty.
            if (mBluetoothGatt != null && mBluetoothGatt == gatt) {
                if (onDataReceiveListener != null) {
                    onDataReceiveListener
                            .onDataReceived(mBluetoothGatt.getDevice().getAddress(),
                                characteristic.getUuid().toString(),
                                bytesToHexString(characteristic.getValue()));
                }
            }
        };

        /**
         * 当一个特征的请求真正的读取
         */
        public void onCharacteristicRead(BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic, int status) {

            if (mBluetoothGatt != null && mBluetoothGatt == gatt) {
                if (onDataReceiveListener != null) {
                    onDataReceiveListener
                            .onDataReceived(mBluetoothGatt.getDevice().getAddress(),
                                characteristic.getUuid().toString(),
                                bytesToHexString(characteristic.getValue()));
                }
                // Runs whatever the status is, so a failed read still pops the queue head and
                // starts the next operation.
                completePendingOperation();
            }
        };

        /**
         * 当一个特征的请求真正的写入
         */
        public void onCharacteristicWrite(BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic, int status) {
            if (mBluetoothGatt != null && mBluetoothGatt == gatt) {
                if (onDataSentListener != null) {
                    // Status is not checked, so the listener hears of every write completion on
                    // the current connection, successful or not.
                    onDataSentListener.onDataSent(gatt.getDevice().getAddress(), characteristic
                            .getUuid().toString());
                }
            }
        };

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // With a non-success status, every state change, even one to connected, goes to the
            // else branch and is reported as a disconnect.
            if (status == BluetoothGatt.GATT_SUCCESS) {

                // 连接成功
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    if (onConnectListener != null && mBluetoothGatt != null
                            && mBluetoothGatt == gatt) {
                        onConnectListener.onConnectChanged(true);

                    }
                }
                // 连接失败
                else if (newState == BluetoothProfile.STATE_DISCONNECTED) {

                    // Only the connected and disconnected states are reported; intermediate states
                    // such as connecting fall through both branches silently.
                    if (onDisconnectListener != null && mBluetoothGatt != null
                            && mBluetoothGatt.getDevice().getAddress() != null
                            && mBluetoothGatt == gatt) {
                        onDisconnectListener.onDisconnect(mBluetoothGatt.getDevice().getAddress());
                    }
                }
            } else {

                // 断开连接
                if (onDisconnectListener != null && mBluetoothGatt != null
                        && mBluetoothGatt.getDevice().getAddress() != null && mBluetoothGatt == gatt) {
                    onDisconnectListener.onDisconnect(mBluetoothGatt.getDevice().getAddress());
                }
            }
        };

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor,
                int status) {
            if (mBluetoothGatt != null && mBluetoothGatt == gatt) {
                // A finished descriptor write, successful or not, frees the queue for the next
                // subscribe operation.
                completePendingOperation();
            }
        };

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            if (mBluetoothGatt != null && mBluetoothGatt == gatt) {
                if (onRSSIGottenListener != null) {
                    onRSSIGottenListener.onRSSIGot(rssi);
                }
            }
        };

        // 设备服务回调
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Matches by device address rather than by reference, so discovery on an older
            // connection to the same address also fires the listener. The UUID list is always read
            // from mBluetoothGatt, in getServices order.
            if (mBluetoothGatt != null
                    && gatt.getDevice().getAddress()
                            .equals(mBluetoothGatt.getDevice().getAddress())) {
                if (onServiceFoundListener != null) {
                    // 获取服务名
                    List<String> serviceList = new ArrayList<String>();
                    for (BluetoothGattService gattService : mBluetoothGatt.getServices()) {
                        serviceList.add(gattService.getUuid().toString());
                    }
                    onServiceFoundListener.onServiceFound(serviceList);
                }
            }
        };
    };
    /**
     * Public so it can be passed around. stopScanLePeripheral stops the scan with this same
     * instance, which stopLeScan needs in order to match the scan that scanLePeripheral started.
     */
    public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // No deduplication is done here: each result reported by the adapter yields a fresh
            // Peripheral and a listener call with the raw scan record and signal strength.
            Peripheral peripheral = new Peripheral(device.getName(), 0, device.getAddress());
            newLePeripheralFoundListener.onNewLePeripheralFound(peripheral, scanRecord, rssi);
        }
    };

    /**
     * Below API 18 every field stays null. Otherwise the context from DcpsEnv.getContext()
     * supplies the BluetoothManager and its adapter.
     */
    private Bluetooth() {
        if (isSupportBle()) {
            mContext = DcpsEnv.getContext();
            mBluetoothManager = (BluetoothManager) mContext
                    .getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = mBluetoothManager.getAdapter();
            mapBluetoothGatt = new HashMap<String, Object>();
        }
    }

    /**
     * Masks each byte to 0..255 and writes it as two lowercase hex digits, e.g. {0x0A, (byte)
     * 0xFF} gives "0aff". Null or empty input returns null rather than "".
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking stops sign extension: (byte) 0xFF is -1, which Integer.toHexString would
            // render as "ffffffff".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Pads single-digit values, e.g. 10 gives "a" and is written as "0a", so every byte
            // takes exactly two characters.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Maps an uppercase hex digit to its value 0..15 by its position in the table;
     * hexStringToBytes uppercases its input first, so lowercase digits work too.
     */
    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Returns null below API 18, so every caller must check the result before use.
     */
    public static Bluetooth getInstance() {
        if (isSupportBle()) {
            if (instance == null) {
                instance = new Bluetooth();
            }
            return instance;
        }
        return null;
    }

    /**
     * Reads two characters per byte, high digit first, e.g. "0aFF" gives {0x0A, (byte) 0xFF}. The
     * length is halved by integer division, so a trailing odd character is ignored: "ABC" gives
     * the single byte 0xAB. Null or empty input returns null.
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The first digit is shifted into the high four bits and OR-ed with the second, e.g.
            // 'A' (10) << 4 | 'F' (15) = 0xAF.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * JELLY_BEAN_MR2 is API level 18, the first level with BluetoothManager and the LE GATT client
     * API.
     */
    public static boolean isSupportBle() {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 连接设备
     * 
     * @param bluetoothAddress
     * @return
     */
    public boolean connectDevice(String bluetoothAddress) {
        if (!Bluetooth.isSupportBle()) {
            return false;
        }

        if (mBluetoothAdapter != null) {
            // autoConnect false asks for a direct connection. The previous mBluetoothGatt is
            // replaced without being closed and stays in mapBluetoothGatt. A true result only
            // means connectGatt returned an object; the real outcome arrives later in
            // onConnectionStateChange.
            mBluetoothGatt = mBluetoothAdapter.getRemoteDevice(bluetoothAddress).connectGatt(
                mContext, false, bluetoothGattCallback);
            // Queued operations belong to the previous connection, and issuePendingOperation would
            // otherwise send them to the new one.
            synchronized (pendingOperations) {
                pendingOperations.clear();
            }
            if (mBluetoothGatt != null) {
                mapBluetoothGatt.put(mBluetoothGatt.toString(), mBluetoothGatt);
                return true;
            }
        }
        return false;
    }

    /**
     * 异步连接设备
     * 
     * @param bluetoothAddress
     * @return
     */
    public boolean connectDeviceAsync(final String bluetoothAddress) {
        // The connection is made later on the main thread, and the method returns false on every
        // path, so the result carries no news of success; that comes only through the listeners.
        if (isSupportBle() && mBluetoothAdapter != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(bluetoothAddress);
                    mBluetoothGatt = device.connectGatt(mContext, false, bluetoothGattCallback);
                    synchronized (pendingOperations) {
                        pendingOperations.clear();
                    }
                    if (mBluetoothGatt != null) {
                        mapBluetoothGatt.put(mBluetoothGatt.toString(), mBluetoothGatt);
                    }
                }
            });
        }
        return false;
    }

    /**
     * The listener is set before connecting so that the connected callback finds it. The address
     * goes in as peripheralUuid, and connectDevice's result is discarded.
     */
    public void connectPeripheral(String peripheralUuid, OnConnectListener listener) {
        onConnectListener = listener;
        connectDevice(peripheralUuid);
    }

    /**
     * Runs on the main thread and closes every stored connection whose device address equals id,
     * the current one included; the entries stay in the map. Returns true before that work has
     * run, and an empty id matches nothing.
     */
    public boolean disconnectPeripheral(final String id) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Set<Entry<String, Object>> entries = mapBluetoothGatt.entrySet();
                for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
                    // Values were stored as Object but are always the BluetoothGatt objects put
                    // there by the connect methods, so the cast holds.
                    Entry<String, BluetoothGatt> entry = (Entry<String, BluetoothGatt>) iterator
                            .next();
                    BluetoothGatt bluetooth = entry.getValue();
                    if (bluetooth != null && !TextUtils.isEmpty(id)
                            && id.equals(bluetooth.getDevice().getAddress())) {
                        bluetooth.disconnect();
                        bluetooth.close();
                    }
                }
            }
        });
        return true;
    }

    /**
     * 获取RSSI
     */
    public boolean getPeripheralRSSI(String bluetoothAddress, final OnRSSIGottenListener listener) {
        // Returns true whether or not a read was started; the value arrives through
        // onReadRemoteRssi, only for the current connection.
        if (!TextUtils.isEmpty(bluetoothAddress)) {
            if (mBluetoothGatt != null
                    && bluetoothAddress.equals(mBluetoothGatt.getDevice().getAddress())) {
                onRSSIGottenListener = listener;
                mBluetoothGatt.readRemoteRssi();
            }
        }
        return true;
    }

    /**
     * 获取服务
     * 
     * @param bluetoothAddress
     * @param serviceUuid
     * @param listener
     * @return
     */
    public boolean getPeripheralService(String bluetoothAddress, String[] serviceUuid,
            OnServiceFoundListener listener) {
        // Unlike getPeripheralRSSI, returns false when the address is empty or is not the current
        // device's. The service list arrives later in onServicesDiscovered.
        if (!TextUtils.isEmpty(bluetoothAddress)) {
            if (mBluetoothGatt != null
                    && bluetoothAddress.equals(mBluetoothGatt.getDevice().getAddress())) {
                onServiceFoundListener = listener;
                mBluetoothGatt.discoverServices();
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Builds its answer from services already discovered, so getPeripheralService must have
     * completed first. It calls the listener synchronously before returning true. Given service
     * UUIDs, it makes one entry per UUID in order; any unknown UUID returns false without calling
     * the listener. bluetoothAddress must be non-null.
     */
    public boolean getServiceCharacteristic(String bluetoothAddress, String[] serviceUuid,
            OnServiceCharacteristicFoundListener listener) {
        if (mBluetoothGatt != null
                && bluetoothAddress.equals(mBluetoothGatt.getDevice().getAddress())) {
            ServiceCharacteristicType[] serviceCharacteristicTypes = new ServiceCharacteristicType[0];
            if (serviceUuid != null && serviceUuid.length != 0) {
                serviceCharacteristicTypes = new ServiceCharacteristicType[serviceUuid.length];

                int i = 0;
                for (String sStr : serviceUuid) {
                    // UUID.fromString throws IllegalArgumentException on a malformed string, which
                    // propagates to the caller.
                    UUID uuid = UUID.fromString(sStr);
                    BluetoothGattService service = mBluetoothGatt.getService(uuid);
                    if (service == null) {
                        return false;
                    }
                    List<BluetoothGattCharacteristic> gattCharacteristics = service.getCharacteristics();
                    CharacteristicType[] characteristicTypes = new CharacteristicType[gattCharacteristics
                            .size()];
                    int j = 0;
                    for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                        String id = TextUtils.isEmpty(gattCharacteristic.getUuid().toString()) ? ""
                                : gattCharacteristic.getUuid().toString();
                        characteristicTypes[j] = new CharacteristicType();
                        characteristicTypes[j].setId(id);
                        // The type is the raw properties bitmask, e.g. a readable, notifying
                        // characteristic gives PROPERTY_READ | PROPERTY_NOTIFY = 0x02 | 0x10 =
                        // 0x12.
                        characteristicTypes[j].setType(gattCharacteristic.getProperties());
                        j++;
                    }

                    serviceCharacteristicTypes[i] = new ServiceCharacteristicType();
                    serviceCharacteristicTypes[i].setServiceUUID(sStr);
                    serviceCharacteristicTypes[i].setCharacteristicTypes(characteristicTypes);
                    i++;
                }
            } else {
                // Before discovery this is 0, and the listener then receives the empty array
                // created above rather than null.
                int sSize = mBluetoothGatt.getServices().size();
                if (sSize > 0) {
                    int i = 0;
                    serviceCharacteristicTypes = new ServiceCharacteristicType[sSize];
                    for (BluetoothGattService gattService : mBluetoothGatt.getServices()) {
                        List<BluetoothGattCharacteristic> gattCharacteristics = gattService
                                .getCharacteristics();
                        CharacteristicType[] characteristicTypes = new CharacteristicType[gattCharacteristics
                                .size()];
                        int j = 0;
                        for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                            String id = TextUtils.isEmpty(gattCharacteristic.getUuid().toString()) ? ""
                                    : gattCharacteristic.getUuid().toString();
                            characteristicTypes[j] = new CharacteristicType();
                            characteristicTypes[j].setId(id);
                            characteristicTypes[j].setType(gattCharacteristic.getProperties());
                            j++;
                        }
                        serviceCharacteristicTypes[i] = new ServiceCharacteristicType();
                        serviceCharacteristicTypes[i].setServiceUUID(gattService.getUuid()
                                .toString());
                        serviceCharacteristicTypes[i].setCharacteristicTypes(characteristicTypes);
                        i++;
                    }
                }
            }
            listener.onServiceCharacteristicFound(serviceCharacteristicTypes);
            return true;
        }
        return false;
    }

    /**
     * 1 means an adapter exists and is enabled; 0 covers disabled, no adapter, and devices below
     * API 18.
     */
    public int getState() {
        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isEnabled()) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * 监听断开连接器
     * 
     * @param listener
     * @return
     */
    public boolean listenDisconnect(OnDisconnectListener listener) {
        onDisconnectListener = listener;
        return true;
    }

    public boolean receiveData(final OnDataReceiveListener listener) {
        onDataReceiveListener = listener;
        return true;
    }

    /**
     * time is in seconds, e.g. 5 stops the scan after 5000 ms. The listener is set before scanning
     * because leScanCallback calls it. new Handler() binds to the calling thread's Looper, so this
     * must run on a thread that has one.
     */
    public boolean scanLePeripheral(NewLePeripheralFoundListener listener, int time) {
        newLePeripheralFoundListener = listener;
        setLeScanCallback(leScanCallback);

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                stopScanLePeripheral();
            }
        }, time * 1000);
        return true;
    }

    /**
     * 发送数据
     * 
     * @param bluetoothAddress
     * @param characteristicUuid
     * @param characteristicValue
     * @param serviceUuid
     * @param listener
     * @return
     */
    public boolean sendData(String bluetoothAddress, String characteristicUuid, String serviceUuid,
            String characteristicValue, OnDataSentListener listener) {
        // Returns true on every path, including a wrong address, an empty characteristic UUID or a
        // missing service. Write completion is reported through onDataSentListener. The value is
        // parsed by hexStringToBytes, e.g. "01ff" becomes {0x01, (byte) 0xFF}.
        if (isSupportBle()) {
            if (mBluetoothGatt != null
                    && bluetoothAddress.equals(mBluetoothGatt.getDevice().getAddress())) {
                if (TextUtils.isEmpty(characteristicUuid)) {
                    return true;
                }
                onDataSentListener = listener;
                UUID conUUID = UUID.fromString(characteristicUuid);
                UUID serUUID = UUID.fromString(serviceUuid);
                BluetoothGattService service = mBluetoothGatt.getService(serUUID);
                if (service == null) {
                    return true;
                }
                BluetoothGattCharacteristic charac = service.getCharacteristic(conUUID);
                charac.setValue(hexStringToBytes(characteristicValue));
                mBluetoothGatt.writeCharacteristic(charac);
            }
        }
        return true;
    }

    /**
     * Starts an LE scan that delivers results to the given callback; only scans started with
     * leScanCallback are ended by stopScanLePeripheral.
     */
    public void setLeScanCallback(BluetoothAdapter.LeScanCallback callback) {
        if (isSupportBle()) {
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.startLeScan(callback);
            }
        }
    }

    /**
     * 开启蓝牙
     * 
     * @return
     */
    public boolean startBlueTooth() {
        if (mBluetoothAdapter != null) {
            // enable() only requests the change and returns at once, so true means the request was
            // made, not that Bluetooth is on yet.
            mBluetoothAdapter.enable();
            return true;
        }
        return false;
    }

    /**
     * 关闭蓝牙
     * 
     * @return
     */
    public boolean stopBlueTooth() {
        // Closes only the current connection; other entries in mapBluetoothGatt are left as they
        // are. Returns true on every path.
        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.disable();
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.close();
                }
            }
        }
        return true;
    }

    public boolean stopScanLePeripheral() {
        if (isSupportBle()) {
            if (mBluetoothAdapter != null) {
                // Stops only the scan that uses leScanCallback; a scan started through
                // setLeScanCallback with another callback keeps running.
                mBluetoothAdapter.stopLeScan(leScanCallback);
                return true;
            }
        }
        return false;
    }

    /**
     * 订阅特征数据
     * 
     * @param bluetoothAddress
     * @param characteristicUuid
     * @param serviceUuid
     * @param enableNotifications
     * @param listener
     * @return
     */
    public boolean subscribeCharacteristic(String bluetoothAddress, String characteristicUuid,
            String serviceUuid, boolean enableNotifications, OnSubscribeCharacteristicListener listener) {
        // Queues a write of ENABLE_NOTIFICATION_VALUE to each of the characteristic's descriptors,
        // then a read of the characteristic whose value arrives through onDataReceiveListener. The
        // listener gets setCharacteristicNotification's local result before any queued operation
        // finishes. Returns true on every path.
        if (isSupportBle()) {
            if (mBluetoothGatt != null
                    && bluetoothAddress.equals(mBluetoothGatt.getDevice().getAddress())) {
                // 获取Service中的特征
                UUID serUUID = UUID.fromString(serviceUuid);
                // Stored in a static field, so it is shared by all instances and overwritten by
                // each call.
                UUID_CHARACTERISTIC = UUID.fromString(characteristicUuid);
                BluetoothGattService service = mBluetoothGatt.getService(serUUID);
                if (service == null) {
                    listener.onSubscribeCharacteristicStateChanged(false);
                    return true;
                }
                BluetoothGattCharacteristic gattCharacteristic = service.getCharacteristic(UUID_CHARACTERISTIC);

                // -------通知到底更新-----
                List<Object> operations = new ArrayList<Object>();
                for (BluetoothGattDescriptor dp : gattCharacteristic.getDescriptors()) {
                    // Every descriptor of the characteristic gets the value, not just one chosen
                    // by UUID.
                    dp.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    operations.add(dp);
                }

                // 第二个参数，如何设置为false则为取消订阅或者监听
                boolean isEnabled = mBluetoothGatt.setCharacteristicNotification(
                    gattCharacteristic, enableNotifications);

                // 更新数据
                operations.add(gattCharacteristic);
                // An empty queue means nothing is in flight, so the first operation starts now;
                // otherwise the new ones wait behind the current head. For example, two
                // descriptors plus the read make three entries, and each completion callback pops
                // one and starts the next.
                synchronized (pendingOperations) {
                    boolean idle = pendingOperations.isEmpty();
                    pendingOperations.addAll(operations);
                    if (idle) {
                        issuePendingOperation();
                    }
                }
                listener.onSubscribeCharacteristicStateChanged(isEnabled);
                return true;
            }
        }
        return true;
    }

    /**
     * Starts the operation at the head of pendingOperations, dropping any the GATT rejects. Call
     * with pendingOperations locked.
     */
    private void issuePendingOperation() {
        // When the GATT refuses to start an operation, it is dropped and the next is tried, so one
        // refusal cannot stall the queue. A started operation stays at the head until its callback
        // removes it.
        while (!pendingOperations.isEmpty()) {
            Object op = pendingOperations.get(0);
            // Only descriptors and characteristics are ever queued, so anything that is not a
            // descriptor is read as a characteristic.
            boolean started = op instanceof BluetoothGattDescriptor
                    ? mBluetoothGatt.writeDescriptor((BluetoothGattDescriptor) op)
                    : mBluetoothGatt.readCharacteristic((BluetoothGattCharacteristic) op);
            if (started) {
                return;
            }
            pendingOperations.remove(0);
        }
    }

    /**
     * Called from GATT callbacks while subscribe and connect may touch the queue on other threads,
     * hence the lock. The empty check covers a callback that arrives after a connect has cleared
     * the queue.
     */
    private void completePendingOperation() {
        synchronized (pendingOperations) {
            if (!pendingOperations.isEmpty()) {
                pendingOperations.remove(0);
            }
            issuePendingOperation();
        }
    }

    /**
     * Called once per scan result while a scan started by scanLePeripheral is running.
     */
    public static interface NewLePeripheralFoundListener {
        public void onNewLePeripheralFound(Peripheral peripheral, byte[] scanRecord, int rssi);
    }

    public static interface OnConnectListener {
        public void onConnectChanged(boolean connected);
    }

    /**
     * data is the value as lowercase hex, or null when the value is empty; it is used for
     * notifications and queued reads alike.
     */
    public static interface OnDataReceiveListener {
        public void onDataReceived(String bluetoothAdress, String characteristicUuid,
                String data);
    }

    public static interface OnDataSentListener {
        public void onDataSent(String bluetoothAdress, String characteristicUuid);
    }

    public static interface OnDisconnectListener {
        public void onDisconnect(String bluetoothAdress);
    }

    public static interface OnRSSIGottenListener {
        public void onRSSIGot(int rssi);
    }

    public static interface OnServiceCharacteristicFoundListener {
        public void onServiceCharacteristicFound(
                ServiceCharacteristicType[] serviceCharacteristicTypes);
    }

    public static interface OnServiceFoundListener {
        public void onServiceFound(List<String> services);
    }

    public static interface OnSubscribeCharacteristicListener {
        /**
         * flag is the local result of setCharacteristicNotification, known before any descriptor
         * write completes.
         */
        public void onSubscribeCharacteristicStateChanged(boolean flag);
    }
}
