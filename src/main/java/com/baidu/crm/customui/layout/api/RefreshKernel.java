package com.baidu.crm.customui.layout.api;

/**
 * Gives the content helpers access to the layout they belong to.
 */
public interface RefreshKernel {

    RefreshLayout getRefreshLayout();
}
