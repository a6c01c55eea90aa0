/*
 * List container for inspection perfect items. It hands RecycleLinearLayout a fresh
 * InspectFinishItemView whenever an item view is requested.
 */
package com.baidu.newbridge.inspect.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.recycle.IRecycleView;
import com.baidu.crm.customui.recycle.RecycleLinearLayout;

public class InspectFinishListView extends RecycleLinearLayout {

    @Override
    public IRecycleView getItemRecycleView() {
        // A new instance on every call, because each item view returns itself and so cannot be
        // shared.
        return new InspectFinishItemView(getContext());
    }

    public InspectFinishListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InspectFinishListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
