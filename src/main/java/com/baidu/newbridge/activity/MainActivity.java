/*
 * Builds the four-tab main screen shown inside a BaseFastStartActivity. onCreate first creates the
 * red-point manager, then the fragments that receive it, then the tabs that switch between those
 * fragments, then the presenter, the contact loop and EventBus registration. It posts slower
 * startup work (update check, config, agreement, contact load, message polling) to a Handler, so
 * that work runs after onCreate returns. Red-point changes flow through RedPointManager into
 * updateMessageBadge, which sets the message tab badge and the launcher badge. EventBus events
 * reload contacts and set the new-customer red point, and the lifecycle callbacks pause, resume
 * and finally stop the polls and release the shared singletons.
 */
package com.baidu.newbridge.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.TabHost;

import com.baidu.barouter.fast.BaseFastActivityView;
import com.baidu.barouter.fast.BaseFastStartActivity;
import com.baidu.barouter.fast.FastFragmentAdapter;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.add.AddFrameLayout;
import com.baidu.crm.customui.tab.MainTabItem;
import com.baidu.crm.customui.tab.MainTabView;
import com.baidu.crm.utils.BadgerUtils;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.utils.log.LogUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.application.IMSdkUtils;
import com.baidu.newbridge.communication.fragment.CommunicateFragment;
import com.baidu.newbridge.contact.event.ContactEvent;
import com.baidu.newbridge.contact.event.ContactRefreshEvent;
import com.baidu.newbridge.contact.event.SystemNoticeEvent;
import com.baidu.newbridge.contact.model.ContactListModel;
import com.baidu.newbridge.contact.model.ContactRefreshModel;
import com.baidu.newbridge.contact.repository.ContactMainSource;
import com.baidu.newbridge.contact.repository.ContactNetRepository;
import com.baidu.newbridge.contact.service.ContactLoop;
import com.baidu.newbridge.contact.view.ContactMainSearchFragment;
import com.baidu.newbridge.db.greendao.DaoMaster;
import com.baidu.newbridge.db.greendao.DaoSession;
import com.baidu.newbridge.debug.view.Debug;
import com.baidu.newbridge.home.ui.HomeFragment;
import com.baidu.newbridge.home.utils.FreeShopManager;
import com.baidu.newbridge.main.MainPresenter;
import com.baidu.newbridge.main.NewMsgManger;
import com.baidu.newbridge.material.upload.UploadManager;
import com.baidu.newbridge.mine.MineFragment;
import com.baidu.newbridge.mine.config.AgreementManger;
import com.baidu.newbridge.mine.config.OnAgreementShowListener;
import com.baidu.newbridge.mine.msgcenter.presenter.MsgABTest;
import com.baidu.newbridge.mine.set.api.NameCardInfoRequest;
import com.baidu.newbridge.mine.set.model.ConfigModel;
import com.baidu.newbridge.mine.subaccount.per.SubPermissionManger;
import com.baidu.newbridge.mine.utils.CertEnter;
import com.baidu.newbridge.msg.ipc.UIEvent;
import com.baidu.newbridge.sail.task.SailTaskManger;
import com.baidu.newbridge.study.StudyFragment;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.redpoint.RedPointManager;
import com.baidu.newbridge.utils.tracking.TrackingApi;
import com.baidu.newbridge.utils.update.UpdateDialogListener;
import com.baidu.newbridge.utils.update.UpdateUtils;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.view.guide.SailTaskGuideManger;
import com.baidu.newbridge.view.mian.IllegalAccountView;
import com.example.pollingmanager.thread.PollingManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
public class MainActivity extends BaseFastActivityView implements ContactMainSearchFragment.CancelContactMessageListener {

    /**
     * Static session over the per-user contact database, shared by every caller of getDaoSession
     * and replaced each time initDaoSession succeeds.
     */
    public static DaoSession daoSession;
    public HomeFragment homeFragment;
    public CommunicateFragment communicateFragment;
    public StudyFragment studyFragment;
    public MineFragment mineFragment;
    public MainTabView mainTabView;
    public IllegalAccountView illegalAccountView;
    public FastFragmentAdapter fragmentAdapter;
    public UpdateUtils updateUtils;
    /**
     * True from a first back press until its posted reset runs 3000 ms later; a second press while
     * it is true closes the app.
     */
    public boolean exitPending;
    /**
     * Last new-customer count accepted by updateContactMessage; onCancel sets it back to 0.
     */
    public long newCustCount;
    public RedPointManager redPointManager;
    public ContactNetRepository contactNetRepository;
    public CertEnter certEnter;
    public MainPresenter mainPresenter;
    public ContactLoop contactLoop;
    public AgreementManger agreementManger;

