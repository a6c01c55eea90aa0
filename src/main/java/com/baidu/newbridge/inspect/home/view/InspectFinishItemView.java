/*
 * Renders one row of the inspection perfect-item list. getLayoutId names the row layout, and
 * initView looks up its title and description text views. bindData copies the model's name and
 * description into those views. As an IRecycleView it returns itself from createItemView, so each
 * instance is its own item view.
 */
package com.baidu.newbridge.inspect.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.customui.recycle.IRecycleView;
import com.baidu.newbridge.inspect.home.model.InspectPerfectModel;
import com.necer.R;

public class InspectFinishItemView extends BaseView implements IRecycleView<InspectPerfectModel> {

    public TextView titleView;
    public TextView descView;

    @Override
    public int getLayoutId(Context context) {
        return com.baidu.crm.app.aipurchase.R.layout.item_inspect_finish_question;
    }

    @Override
    public void initView(Context context) {
        // The two ids come from different R classes; if either is missing from the layout, the
        // field is null and bindData throws.
        titleView = findViewById(R.id.title);
        descView = findViewById(com.baidu.swan.apps.R.id.desc);
    }

    @Override
    public void bindData(InspectPerfectModel model) {
        // The model must be non-null; its name and description are set exactly as given.
        titleView.setText(model.getName());
        descView.setText(model.getDesc());
    }

    @Override
    public View createItemView(int viewType, Context context) {
        return this;
    }

    public InspectFinishItemView(@NonNull Context context) {
        super(context);
    }

    public InspectFinishItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InspectFinishItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
