package com.baidu.newbridge.application;

import com.android.volley.RequestQueue;
import com.baidu.barouter.manger.BAModuleManger;
import com.baidu.commonkit.httprequester.internal.RequestManager;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.te.share.BAShareManager;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.communication.utils.DraftManager;
import com.baidu.newbridge.mine.questionnaire.QuestionnaireManager;
import com.baidu.newbridge.utils.FastClickUtils;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.download.down.DownLoadManger;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;

/**
 * Robolectric's stand-in for the app's process start (it takes this class for the manifest's
 * Application): each test starts the Application afresh, while the module table, the
 * preferences handle, the toast queues, the page surveys, the last accepted tap, the file
 * downloader, the share channels, the data store with its in-memory copies and the chat drafts,
 * being static, would keep the last test's, so they start empty as in a new process,
 * and Retrofit calls back on the main thread as on a device.
 * When a test ends, its process ends: requests still under way are cancelled, so no late answer
 * reaches the next test.
 */
public class TestNewBridgeApplication extends NewBridgeApplication implements TestLifecycleApplication {

    @Override
    public void onCreate() {
        // On a device Retrofit calls back on the main thread: it picks that (Android) mode once, as
        // its Platform class starts, and only on a VM named Dalvik; other libraries see the JVM's name.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestNewBridgeApplication.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        BAModuleManger.models.clear();
        BAModuleManger.globalConfig = null;
        PreferencesUtil.prefs = null;
        ToastUtil.toastQueue.clear();
        ToastUtil.currentToast = null;
        ReflectionHelpers.setStaticField(com.baidu.commonkit.util.ToastUtil.class, "toastQueue", new LinkedHashMap<>());
        ReflectionHelpers.setStaticField(com.baidu.commonkit.util.ToastUtil.class, "currentToast", null);
        QuestionnaireManager.instance = null;
        FastClickUtils.lastClickTime = 0;
        DownLoadManger.instance = null;
        BAShareManager.channelModels.clear();
        DataManger.instance = null;
        DraftManager.instance = null;
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        RequestQueue queue = ReflectionHelpers.getField(RequestManager.getInstance(), "queue");
        if (queue != null) {
            queue.cancelAll(request -> true);
            queue.stop();
            ReflectionHelpers.setField(RequestManager.getInstance(), "queue", null);
        }
    }
}
