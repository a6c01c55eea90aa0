package com.baidu.crm.customui.layout.constant;

/**
 * States of a pull-to-refresh layout, in the order a pull goes through them.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    ReleaseToTwoLevel,
    Refreshing,
    Loading,
    RefreshFinish
}
