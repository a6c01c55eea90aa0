/*
 * Runs the notification settings screen. It shows whether system notifications are on and whether
 * the ringer is silenced, and it opens the matching system settings screens. It also shows the
 * WeChat binding state, the contact phone and email from the shop's main info, and a help link
 * chosen by device manufacturer. initData runs two network tasks through one CompanyTaskManger:
 * loading the shop main info and checking the WeChat binding. The page loading view is hidden only
 * when the manager reports success. onStart re-reads the notification state each time the screen
 * becomes visible, so changes made in system settings show up on return.
 */
package com.baidu.newbridge.mine.set.ui;

import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.scan.utils.ScanUtils;
import com.baidu.crm.utils.company.CompanyListener;
import com.baidu.crm.utils.company.CompanyTask;
import com.baidu.crm.utils.company.CompanyTaskManger;
import com.baidu.crm.utils.device.MobileUtil;
import com.baidu.crm.utils.device.VoiceUtils;
import com.baidu.crm.utils.function.NotificationUtils;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.home.model.OpenPathModel;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.mine.set.api.NameCardInfoRequest;
import com.baidu.newbridge.mine.set.wechat.model.CheckBindWeChatModel;
import com.baidu.newbridge.mine.set.wechat.model.TokenModel;
import com.baidu.newbridge.mine.set.wechat.request.WeChatBindRequest;
import com.baidu.newbridge.module.ModulePath;
import com.baidu.newbridge.shop.model.ShopInfoRepository;
import com.baidu.newbridge.shop.model.ShopInfoSource;
import com.baidu.newbridge.shop.model.ShopMainInfoModel;
import com.baidu.newbridge.shop.view.ShopInfoEditActivity;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.function.APP;
import com.baidu.newbridge.utils.function.ShareWXUtil;
import com.baidu.newbridge.utils.function.SpanStringUtils;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;

