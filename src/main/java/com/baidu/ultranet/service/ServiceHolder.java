/*
 * Process-wide holder for the remote UltraNet service interface, along with engine and settings
 * objects, reached through the static instance. UltraNetServiceConnection keeps the service field
 * in step with the binding. It stores the bridge when the service connects and clears it on
 * disconnect or when the remote binder dies. isBound therefore reports whether a live connection
 * is currently held.
 */
package com.baidu.ultranet.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.baidu.ultranet.Log;
import com.baidu.ultranet.a.AnalystHolder;
import com.baidu.ultranet.b.UltraNetBridge;
import com.baidu.ultranet.engine.EngineConfig;

public class ServiceHolder {
    /**
     * {@link UltraNetBridge} of the bound UltraNet service, {@code null} while not connected
     */
    public UltraNetBridge service;

    public AnalystHolder settings;

    public EngineConfig engine;

    public final boolean isBound() {
        return service != null;
    }

    public final UltraNetBridge getService() {
        return service;
    }

    public final EngineConfig getEngine() {
        return engine;
    }

    public final AnalystHolder getSettings() {
        return settings;
    }

    /**
     * Singleton slot; getInstance returns null until something assigns it.
     */
    public static ServiceHolder instance = null;

    public static ServiceHolder getInstance() {
        return instance;
    }

    /**
     * 内嵌类，为了便于给内嵌类增加一个外部类的wrapper方法
     */
    static final class UltraNetServiceConnection implements ServiceConnection {

        // 外部类的that指针
        public ServiceHolder holder;

        @Override
        public final void onServiceConnected(final ComponentName name, IBinder service) {
            try {
                // asInterface wraps the raw binder as UltraNetBridge before it is stored in the
                // holder.
                setService(UltraNetBridge.Stub.asInterface(service));

                // 服务意外被kill的时候，设置为null
                getService().asBinder().linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public final void binderDied() {
                        if (Log.isLoggable(android.util.Log.ERROR)) {
                            Log.error("ultranet_internal", "UltraNet Service just died... T T");
                        }
                        // binderDied is called on a binder thread, so service can become null at
                        // any moment; callers should read it once rather than rely on an earlier
                        // isBound.
                        setService(null);
                    }
                }, 0);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        @Override
        public final void onServiceDisconnected(final ComponentName name) {
            setService(null);
        }

        /**
         * Static accessors through which the nested connection reads and writes the holder's
         * field; holder must be set before any callback arrives.
         */
        private static UltraNetBridge $getService(ServiceHolder holder) {
            return holder.service;
        }

        private static UltraNetBridge $setService(ServiceHolder holder, UltraNetBridge service) {
            return holder.service = service;
        }

        final void setService(final UltraNetBridge service) {
            $setService(holder, service);
        }

        final UltraNetBridge getService() {
            return $getService(holder);
        }
    }
}
