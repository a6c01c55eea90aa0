/*
 * Manages the IM SDK and its long connection as a process-wide singleton. The first connect
 * registers a local receiver for the connection broadcast, initialises the SDK and the connection
 * client, and marks the instance started. Later calls only re-initialise the client and log in if
 * not already logged in. When the broadcast reports state 0, loginIm queues the login on
 * PollingManager and registers a system receiver that retries the connection whenever the network
 * comes back. release unregisters both receivers, logs out and drops the listeners.
 */
package com.baidu.newbridge.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.android.common.util.DeviceId;
import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.account.ILoginListener;
import com.baidu.android.imsdk.account.LoginManager;
import com.baidu.lcp.sdk.client.BLCPClient;
import com.baidu.newbridge.utils.function.APP;
import com.baidu.newbridge.utils.function.CuidUtils;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.example.pollingmanager.thread.PollingManager;
import com.example.pollingmanager.thread.PollingRunnable;

public class IMSdkUtils {

    public boolean started = false;
    // 登录状态监听器
    public ILoginListener loginListener = new ILoginListener() {
        @Override
        public void onLoginResult(int resultCode, String msg) {
            Log.e("IMSdkUtils", "login :" + resultCode
                    + ", msg :" + msg);
            if (resultCode == 0) {
                Log.e("IMSdkUtils", "login success");
            }
        }

        @Override
        public void onLogoutResult(int resultCode, String msg, int reason) {
            Log.e("IMSdkUtils", "logout :" + resultCode
                    + ", msg :" + msg);
        }
    };

    /**
     * 数据通道状态监听
     */
    public BroadcastReceiver connectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // A missing state extra reads as -1, so only an explicit 0 counts as connected and
            // starts a login.
            if ("com.baidu.lcp.sdk.broadcast".equals(action)) {
                boolean connected = intent.getIntExtra("com.baidu.lcp.sdk.connect.state",
                        -1) == 0;
                Log.d("IMSdkUtils", "registerConnectListener connect ：" + intent.getIntExtra("com.baidu.lcp.sdk.connect.state", -1));
                if (connected) {
                    loginIm();
                }
            }
        }
    };

    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetInfo = connectivityManager
                        .getActiveNetworkInfo();
                if (activeNetInfo != null) {
                    Log.d("IMSdkUtils", "networkInfo：" + activeNetInfo.toString());
                }
                // Retries only when an active network is also connected; a null
                // ConnectivityManager or no active network leaves everything as it is.
                if (activeNetInfo != null && activeNetInfo.isConnected()) {
                    BIMManager.tryConnection(context);
                    Log.d("IMSdkUtils", "netWork connected");
                }
            }
        }
    };

    public static Context appContext;
    public static IMSdkUtils instance;

    /**
     * Every call overwrites appContext with the application context, even when the instance
     * already exists; the instance itself is created once, under a class lock with a second null
     * check.
     */
    public static IMSdkUtils getInstance(Context context) {
        appContext = context.getApplicationContext();
        if (instance == null) {
            synchronized (IMSdkUtils.class) {
                if (instance == null) {
                    instance = new IMSdkUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化im sdk
     */
    public void connect() {
        // release never resets started, so a connect after release also takes this branch.
        if (started) {
            initClient();
            if (!isImLogined()) {
                loginIm();
            }
            return;
        }
        IntentFilter connectIntentFilter = new IntentFilter();
        connectIntentFilter.addAction("com.baidu.lcp.sdk.broadcast");
        // The receiver is registered before initSdk and initClient so that a state broadcast sent
        // during initialisation reaches it.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(connectReceiver, connectIntentFilter);

        // 在BroadcastReceiver中接收IM连接状态
        initSdk();
        initClient();
        started = true;
    }


    public void release() {
        // The connection receiver is removed first so that a connection broadcast during teardown
        // cannot trigger a fresh login.
        unregisterConnectReceiver();
        logout();
        keepConnectionAlive();
        unregisterNetworkReceiver();
        loginListener = null;
        connectReceiver = null;
        networkReceiver = null;
    }

    public final void initSdk() {
        BIMManager.setProductLine(appContext, 3, "Demo_Test");

        /* 初始化imsdk */
        BIMManager.init(appContext, 22900268L, 0, CuidUtils.getCuid());
        BIMManager.enableDebugMode(APP.isDebug());
    }

    public final boolean isImLogined() {
        // 检测登录状态
        return LoginManager.getInstance(appContext).isIMLogined();
    }

    public void logout() {
        // Logout errors are printed and swallowed so that release can continue with its remaining
        // steps.
        try {
            /* 调用imsdk的退出登录接口 */
            BIMManager.logout(loginListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void keepConnectionAlive() {
        try {
            // Work is queued on PollingManager only when BLCPClient.c() returns 0; any exception
            // is printed and ignored.
            if (BLCPClient.c() == 0) {
                PollingManager.getInstance().execute(new PollingRunnable() {
                    @Override
                    public void doWork(PollingRunnable pollingRunnable) {
                        BLCPClient.b();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loginIm() {
        PollingManager.getInstance().execute(new PollingRunnable() {
            @Override
            public void doWork(PollingRunnable pollingRunnable) {
                // 如果是网页账号登录IM
                if (SapiAccountManager.getInstance().isLogin()) {
                    SapiAccount session = SapiAccountManager.getInstance().getSession();
                    String bdUss = session.bduss;
                    String uid = session.uid;
                    if (!TextUtils.isEmpty(bdUss) && !TextUtils.isEmpty(uid)) {
                        Log.e("IMSdkUtils", "loginToIM with uid " + uid);
                        BIMManager.login(uid, bdUss, 1, "", "", loginListener);
                    }
                } else {
                    Log.e("IMSdkUtils", "loginToIM with cuId ");
                    BIMManager.login(null, CuidUtils.getCuid(), 6, "", "", loginListener);
                }
            }
        });
        // Runs as soon as the login is queued, not after the login completes, and runs again on
        // every loginIm call.
        registerNetworkReceiver();
    }

    public final void initClient() {
        // The keep-alive check runs before the client is initialised, on every initClient call.
        keepConnectionAlive();
        // 初始化消息数据通道
        BLCPClient.a(appContext, "YOUR_APP_ID", DeviceId.getCUID(appContext), 1);
    }

    public final void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        appContext.registerReceiver(networkReceiver, intentFilter);
    }

    public final void unregisterConnectReceiver() {
        try {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(connectReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void unregisterNetworkReceiver() {
        try {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that was
            // never registered, as when loginIm never ran, so the catch lets release finish.
            appContext.unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
