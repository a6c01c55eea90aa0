/*
 * Drives the home tab: loadData looks up the child views, builds the name-card presenter and
 * notification dialog, wires the scroll listener and registers messageHandler for UI events.
 * requestData then runs one task batch: a free-shop check plus one task from each of the
 * daily-data, sail-task and new-service views. On success, onDataLoaded hides the loading page,
 * may show the sail guide and enables the notification dialog. checkSailUpgrade chooses between an
 * upgrade dialog and the name-card popup, polling when the upgrade state is still unknown. The
 * lifecycle hooks pass pause and resume to the child views so that they refresh after the page
 * returns.
 */
package com.baidu.newbridge.home.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.barouter.BARouter;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.customui.guide.GuideView;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.customui.loading.PageLoadingConfig;
import com.baidu.crm.customui.scrollview.OnScrollViewListener;
import com.baidu.crm.customui.scrollview.TouchScrollView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.company.CompanyListener;
import com.baidu.crm.utils.company.CompanyTask;
import com.baidu.crm.utils.company.CompanyTaskManger;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.common.LoadingBaseFragmentView;
import com.baidu.newbridge.communication.model.SessionModel;
import com.baidu.newbridge.communication.presenter.NameCardActivePresenter;
import com.baidu.newbridge.home.dialog.NotificationDialog;
import com.baidu.newbridge.home.model.DataDailyModel;
import com.baidu.newbridge.home.utils.FreeShopManager;
import com.baidu.newbridge.home.utils.OnFreeShopCheckListener;
import com.baidu.newbridge.home.view.DataDailyView;
import com.baidu.newbridge.home.view.HomeNewServiceView;
import com.baidu.newbridge.home.view.HomeNoReplyView;
import com.baidu.newbridge.home.view.HomeSailTaskView;
import com.baidu.newbridge.module.ModulePath;
import com.baidu.newbridge.msg.ipc.UIEvent;
import com.baidu.newbridge.sail.model.SailModel;
import com.baidu.newbridge.sail.utils.SailTaskUtil;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.tracking.TrackingApi;
import com.baidu.newbridge.view.guide.SailTaskGuideManger;
import com.example.pollingmanager.thread.PollingManager;
import com.example.pollingmanager.thread.PollingRunnable;

@ModulePath(path = "home")
public class HomeFragment extends LoadingBaseFragmentView {
    public HomeNewServiceView newServiceView; //新功能视图
    public HomeSailTaskView sailTaskView;
    public DataDailyView dataDailyView; //首页数据
    public View dividerView;
    public HomeNoReplyView noReplyView; //未回复会话
    public NameCardActivePresenter nameCardPresenter;
    /**
     * Counts ticks over every polling run that checkSailUpgrade starts. The 60-tick cap is checked
     * against this running total, and nothing in this class resets it.
     */
    public int pollingCount = 0;
    /**
     * Created in loadData. onDataLoaded enables it the first time it is still disabled, and
     * onFragmentResume asks it to check and show on every resume.
     */
    public com.baidu.newbridge.home.dialog.NotificationDialog notificationDialog;
    public TouchScrollView scrollView;

    @Override
    public int getContentLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public void requestData() {
        // The loading page stays up until onLoadSuccess calls onDataLoaded or onLoadResult swaps
        // it for the error page.
        showPageLoadingView();
        CompanyTaskManger companyTaskManger = new CompanyTaskManger();
        companyTaskManger.addTask(new FreeShopTask());
        // These three calls dereference views that loadData assigns, so loadData must run first or
        // they throw NullPointerException.
        companyTaskManger.addTask(dataDailyView.getCompanyTask());
        companyTaskManger.addTask(sailTaskView.getCompanyTask());
        companyTaskManger.addTask(newServiceView.getCompanyTask());
        companyTaskManger.setListener(new CompanyListener() {
            @Override
            public void onLoadSuccess() {
                onDataLoaded();
            }

            @Override
            public void onLoadFailure() {
            }

            @Override
            public void onLoadFinish() {
            }

            @Override
            public void onLoadResult(Object reason) {
                // The reason arrives as an Object and is turned into text. For a failed free-shop
                // check this is the text that FreeShopTask posts.
                showPageErrorView(String.valueOf(reason));
                // Marks the sail-task guide as already done, so a failed load does not leave it
                // pending.
                SailTaskGuideManger.getInstance().setGuided();
            }

        });
        companyTaskManger.execute();
    }

