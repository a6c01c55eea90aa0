/*
 * Keeps one process-wide monitor that records the phone's signal strength, passes download records
 * to a speed sampler and reports the proxy and a SIM operator code. The PhoneStateListener can
 * only be created on the main thread, so the constructor either builds it directly or posts the
 * creation to the main looper. start(context) creates the telephony and network helpers and
 * registers the listener for signal updates, and stop() unregisters it. Download records are sent
 * as messages to a handler on the Daemon looper, which passes each record to the sampler on that
 * thread.
 */
package com.baidu.tuan.core.util.netmonitor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.baidu.tuan.core.dataservice.http.NetworkInfoHelper;
import com.baidu.tuan.core.util.Daemon;
import com.baidu.tuan.core.util.Log;
import com.baidu.tuan.core.util.netmonitor.speed.DownloadRecord;
import com.baidu.tuan.core.util.netmonitor.speed.DownloadSpeedSampler;

import java.math.BigDecimal;

import org.apache.http.HttpHost;

public class NetworkMonitor {
    /**
     * Built when the class loads, which may be off the main thread; the constructor handles that
     * case.
     */
    public static final NetworkMonitor instance = new NetworkMonitor();
    public TelephonyManager telephonyManager;
    public NetworkInfoHelper networkInfoHelper;
    /**
     * Integer.MAX_VALUE means no signal callback has arrived yet.
     */
    public int signalStrength = Integer.MAX_VALUE;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the Daemon looper; message code 1 carries a DownloadRecord in obj.
     */
    public Handler daemonHandler = new Handler(Daemon.looper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getDownloadSpeedSampler().process((DownloadRecord) msg.obj);
                    break;
            }
        }
    };
    public DownloadSpeedSampler downloadSpeedSampler = new DownloadSpeedSampler();

    public NetworkMonitor() {
        // The listener has to be created on the main thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    isPhoneStateListenerReady();
                }
            });
        } else {
            ensurePhoneStateListener();
        }
    }

    public static NetworkMonitor getInstance() {
        return instance;
    }

    public void addDownloadRecord(DownloadRecord record) {
        if (record == null) {
            return;
        }

       // Code 1 matches the case in daemonHandler, so the sampler processes the record on the
       // daemon thread, not on the caller's thread.
       daemonHandler.obtainMessage(1, record).sendToTarget();
    }

    private DownloadSpeedSampler getDownloadSpeedSampler() {
        return this.downloadSpeedSampler;
    }

    public PhoneStateListener phoneStateListener;

    /**
     * Creates the listener at most once, and only on the main thread; off the main thread it
     * returns false until the posted creation has run.
     */
    public final boolean ensurePhoneStateListener() {
        if (this.phoneStateListener == null
                && Looper.myLooper() == Looper.getMainLooper()) {
            this.phoneStateListener = new PhoneStateListener() {

                @Override
                public void onSignalStrengthsChanged(
                        SignalStrength signalStrength) {
                    if (signalStrength == null) {
                        return;
                    }
                    if (signalStrength.isGsm()) {
                        // Convert GSM ASU to dBm; 99 is kept as is
                        if (signalStrength.getGsmSignalStrength() != 99) {
                            setSignalValue(signalStrength
                                    .getGsmSignalStrength() * 2 - 113);
                        } else {
                            setSignalValue(signalStrength
                                    .getGsmSignalStrength());
                        }
                    } else {
                        // For non-GSM signals the CDMA dBm value is stored as given.
                        setSignalValue(signalStrength.getCdmaDbm());
                    }
                    Log.d("signalvalue", getSignalValue() + "dBM");
                }
            };
        }
        return this.phoneStateListener != null;
    }

    private boolean isPhoneStateListenerReady() {
        return ensurePhoneStateListener();
    }

    private void setSignalValue(int val) {
        this.signalStrength = val;
    }

    private int getSignalValue() {
        return signalStrength;
    }

    public double getDownloadSpeed() {
        double dSpeed = downloadSpeedSampler.getDownloadSpeed();
        // Positive speeds are rounded half-up to two decimals with a floor of 0.01, so 0.004 gives
        // 0.01 rather than 0; zero or negative values are returned unchanged.
        if (dSpeed > 0)
            return Math.max(0.01, new BigDecimal(dSpeed).setScale(2,
                    BigDecimal.ROUND_HALF_UP).doubleValue());
        else
            return dSpeed;
    }

    public HttpHost getProxy() {
        // Returns null until start() has created the helper.
        if (this.networkInfoHelper != null) {
            return this.networkInfoHelper.getProxy();
        }
        return null;
    }

    public int getSignalStrength() {
        return this.signalStrength;
    }

    /**
     * Maps groups of operator strings to codes 1 to 4; any other string, or a call made before
     * start(), gives 9.
     */
    public int getSimOperator() {
        if (this.telephonyManager != null) {
            String operator = this.telephonyManager.getSimOperator();
            if ("46000".equals(operator) || "46002".equals(operator)
                    || "46007".equals(operator)) {
                return 1;
            }
            if ("46001".equals(operator) || "46006".equals(operator)) {
                return 2;
            }
            if ("46003".equals(operator) || "46005".equals(operator)) {
                return 3;
            }
            if ("46020".equals(operator)) {
                return 4;
            }
        }
        return 9;
    }

    public void start(Context context) {
        if (context == null) {
            return;
        }
        // Helpers are created only once, so repeated calls to start() reuse them.
        if (this.networkInfoHelper == null) {
            this.networkInfoHelper = new NetworkInfoHelper(context);
        }

        if (this.telephonyManager == null) {
            this.telephonyManager = (TelephonyManager) context
                    .getApplicationContext().getSystemService(
                            Context.TELEPHONY_SERVICE);
        }
        // If start() runs off the main thread before the listener exists, nothing is registered.
        if (ensurePhoneStateListener()) {
            this.telephonyManager.listen(this.phoneStateListener,
                    PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    /**
     * Does nothing before start(), and it clears the fields, so a later start() registers again.
     */
    public void stop() {
        if (this.telephonyManager != null) {
            if (ensurePhoneStateListener()) {
                this.telephonyManager.listen(this.phoneStateListener,
                        PhoneStateListener.LISTEN_NONE);
            }
        }
    }
}
