/*
 * Payload for posting a task event: task id, action, elapsed time and a fixed type.
 */
package com.baidu.newbridge.sail.request;

import com.baidu.newbridge.utils.KeepAttr;

public class TaskSendParam implements KeepAttr{
    public String id;

    //stay:停留
    //click:点击
    //close:关闭
    public String action;

    public String type="seller_task";

    public String time;

}
