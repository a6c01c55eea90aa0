/*
 * Abstract BaseLinearView whose isAddMode override returns true, selecting the addViewInLayout
 * path the class comment names, and otherwise just forwards constructors.
 */
package com.baidu.crm.customui.baseview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 使用addViewInLayout方式添加布局
 */
public abstract class BaseAddLinearView extends BaseLinearView {

    /**
     * Only attribute-taking constructors exist, so the view needs an AttributeSet argument,
     * typically from XML inflation.
     */
    public BaseAddLinearView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAddLinearView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A subclass that overrides this again with false leaves add mode.
     */
    @Override
    public boolean isAddMode() {
        return true;
    }
}
