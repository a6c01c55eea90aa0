/*
 * Entry screen that gates app start on a signature check and a one-time agreement dialog, then
 * plays a splash ad and routes onward. onCreate configures the SplashView and then shows the
 * dialog, or skips it when "PKEY_AGREEMENT" is already stored. Accepting sets agreementAccepted
 * and calls startSplashFlow, which loads the splash config and shows the view. When the splash
 * ends or closes, or cannot be shown, routeAfterSplash sends a logged-in user to the next page and
 * others to login. Clicking the ad instead routes through buildRouterModel. The lifecycle
 * overrides pause, resume and stop the splash playback.
 */
package com.baidu.newbridge.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.fast.BaseFastActivityView;
import com.baidu.barouter.fast.BaseFastStartActivity;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.splash.OnSplashShowListener;
import com.baidu.crm.splash.SplashView;
import com.baidu.crm.splash.model.ScreenConfigModel;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.utils.device.CheckSign;
import com.baidu.newbridge.application.NewBridgeApplication;
import com.baidu.newbridge.application.SdkUtils;
import com.baidu.newbridge.config.manger.SplashConfigManger;
import com.baidu.newbridge.home.utils.ClickConfig;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.mine.config.AgreementManger;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.function.APP;
import com.baidu.newbridge.utils.net.MockManager;
import com.baidu.newbridge.utils.tracking.TrackingApi;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.view.guide.SailTaskGuideManger;
import com.baidu.sofire.ac.FH;

public class SplashActivity extends BaseFastActivityView {

    /**
     * 闪屏页
     */
    public SplashView splashView;

    /**
     * Set only once the agreement is stored or accepted; routeAfterSplash does nothing while it is
     * false, so no navigation can start before consent.
     */
    public boolean agreementAccepted;

    /**
     * When true, the next onResume skips resuming the splash and clears the flag, so only one
     * resume is skipped.
     */
    public boolean skipResume;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * A failed check makes onCreate finish the screen before any UI is set up.
     */
    public final boolean isSignValid() {
        return new CheckSign().checkSignature(hostActivity);
    }

