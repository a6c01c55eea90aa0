/*
 * Card that shows a named group of sail tasks, either collapsed to the first two with an expand
 * toggle or in full. showList fills the name and list from a SailTaskListModel, keeps its own copy
 * of the tasks and decides whether the toggle appears; the toggle's click handler then re-renders
 * from that copy. getMoreLayoutHeight and isMoreVisible let callers read the toggle's layout
 * state.
 */
package com.baidu.newbridge.sail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.customui.loading.PageLoadingView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.sail.model.SailTaskListModel;
import com.baidu.newbridge.sail.model.SailTaskModel;

import java.util.ArrayList;
import java.util.List;

public class SailTaskListView extends BaseView {
    public SailTaskView taskListView;
    public TextView emptyView;
    public View moreLayout;
    public PageLoadingView loadingView;
    public TextView nameView;
    /**
     * Copy of the last shown list, kept so the toggle can switch between the full and two-item
     * views without the model.
     */
    public List<SailTaskModel> tasks = new ArrayList<>();

    public SailTaskListView(@NonNull Context context) {
        super(context);
    }

    public SailTaskListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SailTaskListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        taskListView = findViewById(R.id.task_list);
        emptyView = findViewById(com.baidu.hybrid.R.id.empty);
        loadingView = findViewById(R.id.page_loading_view);
        nameView = findViewById(com.baidu.swan.facade.R.id.name);
        moreLayout = findViewById(R.id.more_layout);
        TextView moreTv = findViewById(R.id.more_tv);
        moreLayout.setOnClickListener(v -> onMoreClick(moreTv, v));
    }

    private void onMoreClick(TextView moreTv, View v) {
        // The selected state tracks whether the list is expanded: the label reads "收起" when
        // selected and "展开更多" otherwise.
        moreTv.setSelected(!moreTv.isSelected());
        moreTv.setText(moreTv.isSelected() ? "收起" : "展开更多");
        // Rendered rows are cleared first, then either the full copy or its first two entries are
        // rendered; subList(0, 2) needs at least two tasks, which holds because showList only
        // shows the toggle for more than two.
        taskListView.removeItems();
        taskListView.renderData(moreTv.isSelected() ? tasks : tasks.subList(0, 2));
    }

    public int getMoreLayoutHeight() {
        return moreLayout.getHeight();
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_sail_task_list_layout;
    }

    public boolean isMoreVisible() {
        return moreLayout.getVisibility() == View.VISIBLE;
    }

    public void showList(SailTaskListModel model, int convertPosition, int level) {
        // A null model or empty list hides the whole card and leaves the earlier contents in
        // place.
        if (model == null || ListUtil.isEmpty(model.getList())) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        loadingView.hideAll();
        taskListView.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        tasks.clear();
        tasks.addAll(model.getList());
        nameView.setText(model.getName());
        // Only level 0 collapses, and only with more than two tasks: level 0 with 5 tasks renders
        // 2 and shows the toggle, while level 1 with 5 tasks, or level 0 with 2, renders all and
        // hides it.
        if (level != 0 || model.getList().size() <= 2) {
            taskListView.renderData(model.getList());
            moreLayout.setVisibility(GONE);
        } else {
            taskListView.renderData(model.getList().subList(0, 2));
            moreLayout.setVisibility(VISIBLE);
        }
    }
}
