/*
 * Sets up the application process in two stages. attachBaseContext installs multidex and brings up
 * the runtime, preferences, config, NPS hooks and the Swan context. onCreate then initialises
 * Fresco, the resource and system managers, HTTP, modules and the life-cycle listener.
 * SdkUtils.initAllSdks runs only when the stored agreement flag is already true.
 */
package com.baidu.newbridge.application;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.baidu.commonkit.httprequester.pub.HttpManager;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.crm.utils.app.SystemManager;
import com.baidu.newbridge.baidupush.PushListener;
import com.baidu.newbridge.module.ModuleManger;
import com.baidu.newbridge.utils.function.APP;
import com.baidu.newbridge.utils.life.AppLifeListenerImpl;
import com.baidu.newbridge.utils.life.AppLifeManger;
import com.baidu.nps.NPSHookManager;
import com.baidu.pyramid.runtime.multiprocess.Initer;
import com.baidu.searchbox.common.runtime.AppRuntimeInit;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.swan.facade.init.SwanAppInitHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NewBridgeApplication extends Application {
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    public static PushListener pushListener;

    public static final String SCHEME_BNJS = "aipurchase";

    public NewBridgeApplication() {
        super();
        // Assigned before attachBaseContext, while no base context is attached yet, so calls
        // through it work only after attachBaseContext has run.
        context = this;
    }

    /**
     * 解决8.1以上的系统因为隐藏API警告弹出的弹框的问题
     */
    public final void disableHiddenApiWarning() {
        // O_MR1 is API 27 (Android 8.1); earlier versions return without touching anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            return;
        }
        // Each reflective step has its own try block, so a failure in the first does not skip the
        // second; the first only makes the String constructor of PackageParser$Package accessible
        // and creates nothing.
        try {
            Class<?> forName = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = forName.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, hence invoke(null); setting mHiddenApiWarningShown
            // to true on the returned object is the step that keeps the warning from showing.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 分进程初始化代码
        MultiDex.install(this);
        AppRuntimeInit.a(this);
        Initer.b(this);
        // Debug is false only for a release build on the online environment (read from the
        // environment setting, kept in the preferences). Every other combination yields true.
        PreferencesUtil.init(this);
        boolean mIsDebug = APP.isRelease() && APP.isOnline() ? false : true;
        AppConfig.c(false, false, mIsDebug, false);
        NPSHookManager.init(this);
        SwanAppInitHelper.initContext(this);
    }

    public final void registerAppLifeListener() {
        AppLifeManger appLifeManger = new AppLifeManger(this);
        appLifeManger.setListener(new AppLifeListenerImpl());
    }

    public final void initFresco() {
        // Fresco runs with native code disabled and downsampling enabled, so large images can be
        // decoded at reduced size; the GIF flag is set only after Fresco is initialised.
        Fresco.initialize(this,
                ImagePipelineConfig.newBuilder(this).setMemoryChunkType(1)
                        .setImageTranscoderType(1).experiment().setNativeCodeDisabled(true)
                        .setDownsampleEnabled(true).build());
        AImageView.gifDecodeEnabled = true; // 开启gif解码
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PreferencesUtil.init(this);
        // 是否同意协议 同意才初始化sdk
        boolean agree = PreferencesUtil.getBoolean("PKEY_AGREEMENT", false);
        initFresco();
        ResourcesManager.init(this, APP.isDebug());
        SystemManager.init(this);
        com.baidu.commonkit.app.ResourcesManager.init(this);
        com.baidu.commonkit.app.SystemManager.init(this);
        HttpManager.getInstance().init(this);
        ModuleManger.registerModules();
        disableHiddenApiWarning();
        registerAppLifeListener();
        if (agree) {
            SdkUtils.initAllSdks(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
