/*
 * Home-screen card that loads a member's sail task data and draws either a level progress bar or a
 * rights grid, plus up to two pending task rows. loadData first asks for member info only to learn
 * the prod-member flag. requestSailData then fetches the detail, stamps it with the stored level
 * and that flag, and applyModel draws it before onLoadSuccess runs. bindData redraws cached data
 * through the same applyModel without overwriting the level fields. initViews must run before any
 * show method, since they all use its cached view fields.
 */
package com.baidu.newbridge.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.barouter.BARouter;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.loading.ViewLoading;
import com.baidu.crm.customui.scrollview.GridViewForScrollView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.home.model.MemberInfoModel;
import com.baidu.newbridge.sail.adapter.SailRightAdapter;
import com.baidu.newbridge.sail.model.SailModel;
import com.baidu.newbridge.sail.model.SailTaskListModel;
import com.baidu.newbridge.sail.model.SailTaskModel;
import com.baidu.newbridge.sail.request.SailRequest;
import com.baidu.newbridge.sail.utils.SailTaskUtil;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.view.guide.SailTaskGuideManger;

public class HomeSailTaskView extends BaseHomeView<SailModel> {

    public ImageView topBgImage;

    public LinearLayout taskListView;

    public TextView speedGrowText;

    public ConstraintLayout progressLayout;

    public ConstraintLayout rightsLayout;

    public GridViewForScrollView rightsGridView;

    public TextView rightsGrowthText;

    public TextView tipText;

    public TextView levelText;

    public TextView finishText;

    public ProgressBar progressBar;

    public ViewLoading errorView;

    public SailRequest sailRequest;

    public SailRightAdapter rightAdapter;
    /**
     * Level and upgrade marker from the latest network result; upgradeLevel stays -1 until one
     * arrives, because cached data never sets it.
     */
    public int level;
    public int upgradeLevel = -1;
    /**
     * Set only from network data; decides whether updateLevelStyle puts the level icon beside the
     * level text, and is what hasLevelImage reports.
     */
    public boolean prodMember = false;
    /**
     * True only when the most recent applyModel call went down the rights branch; every applyModel
     * call clears it first.
     */
    public boolean rightsShown = false;

