/*
 * One row of the Home operation card, built entirely in code: the task name and explanation
 * stacked on the left, and the operate text on the right. setData holds the bound task, and a tap
 * anywhere on the row opens that task's jump target through ClickUtils with the task name.
 */
package com.baidu.newbridge.home.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.home.model.OperationModel;
import com.baidu.newbridge.home.utils.ClickUtils;

/**
 * One pending operation task on the Home operation card: its name and explanation, and the
 * operate button that opens the task's page.
 */
public class OperationItemView extends LinearLayout {
    private final TextView nameView;
    private final TextView explainView;
    private final TextView operateView;
    private OperationModel.OperationItemModel model;

    public OperationItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp of top and bottom padding, converted to pixels for this screen.
        int padding = ScreenUtil.dip2px(context, 12);
        setPadding(0, padding, 0, padding);
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(VERTICAL);
        nameView = new TextView(context);
        nameView.setTextSize(15);
        nameView.setTextColor(0xFF1F1F1F);
        explainView = new TextView(context);
        explainView.setTextSize(12);
        explainView.setTextColor(0xFF666666);
        textLayout.addView(nameView);
        textLayout.addView(explainView);
        // Width 0 with weight 1 lets the text column take all the space left over, so the operate
        // text stays at the right edge.
        addView(textLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        operateView = new TextView(context);
        operateView.setTextSize(13);
        operateView.setTextColor(0xFF2E6BE6);
        addView(operateView);
        // The whole row is the click target. Until setData is called, model is null and taps do
        // nothing.
        setOnClickListener(v -> {
            if (model != null) {
                ClickUtils.openPath(getContext(), model.getJump(), model.getName());
            }
        });
    }

    /**
     * model must not be null, because its fields are read right away.
     */
    public void setData(OperationModel.OperationItemModel model) {
        this.model = model;
        nameView.setText(model.getName());
        explainView.setText(model.getExplainText());
        operateView.setText(model.getOperateName());
    }
}
