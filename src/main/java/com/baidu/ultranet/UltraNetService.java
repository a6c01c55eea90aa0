/*
 * Runs an Android bound service that hands out a single binder forwarding network calls to a
 * Cronet engine host. onCreate starts a DexLoader, whose callbacks set the engineLoaded or
 * loadFailed flags. The engine can only be built once the dex is ready and onBind has stored an
 * intent carrying the configuration extras. Whichever of these happens second triggers
 * initCronetEngine: the dex callback posts it to the main thread, or onBind calls it directly.
 * Binder calls run against the shared cronetEngine field. While that field is null, execute
 * returns an error response and the other calls do nothing.
 */
package com.baidu.ultranet;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.baidu.ultranet.bridge.RemoteCallback;
import com.baidu.ultranet.bridge.RemoteSource;
import com.baidu.ultranet.bridge.UltraNetBridge;
import com.baidu.ultranet.dynamic.dex.DexLoader;
import com.baidu.ultranet.engine.cronet.CronetEngineHost;
import com.baidu.ultranet.engine.cronet.response.CronetResponses;
import com.baidu.ultranet.utils.EngineException;
import com.baidu.ultranet.utils.EngineInitializingException;
import com.baidu.ultranet.utils.TaskRunner;

import java.util.concurrent.atomic.AtomicBoolean;

public class UltraNetService extends Service {
    public final IBinder binder = new UltraNetBinder();
    /**
     * Set by either success callback of the dex loader. Once true, onBind tries to build the
     * engine. AtomicBoolean makes the flag's updates visible across the loader, main and binder
     * threads.
     */
    public final AtomicBoolean engineLoaded = new AtomicBoolean(false);
    /**
     * Set by either failure callback. It takes precedence in onBind and in execute's error
     * reporting.
     */
    public final AtomicBoolean loadFailed = new AtomicBoolean(false);
    public CronetEngineHost cronetEngine;
    public DexLoader dexLoader;
    /**
     * Null until the first onBind. initCronetEngine reads every engine setting from this intent's
     * extras, so it cannot build before a bind.
     */
    public Intent bindIntent;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    // Tracks the dex loading outcome; once loaded, the engine is created on the main thread.
    public DexLoader.DexLoadListener dexLoadCallback = new DexLoader.DexLoadListener() {
        @Override
        public final void onDexLoaded() {
            engineLoaded.set(true);
            // If no bind has happened yet, this call returns false and does nothing. The later
            // onBind then builds the engine because engineLoaded is already true.
            TaskRunner.post(new Runnable() {
                @Override
                public final void run() {
                    initCronetEngine();
                }
            }, mainHandler);
        }

        @Override
        public final void onDexReady() {
            engineLoaded.set(true);
            TaskRunner.post(new Runnable() {
                @Override
                public final void run() {
                    initCronetEngine();
                }
            }, mainHandler);
        }

        @Override
        public final void onDexLoadFailed() {
            loadFailed.set(true);
        }

        @Override
        public final void onDexFailed() {
            loadFailed.set(true);
        }
    };

    /**
     * Returns true immediately when an engine already exists, so repeated calls from onBind and
     * the dex callbacks build at most once per successful creation. Missing extras fall back to
     * these defaults: zero-RTT on and the other toggles off, cache mode 3, and a cache max size of
     * 10 * 1024 * 1024 = 10485760 bytes.
     */
    public final boolean initCronetEngine() {
        if (cronetEngine == null) {
            Intent intent = bindIntent;
            if (intent == null) {
                return false;
            }
            try {
                String cuid = intent.getStringExtra("extra_cuid");
                // The builder receives an empty string rather than null when the caller supplied
                // no cuid.
                if (cuid == null) {
                    cuid = "";
                }
                cronetEngine = new CronetEngineHost.CronetEngineBuilder(this)
                        .setLibPath(intent.getStringExtra("extra_lib_path"),
                                intent.getStringExtra("extra_lib_verify"))
                        .setEnableSpdyOrH2(intent.getBooleanExtra("extra_enable_spdy_or_h2", false))
                        .setCuid(cuid)
                        .setEnableCertVerifyCache(
                                intent.getBooleanExtra("extra_enable_cert_verify_cache", false))
                        .setEnableThreadPriorityBoost(
                                intent.getBooleanExtra("extra_enable_thread_priority_boost", false))
                        .setEnableZeroRtt(intent.getBooleanExtra("extra_enable_zero_rtt", true))
                        .setEnableSuperPipe(
                                intent.getBooleanExtra("extra_enable_super_pipe", false))
                        .setCacheMode(intent.getIntExtra("extra_cache_mode", 3))
                        .setCacheMaxSize(intent.getIntExtra("extra_cache_max_size", 10 * 1024 * 1024))
                        .build();
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
                if (Log.isLoggable(6)) {
                    Log.error("ultranet", "create cronet service failed: " + e.getMessage());
                }
                // A failed build stops the service. The false result makes onBind return no
                // binder.
                stopSelf();
                return false;
            }
        }
        return true;
    }

    // No binder is handed out when the dex failed to load or the engine could not be created.
    @Override
    public IBinder onBind(Intent intent) {
        this.bindIntent = intent;
        if (loadFailed.get()) {
            return null;
        }
        // When the dex is still loading, engineLoaded is false, so the binder is returned without
        // an engine. A call to execute in that window reports the "cronet loading dex" error.
        if (engineLoaded.get() && !initCronetEngine()) {
            return null;
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dexLoader = new DexLoader(this, dexLoadCallback);
        dexLoader.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // The system will not recreate this service by itself after killing it; it lives through
        // binds.
        return START_NOT_STICKY;
    }

    public final class UltraNetBinder extends UltraNetBridge.UltraNetBridgeStub {
        @Override
        public final void setTimeout(long timeout) throws RemoteException {
            // Like cancel and close, this is silently ignored while no engine exists.
            if (UltraNetService.this.cronetEngine != null) {
                UltraNetService.this.cronetEngine.setTimeout(timeout);
            }
        }

        @Override
        public final void cancel() {
            if (UltraNetService.this.cronetEngine != null) {
                UltraNetService.this.cronetEngine.cancel();
            }
        }

        @Override
        public final void close() {
            if (UltraNetService.this.cronetEngine != null) {
                UltraNetService.this.cronetEngine.close();
            }
        }

        @Override
        public final void execute(Bundle params, RemoteSource requestStream, RemoteCallback callback)
                throws RemoteException {
            if (UltraNetService.this.cronetEngine != null) {
                UltraNetService.this.cronetEngine.execute(params, requestStream, callback);
                return;
            }
            // Without an engine, report why: dex load failed, still loading, or not initialized.
            callback.onResult(
                    UltraNetService.this.loadFailed.get() ? CronetResponses
                            .error(new EngineException("cronet load dex fail"))
                            : !UltraNetService.this.engineLoaded.get() ? CronetResponses
                                    .error(new EngineInitializingException("cronet loading dex"))
                                    : CronetResponses
                                            .error(new EngineException("cronet not init")),
                    null);
        }
    }
}
