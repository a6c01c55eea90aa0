/*
 * One pending-task row for the home sail card. setData fills in the name, the operation text and a
 * required or to-do badge from a task model, then makes the row clickable. A click from a
 * sub-account only shows a toast; otherwise the task goes through SailTaskRouter and then the
 * optional extra listener is told.
 */
package com.baidu.newbridge.home.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.sail.model.SailTaskModel;
import com.baidu.newbridge.sail.router.SailTaskRouter;
import com.baidu.newbridge.utils.user.AccountUtils;

public class SailTaskItemView extends LinearLayout {

    /**
     * Optional, runs after routing a click; never runs for sub-accounts or when unset.
     */
    public OnClickListener clickListener;

    public SailTaskItemView(Context context) {
        super(context);
        initView(context);
    }

    public SailTaskItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SailTaskItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // setData looks up the child views on each call rather than caching them.
        LayoutInflater.from(context).inflate(R.layout.item_operation_view, this, true);
    }

    private void onItemClick(SailTaskModel model, View view) {
        if (AccountUtils.getInstance().isSubAccount()) {
            ToastUtil.showToast("请使用主账号查看");
            return;
        }
        new SailTaskRouter().handleTask(getContext(), model, "");
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    public void setData(final SailTaskModel model) {
        // A null model leaves the row unfilled and without a click handler.
        if (model == null) {
            return;
        }
        TextView nameView = findViewById(R.id.taskName);
        nameView.setText(model.getIndexName());

        TextView msgView = findViewById(R.id.taskMsg);
        msgView.setText(model.getOperateName());

        TextView typeView = findViewById(R.id.taskType);
        // force 1 marks a required task with the selected state and red text; any other value is a
        // to-do in orange.
        if (1 == model.getForce()) {
            typeView.setText("必做");
            typeView.setSelected(true);
            typeView.setTextColor(Color.parseColor("#FF4E3C"));
        } else {
            typeView.setText("待办");
            typeView.setSelected(false);
            typeView.setTextColor(Color.parseColor("#FE8E0D"));
        }
        setOnClickListener(v -> onItemClick(model, v));

    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