    /**
     * Runs only when the whole task batch succeeds.
     */
    public final void onDataLoaded() {
        setPageLoadingViewGone();
        // Free shops skip the sail guide. FreeShopTask also hides sailTaskView for them, so the
        // guide would have no view to point at.
        if (!FreeShopManager.getInstance().isFreeShop()) {
            showSailGuide();
        }

        // The isEnabled check lets only the first successful load enable the dialog and trigger
        // checkAndShow here. Later loads leave it to onFragmentResume.
        if (notificationDialog != null && !notificationDialog.isEnabled()) {
            notificationDialog.setEnabled(true);
            notificationDialog.checkAndShow(activity);
        }
    }

    @Override
    public void loadData() {
        noReplyView = findView(R.id.home_noreply);
        notificationDialog = new com.baidu.newbridge.home.dialog.NotificationDialog();
        // Works on a copy of the loading config with its header removed, so the loading and error
        // pages show no header. The title bar is hidden on the next lines.
        PageLoadingConfig config = loadingView.getCopyConfig();
        config.headerView = null;
        loadingView.setCurrentConfig(config);
        titleBar.setVisibility(View.GONE);
        AImageView avatarImg = findView(R.id.name_card_popimg);
        nameCardPresenter = new NameCardActivePresenter(activity, avatarImg);
        newServiceView = findView(R.id.homeNewServiceView);
        dataDailyView = findView(R.id.dataDailyView);
        sailTaskView = findView(R.id.operationView);
        dividerView = findView(R.id.view);
        scrollView = findView(com.necer.R.id.scrollView);
        scrollView.setOnScrollTouchListener(new OnScrollViewListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // Shows the divider once the content has scrolled 5 or more pixels and hides it
                // below that. For example, t=8 shows it and t=3 hides it. The visibility checks
                // skip redundant setVisibility calls on every scroll event.
                if (t >= 5 && dividerView.getVisibility() == View.GONE) {
                    dividerView.setVisibility(View.VISIBLE);
                } else if (t < 5 && dividerView.getVisibility() == View.VISIBLE) {
                    dividerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(int state) {
                super.onScrollStateChanged(state);
                // The name card is reloaded only when scrolling stops (state 2) at the very top.
                if (state == 2 && scrollView.getScrollY() == 0) {
                    loadNameCard();
                }
            }
        });
        // Pairs with the unregister in onFragmentDestroy, so the handler stops receiving events
        // once the fragment is gone.
        UIEvent.getInstance().register(activity, messageHandler);
        TrackingApi.trackPageViewOnPage(activity, "home");
    }

    // 轮询检查领地是否升级
    public void checkSailUpgrade() {
        // Outcomes: upgrade state 1 leads to the level rule, -1 starts polling, and 0, any other
        // value or a null sailTaskView leads to the name-card popup. For example, state 1 with
        // level 3 calls showUpgradeDialog(3), while level 0 or 8 shows the popup.
        if (sailTaskView == null || sailTaskView.getUpgrade() != 0) {
            if (sailTaskView != null && sailTaskView.getUpgrade() == 1) {
                int level = sailTaskView.getLevel();
                if (level == 0 || level > 7) {
                    showNameCardPopup();
                } else {
                    showUpgradeDialog(level);
                }
            } else {
                if (sailTaskView != null && sailTaskView.getUpgrade() == -1) {
                    // 升级状态未知时每秒轮询一次，最多60次
                    PollingManager.getInstance().startFixedRate("sailTask", 1000L, 1000L, new PollingRunnable() {
                        @Override
                        public void doWork(PollingRunnable runnable) {
                            pollingCount++;
                            if (sailTaskView.getUpgrade() == 0) {
                                // The state settled to "no upgrade", so 0 is posted and onResult
                                // shows the name-card popup.
                                runnable.postResult(0);
                                PollingManager.getInstance().cancelTask("sailTask");
                            } else if (sailTaskView.getUpgrade() == 1) {
                                runnable.postResult(1);
                                PollingManager.getInstance().cancelTask("sailTask");
                            } else if (pollingCount >= 60) {
                                runnable.postResult(0);
                                PollingManager.getInstance().cancelTask("sailTask");
                            }
                        }

                        @Override
                        public void onResult(Object res) {
                            super.onResult(res);
                            // The posted int arrives boxed, and this cast unboxes it. A 1 goes
                            // through the same level rule as the direct path above, and anything
                            // else shows the popup.
                            if ((int) res == 1) {
                                int level = sailTaskView.getLevel();
                                if (level == 0 || level > 7) {
                                    showNameCardPopup();
                                } else {
                                    showUpgradeDialog(level);
                                }
                            } else {
                                showNameCardPopup();
                            }
                        }
                    });
                } else {
                    showNameCardPopup();
                }
            }
        } else {
            showNameCardPopup();
        }
    }

