/*
 * Lists problem item rows with 10dp spacing between them. Each row is built with the current
 * read-only flag, which setXml sets.
 */
package com.baidu.newbridge.inspect.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.recycle.IRecycleView;
import com.baidu.crm.customui.recycle.RecycleLinearLayout;
import com.baidu.crm.utils.ScreenUtil;

public class ProblemLisView extends RecycleLinearLayout {

    public boolean readOnly;

    public ProblemLisView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProblemLisView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();
        setLineSpace(ScreenUtil.dp2px(10f));
    }

    @Override
    public IRecycleView getItemRecycleView() {
        ProblemItemView itemView = new ProblemItemView();
        // The flag is copied when each row is created, so rows built before a later setXml call
        // keep the old value.
        itemView.setReadOnly(readOnly);
        return itemView;
    }

    public void setXml(boolean isReadOnly) {
        this.readOnly = isReadOnly;
    }
}
