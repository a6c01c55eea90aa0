package com.baidu.crm.customui.recycle;

import android.content.Context;
import android.view.View;

/**
 * 复杂父视图，对其子view动态构造的扩展接口
 */
public interface IRecycleView<T> {

    /**
     * itemView的绘制
     */
    View createItemView(int position, Context context);

    /**
     * 数据绑定
     */
    void bindData(T t);
}