    /**
     * Builds the session lazily, but still returns null when initDaoSession finds no top activity
     * to open the database with.
     */
    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            initDaoSession();
        }
        return daoSession;
    }

    private void resetExitFlag() {
        exitPending = false;
    }

    /**
     * Posted from onCreate, so this work stays out of onCreate itself. initUpdate runs before
     * initAgreement, so if the update dialog is dismissed before agreementManger is set, its null
     * check skips the agreement request.
     */
    private void initDeferred() {
        initUpdate();
        certEnter = new CertEnter();
        certEnter.startCertCheck();
        //初始化配置信息
        loadConfig();
        // 弹窗
        initAgreement();
        notifyLoginIfNeeded();
        showIntentToast();
        SailTaskManger.getInstance().onNotificationChanged(getContext());
        // 检测是否需要加载通讯录
        if (PreferencesUtil.getBoolean("isFirst" + AccountUtils.getInstance().getAccountName(), true)) {
            loadContactList();
        }
        // Paired with the "endTime" value written in onDestroy.
        PreferencesUtil.putLong("startTime", System.currentTimeMillis());
        Debug.getInstance().showIfEnabled(getContext());
        StudyFragment.openStudyCenter(getContext());
        // 轮询拉新消息
        NewMsgManger.getInstance().startNewSessionPoll();
        // 打印UA
        LogUtil.logDebug("---------------ua=" + WebSettings.getDefaultUserAgent(getContext()));
    }

    /**
     * Driven by RedPointManager's listener. The tab shows the number for 1 to 99 and "99+" above
     * that (150 becomes "99+"). For 0 or below it shows only a dot, set by isNeedInfoRed. Any
     * count of 0 or more also goes to the launcher badge; a negative count leaves it as it was.
     */
    private void updateMessageBadge(int unreadMsgNum, boolean isNeedInfoRed) {
        if (communicateFragment != null) {
            communicateFragment.setRightDropVisible(isNeedInfoRed);
        }
        if (unreadMsgNum > 99) {
            mainTabView.setTabBadge("message", "99+");
        } else if (unreadMsgNum <= 99 && unreadMsgNum > 0) {
            mainTabView.setTabBadge("message", String.valueOf(unreadMsgNum));
        } else {
            mainTabView.setTabDot("message", isNeedInfoRed);
        }
        if (unreadMsgNum >= 0) {
            BadgerUtils.setBadgeCount(hostActivity, unreadMsgNum);
        }
    }

    /**
     * Names the file after the current user id plus "contact.db", so each account opens or creates
     * its own database. With no top activity it does nothing, and the previous session, possibly
     * null, stays in place.
     */
    public static void initDaoSession() {
        if (BaseFragActivity.getTopActivity() != null) {
            String path = AccountUtils.getInstance().getUserId() + "contact.db";
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(BaseFragActivity.getTopActivity(), path, null);
            SQLiteDatabase db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            daoSession = daoMaster.newSession();
        }
    }

    /**
     * color is a color resource id, resolved through the host activity's resources.
     */
    public final void setNavigationBarColor(int color) {
        Window window = hostActivity.getWindow();
        if (window == null) {
            return;
        }
        window.setNavigationBarColor(hostActivity.getResources().getColor(color));
    }

    public void onContactDeleted(String searchText) {
        if (communicateFragment != null) {
            communicateFragment.filterPassList(searchText);
        }
    }

    @Override
    public boolean onBackPressed() {
        return handleBackPress();
    }

    /**
     * The first press arms exitPending and shows a "press again to exit" toast. A press within
     * 3000 ms removes the debug float view and closes the app. Every press posts its own reset,
     * and the method always reports the press as handled.
     */
    public final boolean handleBackPress() {
        if (!exitPending) {
            exitPending = true;
            ToastUtil.showToast("再按一次返回键退出" + hostActivity.getResources().getString(R.string.bridge_app_name));
        } else {
            Debug.getInstance().removeFloatView(hostActivity);
            BaseFragActivity.closeApplication();
        }
        new Handler().postDelayed(this::resetExitFlag, 3000);
        return true;
    }

    /**
     * On non-null data the account's first-load flag is cleared and the items are broadcast as a
     * ContactEvent. A failure only shows the message, so the flag stays true and the next start
     * loads again.
     */
    public final void loadContactList() {
        contactNetRepository.loadContactList(new ContactMainSource.ContactListLoadCallback() {
            @Override
            public void onDataLoaded(ContactListModel contactListModels) {
                if (contactListModels != null) {
                    PreferencesUtil.putBoolean("isFirst" + AccountUtils.getInstance().getAccountName(), false);
                    EventBus.getDefault().post(new ContactEvent(contactListModels.getContactItemModels()));
                }
            }

            @Override
            public void onDataNotAvailable(String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    @Override
    public void onCancel() {
        // Clears the content red point and the new-customer count together, so hasNewContact
        // and getNewContactCount stay consistent.
        setContentRedPoint(false);
        newCustCount = 0;
    }

    public Activity getContext() {
        return hostActivity;
    }

    /**
     * A null config is ignored, and whatever DataManger held before is kept.
     */
    public void loadConfig() {
        new NameCardInfoRequest(hostActivity).requestConfig(new NetworkRequestCallBack<ConfigModel>() {
            @Override
            public void onSuccess(ConfigModel configModel) {
                if (configModel == null) {
                    return;
                }
                DataManger.getInstance().saveObject(configModel);
            }
        });
    }

    /**
     * Returns an empty string until initTabs has set mainTabView.
     */
    public String getCurrentTabTag() {
        if (mainTabView != null) {
            return mainTabView.getCurrentFragmentTag();
        }
        return "";
    }

    /**
     * Started from onCreate; onPause and onResume pause and resume it, and onDestroy stops it.
     */
    public final void initContactLoop() {
        contactLoop = new ContactLoop();
        contactLoop.start();
    }

    /**
     * Undoes what onCreate and initDeferred started: it unregisters from EventBus, drops all
     * sticky events, stops the contact loop, cert check and polling, and releases the singletons
     * this screen used. The presenter gets onDestroy(true) here, while the message tab passes
     * false.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PreferencesUtil.putLong("endTime", System.currentTimeMillis());
        FreeShopManager.getInstance().clearCache();
        EventBus.getDefault().unregister(this);
        if (updateUtils != null) {
            updateUtils.release();
        }
        if (contactLoop != null) {
            contactLoop.stop();
        }
        EventBus.getDefault().removeAllStickyEvents();
        if (certEnter != null) {
            certEnter.stop();
        }
        if (mainPresenter != null) {
            mainPresenter.onDestroy(true);
        }
        MsgABTest.getInstance().release();
        SailTaskManger.getInstance().reset();
        PollingManager.getInstance().stop();
        IMSdkUtils.getInstance(hostActivity).release();
        UIEvent.getInstance().release();
        UploadManager.getInstance().release();
    }

    public void setHomeTabDot(boolean show) {
        mainTabView.setTabDot("home", show);
    }

    /**
     * Counts go through RedPointManager, whose listener redraws the message badge through
     * updateMessageBadge.
     */
    public void setRedPointCount(String key, int redPointCount) {
        redPointManager.setCount(key, redPointCount);
    }

    public void showTabRedDot(String tag, boolean isShow) {
        if (mainTabView == null) {
            return;
        }
        mainTabView.setTabDot(tag, isShow);
    }

    /**
     * hasNewContact reads back the visibility of this "CONTENT" key.
     */
    public void setContentRedPoint(boolean show) {
        redPointManager.setVisible("CONTENT", show);
    }

    public void showIllegalAccount(String title, String reason) {
        illegalAccountView.show(title, reason);
        hostActivity.setStatusBarColor(R.color.bridge_title_bar);
    }

    /**
     * Returns true even when nothing is selected because the tab view is missing or the tag is
     * empty.
     */
    @Override
    public boolean onSelectTab(String intent) {
        if (this.mainTabView == null || TextUtils.isEmpty(intent)) {
            return true;
        }
        mainTabView.selectTab(intent);
        return true;
    }

    public boolean hasNewContact() {
        return redPointManager.isVisible("CONTENT");
    }

    public long getNewContactCount() {
        return newCustCount;
    }

    /**
     * When the agreement flow finishes, the home fragment checks for a sail upgrade. The request
     * itself starts from the update dialog's dismiss callback in initUpdate.
     */
    public final void initAgreement() {
        agreementManger = new AgreementManger();
        agreementManger.setListener(new OnAgreementShowListener() {
            @Override
            public void onAgreementDone() {
                homeFragment.checkSailUpgrade();
            }
        });
    }

    public final void notifyLoginIfNeeded() {
        new NameCardInfoRequest(hostActivity).notifyLogin(AccountUtils.getInstance().getUserId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
    }

    /**
     * These four tags must match the MainTabItem tags and the switch cases in initTabs, because
     * selectByTag finds fragments by that string. The method needs redPointManager, so
     * initRedPoint runs before it in onCreate.
     */
    public final void initFragments() {
        homeFragment = new HomeFragment();
        communicateFragment = new CommunicateFragment();
        studyFragment = new StudyFragment();
        mineFragment = new MineFragment();
        communicateFragment.setRedPointManager(redPointManager);
        fragmentAdapter = new FastFragmentAdapter(hostActivity, (AddFrameLayout) findView(R.id.content_layout_main));
        fragmentAdapter.addFragment("home", homeFragment);
        fragmentAdapter.addFragment("message", communicateFragment);
        fragmentAdapter.addFragment("learn", studyFragment);
        fragmentAdapter.addFragment("mine", mineFragment);
        this.hostActivity.setAdapter(fragmentAdapter);
    }

    public final void initIllegalView() {
        illegalAccountView = findView(R.id.illegal_view);
    }

    /**
     * Called at startup and again from onNewIntent, so each new intent can carry its own
     * "INTENT_TOAST" text.
     */
    public final void showIntentToast() {
        ToastUtil.showToast(getStringParam("INTENT_TOAST"));
    }

    public final void initTabs() {
        mainTabView = findView(R.id.bottom_view);
        mainTabView.setOnTabChangeListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                // Until the sail task guide reports true, every other tab change is sent back to
                // the first tab, whose page (where the guide shows) opens as usual.
                if (!SailTaskGuideManger.getInstance().isGuide() && !"home".equals(s)) {
                    mainTabView.clickFirstTab();
                    return;
                }
                // Reloads the home fragment's name card on every accepted tab change, whichever
                // tab is chosen.
                if (homeFragment != null) {
                    homeFragment.loadNameCard();
                }
                fragmentAdapter.selectByTag(s);
                Map<String, String> map = new HashMap<>();
                switch (s) {
                    case "home":
                        NewMsgManger.getInstance().onActivityResumed(hostActivity);
                        hostActivity.fullScreen();
                        map.put("name", "首页");
                        break;
                    case "message":
                        // The message tab dismisses the new-message pop-up and pauses the
                        // new-session poll. Every other tab calls onActivityResumed instead.
                        NewMsgManger.getInstance().dismissPop();
                        NewMsgManger.getInstance().pauseNewSessionPoll();
                        hostActivity.setStatusBarColor(R.color.bridge_title_bar);
                        hostActivity.setStatusTextColor(true);
                        if (mainPresenter != null) {
                            mainPresenter.onDestroy(false);
                        }
                        map.put("name", "消息");
                        break;
                    case "learn":
                        NewMsgManger.getInstance().onActivityResumed(hostActivity);
                        hostActivity.setStatusBarColor(R.color.bridge_title_bar);
                        hostActivity.setStatusTextColor(true);
                        map.put("name", "商学堂");
                        break;
                    case "mine":
                        NewMsgManger.getInstance().onActivityResumed(hostActivity);
                        hostActivity.fullScreen();
                        map.put("name", "我的");
                        break;
                    default:
                        break;
                }
                // The tracked "name" is the tab's display label; a tag that matches no case sends
                // an empty map.
                TrackingApi.trackClickWithValues(hostActivity, "tab", map);
            }
        });
        // Home is added first, and both the guide redirect above and the default selection below
        // use clickFirstTab.
        mainTabView.addTab(new MainTabItem(hostActivity, "lottie/lottie_bottom_bar_home.json", "lottie/lottie_images_bottom_bar_home", "home"));
        mainTabView.addTab(new MainTabItem(hostActivity, "lottie/lottie_bottom_bar_communication.json", "lottie/lottie_images_bottom_bar_communication", "message"));
        mainTabView.addTab(new MainTabItem(hostActivity, "lottie/lottie_bottom_bar_contact.json", "lottie/lottie_images_bottom_bar_contact", "learn"));
        mainTabView.addTab(new MainTabItem(hostActivity, "lottie/lottie_bottom_bar_mine.json", "lottie/lottie_images_bottom_bar_mine", "mine"));
        // A tab named by the host's getBATab takes precedence; otherwise the first tab is
        // selected.
        if (TextUtils.isEmpty(hostActivity.getBATab())) {
            mainTabView.clickFirstTab();
        } else {
            mainTabView.selectTab(hostActivity.getBATab());
        }
    }

    /**
     * Only logged-in sub-accounts refresh permissions; updateContactMessage later checks one of
     * them.
     */
    public final void initPermissions() {
        if (AccountUtils.getInstance().isLogin() && AccountUtils.getInstance().isSubAccount()) {
            SubPermissionManger.refreshPermissions();
        }
    }

    /**
     * The order matters: the fragments need redPointManager, the tabs need fragmentAdapter, and
     * register must come after the fragments because the subscribers call communicateFragment.
     */
    @Override
    public void onCreate(BaseFastStartActivity baseFastStartActivity, Bundle bundle) {
        setNavigationBarColor(R.color.bridge_title_bar);
        initRedPoint();
        initFragments();
        initTabs();
        initPermissions();
        initPresenter();
        initIllegalView();
        initContactLoop();
        contactNetRepository = ContactNetRepository.getInstance();
        EventBus.getDefault().register(this);
        ContactMainSearchFragment.setCancelListener(this);
        // Runs on every create, so the static session is rebuilt for whichever user is currently
        // logged in.
        initDaoSession();
        // 其余初始化延后执行
        new Handler().post(this::initDeferred);
    }

    public final void initPresenter() {
        mainPresenter = new MainPresenter(this);
        mainPresenter.checkStudyCenterRedDot(this);
        mainPresenter.checkLiveNew(this);
    }

    public final void initUpdate() {
        updateUtils = new UpdateUtils(hostActivity);
        updateUtils.setDialogListener(new UpdateDialogListener() {
            @Override
            public void onDismiss() {
                if (agreementManger != null) {
                    agreementManger.requestAgreement(hostActivity);
                }
            }
        });
        updateUtils.checkUpdate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.communicateFragment != null) {
            this.communicateFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showIntentToast();
    }

    /**
     * Pauses both polls while the screen is hidden; onResume restarts them.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mainPresenter != null) {
            mainPresenter.pausePoll();
        }
        if (contactLoop != null) {
            contactLoop.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mainPresenter != null) {
            mainPresenter.resumePoll();
        }
        if (contactLoop != null) {
            contactLoop.resume();
        }
        // Restores full screen when the activity comes back on the home tab, matching what
        // onTabChanged does for "home".
        if ("home".equals(mainTabView.getCurrentFragmentTag())) {
            hostActivity.fullScreen();
        }
        Debug.getInstance().refreshFloatView(hostActivity);
    }

    /**
     * Delivered on the main thread. A refresh flag reloads contacts. The red point and the count
     * are updated only when the sub-account permission passes and the count is above 0, so a count
     * of 0 leaves the earlier state as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateContactMessage(ContactRefreshEvent event) {
        if (event == null) {
            return;
        }
        ContactRefreshModel data = event.getRefreshModel();
        if (data.isNeedRefresh()) {
            loadContactList();
        }
        // 根据权限项和新客数量增加tab红点
        if (SubPermissionManger.hasPermission("func_b2b_sub_acct_custome") && data.getNewCustCnt() > 0) {
            setContentRedPoint(true);
            newCustCount = data.getNewCustCnt();
        }
    }

    // 更新消息Tab系统通知未读数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSystemNoticeCount(SystemNoticeEvent event) {
        // communicateFragment already exists here, because initFragments runs before EventBus
        // registration in onCreate.
        communicateFragment.onSystemNoticeEvent(event);
    }

    /**
     * Must run before initFragments, which hands this manager to the message fragment.
     */
    public final void initRedPoint() {
        redPointManager = new RedPointManager();
        redPointManager.addListener(this::updateMessageBadge);
    }

}
