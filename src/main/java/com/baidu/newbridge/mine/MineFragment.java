/*
 * Builds the account tab: a shop header with logo, name, expiry date, medal and icon tags, a
 * promotional banner in one of two themes, and a list of settings entries. loadData registers with
 * EventBus, creates the MinePresenter, binds views, builds the label list and then shows any
 * cached shop model before asking the presenter to reload. showShopInfo, the MineView callback
 * that loadShopInfo also calls directly, stores the model in shopInfo and fills the header; the
 * click handlers read that field later. Label clicks go through handleLabelClick. Resume refreshes
 * the questionnaire and notification hints, and onFragmentDestroy undoes the EventBus registration
 * made in loadData.
 */
package com.baidu.newbridge.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.crm.customui.label.LabelData;
import com.baidu.crm.customui.label.LabelItemView;
import com.baidu.crm.customui.label.LabelThinLineView;
import com.baidu.crm.customui.label.LabelView;
import com.baidu.crm.customui.label.LabelWideLineView;
import com.baidu.crm.utils.ApkUtils;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.crm.utils.device.VoiceUtils;
import com.baidu.crm.utils.function.NotificationUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.hybrid.Pages;
import com.baidu.newbridge.application.swan.utils.SwanPageUtils;
import com.baidu.newbridge.common.LoadingBaseFragmentView;
import com.baidu.newbridge.communication.view.CommunicationHeadImage;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.mine.namecard.NameCardChangeTelEvent;
import com.baidu.newbridge.mine.presenter.MinePresenter;
import com.baidu.newbridge.mine.presenter.MineView;
import com.baidu.newbridge.mine.questionnaire.model.QuestionnaireQueryModel;
import com.baidu.newbridge.mine.questionnaire.request.QuestionnaireRequest;
import com.baidu.newbridge.mine.view.TradeMedalView;
import com.baidu.newbridge.module.ModulePath;
import com.baidu.newbridge.shop.model.ShopMainInfoModel;
import com.baidu.newbridge.shop.view.ShopInfoEditActivity;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.utils.user.LogoutUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view fields stay null until initViews runs inside loadData. shopInfo and verifyInfo hold the
 * latest data given to showShopInfo and showVerifyInfo.
 */
@ModulePath(path = "mine")
public class MineFragment extends LoadingBaseFragmentView implements MineView {

    public ConstraintLayout contentLayout;
    public NestedScrollView scrollView;
    public TextView notDataTv, companyTv,expireDateTv;
    public CommunicationHeadImage headImage;
    public TradeMedalView medalView;
    public LabelView labelView;
    public LinearLayout tagLayout;
    public TextView bannerTitle, bannerBtn,bannerDes;
    public MinePresenter presenter;
    /**
     * Holds the last model passed to showShopInfo, which can be null. The shop-dependent handlers
     * check it for null and do nothing while it is absent.
     */
    public ShopMainInfoModel shopInfo;
    /**
     * Set only by showVerifyInfo when an entry's title matches the verification label title. It is
     * never reset, so a later model without such an entry leaves the earlier value in place.
     */
    public ShopMainInfoModel.VerifyInfoModel verifyInfo;
    /**
     * Non-null once initLabels has run. showVerifyInfo skips its subtitle update while this is
     * still null.
     */
    public LabelData verifyLabelData = null;
    /**
     * The latest logout dialog. The confirm and cancel handlers dismiss it through this field
     * rather than through the DialogInterface they receive.
     */
    public Dialog dialog;
    public View bannerView;
    /**
     * Set by showShopIcons when an icon's text equals the offline-merchant marker.
     * updateBannerStyle reads it to choose between the two banner themes.
     */
    public boolean hasOfflineShop =  false;

