/*
 * Runs a remote operation under a retry policy. Each static call() gets a fresh supervisor from
 * the singleton and loops while next() allows. Every attempt starts with beforeMethodRunning() and
 * ends with afterMethodRunning() on success or methodRunningFailed() on an exception. A
 * FatalException calls oops() instead, so the next check ends the loop. The supervisor is a
 * MethodSupervisorByTime wrapped so that a refusing next() posts its exception to registered
 * MethodCallListeners on the main looper. The three overloads differ only in what counts as
 * success and what they return.
 */
package com.baidu.hybrid.servicebridge.policy;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.baidu.hybrid.servicebridge.util.CallUtil;
import com.baidu.hybrid.servicebridge.util.FatalException;
import com.baidu.tuan.core.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程方法执行封装
 */
public class RemoteMethodCall {

    private static final String TAG = "RemoteMethodCall";

    /**
     * MethodCallableNotNull and MethodCallableNullable have the same shape, so a bare lambda can
     * fit more than one call() overload; callers choose an overload through the declared type.
     */
    public interface MethodCallable {void call() throws Exception;}

    public interface MethodCallableNotNull<T> {T call() throws Exception;}

    public interface MethodCallableNullable<T> {T call() throws Exception;}

    /**
     * Returns true after the first attempt that does not throw, or false once the supervisor
     * refuses, by which point the wrapped next() has notified the listeners.
     */
    public static boolean call(MethodCallable methodCallable) {
        MethodSupervisor supervisor = getInstance().askMethodSupervisor();
        while (supervisor.next()) {
            supervisor.beforeMethodRunning();
            try {
                methodCallable.call();
                supervisor.afterMethodRunning();
                return true;
            } catch (FatalException e) {
                e.printStackTrace();
                supervisor.oops();
                Log.d(TAG, "Call MethodCallable "+e.toString());
            } catch (Exception e) {
                e.printStackTrace();
                supervisor.methodRunningFailed(e);
                Log.d(TAG, "Call MethodCallable "+e.toString());
            }
        }
        return false;
    }

    public static <T> T call(MethodCallableNotNull<T> mcnn) {
        MethodSupervisor supervisor = getInstance().askMethodSupervisor();
        while (supervisor.next()) {
            supervisor.beforeMethodRunning();
            try {
                T out = mcnn.call();
                if (null != out) {
                    supervisor.afterMethodRunning();
                    return out;
                }
                // A null result counts as a failed attempt and is retried while time remains;
                // methodRunningFailed(null) is not treated as fatal by the time supervisor.
                supervisor.methodRunningFailed(null);
            } catch (FatalException e) {
                e.printStackTrace();
                supervisor.oops();
                Log.d(TAG, "Call MethodCallableNotNull "+e.toString());
            } catch (Exception e) {
                e.printStackTrace();
                supervisor.methodRunningFailed(e);
                Log.d(TAG, "Call MethodCallableNotNull "+e.toString());
            }
        }
        return null;
    }

    public static <T> T call(MethodCallableNullable<T> mcn) {
        MethodSupervisor supervisor = getInstance().askMethodSupervisor();
        while (supervisor.next()) {
            supervisor.beforeMethodRunning();
            try {
                T out = mcn.call();
                supervisor.afterMethodRunning();
                return out;
            } catch (FatalException e) {
                e.printStackTrace();
                supervisor.oops();
                Log.d(TAG, "Call MethodCallableWithValue "+e.toString());
            } catch (Exception e) {
                e.printStackTrace();
                supervisor.methodRunningFailed(e);
                Log.d(TAG, "Call MethodCallableWithValue "+e.toString());
            }
        }
        // Null here means the supervisor gave up. A null returned by the method instead ends the
        // loop as a success and comes back the same way.
        return null;
    }

    public interface MethodCallListener {
        void onMethodRunningFailed(Exception exception);
    }
    private static RemoteMethodCall ourInstance = new RemoteMethodCall();
    public static RemoteMethodCall getInstance() {
        return ourInstance;
    }

    private RemoteMethodCall() {
    }

    /**
     * Guarded by its own monitor. addListener skips a listener that is already present by
     * equals(), so each listener is notified once per failure.
     */
    private final List<MethodCallListener> listeners = new ArrayList<MethodCallListener>();

    public void addListener(MethodCallListener listener) {
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
        }

    }

    public void removeListener(MethodCallListener listener) {
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    private void notifyMethodCallFailed(final Exception exception) {
        CallUtil.callAsync(Looper.getMainLooper(), new Runnable() {
            @Override
            public void run() {
                // Listeners run on a snapshot taken under the lock, so a callback can add or
                // remove listeners without disturbing this iteration.
                List<MethodCallListener> copy = new ArrayList<MethodCallListener>();
                synchronized (listeners) {
                    copy.addAll(listeners);
                }
                for (MethodCallListener listener : copy) {
                    listener.onMethodRunningFailed(exception);
                }
            }
        });
    }

    /**
     * Only next() adds behaviour: each time the inner supervisor refuses, a warning is logged and
     * listeners receive its current exception. The other methods delegate unchanged.
     */
    private MethodSupervisor wrapMethodSupervisor(final MethodSupervisor supervisor) {
        return new MethodSupervisor() {
            @Override
            public boolean next() {
                boolean out = supervisor.next();
                if (!out) {
                    Log.w(TAG, "Call Remote Failed!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! ");
                    notifyMethodCallFailed(getException());
                }
                return out;
            }

            @Override
            public void beforeMethodRunning() {
                supervisor.beforeMethodRunning();
            }

            @Override
            public void afterMethodRunning() {
                supervisor.afterMethodRunning();
            }

            @Override
            public void methodRunningFailed(Exception e) {
                supervisor.methodRunningFailed(e);
            }

            @Override
            public void oops() {
                supervisor.oops();
            }

            @Override
            public Exception getException() {
                return supervisor.getException();
            }
        };
    }

    @NonNull
    public MethodSupervisor askMethodSupervisor() {
        return wrapMethodSupervisor(new MethodSupervisorByTime());
    }
}
