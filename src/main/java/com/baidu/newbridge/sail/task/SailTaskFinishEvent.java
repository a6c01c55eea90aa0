package com.baidu.newbridge.sail.task;

/**
 * 启航任务完成通知
 */
public class SailTaskFinishEvent {
}
