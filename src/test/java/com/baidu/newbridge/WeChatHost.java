package com.baidu.newbridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Test helper: the WeChat app, as the WeChat open SDK meets it on the device. install() puts the
 * package com.tencent.mm with the signing certificate the SDK checks and the metadata it reads
 * (open SDK version, pay entry); answer() starts an entry activity of this app with WeChat's
 * answer the way WeChat does: the answer's fields, WeChat's token key and the checksum that the
 * SDK's own message channel computes.
 */
public final class WeChatHost {

    private WeChatHost() {
    }

    public static void install() throws Exception {
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.PayEntry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // the screens the SDK opens in WeChat
        for (String screen : new String[]{"com.tencent.mm.PayEntry", "com.tencent.mm.plugin.base.stub.WXEntryActivity"}) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addActivityIfNotPresent(new ComponentName(wechat.packageName, screen));
        }
    }

    /** The intent WeChat starts the entry with, carrying the fields of a response or request. */
    public static Intent answer(Class<? extends Activity> entry, Bundle fields) {
        Application app = RuntimeEnvironment.getApplication();
        fields.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp";
        args.bundle = fields;
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }
}
