/*
 * Message tab screen that switches between two child lists, buyer messages "PASS" and
 * service-market messages "UC", through a tab strip. It also shows red-dot counts on the tabs and
 * offers a title-bar entry to contacts. loadData does all the setup: title bar, red point manager,
 * tab strip, and a fragment adapter keyed by the same tags. Tab clicks and adapter page changes
 * are forwarded to each other, which keeps strip and page in step. Badges are refreshed on tab
 * switches and from RedPointManager listeners. Resume and pause start and stop both child
 * presenters, while system notices and search keys reach only the buyer list.
 */
package com.baidu.newbridge.communication.fragment;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.fast.FastFragmentAdapter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.add.AddFrameLayout;
import com.baidu.crm.customui.tab.SelectTabView;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.crm.utils.StringUtil;
import com.baidu.newbridge.activity.MainFastActivity;
import com.baidu.newbridge.common.LoadingBaseFragmentView;
import com.baidu.newbridge.communication.view.NotificationView;
import com.baidu.newbridge.contact.event.SystemNoticeEvent;
import com.baidu.newbridge.module.ModulePath;
import com.baidu.newbridge.utils.redpoint.RedPointManager;
import com.baidu.newbridge.utils.tracking.TrackUtil;

/**
 * 消息tab
 */
@ModulePath(path = "im")
public class CommunicateFragment extends LoadingBaseFragmentView {
    private SelectTabView tabView;
    private FastFragmentAdapter pagerAdapter = null;
    private PassCommunicateFragment passFragment;
    private UCCommunicateFragment ucFragment;
    private NotificationView notificationView;
    private RedPointManager redPointManager;

    @Override
    public int getContentLayoutResId() {
        return R.layout.communication_listview;
    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {
        setPageLoadingViewGone();
        initTitleBar();
        initRedPoint();
        notificationView = findView(R.id.notification);
        tabView = findView(R.id.select_tab);
        // These tag strings must match those given to the adapter and used in refreshTabBadges,
        // since tabs, pages and badges are all matched by tag.
        tabView.addTab("PASS", "买家消息");
        tabView.addTab("UC", "服务市场消息");
        tabView.setItemSize(14, 14, 15, 3, 39);
        // Counts above 99 are shown as "99+".
        tabView.setOverflow(99, "99+");
        tabView.setItemColors(R.color.select_chat_tab_text_color, R.drawable.bg_chat_select_line);
        // A tab click selects the adapter page, and the adapter's change listener below selects
        // the tab back, so either side can drive the switch.
        tabView.setOnTabSelectListener(this::onTabSelected);
        passFragment = new PassCommunicateFragment();
        pagerAdapter = new FastFragmentAdapter(activity, (AddFrameLayout) findView(R.id.list_content));
        pagerAdapter.addFragment("PASS", passFragment);
        ucFragment = new UCCommunicateFragment();
        pagerAdapter.addFragment("UC", ucFragment);
        pagerAdapter.setOnTabChangeListener(this::setSelectedTab);
        // Starting on PASS and refreshing badges at once clears the PASS badge and shows the UC
        // count.
        pagerAdapter.selectByTag("PASS");
        refreshTabBadges("PASS");
    }

    private void onTabSelected(String tab) {
        if (pagerAdapter != null) {
            pagerAdapter.selectByTag(tab);
        }
        refreshTabBadges(tab);
    }

    private void setSelectedTab(String code) {
        tabView.selectTab(code);
    }

    /**
     * The listener may fire before loadData has found tabView, so it returns early until then.
     */
    private void onTabRedPointChanged(int type, boolean show) {
        if (tabView == null) {
            return;
        }
        refreshTabBadges(tabView.getSelectTab());
    }

    /**
     * Same as onTabRedPointChanged, but registered on a manager supplied from outside through
     * setRedPointManager.
     */
    private void onTabRedPointRefreshed(int type, boolean show) {
        if (tabView == null) {
            return;
        }
        refreshTabBadges(tabView.getSelectTab());
    }

    private void initRedPoint() {
        // A manager is created only if none was injected; an injected one keeps the listener added
        // in setRedPointManager.
        if (redPointManager == null) {
            redPointManager = new RedPointManager();
            redPointManager.addListener(this::onTabRedPointChanged);
        }
    }

    private void initTitleBar() {
        titleBar.setTitleText("消息");
        titleBar.hideBottomLine();
        // The back arrow appears only when the INTENT_SHOW_BACK argument is true; otherwise the
        // left drawable is cleared.
        if (getArguments() != null && getArguments().getBoolean("INTENT_SHOW_BACK", false)) {
            titleBar.setLeftIconResource(R.drawable.img_arrow_left);
        } else {
            titleBar.setLeftDrawable(null);
        }
        titleBar.setRightIconResource(R.drawable.icon_communication_contact);
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                activity.onBackPressed();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {
                BARouterModel model = new BARouterModel("contact");
                if (activity instanceof MainFastActivity) {
                    // The new-contact count is passed to the contact page only when the host is
                    // MainFastActivity, which is the only host that can supply it.
                    model.addParams("NEW_CONTACT_COUNT", ((MainFastActivity) activity).getMainActivity().getNewContactCount());
                }
                BARouter.route(activity, model);
                // 埋点
                TrackUtil.trackApiEvent("app_30201", "contact_enter_click");
                TrackUtil.trackEvent("message_tab", "联系人点击");
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
        if (activity instanceof MainFastActivity) {
            // The drop marker on the contacts icon reflects whether the main activity reports new
            // contacts.
            setRightDropVisible(((MainFastActivity) activity).getMainActivity().hasNewContact());
        }
    }

    public void setRightDropVisible(boolean visible) {
        // titleBar may not exist yet, so the call is skipped rather than failing.
        if (titleBar == null) {
            return;
        }
        titleBar.setRightDropViewVisiable(visible);
    }

    public void setRedPointManager(RedPointManager redPointManager) {
        this.redPointManager = redPointManager;
        redPointManager.addListener(this::onTabRedPointRefreshed);
    }

    /**
     * Nothing is shown until a manager exists. The tab not selected shows its count from the
     * manager, and the selected tab's badge is set to 0. For example, with PASS selected and a UC
     * count of 5, UC shows 5 and PASS shows none.
     */
    private void refreshTabBadges(String selectTab) {
        if (redPointManager == null) {
            return;
        }
        if (StringUtil.isEqual(selectTab, "PASS")) {
            tabView.updateBadge("UC", redPointManager.getCount("UC"), false, false, false, true);
        } else {
            tabView.updateBadge("PASS", redPointManager.getCount("PASS"), false, false, false, true);
        }
        tabView.updateBadge(selectTab, 0, false, false, false, true);
    }

    public void onSystemNoticeEvent(SystemNoticeEvent event) {
        // Both forwarders are no-ops before loadData has created the buyer list fragment.
        if (passFragment != null) {
            passFragment.onSystemNoticeEvent(event);
        }
    }

    public void filterPassList(String key) {
        if (passFragment != null) {
            passFragment.setSearchKey(key);
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        // Child presenters stop while the tab is paused and restart on resume, which also
        // refreshes the notification view.
        if (passFragment != null) {
            passFragment.onPresenterStop();
        }
        if (ucFragment != null) {
            ucFragment.onPresenterStop();
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (passFragment != null) {
            passFragment.onPresenterStart();
        }
        if (ucFragment != null) {
            ucFragment.onPresenterStart();
        }
        if (notificationView != null) {
            notificationView.refresh();
        }
    }
}
