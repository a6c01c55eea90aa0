/*
 * A RefreshHeader base for views that extend it. The view itself is the header, the state and
 * movement callbacks do nothing, and onFinish reports finishDuration, so the layout waits that
 * long before moving back.
 */
package com.baidu.crm.customui.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.baidu.crm.customui.layout.api.RefreshHeader;
import com.baidu.crm.customui.layout.api.RefreshLayout;
import com.baidu.crm.customui.layout.constant.RefreshState;

/**
 * Base of the refresh header and footer views: keeps how long the finished state stays shown.
 */
public abstract class AbstractClassicsAbstract<T extends AbstractClassicsAbstract<T>> extends RelativeLayout implements RefreshHeader {

    /**
     * In milliseconds; SmartRefreshLayout.finishRefresh treats a negative value as 0.
     */
    public int finishDuration = 500;

    public AbstractClassicsAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    /**
     * T is the concrete subclass, so chained calls keep its type:
     * CustomerRefreshFooter.setFinishDuration returns a CustomerRefreshFooter. The unchecked cast
     * holds when the subclass names itself as T.
     */
    @SuppressWarnings("unchecked")
    public T setFinishDuration(int milliseconds) {
        finishDuration = milliseconds;
        return (T) this;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        return finishDuration;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }
}
