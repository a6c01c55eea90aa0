package com.baidu.crm.customui.layout.listener;

import androidx.annotation.NonNull;

import com.baidu.crm.customui.layout.api.RefreshLayout;

/**
 * Told when the user released the header past its height and a refresh starts.
 */
public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