    /**
     * Runs the guide only when the sail task view reports its rights are shown. Otherwise the
     * guide manager is cancelled.
     */
    public final void showSailGuide() {
        if (sailTaskView != null && sailTaskView.isRightsShown()) {
            // newServiceView supplies the 500 ms delay, which lets the layout settle before the
            // guide locates the sail task view.
            newServiceView.postDelayed(() -> {
                showSailTaskGuide();
            }, 500);
        } else {
            SailTaskGuideManger.getInstance().cancel();
        }
    }

    public final void showNameCardPopup() {
        //名片引导
        if (nameCardPresenter != null) {
            nameCardPresenter.showPopupDialog();
        }
    }

    /**
     * Only levels 1 to 7 get a dialog. 0 and anything above 7 return at once, which matches the
     * level rule in checkSailUpgrade.
     */
    public final void showUpgradeDialog(int level) {
        if (level == 0 || level > 7) {
            return;
        }
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(activity);
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_upgrade, null);
        CornerImageView headImg = v.findViewById(R.id.head_iv);
        ImageView contentImg = v.findViewById(com.necer.R.id.image);
        ImageView cancelBtn = v.findViewById(com.baidu.swan.apps.R.id.cancel);
        customAlertDialog.hideTitle();
        customAlertDialog.setBackgroundRes(com.baidu.hybrid.R.color.transparent);
        customAlertDialog.setCustomView(v);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) headImg.getLayoutParams();
        // With a level image, the head shows the level icon at 154×117 dp with a 19 dp top margin.
        // Without one, it shows the shop logo from the cached daily data at 68×68 dp with a 39 dp
        // margin and a 45 dp corner. If no cached shop exists, the logo is left unset.
        if (sailTaskView.hasLevelImage()) {
            layoutParams.topMargin = ScreenUtil.dp2px(19.0F);
            layoutParams.height = ScreenUtil.dp2px(117.0F);
            layoutParams.width = ScreenUtil.dp2px(154.0F);
            headImg.setDefaultImg(SailTaskUtil.getLevelIcon(level));
        } else {
            layoutParams.topMargin = ScreenUtil.dp2px(39.0F);
            layoutParams.height = ScreenUtil.dp2px(68.0F);
            layoutParams.width = ScreenUtil.dp2px(68.0F);
            DataDailyModel dailyModel = (DataDailyModel) DataManger.getInstance().load(DataDailyModel.class);
            if (dailyModel != null && dailyModel.getShop() != null) {
                String logoUrl = dailyModel.getShop().getLogo();
                headImg.setCorner(ScreenUtil.dp2px(45.0F));
                headImg.setImageURI(logoUrl);
            }
        }
        SailModel sailModel = (SailModel) DataManger.getInstance().load(SailModel.class);
        contentImg.setImageResource(SailTaskUtil.getUpgradeImage(level));
        // Closing only dismisses the dialog. Tapping the content image routes to "sail" and then
        // dismisses.
        cancelBtn.setOnClickListener(clicked -> {
            dismissDialog(customAlertDialog, clicked);
        });
        contentImg.setOnClickListener(clicked -> {
            onSailButtonClick(customAlertDialog, clicked);
        });

        // The dialog is built in full but shown only when the cached SailModel exists, reports up
        // == 1 and its level has risen past lastLevel. For example, level 3 with lastLevel 2 shows
        // it, but level 3 with lastLevel 3 does not.
        if (level == 0 || sailModel == null || sailModel.getUp() != 1 || sailModel.getLevel() <= sailModel.getLastLevel()) {
            return;
        }
        customAlertDialog.show();
    }

    private void onSailButtonClick(CustomAlertDialog customAlertDialog, View view) {
        BARouter.route(activity, "sail");
        customAlertDialog.dismiss();
    }

    public static void dismissDialog(CustomAlertDialog customAlertDialog, View view) {
        customAlertDialog.dismiss();
    }

    /**
     * The guide finds its target through findViewByTag. Only "TAG_SAIL_TASK" resolves, to
     * sailTaskView, and any other tag yields null.
     */
    private void showSailTaskGuide() {
        SailTaskGuideManger.getInstance().show(activity, new GuideView() {
            @Override
            public View findViewByTag(String tag) {
                switch (tag) {
                    case "TAG_SAIL_TASK":
                        return sailTaskView;
                    default:
                        break;
                }
                return null;
            }

            @Override
            public Activity getActivity() {
                return HomeFragment.this.activity;
            }
        });
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        // Assumes the host activity is a MainFastActivity; any other host throws
        // ClassCastException here.
        String menu = ((MainFastActivity) activity).getMainActivity().getCurrentTabTag();
        // Auto-hide starts only when the home tab is current or no tab tag is set yet.
        if ("home".equals(menu) || TextUtils.isEmpty(menu)) {
            if (nameCardPresenter != null) {
                nameCardPresenter.startAutoHide();
            }
        }
        if (noReplyView != null) {
            noReplyView.refreshIfVisible();
        }
    }

    public void loadNameCard() {
        if (nameCardPresenter != null) {
            nameCardPresenter.fetchMarketConfig();
        }
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        UIEvent.getInstance().unregister(messageHandler);
    }

    @Override
    public void onFragmentStart() {
        super.onFragmentStart();
        if (dataDailyView != null) {
            dataDailyView.refreshNotice();
        }
    }

    @Override
    public void onFragmentResume() {
        // Pairs with onFragmentPause: pause marks the daily data and sail task views as stale, and
        // resume reloads only those marked.
        super.onFragmentResume();
        if (newServiceView != null) {
            newServiceView.onPageResume();
        }

        if (dataDailyView != null) {
            dataDailyView.reloadIfNeeded();
        }

        if (sailTaskView != null) {
            sailTaskView.refreshIfPending();
        }
        if (notificationDialog != null) {
            notificationDialog.checkAndShow(activity);
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (newServiceView != null) {
            newServiceView.onPagePause();
        }

        if (dataDailyView != null) {
            dataDailyView.markNeedRefresh();
        }
        if (sailTaskView != null) {
            sailTaskView.markRefreshPending();
        }
    }

    /**
     * A batch task that reports through the free-shop check callback rather than finishing inside
     * execute.
     */
    public class FreeShopTask extends CompanyTask {

        public FreeShopTask() {
        }

        @Override
        public void execute() {
            FreeShopManager.getInstance().checkFreeShop(new OnFreeShopCheckListener() {
                @Override
                public void onResult(boolean isFreeShop) {
                    // Both outcomes of the check call load(). A free shop also hides the sail task
                    // view, in line with onDataLoaded skipping the sail guide for free shops.
                    load();
                    if (isFreeShop) {
                        sailTaskView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFail() {
                    // This text becomes the reason passed to onLoadResult and shown on the error
                    // page.
                    postResult("服务异常");
                }
            });
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment. Message
     * codes other than the two handled are ignored.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 20760:
                    // 更新未回复会话
                    if (noReplyView != null && msg.obj instanceof SessionModel) {
                        noReplyView.bindSession((SessionModel) msg.obj);
                    }
                    break;
                case 20759:
                    // 刷新首页数据
                    if (dataDailyView != null) {
                        dataDailyView.refresh();
                    }
                    break;
            }
        }
    };
}
