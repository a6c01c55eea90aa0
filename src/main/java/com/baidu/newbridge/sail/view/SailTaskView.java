/*
 * Specialises RecycleLinearLayout for SailTaskModel items by supplying SailTaskItemView as its
 * item view.
 */
package com.baidu.newbridge.sail.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.recycle.IRecycleView;
import com.baidu.crm.customui.recycle.RecycleLinearLayout;
import com.baidu.newbridge.sail.model.SailTaskModel;

/**
 * 任务列表
 */
public class SailTaskView extends RecycleLinearLayout {

    public SailTaskView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public SailTaskView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public IRecycleView<SailTaskModel> getItemRecycleView() {
        return new SailTaskItemView(getContext());
    }

}
