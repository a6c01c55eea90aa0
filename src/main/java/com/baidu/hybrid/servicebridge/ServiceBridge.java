/*
 * Routes named service lookups across the app's processes. The main process creates and caches
 * MajorService objects and serves an ISandboxServiceManager binder. Secondary processes, whose
 * names begin with the main process name plus ".comp", create MinorService objects that fetch the
 * main side's binder lazily. A secondary process gets the manager binder through a content
 * provider call, registers itself, then asks queryRemoteServiceBinder for each service's binder;
 * the main side waits briefly until setReady has been called. Turning multi-process mode off is
 * one-way: main-process lookups then read only the cache, and secondary-process lookups return
 * null.
 */
package com.baidu.hybrid.servicebridge;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.hybrid.IMinorProcess;
import com.baidu.hybrid.ISandboxServiceManager;
import com.baidu.hybrid.servicebridge.action.ActionServiceBridge;
import com.baidu.hybrid.servicebridge.policy.RemoteMethodCall;
import com.baidu.hybrid.servicebridge.util.FatalException;
import com.baidu.hybrid.servicebridge.util.ParcelableBinder;
import com.baidu.tuan.core.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Service 分发管理器
 * 启动的时候应该进行注册流程
 *
 */
public final class ServiceBridge implements IBinder.DeathRecipient {
    private static final String TAG = "ServiceBridge";

    /**
     * Objects added by registerPermanentService; a lookup copies them into cachedService, so
     * re-registering a name that has already been looked up is not seen.
     */
    private final Map<String, Object> permanentService = new HashMap<>();


    /**
     * Creators keyed by service name; these are concurrent maps because the register methods are
     * not synchronized.
     */
    private final Map<String, MajorServiceCreator<? extends MajorService>> majorServiceMap
            = new ConcurrentHashMap<>();
    private final Map<String, MinorServiceCreator<? extends MinorService>> minorServiceMap
            = new ConcurrentHashMap<>();

    /**
     * Shared by queryMajorService and queryMinorService, and only touched under the instance lock;
     * holds the first non-null object resolved for each name.
     */
    private final Map cachedService = new HashMap();

    /**
     * Context given to init, held weakly; getMinorServiceManager returns null once it has been
     * cleared.
     */
    private final java.lang.ref.WeakReference<Context> applicationRef;

    /**
     * Starts true and can only move to false (see setEnableMultiProcess); reads and writes lock on
     * the AtomicBoolean itself.
     */
    private final java.util.concurrent.atomic.AtomicBoolean enableMultiProcess
            = new java.util.concurrent.atomic.AtomicBoolean(true);

    /**
     * In the main process, the local stub built once by getMajorServiceManager. In a secondary
     * process, the proxy fetched from the provider; binderDied clears it so getServiceManager
     * fetches it again.
     */
    private ISandboxServiceManager sandboxServiceManager;

    /**
     * Set by the constructor; init makes sure at most one instance is built.
     */
    private static ServiceBridge sInstance;
    /**
     * Lazily filled by getProcessName and the two process checks; null means not yet computed.
     */
    private String processName = null;
    private Boolean inMainProcess = null;
    private Boolean isValidProcess = null;
    /**
     * Flipped by setReady; it is also the monitor that queryRemoteServiceBinder waits on.
     */
    private final AtomicBoolean isReady = new AtomicBoolean(false);


    /**
     * Publishes itself into sInstance, so init only has to construct it.
     */
    private ServiceBridge(Context context) {
        this.applicationRef
                = new java.lang.ref.WeakReference<Context>(context);
        sInstance = this;
    }

