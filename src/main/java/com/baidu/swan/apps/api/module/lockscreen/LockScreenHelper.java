/*
 * Manages how the mini-app behaves while the device is locked. The runtime's ISwanLockScreen does
 * the real lock query, unlock prompt and show-when-locked switching. requestUnlock is the core: it
 * answers at once when there is no activity, the device is unlocked or the app is in the
 * background. Otherwise it asks the system to unlock and races that answer against an optional
 * timer. checkLockedBlocking wraps it for worker threads. setShowWhenLocked and
 * moveToBackWhenLocked use it at launch time and move the task to the back when unlocking fails.
 * The static screenLocked flag caches the lock state seen by the last setShowWhenLocked call until
 * resetLockState clears it.
 */
package com.baidu.swan.apps.api.module.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.process.ipc.util.ProcessUtils;
import com.baidu.swan.apps.SwanAppActivity;
import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.core.fragment.SwanAppFragment;
import com.baidu.swan.apps.embed.page.ISwanPageManager;
import com.baidu.swan.apps.framework.ISwanFrameContainer;
import com.baidu.swan.apps.ioc.SwanAppRuntime;
import com.baidu.swan.apps.ioc.interfaces.ISwanLockScreen;
import com.baidu.swan.apps.lifecycle.SwanAppController;
import com.baidu.swan.apps.lifecycle.SwanAppLifecycle;
import com.baidu.swan.apps.process.lifecycle.MainProcessLifecycleObserver;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.runtime.SwanProperties;
import com.baidu.swan.apps.util.SwanAppUrlUtils;
import com.baidu.swan.apps.util.SwanAppUtils;
import com.baidu.swan.apps.util.typedbox.TypedCallback;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 小程序锁屏状态管理类
 * 通过 api LockScreen 提供统一能力给开发者
 * 通过此类实现框架中的调用
 */
public class LockScreenHelper implements SwanProperties {
    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;
    private static final String TAG = "LockScreenHelper";
    // 默认阻塞解锁超时时间
    private static final long BLOCKING =  13 * 1000L;
    // 默认异步解锁超时时间
    public static final int DEFAULT_TIMEOUT = 10 * 1000;
    // 不超时
    public static final int NEVER_TIMEOUT = -1;
    /**
     * Written only by setShowWhenLocked and resetLockState and read by isLockedState.
     * isDeviceLocked ignores it and queries the runtime live.
     */
    public static boolean screenLocked = false;

