/*
 * Base class for a custom pull-to-refresh header view. CustomLoadingLayout hosts it and forwards
 * each state change to these abstract callbacks, passing the pull scale to onPull while the user
 * drags. It implements only the empty CustomLayoutEvent marker interface.
 */
package com.baidu.commonkit.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public abstract class CustomLayout extends LinearLayout implements CustomLoadingLayout.CustomLayoutEvent{

    public CustomLayout(Context context) {
        super(context);
    }

    public CustomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public  interface  Event{

    }

    abstract public void onPull(float scale);

    abstract public void pullToRefresh();

    abstract public void releaseToRefresh();

    abstract public void refreshing();

    abstract public void resetRefreshComplete();

    abstract public void reset();
}
