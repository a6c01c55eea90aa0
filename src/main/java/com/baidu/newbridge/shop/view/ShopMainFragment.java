/*
 * Presents a shop's summary, membership expiry, badges and verification rows, and sends taps on
 * them to the edit page, sub-account management, the shop home page, the mini program and detail
 * pages. init() fills the fixed rows, builds ShopMainFragmentPresenter around a ShopInfoRepository
 * and starts it. The presenter answers through showMainInfo() and setViewVisibleContent().
 * onResume() starts the presenter again on every resume except the first, so the data reloads when
 * the user comes back to this screen. When the activity parameter "open_edit" is true, the summary
 * is never shown: the first loaded model opens the edit page and the activity is finished.
 */
package com.baidu.newbridge.shop.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.barouter.BARouter;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.hybrid.Pages;
import com.baidu.newbridge.bnjs.prefech.BNJSPrefetchManger;
import com.baidu.newbridge.common.BaseFragment;
import com.baidu.newbridge.communication.view.CommunicationHeadImage;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.home.utils.FreeShopManager;
import com.baidu.newbridge.home.utils.OnFreeShopCheckListener;
import com.baidu.newbridge.shop.contract.ShopMainPageContract;
import com.baidu.newbridge.shop.model.ShopInfoRepository;
import com.baidu.newbridge.shop.model.ShopMainInfoModel;
import com.baidu.newbridge.shop.presenter.ShopMainFragmentPresenter;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.view.BaseView;
import com.baidu.newbridge.view.ViewDataStatusHelper;

/**
 * Shop overview page. The presenter loads shop data and calls showMainInfo(), which rebuilds the
 * dynamic rows on every call.
 */
public class ShopMainFragment extends BaseFragment implements ShopMainPageContract.MainView {

    @BindView(R.id.main_page_title_bar)
    public BGATitleBar mTitleBar;
    @BindView(R.id.head_layout)
    public LinearLayout mLayoutHead;
    @BindView(R.id.iv_shop_logo)
    public CommunicationHeadImage mIvShopLogo;
    @BindView(R.id.tv_shop_name)
    public TextView mTvShopName;
    @BindView(R.id.ll_vip)
    public LinearLayout mLayoutVip;
    @BindView(R.id.tv_expire_date)
    public TextView mTvExpireDate;
    @BindView(R.id.tv_subtitle)
    public TextView mTvSubtitle;
    @BindView(R.id.expire_date)
    public View mExpireDateLayout;
    @BindView(R.id.check_member)
    public TextView mCheckMember;
    @BindView(R.id.ll_shop_content)
    public LinearLayout mLayoutShopContent;
    @BindView(R.id.ll_title_content)
    public RelativeLayout mLayoutTitleContent;
    @BindView(R.id.ll_main_content)
    public LinearLayout mLayoutMainContent;
    @BindView(R.id.ll_enterprise_verify_info_content)
    public LinearLayout mLayoutEnterpriseVerifyInfoContent;
    @BindView(R.id.ll_enterprise_info_content)
    public LinearLayout mLayoutEnterpriseInfoContent;
    @BindView(R.id.ll_shop_icons)
    public LinearLayout mLayoutShopIcons;
    @BindView(R.id.jv_shop_main_page)
    public JumpView mJvShopMainPage;
    @BindView(R.id.jv_shop_smart_program_page)
    public JumpView mJvShopSmartProgramPage;
    @BindView(R.id.fdv_shop_info)
    public FormDisplayView mFdvShopInfo;
    @BindView(R.id.fdv_sub_account_management)
    public FormDisplayView mFdvSubAccountManagement;
    @BindView(R.id.ll_enterprise_info_content_line)
    public View mLayoutEnterpriseInfoContentLine;

