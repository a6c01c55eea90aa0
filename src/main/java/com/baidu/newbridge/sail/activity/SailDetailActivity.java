/*
 * Shows the sail plan detail page: a level header, a rights panel and a list of task groups inside
 * a custom scroll view, all under a transparent title bar. Loading runs as a chain: an optional
 * notification-state report, then member info, then the sail detail request. The member flag from
 * the middle step chooses the title bar's color scheme. After rendering, a delayed post starts a
 * step guide that looks up its target views by string tags. The activity is registered with
 * EventBus from initActivity to onDestroy, and it reloads the whole chain on every onRestart.
 */
package com.baidu.newbridge.sail.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.guide.GuideView;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.function.NotificationUtils;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.home.model.MemberInfoModel;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.module.ModulePath;
import com.baidu.newbridge.sail.model.SailModel;
import com.baidu.newbridge.sail.model.SailTaskListModel;
import com.baidu.newbridge.sail.model.SailTaskListScrollEvent;
import com.baidu.newbridge.sail.request.SailRequest;
import com.baidu.newbridge.sail.task.SailTaskFinishEvent;
import com.baidu.newbridge.sail.task.SailTaskManger;
import com.baidu.newbridge.sail.view.SailTaskLevelView;
import com.baidu.newbridge.sail.view.SailTaskListView;
import com.baidu.newbridge.sail.view.SailTaskRightsView;
import com.baidu.newbridge.sail.view.SailTaskScrollView;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.view.guide.SailTaskGuideManger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商家启航计划-详情页面
 */
@ModulePath(path = "sailTask")
public class SailDetailActivity extends LoadingBaseActivity {

