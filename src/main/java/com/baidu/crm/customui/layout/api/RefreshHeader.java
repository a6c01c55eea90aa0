package com.baidu.crm.customui.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.crm.customui.layout.constant.RefreshState;

/**
 * The view shown above the content while it is pulled down.
 */
public interface RefreshHeader {

    @NonNull
    View getView();

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /**
     * Called when the refresh ends; returns how many milliseconds the finished state stays shown.
     */
    int onFinish(@NonNull RefreshLayout layout, boolean success);

    /**
     * percent is offset / height: 1 means the header is fully pulled out.
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
}