    /**
     * Switches the shop content between loading, error and data states; its error button reruns
     * presenter.start().
     */
    public ViewDataStatusHelper dataStatusHelper;
    public ShopMainPageContract.MainPresenter presenter;
    /**
     * True until the first onResume. That first reload is skipped because init() has already
     * started the presenter.
     */
    public boolean firstResume = true;

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public void init() {
        dataStatusHelper = new ViewDataStatusHelper(mLayoutMain);
        // Retrying after an error repeats the same load as the first start.
        dataStatusHelper.setOnErrorBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.start();
            }
        });
        // Border in a fixed colour, 2dp wide, converted to pixels for this screen.
        mIvShopLogo.setBorder(Color.parseColor("#fae5b7"), ScreenUtil.dip2px(context, 2));
        // The fixed rows get their icons and labels once here; showMainInfo() later attaches the
        // click handlers for the two jump rows.
        mJvShopMainPage.setData(ResourcesManager.getDrawableByName("icon_shop_main_page"), "店铺首页", "预览我的店");
        mJvShopSmartProgramPage.setData(ResourcesManager.getDrawableByName("icon_shop_smart_program_page"),
                "百度小程序", "为你提供定制版");
        mFdvShopInfo.setData(ResourcesManager.getDrawableByName("icon_shop_info"),
                "店铺资料", "", true);
        mFdvSubAccountManagement.setData(ResourcesManager.getDrawableByName("icon_sub_account_management"),
                "子账号管理", "", true);
        // The presenter is created here, not through setPresenter(), which ignores its argument,
        // and it is started at once.
        ShopInfoRepository infoRepository = new ShopInfoRepository();
        presenter = new ShopMainFragmentPresenter(this, infoRepository);
        presenter.start();
        // Prefetches the "memberCenter" tab, which is the page the VIP row opens in
        // showMainInfo().
        BNJSPrefetchManger.getInstance().prefetchForTab("memberCenter");
    }

    @Override
    public void initEvent() {
        mTitleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                finishView();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {

            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
        // A tap on the shop info row opens the edit page with animation; the auto-open path in
        // showMainInfo() passes false instead.
        mFdvShopInfo.getOuterLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEditPage(true);
            }
        });
        mFdvSubAccountManagement.getOuterLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BARouter.route(getActivityForSubAccount(ShopMainFragment.this), "subAccount");
            }
        });
    }

    /**
     * These four accessors each return the fragment's host activity, which serves as the Activity
     * for the different routes.
     */
    public static Activity getActivityForSubAccount(ShopMainFragment fragment) {
        return fragment.context;
    }

    public static Activity getActivityForHomePage(ShopMainFragment fragment) {
        return fragment.context;
    }

    public static Activity getActivityForSmartProgram(ShopMainFragment fragment) {
        return fragment.context;
    }

    public static Activity getActivityForVerifyInfo(ShopMainFragment fragment) {
        return fragment.context;
    }

    /**
     * Sub-accounts get a toast and stay on this page. Otherwise the presenter's current model gets
     * the anim flag and is passed to ShopInfoEditActivity; the flag is written onto that model
     * object itself.
     */
    public final void openEditPage(boolean anim) {
        if (AccountUtils.getInstance().isSubAccount()) {
            toastMsg("请使用主账号编辑店铺信息");
            return;
        }
        ShopMainInfoModel shopMainInfoModel = presenter.getShopInfo();
        shopMainInfoModel.anim = anim;
        ShopInfoEditActivity.open(mActivity, shopMainInfoModel, null);
    }

    @Override
    public void showMainInfo(final ShopMainInfoModel info) {
        // A null logo view means the bound views are absent, so the update is dropped.
        if (mIvShopLogo == null) {
            return;
        }
        // In open_edit mode the first result goes straight to the edit page, and this screen
        // closes without filling any view.
        if (getActBooleanParam("open_edit")) {
            openEditPage(false);
            finishView();
            return;
        }
        mIvShopLogo.showImage(info.getLogo());
        mTvShopName.setText(info.getShopName());
        // Cleared first, so a repeated call does not append a second set of badges.
        mLayoutShopIcons.removeAllViews();
        if (info.getIcons() != null && info.getIcons().size() > 0) {
            // Each entry adds an image 16dp high if its url is non-empty, a grey 11sp label with
            // 4dp left padding if its text is non-empty, and always a 5dp spacer. For example, one
            // entry with both and one entry with only text give image, label, spacer, label,
            // spacer: five children.
            for (ShopMainInfoModel.Url url : info.getIcons()) {
                if (!TextUtils.isEmpty(url.getUrl())) {
                    AImageView icon = new AImageView(context);
                    int bottomMargin = ScreenUtil.dip2px(context, 16);
                    icon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, bottomMargin));
                    icon.setImageURI(url.getUrl());
                    icon.setAdjustViewBounds(true);
                    mLayoutShopIcons.addView(icon);
                }
                if (!TextUtils.isEmpty(url.getText())) {
                    TextView textView = new TextView(context);
                    textView.setText(url.getText());
                    textView.setTextColor(Color.parseColor("#A8A8A8"));
                    textView.setTextSize(11);
                    textView.setPadding(ScreenUtil.dip2px(context, 4), 0, 0, 0);
                    mLayoutShopIcons.addView(textView);
                }
                View view = new View(context);
                int bottomMargin = ScreenUtil.dip2px(context, 5);
                view.setLayoutParams(new ViewGroup.LayoutParams(bottomMargin, ViewGroup.LayoutParams.MATCH_PARENT));
                mLayoutShopIcons.addView(view);
            }
        }
        // Because every entry adds a spacer, the row is shown whenever the list has at least one
        // entry, even if all its urls and texts are empty.
        if (mLayoutShopIcons.getChildCount() > 0) {
            mLayoutShopIcons.setVisibility(View.VISIBLE);
        } else {
            mLayoutShopIcons.setVisibility(View.GONE);
        }
        mLayoutVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pages.open(mActivity, "fe-chatmanger", "memberCenter");
            }
        });
        mTvExpireDate.setText(info.getExpireDate());
        // Without a subtitle the expiry text may take two lines; with a subtitle it is limited to
        // a single line.
        if (TextUtils.isEmpty(info.getShopSubTitle())) {
            mTvSubtitle.setVisibility(View.GONE);
            mTvExpireDate.setMaxLines(2);
            mTvExpireDate.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            // The arrow appears only when the jump has a non-empty path. setCompoundDrawables uses
            // the drawable's bounds, which is why they are set explicitly to a 12dp square.
            if (info.getJump() != null && !TextUtils.isEmpty(info.getJump().getPath())) {
                Drawable drawableRight = getResources().getDrawable(R.drawable.icon_arrow_right_black);
                drawableRight.setBounds(0, 0, ScreenUtil.dip2px(mActivity, 12), ScreenUtil.dip2px(mActivity, 12));
                mTvSubtitle.setCompoundDrawables(null, null, drawableRight, null);
            } else {
                mTvSubtitle.setCompoundDrawables(null, null, null, null);
            }
            mTvSubtitle.setText(info.getShopSubTitle());
            mTvSubtitle.setVisibility(View.VISIBLE);
            mTvExpireDate.setMaxLines(1);
            mTvExpireDate.setEllipsize(TextUtils.TruncateAt.END);
        }
        // The expiry area opens info.getJump() whether or not the arrow is shown.
        mExpireDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.openPath(mActivity, info.getJump(), "");
            }
        });
        mJvShopMainPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Demo accounts get a toast instead of the home page.
                if (AccountUtils.getInstance().isDemoAccount()) {
                    ToastUtil.showToast("演示版暂不支持查看店铺");
                    return;
                }
                ClickUtils.openPathWithCloseBtn(getActivityForHomePage(ShopMainFragment.this),
                        info.getHomePage(), "店铺首页", false, true);
            }
        });
        mJvShopSmartProgramPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickUtils.openPath(getActivityForSmartProgram(ShopMainFragment.this), info.getSmartProgram(), "百度小程序");
            }
        });
        // Rebuilt from scratch on each call, like the badge row.
        mLayoutEnterpriseVerifyInfoContent.removeAllViews();
        if (info.getVerified() != null && info.getVerified().size() > 0) {
            for (final ShopMainInfoModel.VerifyInfoModel model : info.getVerified()) {
                FormDisplayView formDisplayView = new FormDisplayView(context);
                formDisplayView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // A row gets a click handler only when its model has a jump, and the same flag is
                // passed to the row's display.
                boolean intoDetail = model.getJump() != null;
                formDisplayView.setDataWithUri(model.getIcon(), model.getTitle(), model.getStatusText(), intoDetail);
                if (intoDetail) {
                    formDisplayView.getOuterLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickUtils.openPath(getActivityForVerifyInfo(ShopMainFragment.this), model.getJump(),
                                    model.getTitle());
                        }
                    });
                }
                mLayoutEnterpriseVerifyInfoContent.addView(formDisplayView);
                // A divider follows each row whose hashCode differs from that of the last list
                // element. With three models A, B, C of distinct hashes, the children are A,
                // divider, B, divider, C. A model with the same hash as the last one gets no
                // divider.
                if (model.hashCode() != info.getVerified().get(info.getVerified().size() - 1).hashCode()) {
                    View view = new View(context);
                    // A 0.33dp full-width hairline in light grey.
                    int height = ScreenUtil.dip2px(context, 0.33f);
                    view.setBackgroundColor(Color.parseColor("#dddddd"));
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    mLayoutEnterpriseVerifyInfoContent.addView(view);
                }
            }
        }
        // Hidden until the free-shop check answers. It is shown only when at least one
        // verification row exists and the shop is not free, and it stays hidden if the check
        // fails.
        mLayoutEnterpriseInfoContent.setVisibility(View.GONE);
        mLayoutEnterpriseInfoContentLine.setVisibility(View.GONE);
        FreeShopManager.getInstance().checkFreeShop(new OnFreeShopCheckListener() {
            @Override
            public void onResult(boolean free) {
                if (mLayoutEnterpriseVerifyInfoContent.getChildCount() == 0 || free) {
                    mLayoutEnterpriseInfoContent.setVisibility(View.GONE);
                    mLayoutEnterpriseInfoContentLine.setVisibility(View.GONE);
                } else {
                    mLayoutEnterpriseInfoContent.setVisibility(View.VISIBLE);
                    mLayoutEnterpriseInfoContentLine.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail() {

            }
        });
        // Without renewal data the label keeps whatever text it already had.
        if (info.getMemberRightsRenew() != null) {
            mCheckMember.setText(info.getMemberRightsRenew().getContent());
        }
    }

    @Override
    public void finishView() {
        // Closes the host activity, not just this fragment.
        if (context != null) {
            context.finish();
        }
    }

    @Override
    public void onResume() {
        // Reloads on every resume after the first, for example when coming back from the edit or
        // sub-account page.
        if (!firstResume) {
            presenter.start();
        }
        firstResume = false;
        super.onResume();
    }

    @Override
    public void setViewVisibleContent(BaseView.ViewVisibleType viewVisibleType) {
        setViewVisibleContent(viewVisibleType, null);
    }

    @Override
    public void toastMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void setViewVisibleContent(BaseView.ViewVisibleType viewVisibleType, String msg) {
        // In open_edit mode the data state is ignored, so the page never shows content before it
        // finishes; loading and error states still show.
        if (getActBooleanParam("open_edit") && viewVisibleType == BaseView.ViewVisibleType.DataContent) {
            return;
        }
        dataStatusHelper.setViewShowType(viewVisibleType, mLayoutShopContent, msg);
    }

    /**
     * Ignores its argument; the presenter is set in init().
     */
    @Override
    public void setPresenter(ShopMainPageContract.MainPresenter mainPresenter) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_main_page;
    }
}
