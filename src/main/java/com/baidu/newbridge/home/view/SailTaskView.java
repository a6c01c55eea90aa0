/*
 * Home-screen card that loads the sail task detail over the network and shows it as a themed
 * header, a progress bar, a level icon and either up to two pending tasks or a finished message.
 * loadData passes fresh results to updateView with isFromMemory false, while bindData passes true,
 * so level and upgrade only change on a network load. markPending and refreshIfPending let a
 * caller defer a reload until the card should refresh. A failed load shows the error view only
 * while the inherited loaded flag is false.
 */
package com.baidu.newbridge.home.view;

import android.content.Context;
import android.graphics.Color;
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
import com.baidu.crm.apm.ApmManager;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.loading.ViewLoading;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.net.BridgeRequest;
import com.baidu.newbridge.sail.model.SailModel;
import com.baidu.newbridge.sail.model.SailTaskListModel;
import com.baidu.newbridge.sail.model.SailTaskModel;
import com.baidu.newbridge.sail.request.SailRequest;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 启航任务
 */
public class SailTaskView extends BaseHomeView<SailModel> {

    private ConstraintLayout rootLayout;
    private TextView titleTv;
    private TextView moreTv;
    private ImageView arrowIv;
    private ViewLoading errorView;
    private LinearLayout taskList;
    private View finishText;
    private ProgressBar progressBar;
    private ImageView levelIv;
    private TextView tipTv;
    /**
     * Level from the last network result; stays 0 until one arrives.
     */
    private int level;
    /**
     * Value from the last network result's getUp; -1 means no network result has been applied yet.
     */
    private int upgrade = -1;

    private SailRequest sailRequest;

    public SailTaskView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SailTaskView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getUpgrade() {
        return upgrade;
    }

    public int getLevel() {
        return level;
    }

    @Override
    protected void initView(Context context) {
        // The request helper must exist before loadData runs, so it is created ahead of inflating
        // and binding views.
        sailRequest = new SailRequest(context);

        LayoutInflater.from(context).inflate(R.layout.home_operation_layout, this, true);

        bindViews();

    }

    /**
     * The views looked up here must exist in home_operation_layout, since every later method uses
     * them without null checks.
     */
    private void bindViews() {
        taskList = findViewById(R.id.taskList);
        moreTv = findViewById(R.id.moreTv);
        finishText = findViewById(R.id.finishText);
        errorView = findViewById(R.id.error_View);
        titleTv = findViewById(com.necer.R.id.text);
        levelIv = findViewById(R.id.levelIv);
        progressBar = findViewById(R.id.progress);
        tipTv = findViewById(R.id.title);
        arrowIv = findViewById(R.id.arrow);
        rootLayout = findViewById(R.id.rootLayout);

        //加载失败重试
        errorView.setErrorClick(this::onRetryClick);
        //点击进入启航页
        setOnClickListener(this::onTaskClick);
    }