    /**
     * 请求解锁
     *
     * @param context  req 触发的时 Activity
     * @param timeout  超时时间，到达超时未解锁成功的按照未解锁处理
     * @param avoid    为 true 时跳过前台状态检查
     * @param callback callback
     */
    public static void requestUnlock(@Nullable final Context context, int timeout,
                                     boolean avoid, @NonNull final TypedCallback<Boolean> callback) {
        // A null or non-Activity context falls back to the current Swan activity.
        final Activity activity = context instanceof Activity ?
                (Activity) context : Swan.get().getActivity();
        // 无Activity,不弹窗
        if (activity == null) {
            callback.onCallback(false);
            return;
        }
        // 不在锁屏状态，不弹窗
        if (!SwanAppRuntime.getLockScreen().isLocked(activity)) {
            // An already unlocked device counts as success and reports true.
            callback.onCallback(true);
            return;
        }
        // 非强制时，应用不在前台则不弹窗
        if (!avoid && (ProcessUtils.isMainProcess() ? !MainProcessLifecycleObserver.isForeground()
                : !SwanAppLifecycle.get().isForeground())) {
            // Foreground state comes from the main-process observer when running in the main
            // process, and from SwanAppLifecycle otherwise.
            callback.onCallback(false);
            return;
        }

        // next makes the callback fire exactly once. Whichever of the timer and the unlock answer
        // sets it first delivers its result, and the other returns early.
        final AtomicBoolean next = new AtomicBoolean(false);
        // 如果超时时长大于 0 需要创建 timeout 对应的 runnable
        final Runnable timeOutRunnable = timeout <= 0 ? null : new Runnable() {
            @Override
            public void run() {
                if (next.getAndSet(true)) {
                    return;
                }
                callback.onCallback(false);
            }
        };
        if (timeOutRunnable != null) {
            // Example: with timeout 10000 and no answer within 10 s, the timer delivers false and
            // a later unlock answer is ignored. A timeout of 0 or below posts nothing, so only the
            // unlock answer can finish the request.
            SwanAppUtils.getMainHandler().postDelayed(timeOutRunnable, timeout);
        }
        SwanAppRuntime.getLockScreen().unlock(activity, new TypedCallback<Boolean>() {
            @Override
            public void onCallback(final Boolean success) {
                if (next.getAndSet(true)) {
                    return;
                }
                if (timeOutRunnable != null) {
                    // Once next is set the timer would do nothing anyway; removing it just drops
                    // the pending message.
                    SwanAppUtils.getMainHandler().removeCallbacks(timeOutRunnable);
                }
                // A null answer is treated as a failed unlock.
                final boolean ret = success == null ? false : success;
                // The result is posted to the UI thread, so both the timer path and this path
                // reach the caller on the main thread.
                SwanAppUtils.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                         callback.onCallback(ret);
                    }
                });
            }
        });
    }

    /**
     * Swan App Framework 框架内使用的阻塞解锁能力
     *
     * @param context 上下文
     * @return true 没锁屏或者已解锁成功，false 解锁失败
     */
    public static boolean checkLockedBlocking(@Nullable final Context context) {
        // With no lock there is nothing to wait for, so this returns true without prompting.
        if (!isDeviceLocked()) {
            return true;
        }
        // 主线程不做阻塞
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Blocking here would stall the very UI thread the posted unlock request needs to run
            // on, so the main thread gets false at once.
            return false;
        }

        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicBoolean result = new AtomicBoolean(false);
        // The request starts on the UI thread. Its answer is stored in result before the latch is
        // released, so the waiting thread reads a settled value.
        SwanAppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestUnlockDefault(context, new TypedCallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean value) {
                        result.set(value);
                        latch.countDown();
                    }
                });
            }
        });
        try {
            // Waits at most 13 s, which is longer than the 10 s timeout requestUnlockDefault uses,
            // so the timer's false normally arrives first. If the wait expires or is interrupted,
            // result stays false.
            latch.await(BLOCKING, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            if (SwanAppLibConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return result.get();
    }

    /**
     * 触发解锁
     *
     * @param context  触发解锁的 activity 上下文
     * @param callback 解锁结果回调
     */
    public static void requestUnlockDefault(@Nullable final Context context,
                                            @NonNull final TypedCallback<Boolean> callback) {
        // Uses the 10 s DEFAULT_TIMEOUT and keeps the foreground check, since avoid is false.
        requestUnlock(context, DEFAULT_TIMEOUT, false, callback);
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    /**
     * 是否第一次启动能以 showWhenLocked 模式启动
     *
     * @param extras 携带参数
     * @return true 拉起进入小程序，false 需要原路返回
     */
    public static boolean couldLaunchWhenLocked(Bundle extras) {
        if (!isDeviceLocked()) {
            if (DEBUG) {
                Log.i(TAG, "couldLaunchWhenLocked: return false by is not screen locking");
            }
            // 当前是 swan 启动的时候无需关注是否是锁屏，若不在锁屏状态可以认为应该没有锁屏拦截
            return false;
        }
        // 先看是否存在拉起 page，若不存在近直接不要启动
        String lockPath = extras.getString("lockScreenLaunchPath");
        // An absent or empty lockScreenLaunchPath means no page is meant to show over the lock
        // screen.
        if (TextUtils.isEmpty(lockPath)) {
            if (DEBUG) {
                Log.i(TAG, "couldLaunchWhenLocked: return false by is no page launch for locking");
            }
            return false;
        }
        // 当前没有页面，或者未找到 pagePath 对应的堆栈中的 fragment，那启动流程可以拉起
        ISwanFrameContainer frameContainer = Swan.get().getFrameContainer();
        // Without a frame container, page manager or top fragment, no page is loaded yet, so
        // starting over the lock screen is allowed.
        if (frameContainer == null) {
            if (DEBUG) {
                Log.i(TAG, "couldLaunchWhenLocked: return true by is clear activity with no frameContainer");
            }
            return true;
        }
        ISwanPageManager manager = frameContainer.getSwanPageManager();
        if (manager == null) {
            if (DEBUG) {
                Log.i(TAG, "couldLaunchWhenLocked: return true by is clear activity with no pageManager");
            }
            return true;
        }
        // 没有 fragment
        SwanAppFragment fragment = manager.getTopFragment();
        if (fragment == null) {
            if (DEBUG) {
                Log.i(TAG, "couldLaunchWhenLocked: return true by is clear activity with no topSwanFragment");
            }
            return true;
        }
        // Both sides are compared without query strings, and "/" in lockPath resolves to the first
        // page. Example: a top page "pages/a?x=1" and a lockPath of "pages/a" match.
        String path = SwanAppUrlUtils.getPathWithoutQuery(fragment.getPageParam().getPage());
        if (!TextUtils.isEmpty(path) && TextUtils.equals(path, resolvePagePath(lockPath))) {
            // 栈顶 fragment 是对应的 page
            boolean ret = fragment == manager.getCurrentFragment();
            if (DEBUG) {
                Log.i(TAG, "couldLaunchWhenLocked: return " + ret +
                        " by isSwanFragmentOnTop status");
            }
            return ret;
        }
        // 栈顶 fragment 不是 pagePath 对应的页面，可以走 showWhenLocked
        if (DEBUG) {
            Log.i(TAG, "couldLaunchWhenLocked: return true by is page need load");
        }
        return true;
    }

    /**
     * 获取小程序配置的解锁态的页面 path.
     *
     * @param swanApp swanApp
     * @return page path
     */
    public static String getAppLockPath(@Nullable SwanApp swanApp) {
        // A null app gives null, and resolvePagePath passes null through unchanged.
        String appLockPath = swanApp != null ? swanApp.getLaunchInfo().getLockScreenLaunchPath() : null;
        return resolvePagePath(appLockPath);
    }

    /**
     * 是否处于“设备锁定”状态
     *
     * @return true如果锁定
     */
    public static boolean isLockedState() {
        // Returns the cached flag, not a live query.
        return screenLocked;
    }

    /**
     * 是否处于“设备锁定”状态
     *
     * @return true如果锁定
     */
    public static boolean isDeviceLocked() {
        // Uses the application context, so it works without an activity.
        return SwanAppRuntime.getLockScreen().isLocked(AppRuntime.getAppContext());
    }

    /**
     * 若当前锁定并且无法显示，则进行移动到后台操作
     */
    public static void moveToBackWhenLocked(final Activity activity) {
        // 未锁屏时无需处理
        if (!isDeviceLocked()) {
            return;
        }

        // If the launch page, without its query, is the app's configured lock page, that page may
        // stay over the lock screen and nothing is done. An empty launch path also returns early.
        String lockPath = SwanAppUrlUtils.getPathWithoutQuery(SwanAppController.getInstance().getLaunchPageUrl());
        if (TextUtils.isEmpty(lockPath)) {
            return;
        }

        SwanApp swanApp = SwanApp.get();
        String appLockPath = getAppLockPath(swanApp);
        if (TextUtils.equals(lockPath, appLockPath)) {
            return;
        }

        // 跳过前台状态检查
        requestUnlock(activity, NEVER_TIMEOUT, true, new TypedCallback<Boolean>() {
            @Override
            public void onCallback(Boolean res) {
                if (res) {
                    // 解锁成功无需处理
                    return;
                }

                // 如果解锁失败，移到后台
                ISwanFrameContainer frameContainer = Swan.get().getFrameContainer();
                if (frameContainer != null) {
                    // The task is moved to the back so the app is not left showing over the lock
                    // screen.
                    frameContainer.moveTaskToBack(true, 0);
                }
            }
        });
    }

    /**
     * 重置锁屏状态
     */
    public static void resetLockState() {
        screenLocked = false;
    }

    /**
     * 根据机器上锁状态，启动时是否拉起页面决策，对小程序Activity设置是否可以在锁屏状态下运行
     * @param activity 代理的小程序Activity
     * @param bundle 启动时携带的bundle
     */
    public static void setShowWhenLocked(SwanAppActivity activity, Bundle bundle) {
        // A finishing or destroyed activity is left alone, so no window state changes and
        // screenLocked keeps its old value.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ISwanLockScreen lockScreen = SwanAppRuntime.getLockScreen();
        // 是否应该在锁屏时运行的决策
        boolean shouldShow = LockScreenHelper.couldLaunchWhenLocked(bundle);
        // result reports whether enabling or disabling succeeded; the check below only uses it
        // when shouldShow is true.
        boolean result = shouldShow ? lockScreen.enableShowWhenLocked(activity)
                : lockScreen.disableShowWhenLocked(activity);
        // Every call that passes the activity check refreshes the cached flag.
        screenLocked = lockScreen.isLocked(activity);
        if (DEBUG) {
            Log.i(TAG, "setShowWhenLocked: locking=" + screenLocked
                    + " should=" + shouldShow + " result=" + result);
        }
        // Unlock is requested when the device is locked and the page either should not show over
        // the lock screen or could not be enabled. Example: shouldShow is true but enabling
        // returned false, so unlock is still requested, with the 10 s timeout and the foreground
        // check skipped.
        if (!(shouldShow && result) && lockScreen.isLocked(activity)) {
            if (DEBUG) {
                Log.i(TAG, "setShowWhenLocked: try unlock case by !(should && result) && isLocked");
            }
            // 触发解锁
            requestUnlock(activity, LockScreenHelper.DEFAULT_TIMEOUT, true,
                    new TypedCallback<Boolean>() {
                        @Override
                        public void onCallback(Boolean ret) {
                            if (isDebug()) {
                                Log.i(TAG, "setShowWhenLocked: try unlock onCallback => " + ret);
                            }
                            // 解锁不成功则将小程序移到后台
                            if (!ret) {
                                // A refused unlock or the 10 s timeout moves the task to the back.
                                ISwanFrameContainer frameContainer = Swan.get().getFrameContainer();
                                if (frameContainer != null) {
                                    frameContainer.moveTaskToBack(true, 0);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 页面地址解析
     *
     * @param path 页面地址
     * @return 页面地址
     */
    public static String resolvePagePath(@Nullable String path) {
        // 开发者会配置个 / 表示首页
        return TextUtils.equals(path, File.separator)
                ? SwanAppUrlUtils.getPathWithoutQuery(SwanAppController.getInstance().getFirstPageUrl()) : path;
    }
}
