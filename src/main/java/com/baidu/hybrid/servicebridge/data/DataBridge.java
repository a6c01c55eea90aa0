/*
 * Gives any process one entry point to the data-hooker service. The constructor registers a major
 * service in the main process, or a minor service in a component process, under the tag
 * "DataBridge". Every public method looks that service up through ServiceBridge by the same tag
 * and delegates to it. Each method null-checks the lookup, so when no service is available, calls
 * do nothing, return false or return null. The fire methods forward only when the service reports
 * a remote data receiver; their Async forms post the same work to ThreadPool and return at once.
 */
package com.baidu.hybrid.servicebridge.data;

import android.os.Looper;
import android.os.SystemClock;

import com.baidu.hybrid.servicebridge.MajorService;
import com.baidu.hybrid.servicebridge.MajorServiceCreator;
import com.baidu.hybrid.servicebridge.MinorService;
import com.baidu.hybrid.servicebridge.MinorServiceCreator;
import com.baidu.hybrid.servicebridge.ServiceBridge;
import com.baidu.hybrid.utils.ThreadPool;
import com.baidu.tuan.core.util.Log;

public class DataBridge {

    public final static String TAG = "DataBridge";

    private static DataBridge sInstance;

    /**
     * Requires ServiceBridge.getInstance() to be non-null, since both process checks dereference
     * it; in a process that is neither main nor component, nothing is registered.
     */
    private DataBridge() {
        if (ServiceBridge.getInstance().isRunningOnMainProcess()) {
            ServiceBridge.getInstance().registerMajorService(TAG, new MajorServiceCreator<MajorService>() {
                @Override
                public MajorService createMajorService() {
                    return new MajorDataHookerService();
                }
            });
            ServiceBridge.getInstance().queryService(TAG);//to regist Service
        } else if (ServiceBridge.getInstance().isRunningOnCompProcess()) {
            ServiceBridge.getInstance().registerMinorService(TAG, new MinorServiceCreator<MinorService>() {
                @Override
                public MinorService createMinorService() {
                    return new MinorDataHookerService();
                }
            });
            ServiceBridge.getInstance().queryService(TAG);
        }
    }

    /**
     * Always builds a new instance and repeats the registration, while getInstance builds one only
     * when none exists yet.
     */
    public static synchronized void init() {
        sInstance = new DataBridge();
    }

    public static synchronized DataBridge getInstance() {
        if (sInstance == null) {
            sInstance = new DataBridge();
        }
        return sInstance;
    }

    public boolean hasRemoteDataReceiver() {
        IDataHookerService bridgeService = (IDataHookerService) ServiceBridge.getInstance().queryService(TAG);
        // False when no service is found.
        return bridgeService != null ? bridgeService.hasRemoteDataReceiver() : false;
    }

    /**
     * Returns before the change is forwarded.
     */
    public void firePropertyChangeAsync(final String tag, final byte[] newValue) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                firePropertyChange(tag, newValue);
            }
        });
    }

    public void firePropertyChange(String tag, byte[] newValue) {

        // Start time for the cost log; the measured span covers the lookup and the forwarding, in
        // milliseconds of elapsed realtime.
        long begin=SystemClock.elapsedRealtime();
        IDataHookerService bridgeService = (IDataHookerService) ServiceBridge.getInstance().queryService(TAG);
        // Without a remote receiver, the change is not forwarded and the service's
        // firePropertyChange is not called.
        if (bridgeService != null && bridgeService.hasRemoteDataReceiver()) {
            bridgeService.firePropertyChange(tag, newValue);
        }
        if (Log.isLoggable(3)) {
            // Logging whether this ran on the main thread separates direct calls from the
            // ThreadPool path of firePropertyChangeAsync.
            Log.d("Performance","firePropertyChange tag:"+tag+",isMainThread:"+(Looper.getMainLooper() == Looper.myLooper())+",Cost:"+(SystemClock.elapsedRealtime() - begin));
        }
    }

    /**
     * Same as the two-argument async form, but for one named property of the tag's value.
     */
    public void firePropertyChangeAsync(final String tag,final String property, final byte[] newValue) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                firePropertyChange(tag,property,newValue);
            }
        });
    }

    public void firePropertyChange(String tag,String property, byte[] newValue) {
        long begin=SystemClock.elapsedRealtime();
        IDataHookerService bridgeService = (IDataHookerService) ServiceBridge.getInstance().queryService(TAG);
        if (bridgeService != null && bridgeService.hasRemoteDataReceiver()) {
            bridgeService.firePropertyChange(tag,property,newValue);
        }
        if (Log.isLoggable(3)) {
            Log.d("Performance","firePropertyChange tag:"+tag+",property:"+property+",isMainThread:"+(Looper.getMainLooper()==Looper.myLooper())+",Cost:"+(SystemClock.elapsedRealtime()-begin));
        }
    }

    public void registerDataHooker(AsyncDataHooker dataHooker) {
        IDataHookerService bridgeService = (IDataHookerService) ServiceBridge.getInstance().queryService(TAG);
        if (bridgeService != null) {
            bridgeService.registerDataHooker(dataHooker);
        } else {
            // Unlike the other delegating methods, a missing service here is logged as an error;
            // the hooker is then not registered anywhere.
            Log.e(TAG, "registerDataHooker IDataHookerService null!");
        }
    }

    public void unregisterDataHooker(AsyncDataHooker dataHooker) {
        IDataHookerService bridgeService = (IDataHookerService) ServiceBridge.getInstance().queryService(TAG);
        if (bridgeService != null) {
            bridgeService.unregisterDataHooker(dataHooker);
        }
    }

    public byte[] getValue(String tag) {
        IDataHookerService bridgeService = (IDataHookerService) ServiceBridge.getInstance().queryService(TAG);
        // Null when no service is found, not an empty array.
        return bridgeService != null ? bridgeService.getValue(tag) : null;
    }

    public void removeAsyncDataHookerInterceptor(AsyncDataHookerInterceptor interceptor) {
        IDataHookerService bridgeService = (IDataHookerService) ServiceBridge.getInstance().queryService(TAG);
        if (bridgeService != null) {
            bridgeService.removeAsyncDataHookerInterceptor(interceptor);
        }
    }

    public void addAsyncDataHookerInterceptor(AsyncDataHookerInterceptor interceptor) {
        IDataHookerService bridgeService = (IDataHookerService) ServiceBridge.getInstance().queryService(TAG);
        if (bridgeService != null) {
            bridgeService.addAsyncDataHookerInterceptor(interceptor);
        }
    }
}