    public HomeSailTaskView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeSailTaskView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // The request object is needed by loadData and retryLoad, so it is created before the
        // layout and listeners exist.
        sailRequest = new SailRequest(context);
        LayoutInflater.from(context).inflate(R.layout.home_operation_layout, this, true);
        // Caches the child views and wires the click handlers that every show method relies on.
        initViews();
    }


    private void retryLoad(View view) {
        loadData();
    }

    private void openSailFromHeader(View view) {
        BARouter.route(getContext(), "sail");
    }

    private void openSailFromRights(View view) {
        BARouter.route(getContext(), "sail");
    }

    /**
     * Draws one model: hides every optional section, picks the rights view or the progress view,
     * then fills the task list. fromLocal is true for cached data, which leaves level, upgrade and
     * member fields untouched. Any exception is printed and swallowed.
     */
    public final void applyModel(SailModel model, boolean fromLocal) {
        rightsShown = false;
        try {
            if (model == null) {
                showLoadFail();
                return;
            }

            // 仅在非本地数据时更新等级信息
            if (!fromLocal) {
                level = model.getLevel();
                upgradeLevel = model.getUp();
                model.getIsNew();
                prodMember = model.isProdMember();
            }
            // Reset every optional section so a redraw does not keep sections left visible by the
            // previous model.
            finishText.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            progressLayout.setVisibility(GONE);
            rightsLayout.setVisibility(GONE);
            tipText.setVisibility(INVISIBLE);
            // Rights are shown only to a new level-0 member whose guide is not done; e.g. isNew 1,
            // level 0 and no guide shows rights, while level 1 shows progress.
            if (model.getIsNew() == 1 && model.getLevel() == 0
                    && !SailTaskGuideManger.getInstance().isGuide()) {
                showRights(model);
            } else {
                showTaskProgress(model);
            }
            // Runs after either branch, so the task rows (or the all-done state) are always
            // refreshed.
            showTodoTasks(model);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tip text depends on remaining required tasks and on level 7 being the top. With 3 left at
     * level 2 it asks for 3 more to reach Lv.3; at level 7 it omits the target; with 0 left,
     * levels below 7 get the unlock-tomorrow text and level 7 the all-done text.
     */
    public final void showTaskProgress(SailModel model) {
        progressLayout.setVisibility(VISIBLE);
        progressBar.setProgress(model.getProgress());
        updateLevelStyle(model.getLevel(), false);
        if (model.getNextLevelTaskCount() <= 0) {
            tipText.setVisibility(View.VISIBLE);
            if (model.getLevel() < 7) {
                tipText.setText("恭喜您，明日可解锁全新等级任务");
            } else {
                tipText.setText("恭喜您，已完成所有必做任务");
            }
        } else {
            tipText.setVisibility(View.VISIBLE);
            if (model.getLevel() == 7) {
                tipText.setText("还需完成" + model.getNextLevelTaskCount() + "个必做任务");
            } else {
                tipText.setText(
                        "还需完成" + model.getNextLevelTaskCount() + "个必做任务可升级Lv."
                                + (model.getLevel() + 1));
            }
        }
    }

    /**
     * Feeds the model's rights into the grid adapter; the style call passes true so the header
     * uses the fixed rights image.
     */
    public final void showRights(SailModel model) {
        rightsLayout.setVisibility(VISIBLE);
        rightAdapter.setItems(model.getRights());
        updateLevelStyle(model.getLevel(), true);
        rightsShown = true;
    }


    @Override
    public void showLoadFail() {
        // Once the inherited loaded flag is set, a later failure keeps the content already on
        // screen rather than replacing it with the error view.
        if (loaded) {
            return;
        }
        errorView.showError("任务加载失败");
        errorView.setVisibility(View.VISIBLE);
        taskListView.setVisibility(View.GONE);
        finishText.setVisibility(View.GONE);
    }

    public final void showTodoTasks(SailModel model) {
        if (model.getTodoCount() > 0) {
            if (model.getTodoList() != null && model.getTodoList().get(0) != null &&
                    !ListUtil.isEmpty(model.getTodoList().get(0).getList())) {
                taskListView.setVisibility(View.VISIBLE);
                // Clear old rows so repeated loads do not stack items.
                taskListView.removeAllViews();
                for (int i = 0; i < model.getTodoList().get(0).getList().size(); i++) {
                    if (i < 2) {
                        SailTaskModel sailTaskModel = model.getTodoList().get(0).getList()
                                .get(i);
                        taskListView.addView(createTaskItem(sailTaskModel));
                    }
                }
            } else {
                showAllTasksDone();
            }
        } else {
            showAllTasksDone();
        }
    }

    /**
     * Also forces the progress bar to 100, overriding the value showTaskProgress set earlier in
     * the same applyModel call.
     */
    public final void showAllTasksDone() {
        taskListView.removeAllViews();
        errorView.setVisibility(View.GONE);
        finishText.setVisibility(View.VISIBLE);
        progressBar.setProgress(100);
        finishText.setText("恭喜您，今日所有任务已完成，欢迎明日再查看");
    }

    /**
     * 获取等级
     */
    public int getLevel() {
        return level;
    }

    /**
     * 获取升级标识
     */
    public int getUpgrade() {
        return upgradeLevel;
    }

    @Override
    public void loadData() {
        // Member info matters only for its prod-member flag: null data, missing base info or a
        // failure all continue with false, so the sail detail is requested in every outcome.
        sailRequest.requestMemberInfo(new NetworkRequestCallBack<MemberInfoModel>() {
            @Override
            public void onSuccess(MemberInfoModel memberInfoModel) {
                if (memberInfoModel == null || memberInfoModel.getBaseInfo() == null) {
                    requestSailData(false);
                } else {
                    requestSailData(memberInfoModel.getBaseInfo()
                            .isProdMember());
                }
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                super.onFail(errNo, errMsg);
                requestSailData(false);
            }
        });
    }

    public final void initViews() {
        topBgImage = findViewById(R.id.top_bg_iv);
        taskListView = findViewById(R.id.taskList);
        speedGrowText = findViewById(R.id.speed_grow_Tv);
        finishText = findViewById(R.id.finishText);
        errorView = findViewById(R.id.error_View);
        levelText = findViewById(R.id.level);
        progressBar = findViewById(R.id.progress);
        tipText = findViewById(R.id.tip);
        progressLayout = findViewById(R.id.progress_layout);
        rightsLayout = findViewById(R.id.rights_layout);

        rightsGridView = findViewById(R.id.rights_gridView);
        rightsGrowthText = findViewById(R.id.rights_growth_tv);
        // Retry restarts the whole chain from the member-info request.
        errorView.setErrorClick(v -> retryLoad(v));
        // The adapter starts with no items; showRights supplies them.
        rightAdapter = new SailRightAdapter(getContext(), null);
        rightAdapter.setShowSubTitle(false);
        rightAdapter.setBoldTitle(false);
        rightsGridView.setAdapter(rightAdapter);
        // Clicking anywhere on the card, or on the rights growth text, opens the sail route.
        setOnClickListener(v -> openSailFromHeader(v));
        rightsGrowthText.setOnClickListener(v -> openSailFromRights(v));
    }

    /**
     * 更新等级样式
     */
    @SuppressLint("NewApi")
    public final void updateLevelStyle(int level, boolean isRight) {
        levelText.setText("Lv." + level + "等级");
        GradientDrawable growButtonDrawable = (GradientDrawable) getResources()
                .getDrawable(R.drawable.bg_home_sail_task_grow_btn).mutate();
        growButtonDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        GradientDrawable levelDrawable = (GradientDrawable) getResources()
                .getDrawable(R.drawable.bg_home_sail_task_level).mutate();
        levelDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        if (isRight) {
            // The rights view always uses header image 3, whatever the level.
            topBgImage.setImageResource(SailTaskUtil.getHomeTaskImage(3));
        } else {
            topBgImage.setImageResource(SailTaskUtil.getHomeTaskImage(level));
        }
        int[] colors = SailTaskUtil.getLevelGradientColors(level);
        growButtonDrawable.setColors(colors);

        speedGrowText.setBackground(growButtonDrawable);
        levelDrawable.setColors(colors);
        levelText.setBackground(levelDrawable);
        progressBar.setProgressDrawable(
                getResources().getDrawable(SailTaskUtil.getProgressBarBackground(level)));
        // Levels other than 7 share one icon. The icon appears only for prod members, and gets
        // explicit 15dp bounds because setCompoundDrawables draws nothing without them.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_sail_task_level_0_6);
        if (level == 7) {
            drawable = getResources().getDrawable(R.drawable.icon_sail_task_leve_7);
        }
        if (drawable != null && prodMember) {
            drawable.setBounds(0, 0, ScreenUtil.dp2px(15.0F), ScreenUtil.dp2px(15.0F));
            levelText.setCompoundDrawables(drawable, null, null, null);
        } else {
            levelText.setCompoundDrawables(null, null, null, null);
        }
    }

    public final SailTaskItemView createTaskItem(SailTaskModel sailTaskModel) {
        SailTaskItemView taskItemView = new SailTaskItemView(getContext());
        taskItemView.setData(sailTaskModel);
        return taskItemView;
    }

    public boolean hasLevelImage() {
        return prodMember;
    }

    public boolean isRightsShown() {
        return rightsShown;
    }

    /**
     * Fetches detail with the fixed argument "1". On success the stored model's level becomes
     * lastLevel (0 when nothing is stored) and the prod flag from loadData is copied onto the
     * model.
     */
    public final void requestSailData(boolean isProdMember) {
        sailRequest.requestSailDetail("1", new NetworkRequestCallBack<SailModel>() {
            @Override
            public void onSuccess(SailModel sailModel) {
                if (sailModel == null) {
                    // A null body is treated as a failure so the base class hears about it.
                    onFail("数据异常");
                    return;
                }
                SailModel localData = (SailModel) DataManger.getInstance()
                        .load(SailModel.class);
                int lastLevel = localData == null ? 0 : localData.getLevel();
                sailModel.setLastLevel(lastLevel);
                sailModel.setProdMember(isProdMember);
                // Drawn before onLoadSuccess ends the page's task, so the page's guide sees the
                // rights shown.
                applyModel(sailModel, false);
                HomeSailTaskView.this.onLoadSuccess(sailModel);
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                super.onFail(errNo, errMsg);
                // Failures are forwarded to the base class's onLoadFail.
                HomeSailTaskView.this.onLoadFail(errMsg);
            }
        });
    }

    @Override
    public void bindData(SailModel data) {
        // Cached data is drawn with fromLocal true, so it cannot overwrite the network level
        // fields.
        applyModel(data, true);
    }

    public void markRefreshPending() {
        needRefresh = true;
    }

    /**
     * Reloads at most once per mark; the flag is cleared as soon as loadData has started its
     * asynchronous request.
     */
    public void refreshIfPending() {
        if (needRefresh) {
            loadData();
            needRefresh = false;
        }
    }

}