    /**
     * Makes the whole text one clickable link that opens url in a browser. The tag argument is not
     * read.
     */
    public final SpannableString createLinkSpan(final String text, final String url, final String tag) {
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ModuleHandler.openUrlInBrowser(hostActivity, url);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the color is set, so the underline that ClickableSpan's default
                // updateDrawState would add is not drawn.
                ds.setColor(Color.parseColor("#5180F7"));
            }
        };
        spannableString.setSpan(span, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void onCreate(BaseFastStartActivity baseFastStartActivity, Bundle bundle) {
        if (!isSignValid()){
            finish();
            return;
        }
        // Must run before showAgreementDialog, because that call can reach startSplashFlow at
        // once, and startSplashFlow uses splashView.
        setupSplashView();
        showAgreementDialog();
    }

    public final BARouterModel createMainRouterModel() {
        BARouterModel barouterModel = new BARouterModel();
        barouterModel.setModuleName("main");
        return barouterModel;
    }

    /**
     * 对Splash View进行属性配置
     */
    public final void setupSplashView() {
        splashView = (SplashView) findView(R.id.splash);
        splashView.setUseOpenBtn(true);
        splashView.setAqcStyle(true);
        splashView.setOpenBtnBg(R.drawable.bg_splash_btn);
        splashView.setGoToImageRes(R.drawable.icon_splash_go);
        splashView.setOpenBtnBottomMargin(ScreenUtil.dp2px(192.0F));
        // 闪屏广告标题文字大小
        splashView.setSingleLineTitleSize(16);
        splashView.setOnSplashShowListener(new OnSplashShowListener() {
            @Override
            public void onSplashEnd(ScreenConfigModel model) {
                routeAfterSplash(getIntent());
            }

            @Override
            public void onSplashClose(ScreenConfigModel model) {
                // 触发跳转到主页面
                routeAfterSplash(getIntent());
            }

            /**
             * 点击闪屏广告主体
             */
            @Override
            public boolean onSplashClick(ScreenConfigModel model) {
                // 点击闪屏广告主体的埋点
                TrackingApi.trackClick(hostActivity, "splash");
                // A null model means there is nothing to route to, for example open type 2, which
                // already launched its own intent. The click then returns false and the screen
                // stays open.
                BARouterModel barouterModel = buildRouterModel(model);
                if (barouterModel != null) {
                    boolean forwardResult = true;
                    // For a jump that needs login (flag 1) when no user is logged in, the login
                    // flow receives the target. forwardResult stays true, so the screen finishes.
                    if (model.getNeedLoginForJumpUrl() == 1 && !AccountUtils.getInstance().isLogin()) {
                        ModuleHandler.startWithLogin(hostActivity, barouterModel);
                    } else {
                        forwardResult = BARouter.route(hostActivity, barouterModel);
                    }
                    if (forwardResult) {
                        finish();
                    }
                    return forwardResult;
                }
                return false;
            }

            @Override
            public void onSplashShow(ScreenConfigModel model) {
                TrackingApi.trackShow(hostActivity, "splash");
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * 根据传入的闪屏广告配置数据，构建将要跳转到的barouterModel
     * @param model 闪屏广告配置数据
     */
    public final BARouterModel buildRouterModel(ScreenConfigModel model) {
        BARouterModel barouterModel = null;
        if (model == null || TextUtils.isEmpty(model.getJumpUrl())) {
            return barouterModel;
        }
        if (model.getJumpUrlOpenType() == 1) {
            ClickConfig clickConfig = new ClickConfig();
            clickConfig.setFromPush(true);
            barouterModel = ClickUtils.buildH5Model(model.getJumpUrl(), clickConfig);
        } else if (model.getJumpUrlOpenType() == 2) {
            // A URL with no handling activity throws when started. The exception is printed and
            // swallowed, so the click just returns false.
            try {
                Intent it = new Intent();
                it.setAction(Intent.ACTION_VIEW);
                it.setData(Uri.parse(model.getJumpUrl()));
                hostActivity.startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (model.getJumpUrlOpenType() == 3) {
            String url = model.getJumpUrl();
            if ("learn".equalsIgnoreCase(url)) {
                barouterModel = new BARouterModel("main");
                barouterModel.setTab("learn");
                barouterModel.addParams("INTENT_FROM_PUSH", true);
            } else {
                barouterModel = new BARouterModel("naRouter");
                barouterModel.addParams("INTENT_URL",url);
            }
        } else if (model.getJumpUrlOpenType() == 4) {
            barouterModel = new BARouterModel("bnjs");
            barouterModel.addParams("path", model.getJumpUrl());
            barouterModel.addParams("INTENT_FROM_PUSH",true);
        }
        return barouterModel;
    }

    /**
     * Splash View 结束展示之后的跳转
     */
    public final void routeAfterSplash(Intent intent) {
        if (!agreementAccepted) {
            return;
        }
        // The account is refreshed before the login check, so the check uses current account
        // state.
        AccountUtils.getInstance().refreshAccount();
        if (AccountUtils.getInstance().isLogin()) {
            SailTaskGuideManger.getInstance().setGuided();
            goToNextPage();
        } else {
            // The main module is handed to the login flow as the destination after login.
            ModuleHandler.startWithLogin(hostActivity, createMainRouterModel());
            finish();
        }
    }

    public final void showAgreementDialog() {
        if (PreferencesUtil.getBoolean("PKEY_AGREEMENT", false)) {
            agreementAccepted = true;
            startSplashFlow();
            return;
        }
        // Builds a dialog that links the service agreement and privacy policy and lists the
        // permissions the app requests.
        View contentView = hostActivity.getLayoutInflater().inflate(R.layout.splash_agreement_dialog, null);
        TextView tvContent = contentView.findViewById(com.necer.R.id.content);
        // 创建一个弹框
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(hostActivity);
        builder.setTitle("温馨提示");
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("请在使用前查阅");

        // The agreement link points at one of two hosts depending on APP.isOnline().
        if (APP.isOnline()) {
            ssb.append(createLinkSpan("《服务协议》", "https://agreement" +
                    ".example/im/static/index.html#/userAgreement", "服务协议"));
        } else {
            ssb.append(createLinkSpan("《服务协议》", "http://203.0.113.10:8555/im/static/index" +
                    ".html#/userAgreement", "服务协议"));
        }
        ssb.append("和");
        ssb.append(createLinkSpan("《隐私政策》", BridgeGatewayApi.getBaseUrl() + "/m/agrt/privacy/content",
                "隐私政策"));
        ssb.append("，并充分了解以下信息/权限申请情况：\n" +
                "为了向您提供安全风控，我们会申请获取您的设备信息（部分机型称为“电话权限”)；\n" +
                "当您使用设置店铺位置服务时，为了向您提供更精准的服务，我们会申请获取您的位置信息；\n" +
                "当您使用联系人详情、沟通详情、询盘详情等功能时，我们会申请访问您拨打电话的权限。\n" +
                "当您需要上传图片/视频、使用拍摄功能时，我们会申请获取您的存储权限。\n" +
                "使用本APP服务需要接入数据网络或WLAN网络，可能产生流量费用，具体详情请您咨询当地运营商。");
        // 设置控件的内容，并开启链接功能
        tvContent.setText(ssb);
        // Without a LinkMovementMethod, the ClickableSpans would render but not react to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        builder.setCustomView(contentView);

        // Back or an outside tap cannot dismiss the dialog, so the user must choose exit or
        // accept.
        builder.setCancelable(false);
        // 退出按钮
        builder.setPositiveTextColor(com.baidu.poly.R.color.black);
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                hostActivity.finish();
            }
        });
        builder.setNegativeTextColor(com.baidu.hybrid.R.color.customer_theme_color);
        builder.setNegativeButton("同意并继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The flag is set before startSplashFlow, because a splash that cannot show routes
                // immediately, and routing is ignored while the flag is false. The SDKs are also
                // initialised before the splash flow runs.
                agreementAccepted = true;
                SdkUtils.initAllSdks((NewBridgeApplication) hostActivity.getApplication());
                startSplashFlow();
                // Persisting this value makes later launches skip the dialog and go straight to
                // startSplashFlow.
                PreferencesUtil.putBoolean("PKEY_AGREEMENT", true);
                FH.setAgreePolicy(hostActivity, true);
                new AgreementManger().resetAgreementState();
            }
        });
        builder.create().show();
    }

    public final void startSplashFlow() {
        ((NotificationManager) hostActivity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        MockManager.getInstance().init();
        SplashConfigManger splashConfigManger = new SplashConfigManger();
        splashConfigManger.loadConfig(this.splashView);
        // If tryShow reports that no splash can be displayed, routing happens right away instead
        // of waiting for a splash callback.
        if (!this.splashView.tryShow()){
            routeAfterSplash(getIntent());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (splashView != null) {
            splashView.stopVideo();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent arriving at this screen triggers routing immediately, subject to the
        // agreement gate.
        routeAfterSplash(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (splashView != null) {
            // Pausing here keeps the splash in step with the screen's visibility; onResume resumes
            // it unless skipResume is set.
            splashView.pauseSplash();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (splashView != null) {
            if (!skipResume) {
                splashView.resumeSplash();
            }
        }
        if (skipResume) {
            skipResume = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
