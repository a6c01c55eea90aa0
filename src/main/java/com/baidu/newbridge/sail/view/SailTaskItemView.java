/*
 * Row view for one sail task inside a recycled list: it shows the task's title, explanation, icon
 * and action button, and opens the task when the row is tapped. initView looks up the child views
 * from the layout given by getLayoutId, and bindData fills them from a SailTaskModel and stores it
 * so the click handler can route that same model. createItemView returns the view itself, so each
 * instance serves as its own list item.
 */
package com.baidu.newbridge.sail.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.customui.imageview.CornerImageView;
import com.baidu.crm.customui.recycle.IRecycleView;
import com.baidu.newbridge.sail.model.SailTaskModel;
import com.baidu.newbridge.sail.router.SailTaskRouter;
import com.baidu.newbridge.utils.function.SpanStringUtils;
import com.necer.R;

public class SailTaskItemView extends BaseView implements IRecycleView<SailTaskModel> {

    public SailTaskModel model;

    public TextView titleView;
    public TextView messageView;
    public TextView actionView;
    public CornerImageView iconView;

    public SailTaskItemView(@NonNull Context context) {
        super(context);
    }

    public SailTaskItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SailTaskItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        actionView = findViewById(com.baidu.crm.app.aipurchase.R.id.do_btn);
        iconView = findViewById(com.baidu.crm.app.aipurchase.R.id.icon_iv);
        iconView.setDefaultImg(com.baidu.crm.app.aipurchase.R.drawable.default_img);
        // The whole task_layout area handles the tap, not only the action button.
        findViewById(com.baidu.crm.app.aipurchase.R.id.task_layout).setOnClickListener(v -> jumpToTask(context, v));
    }

    private void jumpToTask(Context context, View v) {
        // Routes whichever model was last bound, with the fixed label "提示"; before any bindData
        // call the model field is still null.
        new SailTaskRouter().handleTask(context, model, "提示");
    }

    @Override
    public void bindData(SailTaskModel item) {
        this.model = item;
        messageView.setText(item.getExplainText());
        // The button is enabled only while the task is still to do; its text comes from the model
        // either way.
        actionView.setEnabled(item.isToDo());
        actionView.setText(item.getOperateName());
        iconView.setImageURI(item.getIcon());
        // With an empty index name the title is left untouched and keeps any earlier text.
        if (!TextUtils.isEmpty(item.getIndexName())) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(item.getIndexName());
            // A force value of exactly 1 marks a required task: a space and a must-do icon span
            // are appended after the name.
            if (item.getForce() == 1) {
                spannableStringBuilder.append(" ");
                spannableStringBuilder.append(SpanStringUtils.createDrawableSpan(getContext(), com.baidu.crm.app.aipurchase.R.drawable.icon_must_do));
            }
            titleView.setText(spannableStringBuilder);
        }
    }

    @Override
    public View createItemView(int position, Context context) {
        return this;
    }

    @Override
    public int getLayoutId(Context context) {
        return com.baidu.crm.app.aipurchase.R.layout.item_view_sail_task_layout;
    }

}