    public SailRequest sailRequest;
    public LinearLayout taskListLayout;
    public SailTaskScrollView scrollView;
    public SailTaskRightsView rightsView;
    public SailTaskLevelView levelView;
    public View taskGuideView;
    public BGATitleBar titleBar2;
    public View statusBarView;
    public View topBgView;
    /**
     * Set to the first task group view from the latest bindTaskList; setTaskGuideViewHeight sizes
     * the guide placeholder from it. If a later list is empty, it keeps pointing at the earlier
     * view.
     */
    public SailTaskListView firstTaskView;
    /**
     * Set by loadSailDetail before the detail request is sent; updateStatusBar reads it to choose
     * between the senior and common resources.
     */
    public boolean prodMember = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sail_detail;
    }

    @Override
    public void initActivity() {
        // Registered before any load starts, so the scroll event posted by renderSailModel reaches
        // scrollEvent.
        EventBus.getDefault().register(this);
        sailRequest = new SailRequest(this);
        initTitleBar();
        initView();
    }

    public final void initTitleBar() {
        // The default title bar is hidden; the layout's own BGATitleBar and status bar view take
        // its place.
        hideTitleBar();
        statusBarView = findViewById(R.id.status_bar_view);
        titleBar2 = (BGATitleBar) findViewById(R.id.sail_title_bar);
        titleBar2.setTitleText("商家启航计划");
        titleBar2.hideBottomLine();
        titleBar2.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                finish();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {
                // Opens a help article in a web page titled 帮助.
                ClickUtils.openUrlWithTitle(context, "https://help.example/m/article?id=1732703406915045159&articletype=2&noheader=1", "帮助");
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }

    @Override
    public void initData() {
        loadData();
    }

    public final void loadData() {
        // Every branch below ends in loadSailDetail, which replaces this loader with content or an
        // error view.
        showPageLoadingView();
        // 通知状态需要上报时，先上报再加载会员信息
        if (NotificationUtils.needReportState()) {
            // Marked as reported before the request is sent. Both callbacks go on to member info,
            // so a failed report never blocks the page.
            NotificationUtils.markStateReported();
            SailTaskManger.getInstance().reportNotificationState(context, new NetworkRequestCallBack<Object>() {
                @Override
                public void onSuccess(Object o) {
                    loadMemberInfo();
                }

                @Override
                public void onFail(String errorMsg) {
                    loadMemberInfo();
                }
            });
        } else {
            loadMemberInfo();
        }
    }

    public final void loadMemberInfo() {
        sailRequest.requestMemberInfo(new NetworkRequestCallBack<MemberInfoModel>() {
            @Override
            public void onSuccess(MemberInfoModel memberInfoModel) {
                // A missing model or missing base info is treated as a non-member rather than as
                // an error.
                if (memberInfoModel == null || memberInfoModel.getBaseInfo() == null) {
                    loadSailDetail(false);
                    return;
                }
                loadSailDetail(memberInfoModel.getBaseInfo().isProdMember());
            }

            @Override
            public void onFail(int code, String errorMsg) {
                super.onFail(code, errorMsg);
                // After the base failure handling, loading continues as a non-member.
                loadSailDetail(false);
            }
        });
    }

    public final void loadSailDetail(boolean prodMember) {
        this.prodMember = prodMember;
        sailRequest.requestSailDetail("0", new NetworkRequestCallBack<SailModel>() {
            @Override
            public void onSuccess(SailModel sailModel) {
                setPageLoadingViewGone();
                // A null model shows the 服务异常 error view instead of rendering.
                if (sailModel == null) {
                    showPageErrorView("服务异常");
                    return;
                }
                // Copies the member flag into the model, so the views bound from it can use it.
                sailModel.setProdMember(prodMember);
                renderSailModel(sailModel);
            }

            @Override
            public void onFail(String errorMsg) {
                showPageErrorView(errorMsg);
            }
        });
    }

    public final void renderSailModel(SailModel sailModel) {
        // Applies the transparent scheme now, because prodMember is only known once this chain has
        // reached this point.
        updateStatusBar(false);
        bindLevel(sailModel);
        bindRights(sailModel);
        bindTaskList(sailModel);
        scheduleTaskScroll();
        // This activity's own scrollEvent handles the event and resets the scroll to the top.
        // EventBus calls a MAIN subscriber directly when the post comes from the main thread.
        EventBus.getDefault().post(new SailTaskListScrollEvent(true));
    }

    public final void bindLevel(SailModel sailModel) {
        levelView.setData(sailModel);
    }

    public final void bindRights(SailModel sailModel) {
        rightsView.setData(sailModel.getRights());
    }

    public final void bindTaskList(SailModel sailModel) {
        // Clearing first stops reloads from onRestart from stacking duplicate groups.
        taskListLayout.removeAllViews();
        List<SailTaskListModel> taskList = sailModel.getTaskList();
        // Each group gets its index j and the page level. The top margin is 9 dp converted to
        // pixels.
        for (int j = 0; j < taskList.size(); j++) {
            SailTaskListModel taskListModel = taskList.get(j);
            SailTaskListView listView = new SailTaskListView(this);
            if (j == 0) {
                firstTaskView = listView;
            }
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            marginLayoutParams.topMargin = ScreenUtil.dp2px(9);
            listView.setLayoutParams(marginLayoutParams);
            listView.showList(taskListModel, j, sailModel.getLevel());
            taskListLayout.addView(listView);
        }
    }

    public final void scheduleTaskScroll() {
        // The 500 ms delay gives the newly added task views time to be measured before the guide
        // reads their heights.
        scrollView.postDelayed(this::scheduleTaskGuide, 500L);
    }

    public final void initView() {
        taskListLayout = (LinearLayout) findViewById(R.id.task_list_layout);
        scrollView = (SailTaskScrollView) findViewById(R.id.nested_scroll);
        rightsView = (SailTaskRightsView) findViewById(R.id.rights_view);
        levelView = (SailTaskLevelView) findViewById(R.id.sail_task_level_view);
        taskGuideView = findViewById(R.id.task_guide_view);
        topBgView = findViewById(R.id.top_bg);
        // Tapping the level header scrolls down to the rights panel.
        levelView.setClickListener(this::scrollToRights);
        scrollView.setOnScrollChangedListener(this::onScrollChanged);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears any guide the singleton manager is showing for this page.
        SailTaskGuideManger.getInstance().clearGuide();
    }

    private void scrollToRights(View view) {
        // The scroll is relative: with the rights bottom at 1200 px, the view scrolls down 950 px.
        scrollView.smoothScrollBy(0, rightsView.getBottom() - 250);
    }

    private void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        // Past 50 px of vertical scroll the bar turns opaque white; at 50 px or less it goes back
        // to the transparent scheme.
        updateStatusBar(newY > 50);
    }

    /**
     * The member-specific icons and title color are only set in the transparent branch, so the
     * white branch keeps whatever the last transparent call chose.
     */
    public final void updateStatusBar(boolean top) {
        if (top) {
            statusBarView.setBackgroundColor(Color.parseColor("#ffffff"));
            titleBar2.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            statusBarView.setBackgroundColor(Color.parseColor("#00000000"));
            titleBar2.setBackgroundColor(Color.parseColor("#00000000"));
            if (prodMember) {
                topBgView.setBackgroundResource(R.drawable.bg_sail_task_status_bar_senior);
                titleBar2.setLeftIconResource(R.drawable.icon_sail_task_arrow_left_senior);
                titleBar2.setRightIconResource(R.drawable.icon_sail_task_help_senior);
                titleBar2.getTitleCtv().setTextColor(Color.parseColor("#773F00"));
            } else {
                topBgView.setBackgroundResource(R.drawable.bg_sail_task_status_bar_common);
                titleBar2.setLeftIconResource(R.drawable.icon_sail_task_arrow_left_common);
                titleBar2.setRightIconResource(R.drawable.icon_sail_task_help_common);
                titleBar2.getTitleCtv().setTextColor(Color.parseColor("#1F1F1F"));
            }
        }
    }

    private void scheduleTaskGuide() {
        // The manager asks for target views by tag; unknown tags get null.
        SailTaskGuideManger.getInstance().show(this, new GuideView() {
            @Override
            public View findViewByTag(String tag) {
                switch (tag) {
                    case "TAG_SAIL_TASK_LEVEL":
                        // The daily-task placeholder is resized when the level target is
                        // requested, so it has a height based on the first task group by that
                        // point.
                        setTaskGuideViewHeight();
                        return levelView;
                    case "TAG_SAIL_TASK_RIGHTS":
                        return rightsView;
                    case "TAG_SAIL_TASK_DAILY_TASKS":
                        return taskGuideView;
                }
                return null;
            }

            @Override
            public Activity getActivity() {
                return SailDetailActivity.this;
            }
        });
    }

    /**
     * The height is twice the first group's measured height, minus its more-layout height when
     * that is visible, plus 7 dp. Example: 300 px measured, 40 px more-layout and 21 px for 7 dp
     * give 581 px. The cast requires taskGuideView to sit in a ConstraintLayout.
     */
    public void setTaskGuideViewHeight() {
        if (firstTaskView != null) {
            int height = firstTaskView.getMeasuredHeight();
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) taskGuideView.getLayoutParams();
            if (firstTaskView.isMoreVisible()) {
                params.height = height * 2 - firstTaskView.getMoreLayoutHeight() + ScreenUtil.dp2px(7);
            } else {
                params.height = height * 2 + ScreenUtil.dp2px(7);
            }
            taskGuideView.setLayoutParams(params);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollEvent(SailTaskListScrollEvent event){
        if (event != null) {
            if (event.top) {
                //滚到顶部
                scrollView.scrollTo(0, 0);
            } else {
                scrollView.scrollTo(0, 500);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTask(SailTaskFinishEvent event){
    }

    @Override
    public boolean statusBarTextUserDartStyle() {
        return true;
    }

    @Override
    public boolean translucentStateBar() {
        return true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        loadData();
    }

}
