/*
 * GET parameters for the task-list request; SailRequest fills isGetIndex.
 */
package com.baidu.newbridge.sail.request;

import com.baidu.newbridge.net.GetParams;

public class SailDetailParam extends GetParams {
    public String isGetIndex;
}
