package com.baidu.crm.customui.listview.page;

import android.view.View;

import java.util.List;

/**
 * Optional adapter hooks; both methods do nothing unless overridden.
 */
public abstract class OnListAdapterListener {
    public void onBindView(Object holder,View view,int position){

    }
    public void onDataChanged(List<?> list){

    }
}
