/*
 * GET parameters that carry only a session id.
 */
package com.baidu.newbridge.communication.api;

import com.baidu.newbridge.net.GetParams;

public class ChatAssistParam extends GetParams {

    public String sessionId;
}
