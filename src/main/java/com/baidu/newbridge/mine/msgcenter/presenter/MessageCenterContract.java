package com.baidu.newbridge.mine.msgcenter.presenter;

/**
 * Holds no members.
 */
public interface MessageCenterContract {
}