    @Override
    public void dismissLoading() {
        dismissLoadDialog();
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {
        // Order matters here. The presenter must exist before loadShopInfo, and initViews must
        // bind labelView and the header before initLabels and showShopInfo write to them.
        hideTitleBar();
        // Paired with the unregister call in onFragmentDestroy. Events are delivered to
        // updateNameCardInfo on the main thread.
        EventBus.getDefault().register(this);
        presenter = new MinePresenter(activity, this);
        initViews();
        initLabels();
        // Runs last because showShopInfo reaches showVerifyInfo, which needs verifyLabelData and
        // the label list that initLabels builds.
        loadShopInfo();
    }

    public final void showShopHeader(ShopMainInfoModel model) {
        // Returns early while views are not yet bound, meaning before initViews has run.
        if (headImage == null) {
            return;
        }
        headImage.showAvatarWithSize(model.getLogo(), "", 100, 100);
        companyTv.setText(model.getShopName());
        expireDateTv.setText(model.getExpireDate());
        // The gradient needs the title's real width, which stays zero until layout. The listener
        // waits for the first nonzero measured width, applies the gradient once, then removes
        // itself. A new listener is added on every call.
        companyTv
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (companyTv.getMeasuredWidth() != 0) {
                                    applyTitleGradient(companyTv.getMeasuredWidth());
                                    companyTv.getViewTreeObserver()
                                            .removeOnGlobalLayoutListener(this);
                                }
                            }
                        });
        showShopIcons(model.getIcons());
    }

    /**
     * Rebuilds the tag row from scratch. It first resets hasOfflineShop and applies the normal
     * banner, so a model without the offline marker switches the banner back. Each entry adds an
     * image when its url is set, a text tag unless its text is the marker, and always a 9dp
     * spacer. Example: [{url:a, text:""}, {url:"", text:marker}] gives image, spacer, spacer and
     * the offline banner.
     */
    public final void showShopIcons(List<ShopMainInfoModel.Url> icons) {
        tagLayout.removeAllViews();
        hasOfflineShop = false;
        updateBannerStyle();
        if (!ListUtil.isEmpty(icons)) {
            for (ShopMainInfoModel.Url url : icons) {
                if (!TextUtils.isEmpty(url.getUrl())) {
                    AImageView imageView = new AImageView(activity);
                    // Icons are fixed at 16dp high. WRAP_CONTENT width with adjustViewBounds lets
                    // the width follow the image's aspect ratio.
                    int height = ScreenUtil.dip2px(activity, 16f);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                    imageView.setLayoutParams(params);
                    imageView.setImageURI(url.getUrl());
                    imageView.setAdjustViewBounds(true);
                    tagLayout.addView(imageView);
                }
                // Plain text tags are shown for every non-empty text except the offline marker.
                // The marker is never drawn; it only switches the banner theme below.
                if (!TextUtils.isEmpty(url.getText()) && !"实地商家".equals(url.getText())) {
                    TextView textView = new TextView(activity);
                    textView.setText(url.getText());
                    textView.setTextColor(Color.parseColor("#EAD5B1"));
                    textView.setTextSize(10f);
                    textView.setPadding(ScreenUtil.dip2px(activity, 2f), 0, 0, 0);
                    tagLayout.addView(textView);
                }else if ("实地商家".equals(url.getText())) {
                    hasOfflineShop =  true;
                    updateBannerStyle();
                }
                // The spacer is added even when the entry produced no image or text, so empty
                // entries still widen the row by 9dp.
                View view = new View(activity);
                int width = ScreenUtil.dip2px(activity, 9f);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(params);
                tagLayout.addView(view);
            }
        }
    }

    /**
     * A medal level of zero or more shows the medal and pulls the tag row up to a 3dp top margin.
     * A negative level hides the medal and uses a 10dp margin instead.
     */
    public final void showMedal(ShopMainInfoModel companyInfo) {
        if (companyInfo.medalLevel >= 0) {
            medalView.setData(companyInfo.getMedalLevel());
            medalView.setVisibility(View.VISIBLE);
            // Edits the existing ConstraintLayout params in place without calling setLayoutParams.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tagLayout.getLayoutParams();
            layoutParams.topMargin = ScreenUtil.dp2px(3f);
        } else {
            medalView.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tagLayout.getLayoutParams();
            layoutParams.topMargin = ScreenUtil.dp2px(10f);
        }
    }

    /**
     * Shades the title text horizontally from x = 0 to x = width between two colours, repeating
     * beyond that width. Because the shader sits on the paint, it affects only the drawn glyphs,
     * and invalidate forces the redraw.
     */
    public final void applyTitleGradient(int width) {
        LinearGradient linearGradient = new LinearGradient(
                0, 0, width, 0,
                new int[]{0xFFF5DFB0, 0xFFD2AA70},
                null, Shader.TileMode.REPEAT);
        companyTv.getPaint().setShader(linearGradient);
        companyTv.invalidate();
    }

    /**
     * Does nothing while the fragment has no activity. Otherwise it sets the background, title,
     * description and button styling as one set according to hasOfflineShop, so the two themes
     * never mix.
     */
    public final void updateBannerStyle(){
      if(activity != null){
          if(hasOfflineShop){
              bannerView.setBackground(activity.getResources().getDrawable(R.drawable.bg_mine_banner));
              bannerTitle.setText("实力供应商");
              bannerTitle.setTextColor(activity.getResources().getColor(R.color._FF624325));
              bannerDes.setText("尊享高级会员权益");
              bannerDes.setTextColor(activity.getResources().getColor(R.color._FF9C6528));
              bannerBtn.setBackground(activity.getResources().getDrawable(R.drawable.bg_mine_watch_special_right));
              bannerBtn.setTextColor(activity.getResources().getColor(R.color._FF9C6528));
          }else {
              bannerView.setBackground(activity.getResources().getDrawable(R.drawable.bg_mine_banner_normal));
              bannerTitle.setText("爱采购会员");
              bannerTitle.setTextColor(activity.getResources().getColor(R.color._FF2E3254));
              bannerDes.setText("尊享会员权益");
              bannerDes.setTextColor(activity.getResources().getColor(R.color._FF545982));
              bannerBtn.setBackground(activity.getResources().getDrawable(R.drawable.bg_mine_watch_special_right_normal));
              bannerBtn.setTextColor(activity.getResources().getColor(R.color._FF545982));
          }
      }
    }

    /**
     * Shows a cached model right away if one exists, then always asks the presenter for fresh
     * data.
     */
    public final void loadShopInfo() {
        shopInfo = presenter.getCachedShopInfo();
        if (shopInfo != null) {
            showShopInfo(shopInfo);
        }
        presenter.loadShopInfo();
    }

    /**
     * Builds the settings list top to bottom, with wide or thin separator views between items. The
     * first LabelData argument is the number that the switch in handleLabelClick uses to choose
     * the action.
     */
    public final void initLabels() {
        labelView.addItem(new LabelWideLineView(activity));

        // 聊天管理
        LabelData messageSetLabelData = new LabelData(4, "聊天管理", "设置自动回复", R.drawable.ic_chat_management);
        labelView.addItem(new LabelItemView(activity, 1, messageSetLabelData)
        );
        labelView.addItem(new LabelThinLineView(activity));

        // 我的客服
        LabelData customerServiceLabel = new LabelData(2, "我的客服", R.drawable.ic_mine_help);
        labelView.addItem(new LabelItemView(activity, 2, customerServiceLabel));
        labelView.addItem(new LabelWideLineView(activity));
        // 调研反馈
        LabelData questionnaireLabelData = new LabelData(8, "调研反馈", R.drawable.icon_questionnaire);
        // The questionnaire entry starts with empty tip and subtitle; loadQuestionnaireStatus
        // fills them on every resume.
        questionnaireLabelData.tipText = "";
        questionnaireLabelData.subTitle = "";
        labelView.addItem(new LabelItemView(activity, 3, questionnaireLabelData));
        labelView.addItem(new LabelWideLineView(activity));
        // 真实性认证
        verifyLabelData = new LabelData(7, "真实性认证", R.drawable.real_verify);
        labelView.addItem(new LabelItemView(activity, 3, verifyLabelData));
        labelView.addItem(new LabelWideLineView(activity));

        // The shop data entry (6) and the sub-account entry (5) exist only for the main account,
        // so those cases in handleLabelClick cannot be reached from other accounts.
        if (AccountUtils.getInstance().isMainAccount()) {
            LabelData shopDataLabelData = new LabelData(6, "店铺资料", R.drawable.manager_store);
            labelView.addItem(new LabelItemView(activity, 1, shopDataLabelData));
            labelView.addItem(new LabelThinLineView(activity));

            LabelData childAccountLabelData = new LabelData(5, "子账号管理", R.drawable.ic_mine_sub_account);
            labelView.addItem(new LabelItemView(activity, 2, childAccountLabelData));
            labelView.addItem(new LabelWideLineView(activity));
        }
        // 通知设置
        LabelData notificationSetLabelData = new LabelData(1, "通知设置", R.drawable.ic_mine_msg_set);
        labelView.addItem(new LabelItemView(activity, 1, notificationSetLabelData));
        labelView.addItem(new LabelThinLineView(activity));

        // 隐私设置
        LabelData privacyLabelData = new LabelData(9, "隐私设置", R.drawable.icon_setting_private);
        labelView.addItem(new LabelItemView(activity, 1, privacyLabelData));
        labelView.addItem(new LabelThinLineView(activity));

        // 关于
        String version = "版本" + ApkUtils.getVersionName();
        LabelData aboutLabelData = new LabelData(3, "关于", version, R.drawable.ic_mine_about);
        labelView.addItem(new LabelItemView(activity, 2, aboutLabelData));
        labelView.addItem(new LabelWideLineView(activity));

        labelView.setOnLabelItemClick(this::handleLabelClick);

        // Needs the notification entry to have been added above, because refreshNotificationLabel
        // reads its subtitle view.
        refreshNotificationLabel();

    }

    public final void initViews() {
        scrollView = (NestedScrollView) view.findViewById(R.id.scroll);
        contentLayout = (ConstraintLayout) view.findViewById(R.id.content_scroll);
        labelView = (LabelView) view.findViewById(R.id.label_view);
        tagLayout = (LinearLayout) view.findViewById(R.id.tag_layout);
        medalView = (TradeMedalView) view.findViewById(R.id.trad_medal);
        headImage = (CommunicationHeadImage) view.findViewById(R.id.iv_avatar);
        companyTv = (TextView) view.findViewById(R.id.company);
        notDataTv = (TextView) view.findViewById(R.id.not_data);
        expireDateTv = (TextView) view.findViewById(com.necer.R.id.time);

        RelativeLayout storeMainFragment = (RelativeLayout) view.findViewById(R.id.store_main_page);
        RelativeLayout smallProgramLayout = (RelativeLayout) view.findViewById(R.id.small_program);
        bannerBtn = (TextView) view.findViewById(R.id.banner_btn);
        bannerView =  view.findViewById(com.baidu.swan.apps.R.id.banner);
        bannerTitle = (TextView) view.findViewById(com.baidu.swan.apps.R.id.banner_title);
        bannerDes = (TextView) view.findViewById(R.id.banner_des);

        // Styles the avatar's fallback text and adds a 2dp border around the avatar.
        headImage.getHeadText().setTextSize(16);
        headImage.getHeadText().setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
        headImage.setBorder(Color.parseColor("#EAC4A2"), ScreenUtil.dip2px(activity, 2f));
        View logoutButton = view.findViewById(R.id.login_out);
        logoutButton.setOnClickListener(
                view -> MineFragment.this.onLogoutClick(view)
        );
        notDataTv.setOnClickListener(view -> onNotDataClick(view));
        storeMainFragment.setOnClickListener(view -> onShopBannerClick(view));
        smallProgramLayout.setOnClickListener(view -> onSmartProgramClick(view));
        bannerBtn.setOnClickListener(view -> onMemberClick(view));
        companyTv.setOnClickListener(view -> onCompanyClick(view));
        // The scroll listener is attached only on API 23 and above, so on older devices
        // clipContentBounds never runs from scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(
                    (View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                            MineFragment.this.onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
            );
        }
    }

    @SensorsDataInstrumented
    private void onNotDataClick(View view) {
        // Retries the load when the empty-state text is tapped.
        presenter.loadShopInfo();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The dialog is not cancelable, so only its two buttons close it. If show throws, the stack
     * trace is printed and the dialog simply stays hidden.
     */
    public final void showLogoutDialog(Context context) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setTitle("退出登录");
        builder.setMessage("您确定退出吗？");
        builder.setPositiveButton("确定", (dialog, which) -> onLogoutConfirm(dialog, which));
        builder.setNegativeButton("取消", (dialog, which) -> onLogoutCancel(dialog, which));
        builder.setCancelable(false);
        dialog = builder.create();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 子账号管理
     */
    public final void openSubAccount() {
        BARouter.route(activity, "subAccount");
        TrackUtil.trackApiEvent("app_30310", "subaccount_manger_click");
        TrackUtil.trackEvent("mine", "子账号管理");
    }

    /**
     * 通知设置
     */
    public final void openPushSettings() {
        BARouter.route(activity, "pushSet");
        TrackUtil.trackApiEvent("app_30310", "notification_click");
        TrackUtil.trackEvent("mine", "通知设置");
    }

    @SensorsDataInstrumented
    private void onSmartProgramClick(View view) {
        // Without a loaded shop model the tap does nothing except the click tracking call below.
        if (shopInfo != null) {
            ClickUtils.openPath(activity, shopInfo.getSmartProgram(), "百度小程序");
            TrackUtil.trackApiEvent("app_31300", "program_click");
            TrackUtil.trackEvent("mine", "百度小程序");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onShopBannerClick(View view) {
        if (shopInfo != null) {
            // Demo accounts get a toast instead of the shop page. That path reports the click
            // itself before returning, so each tap is tracked exactly once.
            if(AccountUtils.getInstance().isDemoAccount()){
              ToastUtil.showLongToast("演示版暂不支持查看店铺");
              SensorsDataAutoTrackHelper.trackViewOnClick(view);
              return;
            }
            ClickUtils.openPathWithCloseBtn(activity, shopInfo.getHomePage(), "店铺首页", false,
                    true);
            TrackUtil.trackApiEvent("app_31300", "home_click");
            TrackUtil.trackEvent("mine", "店铺主页");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onMemberClick(View view) {
         // Opens the member centre without checking shopInfo, so this button works before any shop
         // data arrives.
         Pages.open(activity,"fe-chatmanger","memberCenter");
        TrackUtil.trackEvent("mine", "查看特权");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCompanyClick(View view) {
        // Same flow as onShopBannerClick: tapping the company name opens the same shop home page,
        // with the same demo-account toast.
        if (shopInfo != null) {
            if(AccountUtils.getInstance().isDemoAccount()){
                ToastUtil.showLongToast("演示版暂不支持查看店铺");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            ClickUtils.openPathWithCloseBtn(activity, shopInfo.getHomePage(), "店铺首页", false,
                    true);
            TrackUtil.trackApiEvent("app_31300", "home_click");
            TrackUtil.trackEvent("mine", "店铺主页");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 关于
     */
    public void openAbout() {
        BARouter.route(activity, "about");
        TrackUtil.trackApiEvent("app_30310", "mine_about_click");
        TrackUtil.trackEvent("mine", "关于");
    }

    /**
     * 我的客服
     */
    public final void openCustomerService() {
        // Needs the loaded model for the customer service URL, so it does nothing until shopInfo
        // is set.
        if (shopInfo != null) {
            ClickUtils.openUrlWithTitle(activity, shopInfo.getUfoUrl(), "我的客服");
            TrackUtil.trackApiEvent("app_30310", "help_and_feedback");
            TrackUtil.trackEvent("mine", "我的客服");
        }
    }

    /**
     * 聊天管理
     */
    public final void openChatManage() {
        // Chat management opens through the "swan" route, with the home page path passed as the
        // INTENT_SWAN_URL parameter.
        BARouterModel barModel = new BARouterModel("swan");
        barModel.addParams("INTENT_SWAN_URL", SwanPageUtils.getHomePagePath());
        BARouter.route(activity, barModel);
        TrackUtil.trackEvent("mine", "聊天管理");
    }

    /**
     * 店铺资料
     */
    public final void openShopEdit() {
        if (shopInfo != null) {
            ShopInfoEditActivity.open(activity, shopInfo, null);
            TrackUtil.trackApiEvent("app_30314", "name_card_shop_edit_click");
            TrackUtil.trackEvent("mine", "店铺资料");
        }
    }

    /**
     * Ignores the scroll deltas and recomputes the clip from the content's current position on
     * screen.
     */
    private void onScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        clipContentBounds();
    }

    /**
     * Returns early below KitKat. Example: scrolled 300px up, the content sits at y = -300; with a
     * 60px status bar, clipTop = 360. With a measured height of 2000, only rows 360 to 2000 are
     * drawn. A positive y is also passed through abs.
     */
    public void clipContentBounds() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        int[] location = new int[2];
        contentLayout.getLocationOnScreen(location);
        int measuredHeight = contentLayout.getMeasuredHeight();
        // clip the part of the content hidden under the status bar
        int clipTop = Math.abs(location[1]) + ViewUtils.getStatusBarHeight(activity);
        // If clipTop exceeds the content height, the previous clip bounds stay in place.
        if (clipTop <= measuredHeight) {
            Rect rect = new Rect(0, clipTop, contentLayout.getWidth(), measuredHeight);
            contentLayout.setClipBounds(rect);
        }
    }

    @Override
    public void showShopInfo(ShopMainInfoModel shopInfo) {
        // The field is overwritten even with null, which disables the shop-dependent clicks while
        // the old header stays on screen.
        this.shopInfo = shopInfo;
        if (shopInfo == null) {
            // The empty-state text appears only when no title was ever shown. A failed reload
            // after a successful one keeps the old header visible instead.
            if (companyTv != null && TextUtils.isEmpty(companyTv.getText())) {
                notDataTv.setVisibility(View.VISIBLE);
            } else {
                notDataTv.setVisibility(View.GONE);
            }
            return;
        }
        // The verify and medal views are filled before showShopHeader sets the title and icons.
        notDataTv.setVisibility(View.GONE);
        showVerifyInfo(shopInfo);
        showMedal(shopInfo);
        showShopHeader(shopInfo);
    }

    /**
     * Checks every verification entry. If several match the title, the last one wins both
     * verifyInfo and the subtitle. The 7 is the same number given to verifyLabelData in
     * initLabels.
     */
    public final void showVerifyInfo(ShopMainInfoModel companyInfo) {
        List<ShopMainInfoModel.VerifyInfoModel> verifyInfoModels = companyInfo.getVerified();
        if (!ListUtil.isEmpty(verifyInfoModels)) {
            for (ShopMainInfoModel.VerifyInfoModel verifyInfoModel : verifyInfoModels) {
                if ("真实性认证".equals(verifyInfoModel.getTitle()) && verifyLabelData != null) {
                    MineFragment.this.verifyInfo = verifyInfoModel;
                    labelView.setLabelSubTitle(7, verifyInfoModel.getStatusText());
                }
            }
        }
    }

    @SensorsDataInstrumented
    private void onLogoutClick(View view) {
        logout();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onLogoutConfirm(DialogInterface dialog, int which) {
        // Tracks first, then runs the global logout, then dismisses the dialog stored in the
        // field.
        TrackUtil.trackEvent("home_tab","退出登录-确定");
        LogoutUtils.logout(activity);
        MineFragment.this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void onLogoutCancel(DialogInterface dialog, int which) {
        MineFragment.this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Only opens the confirmation dialog. The two tracking calls fire on the tap itself, whether
     * or not the user then confirms.
     */
    public void logout() {
        showLogoutDialog(activity);
        TrackUtil.trackApiEvent("app_30310", "mine_logout_click");
        TrackUtil.trackEvent("mine","退出登录");
    }

    /**
     * Each case number matches the first LabelData argument used in initLabels; numbers not listed
     * do nothing. Privacy (9) routes directly without the tracking that the other entries perform.
     */
    private void handleLabelClick(int pos, View view) {
        switch (pos) {
            case 5:
                openSubAccount();
                break;
            case 1:
                openPushSettings();
                break;
            case 3:
                openAbout();
                break;
            case 2:
                openCustomerService();
                break;
            case 4:
                openChatManage();
                break;
            case 6:
                openShopEdit();
                break;
            case 7:
                openVerify();
                break;
            case 8:
                openQuestionnaire();
                break;
            case 9:
                BARouter.route(activity, "privacy");
                break;
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // The presenter is null until loadData has run. The refresh flag is cleared before
        // reloading, so one flag set causes a single reload.
        if (presenter != null) {
            if (presenter.isUserInfoRefreshNeeded()) {
                presenter.setUserInfoRefresh(false);
                presenter.loadShopInfo();
            }
        }
        // Both hints are refreshed on every resume, so changes made outside the app, such as
        // system notification settings or volume, appear on return.
        loadQuestionnaireStatus();
        refreshNotificationLabel();
    }

    public final void openQuestionnaire() {
        BARouter.route(activity, "questionnaire");
    }

    /**
     * 真实性认证
     */
    public final void openVerify() {
        // Needs both a verification entry and its jump target. The entry's own title becomes the
        // title of the opened page.
        if (verifyInfo != null && verifyInfo.getJump() != null) {
            ClickUtils.openPath(activity, verifyInfo.getJump(), verifyInfo.getTitle());
            TrackUtil.trackEvent("mine", "真实性认证");
        }
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.fragment_mine;
    }

    /**
     * Sends a new request on each call. Only has == 1 marks entry 8 with its pending subtitle and
     * the "-1" tip; a null model, any other value, or a failure clears both, so a stale badge
     * never survives.
     */
    public final void loadQuestionnaireStatus() {
        QuestionnaireRequest request = new QuestionnaireRequest(activity);
        request.requestHasNotSubmit(new NetworkRequestCallBack<QuestionnaireQueryModel>() {

            @Override
            public void onSuccess(QuestionnaireQueryModel model) {
                if (model != null && model.getHas() == 1) {
                    labelView.setLabelSubTitle(8, "待参与");
                    labelView.setLabelTip(8, "-1");
                } else {
                    labelView.setLabelSubTitle(8, "");
                    labelView.setLabelTip(8, "");
                }
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                super.onFail(errNo, errMsg);
                labelView.setLabelSubTitle(8, "");
                labelView.setLabelTip(8, "");
            }
        });
    }

    /**
     * Any non-null event triggers a full shop reload. The presenter check covers an event that
     * arrives before loadData has created it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNameCardInfo(NameCardChangeTelEvent info) {
        Log.d("MineFragment", "updateNameCardInfo: ");
        if (info != null && presenter != null) {
            presenter.loadShopInfo();
        }
    }

    /**
     * 刷新通知状态
     */
    public final void refreshNotificationLabel() {
        // Colours the subtitle and picks one of three states. Notifications off shows the enable
        // prompt. Notifications on with a volume level of 0 or 1 shows the optimise prompt. Any
        // other level, for example 2, clears the text.
        TextView textView = ((LabelItemView) labelView.getLabel(1).getLabelView()).getSubTitleTv();
        textView.setTextColor(Color.parseColor("#FF6600"));
        if (!NotificationUtils.isNotificationEnabled(activity)) {
            textView.setText("去开启消息提醒");
        }else {
            int level = VoiceUtils.getVolumeLevel(activity);
            if (level == 1 || level == 0) {
                textView.setText("去优化消息提醒");
            } else {
                textView.setText("");
            }
        }
    }

    /**
     * Undoes the EventBus registration made in loadData.
     */
    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        EventBus.getDefault().unregister(this);
    }
}
