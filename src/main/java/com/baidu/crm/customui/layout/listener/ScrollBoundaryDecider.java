package com.baidu.crm.customui.layout.listener;

/**
 * Decides for nested content whether it is at its scroll boundary; handed to RefreshContent.
 */
public interface ScrollBoundaryDecider {
}
