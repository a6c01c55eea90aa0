/*
 * A ContextWrapper whose wrapped base context can be replaced by reflection after construction.
 * bindService and registerReceiver record, per connection or receiver, the base context current at
 * that moment in a weak map. unbindService and unregisterReceiver then run on that recorded
 * context, so unregistering happens on the same context that registered even if the base was
 * swapped in between. isContextProxyAvailable probes once whether the mBase field can be written
 * and caches the field, which setBaseContext reuses.
 */
package com.baidu.hybrid.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;

import com.baidu.hybrid.utils.NoProguard;

import java.lang.reflect.Field;
import java.util.WeakHashMap;

/**
 * 可以延后替换mBase的Context代理。
 * bindService和registerReceiver时记录当时的baseContext，
 * unbindService和unregisterReceiver时在同一个baseContext上执行。
 */
public class ContextProxy extends ContextWrapper implements NoProguard {

    /**
     * Keys are held weakly, so an entry disappears once its connection or receiver is otherwise
     * unreachable; the contexts themselves are held strongly.
     */
    private final WeakHashMap<Object, Context> object2ContextMap = new WeakHashMap<>();
    private static Field sBaseField;
    private static volatile boolean sContextProxyAvailable;
    private static volatile boolean sHasCheckAvailability;

    public ContextProxy(Context base) {
        super(base);
    }

    public static boolean isContextProxyAvailable() {
        // Only the first call runs the probe; later calls return the cached result.
        if (!sHasCheckAvailability) {
            sHasCheckAvailability = true;
            try {
                // Builds a throwaway proxy over a wrapper with a null base and writes the proxy
                // into its own mBase, purely to test that the reflective write succeeds.
                ContextProxy contextProxy = new ContextProxy(new ContextWrapper(null));
                sBaseField = ContextWrapper.class.getDeclaredField("mBase");
                sBaseField.setAccessible(true);
                sBaseField.set(contextProxy, contextProxy);
                sContextProxyAvailable = true;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing the field on failure makes setBaseContext look it up again on its own.
                sBaseField = null;
                sContextProxyAvailable = false;
                return false;
            }
        }
        return sContextProxyAvailable;
    }


    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // Registering the same connection twice overwrites the entry with whichever base is
        // current at the second call.
        Context context = getBaseContext();
        if (context != null) {
            object2ContextMap.put(conn, context);
        }
        return super.bindService(service, conn, flags);
    }


    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Context context = getBaseContext();
        if (context != null) {
            object2ContextMap.put(receiver, context);
        }
        return super.registerReceiver(receiver, filter);
    }

    /*
     * 通过反射替换mBase
     */
    public boolean setBaseContext(Context context) {
        try {
            // Works even if isContextProxyAvailable was never called, because a null cached field
            // triggers a local lookup.
            Field field = sBaseField;
            if (field == null) {
                field = ContextWrapper.class.getDeclaredField("mBase");
                field.setAccessible(true);
            }
            field.set(this, context);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    public void unbindService(ServiceConnection connection) {
        // With no recorded entry, super delegates to the current base context instead.
        Context context = object2ContextMap.get(connection);
        if (context != null) {
            context.unbindService(connection);
            object2ContextMap.remove(connection);
        } else {
            super.unbindService(connection);
        }
    }


    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        Context context = object2ContextMap.get(receiver);
        if (context != null) {
            context.unregisterReceiver(receiver);
            object2ContextMap.remove(receiver);
        } else {
            super.unregisterReceiver(receiver);
        }
    }


    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
        // Same recording as the two-argument overload, so either overload pairs with
        // unregisterReceiver.
        Context context = getBaseContext();
        if (context != null) {
            object2ContextMap.put(receiver, context);
        }
        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
    }

}