@ModulePath(path = "notiSetting")
public class PushSetActivity extends LoadingBaseActivity {
    /**
     * Tip rows toggled by refreshNotificationState; muteTip is set GONE on both of its paths.
     */
    public View openTip, muteTip, soundTip;
    /**
     * openBtn shows the notification on/off state, tipView holds the tutorial link, and the last
     * three show the binding state and the contact details.
     */
    public TextView tipView, openBtn, wechatText, smsText, emailText;
    public View wechatSet;
    public ShopInfoSource shopInfoSource;
    /**
     * Assigned only when the main info loads; until then it is null, and the SMS and email rows
     * pass that null to the editor.
     */
    public ShopMainInfoModel shopMainInfo;
    public WeChatBindRequest weChatBindRequest;
    /**
     * Kept in step with the label by updateWechatState; a click on the WeChat row uses it to
     * choose between managing an existing binding and starting a new one.
     */
    public boolean wechatBound;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_push_set;
    }

    /**
     * openBtn and tipView must be found before initTipView runs and before onStart calls
     * refreshNotificationState, because both methods write to these views.
     */
    @Override
    public void initActivity() {
        setSubtitle("通知设置");
        new NameCardInfoRequest(this);
        weChatBindRequest = new WeChatBindRequest(this);
        shopInfoSource = new ShopInfoRepository();
        initView();
        openBtn = findViewById(R.id.open_btn);
        tipView = findViewById(com.baidu.crm.customui.R.id.tip);
        initTipView();
    }

    /**
     * Each task reports back through the manager's listener. On failure a task passes its message
     * to postResult, and onLoadResult turns whatever it receives into the error page.
     */
    @Override
    public void initData() {
        showPageLoadingView();
        CompanyTaskManger companyTaskManger = new CompanyTaskManger();
        companyTaskManger.addTask(new CompanyTask() {
            @Override
            public void execute() {
                shopInfoSource.loadMainInfo(new ShopInfoSource.ShopMainInfoLoadCallback() {
                    @Override
                    public void onMainInfoLoaded(ShopMainInfoModel shopMainInfoModel) {
                        // Stores the model in the shared DataManger instance before this screen
                        // reads its fields.
                        DataManger.getInstance().saveObject(shopMainInfoModel);
                        shopMainInfo = shopMainInfoModel;
                        fillContactInfo();
                        load();
                    }

                    @Override
                    public void onDataNotAvailable(String message) {
                        postResult(message);
                    }
                });
            }
        });
        companyTaskManger.addTask(new CompanyTask() {
            @Override
            public void execute() {
                weChatBindRequest.checkBindWeChat(new NetworkRequestCallBack<CheckBindWeChatModel>() {
                    @Override
                    public void onSuccess(CheckBindWeChatModel data) {
                        // A successful call with no body is treated as a service error, not as
                        // "unbound".
                        if (data == null) {
                            postResult("服务异常");
                            return;
                        }
                        load();
                        // Only subscribe == 1 counts as bound; any other value shows the unbound
                        // state.
                        updateWechatState(data.getSubscribe() == 1);
                    }

                    @Override
                    public void onFail(int errNo, String errMsg) {
                        postResult(errMsg);
                    }
                });
            }
        });
        companyTaskManger.setListener(new CompanyListener() {
            @Override
            public void onLoadSuccess() {
                setPageLoadingViewGone();
            }

            @Override
            public void onLoadFailure() {
            }

            @Override
            public void onLoadFinish() {
            }

            @Override
            public void onLoadResult(Object o) {
                // A null result still shows an error, using the generic service error text.
                if (o != null) {
                    showPageErrorView(o.toString());
                } else {
                    showPageErrorView("服务异常");
                }
            }
        });
        companyTaskManger.execute();
    }

    /**
     * When the account may not bind WeChat, the row and its section header and layout are hidden,
     * and no click listener is attached to the row.
     */
    public final void initView() {
        openTip = findViewById(R.id.open_tip);
        findViewById(R.id.open).setOnClickListener(this::openNotificationSetting);
        CornerImageView openImg = findViewById(R.id.open_image);
        // Two corners get a 10dp radius and the other two stay square.
        openImg.setCornerRadii(ScanUtils.dip2px(this, 10f), ScanUtils.dip2px(this, 10f), 0,
                0);
        openImg.loadResourceImage(R.drawable.img_notification_open);
        soundTip = findViewById(R.id.sound_tip);
        findViewById(R.id.sound).setOnClickListener(this::openSoundSetting);
        muteTip = findViewById(R.id.mute_tip);
        findViewById(R.id.mute).setOnClickListener(this::openMuteSetting);
        findViewById(R.id.message_set).setOnClickListener(this::openMessageSetting);
        wechatSet = findViewById(R.id.wechat_set);
        wechatText = findViewById(R.id.wechat);
        if (AccountUtils.getInstance().isWeChatBindVisible()) {
            wechatSet.setVisibility(View.VISIBLE);
            wechatSet.setOnClickListener(this::onWechatBindClick);
        } else {
            wechatSet.setVisibility(View.GONE);
            findViewById(R.id.way_text).setVisibility(View.GONE);
            findViewById(R.id.way_layout).setVisibility(View.GONE);
        }
        smsText = findViewById(R.id.sms);
        emailText = findViewById(R.id.email);
        findViewById(R.id.sms_layout).setOnClickListener(this::onSmsClick);
        findViewById(R.id.email_layout).setOnClickListener(this::onEmailClick);
    }

    private void openNotificationSetting(View view) {
        NotificationUtils.openNotificationSettings(this);
    }

    private void openSoundSetting(View view) {
        NotificationUtils.openSoundSettings(this);
    }

    /**
     * The mute row opens the same system sound settings as the sound row.
     */
    private void openMuteSetting(View view) {
        NotificationUtils.openSoundSettings(this);
    }

    /**
     * The message row opens the same system notification settings as the open row.
     */
    private void openMessageSetting(View view) {
        NotificationUtils.openNotificationSettings(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshNotificationState();
    }

    /**
     * Bound: routes to the "wechat" page of "pushSet" and waits for a result. Unbound: requests a
     * bind token and opens the WeChat mini program.
     */
    private void onWechatBindClick(View view) {
        if (wechatBound) {
            BARouterModel routerModel = new BARouterModel("pushSet");
            routerModel.setPage("wechat");
            BARouter.routeForResult(context, routerModel, this::onWechatBindResult);
        } else {
            requestWeChatBind();
        }
    }

    /**
     * The loading dialog is dismissed on both success and failure. A null body or an empty token
     * ends silently, without opening WeChat. Otherwise the token goes into the mini program path
     * as a query parameter.
     */
    public final void requestWeChatBind() {
        showLoadDialog();
        weChatBindRequest.requestBindToken(new NetworkRequestCallBack<TokenModel>() {
            @Override
            public void onSuccess(TokenModel data) {
                dismissDialog();
                if (data == null || TextUtils.isEmpty(data.getToken())) {
                    return;
                }
                // mini program type: 2 for debug/test builds, 0 otherwise
                int state = (APP.isDebug() || APP.isTestEnvironment()) ? 2 : 0;
                ShareWXUtil.shareToWeChat("YOUR_MINI_PROGRAM_ID",
                        "pages/seller/wxbind?token=" + data.getToken(), state);
            }

            @Override
            public void onFail(String errMsg) {
                dismissDialog();
            }
        });
    }

    /**
     * The label changes only for RESULT_OK with data. If the INTENT_BIND extra is missing, the
     * current wechatBound value is passed back in, so nothing changes.
     */
    private void onWechatBindResult(int resultCode, Intent data) {
        if (data != null && resultCode == RESULT_OK) {
            updateWechatState(data.getBooleanExtra("INTENT_BIND", wechatBound));
        }
    }

    /**
     * Bound uses the muted color that also marks "已开启". Unbound uses the accent color of "去开启",
     * since an unbound row invites a tap.
     */
    public final void updateWechatState(boolean bound) {
        if (bound) {
            wechatText.setText("已绑定");
            wechatBound = true;
            wechatText.setTextColor(Color.parseColor("#858585"));
        } else {
            wechatText.setText("未绑定");
            wechatBound = false;
            wechatText.setTextColor(Color.parseColor("#467FFF"));
        }
    }

    /**
     * When notifications are off, only openTip shows, and the early return skips the ringer check.
     * When they are on, soundTip shows for silent or vibrate mode. For example,
     * RINGER_MODE_VIBRATE makes soundTip visible, while RINGER_MODE_NORMAL hides it.
     */
    public final void refreshNotificationState() {
        if (!NotificationUtils.isNotificationEnabled(this)) {
            openTip.setVisibility(View.VISIBLE);
            muteTip.setVisibility(View.GONE);
            soundTip.setVisibility(View.GONE);
            openBtn.setText("去开启");
            openBtn.setTextColor(Color.parseColor("#467FFF"));
            return;
        }
        openBtn.setText("已开启");
        openBtn.setTextColor(Color.parseColor("#858585"));
        int ringState = VoiceUtils.getRingerMode(this);
        if (ringState == AudioManager.RINGER_MODE_SILENT ||
                ringState == AudioManager.RINGER_MODE_VIBRATE) {
            soundTip.setVisibility(View.VISIBLE);
        } else {
            soundTip.setVisibility(View.GONE);
        }
        openTip.setVisibility(View.GONE);
        muteTip.setVisibility(View.GONE);
    }

    /**
     * Needs shopMainInfo to be non-null; it is called only from the main info success callback,
     * right after that field is set.
     */
    public final void fillContactInfo() {
        emailText.setText(shopMainInfo.getEmail());
        smsText.setText(shopMainInfo.getPhoneNumber());
    }

    /**
     * SMS and email open the same shop info editor with the current model.
     */
    private void onSmsClick(View view) {
        ShopInfoEditActivity.open(context, shopMainInfo, null);
    }

    private void onEmailClick(View view) {
        ShopInfoEditActivity.open(context, shopMainInfo, null);
    }

    /**
     * Set by initTipView for known manufacturers only; it stays null for all others.
     */
    public String tutorialUrl;

    /**
     * Manufacturer names are compared ignoring case. HUAWEI and HONOR share one URL. A Xiaomi
     * device whose model starts with "Redmi" (a case-sensitive check) gets the same URL as the
     * Redmi manufacturer, and other Xiaomi models get their own URL.
     */
    public final void initTipView() {
        String manufacturer = MobileUtil.getManufacturer();
        if ("HUAWEI".equalsIgnoreCase(manufacturer)) {
            tutorialUrl =
                    "https://tutorial.example/affa?id=73oaS2kY-AQmb8w62dIykSh8yfhlf3meQclmMbDp2ccZPmDQoV3dXQ";
        } else if ("HONOR".equalsIgnoreCase(manufacturer)) {
            tutorialUrl =
                    "https://tutorial.example/affa?id=73oaS2kY-AQmb8w62dIykSh8yfhlf3meQclmMbDp2ccZPmDQoV3dXQ";
        } else if ("Xiaomi".equalsIgnoreCase(manufacturer)) {
            String model = MobileUtil.getModel();
            if (model != null && model.startsWith("Redmi")) {
                tutorialUrl =
                        "https://tutorial.example/affa?id=XjcXvwxbP44MjAS54bVwF5op8bkh1EdwauWqobNCT-XDnBLKoMvdQ0";
            } else {
                tutorialUrl =
                        "https://tutorial.example/affa?id=52Jn*0*WHTk8odwc8viHqRfYF46lzLQqESbnTA5yuFMVffd62PbbEw";
            }
        } else if ("Redmi".equalsIgnoreCase(manufacturer)) {
            tutorialUrl =
                    "https://tutorial.example/affa?id=XjcXvwxbP44MjAS54bVwF5op8bkh1EdwauWqobNCT-XDnBLKoMvdQ0";
        } else if ("vivo".equalsIgnoreCase(manufacturer)) {
            tutorialUrl =
                    "https://tutorial.example/affa?id=*rGg6AtnJzkPttKguVYq31uOtcbVktMcKtmvz8H3mWhXV-f0FaRvbE";
        } else if ("oppo".equalsIgnoreCase(manufacturer)) {
            tutorialUrl =
                    "https://tutorial.example/affa?id=ieIpOWw5DJoV9RxoHq4hiFrMeyMFMPvBdvh3qDBPvGQ3a-CIIpVwDY";
        }
        // An unmatched manufacturer leaves the URL empty, so the tip is hidden and never gets a
        // click listener.
        if (TextUtils.isEmpty(tutorialUrl)) {
            tipView.setVisibility(View.GONE);
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("如您的手机已经开启了消息通知且音量打开，但仍未收到消息提醒，点此");
        // Only the trailing link text is styled, at 14dp in the accent color, but the listener
        // below makes the whole view clickable.
        spannableStringBuilder.append(SpanStringUtils.createSizeColorSpan("查看通知设置教程",
                ScanUtils.dip2px(this, 14f), "#467FFF"));
        tipView.setText(spannableStringBuilder);
        tipView.setOnClickListener(this::onTutorialClick);
    }

    /**
     * Opens tutorialUrl as an h5 page titled with the tutorial name.
     */
    private void onTutorialClick(View view) {
        OpenPathModel openPathModel = new OpenPathModel();
        openPathModel.setType("h5");
        openPathModel.setPath(tutorialUrl);
        ClickUtils.openPath(context, openPathModel, "通知设置教程");
    }
}
