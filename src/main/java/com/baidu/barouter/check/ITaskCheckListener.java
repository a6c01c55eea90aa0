/*
 * Declares one check that takes a command string and returns whether it passes.
 */
package com.baidu.barouter.check;

/**
 * 模块TaskConfig检测接口
 */
public interface ITaskCheckListener {

    boolean checkTaskParam(String cmd);
}
