package com.baidu.newbridge.home.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.barouter.BARouter;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.loading.ViewLoading;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.home.model.OperationModel;
import com.baidu.newbridge.home.request.HomeRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class OperationView extends BaseHomeView<OperationModel> {
    private LinearLayout taskListLayout;
    private TextView taskNumView;
    private View finishView;
    private TextView lastTimeView;
    private ViewLoading errorView;
    private HomeRequest request;

    private List<OperationItemView> itemViews = new ArrayList<>();

    public OperationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OperationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initView(Context context) {
        // The request object is created once per view and reused by every loadData call, including
        // retries from the error view.
        request = new HomeRequest(context);
        LayoutInflater.from(context).inflate(R.layout.home_operation_layout, this, true);
        initViews();
    }

    private void initViews() {
        taskListLayout = findViewById(R.id.taskList);
        taskNumView = findViewById(R.id.taskNum);
        finishView = findViewById(R.id.finishText);
        lastTimeView = findViewById(R.id.lastTime);
        errorView = findViewById(R.id.error_View);
        // Tapping the error view retries the same request.
        errorView.setErrorClick(v -> {
            loadData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // A tap anywhere on the card opens the full operation list and logs two tracking events.
        setOnClickListener(v -> {
            BARouter.route(getContext(), "OPERATION_LIST");
            TrackUtil.trackEvent("app_30900", "operation_click");
            TrackUtil.trackEvent("home_tab", "运营助手查看全部点击");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void loadData() {
        request.requestOperation(new NetworkRequestCallBack<OperationModel>() {
            @Override
            public void onSuccess(OperationModel data) {
                handleResult(data);
            }

            // A null body counts as a failure, so it takes the error path. The view is filled
            // before onLoadSuccess is told.
            public void handleResult(OperationModel result) {
                if (result == null) {
                    onFail("数据异常");
                } else {
                    setData(result);
                    onLoadSuccess(result);
                }
            }

            @Override
            public void onFail(String reason) {
                OperationView.this.onLoadFail(reason);
            }
        });
    }

    /**
     * Binding data supplied from outside goes through the same setData path as a network result.
     */
    @Override
    protected void bindData(OperationModel data) {
        setData(data);
    }

    @Override
    protected void showLoadFail() {
        // When loaded is set, a failed refresh keeps the content already shown instead of
        // replacing it with the error view.
        if (loaded) {
            return;
        }
        errorView.showError("任务加载失败");
        taskListLayout.setVisibility(GONE);
        taskNumView.setVisibility(GONE);
    }

    /**
     * Needs initViews to have run first, because it touches every looked-up child view.
     */
    private void setData(OperationModel operationModel) {
        if (operationModel == null || ListUtil.isEmpty(operationModel.getTodoList())) {
            taskListLayout.removeAllViews();
            itemViews.clear();
            taskNumView.setVisibility(GONE);
            finishView.setVisibility(VISIBLE);
            lastTimeView.setVisibility(VISIBLE);
            errorView.setVisibility(GONE);
            // The last-check time is only set when the model carries one. Otherwise the view keeps
            // whatever text it had before.
            if (operationModel != null && !TextUtils.isEmpty(operationModel.getCountDate())) {
                lastTimeView.setText("上次检测：" + operationModel.getCountDate());
            }
            return;
        }
        taskListLayout.setVisibility(VISIBLE);
        taskNumView.setVisibility(VISIBLE);
        finishView.setVisibility(GONE);
        lastTimeView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        // A positive count is shown in a highlighted colour inside the link text. Zero or a
        // negative count shows the plain text instead.
        if (operationModel.getTodoCount() > 0) {
            taskNumView.setText(Html.fromHtml("查看全部 <font color=\"#F53409\">" + operationModel.getTodoCount() + "</font> 项待处理任务"));
        } else {
            taskNumView.setText("查看全部待处理任务");
        }
        // Rows are rebuilt only when the count changes. For example, 3 items first give 3 rows
        // plus 2 dividers, 5 children in all. A second result with 3 items calls setData on those
        // 3 rows, while a result with 4 items clears the layout and rebuilds it with 4 rows and 3
        // dividers.
        if (itemViews.size() != operationModel.getTodoList().size()) {
            taskListLayout.removeAllViews();
            itemViews.clear();
            for (int i = 0; i < operationModel.getTodoList().size(); i++) {
                OperationItemView itemView = createItemView(operationModel.getTodoList().get(i));
                taskListLayout.addView(itemView);
                itemViews.add(itemView);
                // A divider goes only between rows, never after the last one.
                if (i != operationModel.getTodoList().size() - 1) {
                    taskListLayout.addView(createDivider());
                }
            }
        } else {
            for (int i = 0; i < operationModel.getTodoList().size(); i++) {
                itemViews.get(i).setData(operationModel.getTodoList().get(i));
            }
        }
    }

    private OperationItemView createItemView(OperationModel.OperationItemModel operationItemModel) {
        OperationItemView itemView = new OperationItemView(getContext());
        itemView.setData(operationItemModel);
        return itemView;
    }

    private View createDivider() {
        View view = new View(getContext());
        // The divider is one pixel high and as wide as the parent.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundResource(R.color.label_line);
        return view;
    }

    /**
     * Reloads only when markPending set the flag since the last refresh, and then clears it, so
     * repeated calls do not reload twice.
     */
    public void refreshIfPending() {
        if (needRefresh) {
            loadData();
            needRefresh = false;
        }
    }

    public void markPending() {
        needRefresh = true;
    }
}
