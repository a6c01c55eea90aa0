/*
 * Empty GET parameter type whose class alone selects the task-rule endpoint in SailRequest.
 */
package com.baidu.newbridge.sail.request;

import com.baidu.newbridge.net.GetParams;

public class SailTaskParam extends GetParams {
}