    @SensorsDataInstrumented
    private void onRetryClick(View view) {
        // Retrying reruns the same network load, which clears the error view on success.
        loadData();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onTaskClick(View view) {
        // Opens the sail page through the "sail" route, then records two tracking events for the
        // card click.
        BARouter.route(getContext(), "sail");

        TrackUtil.trackEvent("app_30900", "operation_click");
        TrackUtil.trackEvent("home_tab", "新商启航卡片");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void loadData() {
        // On success, the previously stored SailModel supplies lastLevel (0 when none is stored)
        // before the result is handed to the base class and drawn.
        BridgeRequest bridgeRequest = sailRequest.requestSailDetail("1", new NetworkRequestCallBack<SailModel>() {

            @Override
            public void onSuccess(SailModel sailModel) {
                // A null body is routed to the failure path rather than drawn.
                if (sailModel == null) {
                    onFail("数据异常");
                    return;
                }

                SailModel beforeModel = DataManger.getInstance().load(SailModel.class);
                sailModel.setLastLevel(beforeModel == null ? 0 : beforeModel.getLevel());

                onLoadSuccess(sailModel);
                updateView(sailModel, false);
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                super.onFail(errNo, errMsg);
                onLoadFail(errMsg);
            }
        });

        // Registers the request with the APM manager using the application context, not the view's
        // context.
        ApmManager.getInstance().addRequest(getContext().getApplicationContext(), bridgeRequest);
    }

    @Override
    protected void bindData(SailModel sailModel) {
        // Drawing with isFromMemory true leaves level and upgrade at their last network values.
        updateView(sailModel, true);
    }

    @Override
    protected void showLoadFail() {
        // Once content has been loaded, a later failure keeps the existing content instead of
        // replacing it with the error view.
        if (loaded) {
            return;
        }
        errorView.showError("任务加载失败");
        errorView.setVisibility(VISIBLE);
        taskList.setVisibility(GONE);
        finishText.setVisibility(GONE);

    }

    /**
     * Draws a model in a fixed order (hide finish and error, update level fields, theme, progress,
     * level icon, then task list or finish state), and any exception thrown along the way is
     * caught, leaving views as far as they got.
     */
    private void updateView(SailModel sailModel, boolean isFromMemory) {
        try {
            if (sailModel == null) {
                showLoadFail();
            } else {
                //隐藏完成的layout
                finishText.setVisibility(GONE);
                errorView.setVisibility(GONE);

                if (!isFromMemory) {
                    level = sailModel.getLevel();
                    upgrade = sailModel.getUp();
                }

                // Theme is applied before the finish state, because setFinishData later sets
                // tipTv's text colour again.
                applyTheme(sailModel.getIsNew() == 1);

                //进度条
                int progress = 0;
                if (sailModel.getDoneCount() + sailModel.getTodoCount() != 0) {
                    progress = sailModel.getDoneCount() * 100 / (sailModel.getDoneCount() + sailModel.getTodoCount());
                }
                progressBar.setProgress(progress);

                //级别
                if (sailModel.getLevel() == 0) {
                    levelIv.setImageResource(R.drawable.icon_level_0);
                } else if (sailModel.getLevel() == 1) {
                    levelIv.setImageResource(R.drawable.icon_level_1);
                } else if (sailModel.getLevel() == 2) {
                    levelIv.setImageResource(R.drawable.icon_level_2);
                } else if (sailModel.getLevel() == 3) {
                    levelIv.setImageResource(R.drawable.icon_level_3);
                } else if (sailModel.getLevel() == 4) {
                    levelIv.setImageResource(R.drawable.icon_level_4);
                } else if (sailModel.getLevel() == 5) {
                    levelIv.setImageResource(R.drawable.icon_level_5);
                } else if (sailModel.getLevel() == 6) {
                    levelIv.setImageResource(R.drawable.icon_level_6);
                } else if (sailModel.getLevel() == 7) {
                    levelIv.setImageResource(R.drawable.icon_level_7);
                }

                //无待办任务时显示完成状态
                if (sailModel.getTodoCount() <= 0) {
                    setFinishData(sailModel);
                } else if (sailModel.getTodoList() != null && sailModel.getTodoList().get(0) != null
                        && !ListUtil.isEmpty(sailModel.getTodoList().get(0).getList())) {

                    //最多显示2个
                    int MAX_SIZE = 2;
                    // Only the first task group is used; the loop visits every item but adds views
                    // for at most the first two, e.g. 5 tasks give 2 rows.
                    taskList.setVisibility(VISIBLE);
                    // Old rows are removed so repeated refreshes don't stack rows.
                    taskList.removeAllViews();
                    for (int i = 0; i < sailModel.getTodoList().get(0).getList().size(); i++) {
                        if (i < MAX_SIZE) {
                            SailTaskItemView sailTaskItemView = createItemView(sailModel.getTodoList().get(0).getList().get(i));
                            taskList.addView(sailTaskItemView);
                        }
                    }
                } else {
                    setFinishData(sailModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress is forced to 100 here, overriding the computed value, and the tip text depends on
     * whether level 7 is reached.
     */
    private void setFinishData(SailModel sailModel) {
        taskList.removeAllViews();
        errorView.setVisibility(GONE);
        finishText.setVisibility(VISIBLE);
        progressBar.setProgress(100);

        if (sailModel.getLevel() == 7) {
            tipTv.setText("恭喜您已到达lv7");
        } else {
            tipTv.setText("恭喜您，明日可领取新权益");
        }

        // Repeats the theme's tip colour choice so the finished message matches the card
        // background.
        if (sailModel.getIsNew() == 1) {
            tipTv.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            tipTv.setTextColor(Color.parseColor("#666666"));
        }
    }

    private SailTaskItemView createItemView(SailTaskModel sailTaskModel) {
        SailTaskItemView sailTaskItemView = new SailTaskItemView(getContext());
        sailTaskItemView.setData(sailTaskModel);
        return sailTaskItemView;
    }

    /**
     * Reloads only if markPending was called since the last reload, then clears the flag so the
     * next call does nothing.
     */
    public void refreshIfPending() {
        if (needRefresh) {
            loadData();//待刷新
            needRefresh = false;
        }
    }

    public void markPending() {
        needRefresh = true;
    }

    /**
     * Switches background, title, title and more colours, arrow, progress drawable and tip colour
     * together between the two themes, so a mixed look can't remain after a theme change.
     */
    public void applyTheme(boolean isNew) {
        if (isNew) {
            rootLayout.setBackgroundResource(R.drawable.bg_new_shang);
            titleTv.setText("新商启航");
            titleTv.setTextColor(Color.parseColor("#ffffff"));
            moreTv.setTextColor(Color.parseColor("#ffffff"));

            arrowIv.setBackgroundResource(R.drawable.icon_arrow_right_white);
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_progress_bar_new_shang_white));

            tipTv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            rootLayout.setBackgroundResource(R.drawable.bg_new_shang_no);
            titleTv.setText("商家启航");
            titleTv.setTextColor(Color.parseColor("#000000"));
            moreTv.setTextColor(Color.parseColor("#3388FF"));

            arrowIv.setBackgroundResource(R.drawable.icon_arrow_right_blue);
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_progress_bar_new_shang_bule));

            tipTv.setTextColor(Color.parseColor("#666666"));
        }
    }
}
