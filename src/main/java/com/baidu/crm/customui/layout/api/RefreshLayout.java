package com.baidu.crm.customui.layout.api;

/**
 * The pull-to-refresh layout as its header and helpers see it.
 */
public interface RefreshLayout {

    /**
     * Whether the layout takes part in nested scrolling with its parents.
     */
    RefreshLayout setEnableNestedScroll(boolean enabled);
}