    @NonNull
    private ISandboxServiceManager.Stub createMajorServiceManager() {
        return new ISandboxServiceManager.Stub() {
            @Override
            public int getProcessId() throws RemoteException {
                return android.os.Process.myPid();
            }

            @Override
            public String getProcessName() throws RemoteException {
                // Returns the main process's own name, as computed in that process.
                return ServiceBridge.this.getProcessName();
            }

            @Override
            public IBinder queryRemoteServiceBinder(final String processName, final String serviceName)
                    throws RemoteException {
                // The class-wide lock serialises every remote query, so a caller waiting for
                // readiness also delays all the others.
                synchronized (ServiceBridge.class) {
                    Log.d(TAG, "ServiceBridge " + serviceName + " Is Ready? " + isReady.get());
                    if (!isReady.get()) {
                        // Waits once, for up to 300 ms, for setReady. Re-checking under isReady's
                        // monitor before waiting means a notifyAll that lands after the outer
                        // check is not missed.
                        RemoteMethodCall.call(new RemoteMethodCall.MethodCallable() {
                            @Override
                            public void call() throws InterruptedException {
                                synchronized (isReady) {
                                    if (isReady()) {
                                        return;
                                    }
                                    isReady.wait(300);
                                }
                            }
                        });
                    }
                    Log.d(TAG, "ServiceBridge serviceName " + serviceName + " Is Ready? " + isReady.get());
                    // Still not ready after the wait, so return null. The caller's
                    // DelayRemoteBinder then keeps no binder and asks again on its next call.
                    if (!isReady()) {
                        return null;
                    }
                    // queryService here goes through queryMajorService, because this stub runs in
                    // the main process.
                    Object result = queryService(serviceName);
                    if (result == null) {
                        return null;
                    }
                    // Only MajorService results can cross as binders; a permanent or
                    // ActionServiceBridge object of another type yields null. connect records the
                    // caller's process name for counting.
                    if (MajorService.class.isInstance(result)) {
                        MajorService majorService = (MajorService) result;
                        majorService.connect(processName);
                        return majorService.asBinder();
                    }
                    return null;
                }
            }

            @Override
            public void registerMinorProcess(IMinorProcess process) throws RemoteException {
                // Rejects a missing or already dead callback binder before trying to link to its
                // death.
                if (process == null || process.asBinder() == null || !process.asBinder().isBinderAlive()) {
                    Log.e(TAG, "registerProcess binder is invalidate!");
                    return;
                }
                process.asBinder().linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {

                    }
                }, 0);
            }
        };
    }

    /**
     * Null until init has run.
     */
    public static ServiceBridge getInstance() {
        return sInstance;
    }

    @Nullable
    private ISandboxServiceManager getMinorServiceManager() throws RemoteException {
        final Context context = this.applicationRef.get();
        if (context == null) {
            return null;
        }

        String authority = "content://com.nuomi.multiprocess.provider/multiprocess";
        Uri uri = Uri.parse(authority);
        Bundle result = context.getContentResolver().call(uri, "multiProcess", null, null);
        if (result == null) {
            return null;
        }
        // Sets the bundle's class loader so it can unparcel ParcelableBinder, a class of this
        // library rather than of the platform.
        result.setClassLoader(ServiceBridge.class.getClassLoader());
        ParcelableBinder parcelableBinder = result.getParcelable("BridgeBinder");
        IBinder binder = parcelableBinder != null ? parcelableBinder.getBinder() : null;
        if (binder == null) {
            return null;
        }
        //获取动态代理
        ISandboxServiceManager remoteManager =
                ISandboxServiceManager.Stub.asInterface(binder);
        // Registers this process with the main side, then links this bridge to the binder's death
        // so that binderDied drops the cached proxy.
        remoteManager.registerMinorProcess(new MinorProcess());
        binder.linkToDeath((IBinder.DeathRecipient) this, 0);
        return remoteManager;
    }

    @Nullable
    private IBinder getRemoteServiceBinder(final String serviceName) {
        if (!isValidProcess()) {
            return null;
        }
        final ISandboxServiceManager sandboxServiceManager = getServiceManager();
        if (sandboxServiceManager == null) {
            return null;
        }

        IBinder binder = RemoteMethodCall.call(new RemoteMethodCall.MethodCallableNotNull<IBinder>() {
            @Override
            public IBinder call() throws RemoteException {
                // Passes this process's name so the main side can count the connection through
                // MajorService.connect.
                return sandboxServiceManager.queryRemoteServiceBinder(ServiceBridge.this.getProcessName(), serviceName);
            }
        });

        if (binder == null) {
            return null;
        }

        return binder;
    }

    /**
     * 主进程直接使用本地 manager, 其他进程通过 provider 获取远程 manager
     */
    @Nullable
    private synchronized ISandboxServiceManager getServiceManager() {
        if (isRunningOnMainProcess()) {
            return getMajorServiceManager();
        }

        if (sandboxServiceManager == null || sandboxServiceManager.asBinder() == null
                || !sandboxServiceManager.asBinder().isBinderAlive()) {
            // Clears the stale proxy first, so a failed fetch leaves the field null rather than
            // pointing at a dead binder.
            binderDied();
            final ISandboxServiceManager remoteMajorServiceManager =
                    RemoteMethodCall.call(new RemoteMethodCall.MethodCallableNotNull<ISandboxServiceManager>() {
                        @Override
                        public ISandboxServiceManager call() throws RemoteException {
                            return getMinorServiceManager();
                        }
                    });
            // The fetch failed; return null and let the next call try again.
            if (remoteMajorServiceManager == null) {
                return null;
            }
            this.sandboxServiceManager = remoteMajorServiceManager;
        }

        return this.sandboxServiceManager;
    }

    /**
     * Creates the singleton once; later calls return at once, even with a different context.
     */
    public static synchronized void init(Context context) {
        if (getInstance() != null) {
            return;
        }

        new ServiceBridge(context);

        // If this process's name can't be found, switch to single-process mode for good, since
        // setEnableMultiProcess never switches back. An empty name also makes the process count as
        // main and valid.
        if (TextUtils.isEmpty(getInstance().getProcessName())) {
            getInstance().setEnableMultiProcess(false);
            return;
        }
    }

    /**
     * Resolves a name in the main process in this order: cache, permanent services, registered
     * MajorServiceCreator, then ActionServiceBridge. Every non-null hit is cached; a creator that
     * returns null is called again on the next lookup.
     */
    private synchronized Object queryMajorService(String serviceName) {
        if (!isValidProcess()) {
            return null;
        }
        // 禁止多进程服务
        if (!enableMultiProcess()) {
            // Single-process mode returns only objects already cached; nothing new is created or
            // looked up.
            return cachedService.get(serviceName);
        }

        // 进行 cache
        MajorService majorService;
        Object originService;
        MajorServiceCreator<? extends MajorService> creator;
        if ((originService = cachedService.get(serviceName)) != null) {
            return originService;
        }

        if ((originService = permanentService.get(serviceName)) != null) {
            cachedService.put(serviceName, originService);
            return originService;
        }

        // With no creator registered under the name, fall back to ActionServiceBridge.
        if ((creator = majorServiceMap.get(serviceName)) == null) {
            if ((originService = ActionServiceBridge.getInstance().getService(serviceName)) != null) {
                cachedService.put(serviceName, originService);
                return originService;
            }
            return null;
        }

        // 创建一个 MajorService
        if ((majorService = creator.createMajorService()) == null) {
            return null;
        }

        cachedService.put(serviceName, majorService);

        return majorService;
    }

    /**
     * Uses the same order as queryMajorService but with MinorServiceCreator, and returns null
     * outright when multi-process mode is off.
     */
    private synchronized Object queryMinorService(String serviceName) {
        if (!isValidProcess() || !enableMultiProcess()) {
            return null;
        }

        // 进行 cache
        Object originService;
        MinorService minorService;
        MinorServiceCreator<? extends MinorService> creator;

        if ((originService = cachedService.get(serviceName)) != null) {
            return originService;
        }

        if ((originService = permanentService.get(serviceName)) != null) {
            cachedService.put(serviceName, originService);
            return originService;
        }

        if ((creator = minorServiceMap.get(serviceName)) == null) {
            if ((originService = ActionServiceBridge.getInstance().getService(serviceName)) != null) {
                cachedService.put(serviceName, originService);
                return originService;
            }
            return null;
        }

        // 创建一个 MinorService
        minorService = creator.createMinorService();
        // 把 minorService 和 RemoteServiceFactory 关联关联
        minorService.bind(new DelayRemoteBinder(serviceName, minorService));
        cachedService.put(serviceName, minorService);
        return minorService;
    }


    @Override
    public synchronized void binderDied() {
        if (isRunningOnCompProcess()) {
            this.sandboxServiceManager = null;
        }
    }

    /**
     * Locks on the flag so this read pairs with the check-then-set in setEnableMultiProcess.
     */
    public boolean enableMultiProcess() {
        synchronized(enableMultiProcess) {
            return enableMultiProcess.get();
        }
    }

    public Context getBaseContext() {
        return this.applicationRef.get();
    }

    @NonNull
    public synchronized ISandboxServiceManager.Stub getMajorServiceManager() {
        if (!isRunningOnMainProcess()) {
            throw new IllegalAccessError("Mast Running on Main Process!");
        }
        if (sandboxServiceManager == null) {
            sandboxServiceManager = createMajorServiceManager();
        }
        return (ISandboxServiceManager.Stub) sandboxServiceManager;
    }

    /**
     * Finds this process's name by matching its pid against ActivityManager's running app
     * processes. For example, pid 1234 in the list [(1200,"app"), (1234,"app.comp1")] gives
     * "app.comp1". The result is cached, so later calls skip the scan.
     */
    public String getProcessName() {
        if (processName != null) {
            return processName;
        }
        String processName = "";
        ActivityManager activityManager = (ActivityManager) this.applicationRef
                .get().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List processes = activityManager.getRunningAppProcesses();
            if (processes != null) {
                Iterator iterator = processes.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    ActivityManager.RunningAppProcessInfo processInfo
                            = (ActivityManager.RunningAppProcessInfo) iterator.next();
                    if (processInfo.pid != android.os.Process.myPid()) {
                        continue;
                    }
                    processName = processInfo.processName;
                    break;
                }
            }

        }
        // A null entry name or no match becomes "", so the cached field is non-null and the scan
        // is not repeated.
        if (processName == null) {
            processName = "";
        }
        this.processName = processName;
        return processName;
    }

    public boolean isReady() {
        return this.isReady.get();
    }

    /**
     * True only for ".comp" processes: valid processes are the main one and the ".comp" ones, and
     * the main one is excluded here.
     */
    public boolean isRunningOnCompProcess() {
        return isValidProcess() && !isRunningOnMainProcess();
    }

    /**
     * Main means the name is empty or equals, ignoring case, the application's process name (or
     * the package name if that is null). With main "app", the name "app:remote" gives false and ""
     * gives true. The answer is cached after the first call.
     */
    public boolean isRunningOnMainProcess() {
        if (inMainProcess == null) {
            boolean isMainProcess;
            String processName = getProcessName();
            String mainProcess = null;
            if (getBaseContext().getApplicationInfo() != null) {
                mainProcess = getBaseContext().getApplicationInfo().processName;
            }

            if (mainProcess == null) {
                mainProcess = this.getBaseContext().getPackageName();
            }

            if (!TextUtils.isEmpty(processName) && !processName.equalsIgnoreCase(mainProcess)) {
                isMainProcess = false;
            } else {
                isMainProcess = true;
            }

            inMainProcess = Boolean.valueOf(isMainProcess);

        }

        return inMainProcess.booleanValue();
    }

    /**
     * Valid means main, or a name starting with the main name plus ".comp". With main "app",
     * "app.comp2" is valid and "app:push" is not. The prefix test is case-sensitive, while the
     * equality test ignores case.
     */
    public boolean isValidProcess() {
        if (isValidProcess == null) {
            boolean isValidProcess;
            String processName = getProcessName();
            String mainProcess = null;
            if (getBaseContext().getApplicationInfo() != null) {
                mainProcess = getBaseContext().getApplicationInfo().processName;
            }

            if (mainProcess == null) {
                mainProcess = this.getBaseContext().getPackageName();
            }
            if (TextUtils.isEmpty(processName)
                    || processName.equalsIgnoreCase(mainProcess)
                    || processName.startsWith(mainProcess + ".comp")) {
                isValidProcess = true;
            } else {
                isValidProcess = false;
            }

            this.isValidProcess = Boolean.valueOf(isValidProcess);
        }

        return isValidProcess.booleanValue();
    }


    /**
     * In the main process, resolves through queryMajorService; in ".comp" processes, through
     * queryMinorService; any other process gets null.
     */
    public synchronized Object queryService(String serviceName) {
        if (isRunningOnMainProcess()) {
            return queryMajorService(serviceName);
        }
        if (isRunningOnCompProcess()) {
            return queryMinorService(serviceName);
        }
        return null;
    }

    public <T extends MajorService> void registerMajorService(String serviceName, final Class<T> majorServiceClass) {
        // Wraps the class in a DefaultServiceCreator. This replaces any creator under the name,
        // but a service already cached for the name keeps being returned.
        this.majorServiceMap.put(serviceName, new DefaultServiceCreator<T>(majorServiceClass));
    }

    public <T extends MinorService> void registerMinorService(String serviceName, final Class<T> minorServiceClass) {
        this.minorServiceMap.put(serviceName, new DefaultServiceCreator<T>(minorServiceClass) );
    }

    // 设置永久service, 相当于 Android 普通的 Service
    public synchronized void registerPermanentService(String name, Object service) {
        // Permanent objects take priority over creators, but anything already cached under the
        // name still wins.
        this.permanentService.put(name, service);
    }

    /**
     * Returns the mode in force afterwards. Passing the current value changes nothing. From false,
     * a request for true is refused and returns false. The only change allowed is true to false:
     * with the current value true, passing false sets false and returns false.
     */
    public boolean setEnableMultiProcess(boolean enableMultiProcess) {
        synchronized (this.enableMultiProcess) {
            if (enableMultiProcess == this.enableMultiProcess.get()) {
                Log.d(TAG, "setEnableMultiProcess enableMultiProcess, No change, ignore");
                return enableMultiProcess;
            }
            if (!this.enableMultiProcess.get()) {
                Log.w(TAG, "Cannot change Single-Process-Mode to Multi-Process-mode!!!!");
                return false;
            }
            this.enableMultiProcess.set(enableMultiProcess);
            Log.d(TAG, "Set Current Mode " + (enableMultiProcess ? "Multi-Process-Mode" : "Single-Process-Mode"));
            return enableMultiProcess;
        }
    }

    /**
     * 设置就绪, 并唤醒等待就绪的远程查询
     */
    public void setReady() {
        // Setting and notifying under the same monitor the waiter checks under means a waiter
        // either sees true or is woken.
        synchronized (isReady) {
            isReady.set(true);
            isReady.notifyAll();
        }
    }

    /**
     * Same as the class overload, but with a caller-supplied creator.
     */
    public <T extends MajorService> void registerMajorService(String serviceName, MajorServiceCreator<T> serviceCreator) {
        this.majorServiceMap.put(serviceName, serviceCreator);
    }

    public <T extends MinorService> void registerMinorService(String serviceName, MinorServiceCreator<T> serviceCreator) {
        this.minorServiceMap.put(serviceName, serviceCreator);
    }

    /**
     * Factory that turns the main process's binder for serviceName into the AIDL interface named
     * by getRemoteServiceClass, and keeps that proxy until the binder dies.
     */
    public class DelayRemoteBinder<T extends IInterface> implements RemoteServiceFactory<T>, IBinder.DeathRecipient {
        /**
         * The binder the cached lastValue was built from; null before the first success and after
         * a death.
         */
        public IBinder binder = null;
        private T lastValue = null;
        private final String serviceName;
        private final MinorService minorService;

        /**
         * Runs when the linked binder dies and clears both fields, so the next getRemoteService
         * fetches again.
         */
        public void binderDied() {
            Log.d(TAG, "DelayRemoteBinder binderDied " + binder);
            this.binder = null;
            this.lastValue = null;
        }

        public DelayRemoteBinder(String serviceName, MinorService minorService) {
            this.serviceName = serviceName;
            this.minorService = minorService;
        }

        @Nullable
        public T getRemoteService() throws RemoteException, FatalException {
            if (!enableMultiProcess()) {
                throw new FatalException("Current not support Multi-Process!");
            }
            synchronized (this) {
                IBinder binder = this.binder;
                // A dead binder is unlinked before a replacement is fetched; the new binder is
                // linked right away so its death clears the cache.
                if (binder == null || !binder.isBinderAlive()) {
                    if (binder != null) {
                        binder.unlinkToDeath(this, 0);
                    }
                    binder = getRemoteServiceBinder(serviceName);
                    if (binder == null) {
                        return null;
                    }
                    binder.linkToDeath(this, 0);
                }
                // A fetched binder means a new proxy. The interface's generated $Stub class is
                // loaded with the context's class loader, and its static asInterface wraps the
                // binder; for interface a.b.IFoo this calls a.b.IFoo$Stub.asInterface(binder).
                if (binder != this.binder) {
                    try {
                        Class clazz = minorService.getRemoteServiceClass();
                        ClassLoader classLoader = null;
                        Context context = getBaseContext();
                        if (context != null) {
                            classLoader = context.getClassLoader();
                        }
                        Class stubClazz = Class.forName(clazz.getName() + "$Stub", true, classLoader);
                        Method method = stubClazz.getDeclaredMethod("asInterface", new Class[] {IBinder.class});
                        this.lastValue = (T) method.invoke(null, new Object[] {binder});
                        this.binder = binder;
                        // onRebind runs only after both fields hold the new binder and proxy.
                        minorService.onRebind();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any reflection failure turns multi-process mode off for good before
                        // throwing, so later lookups stop going to the remote side.
                        setEnableMultiProcess(false);
                        throw new FatalException(e);
                    }
                }
                return this.lastValue;
            }
        }
    }
}
