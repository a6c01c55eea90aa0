/*
 * GET parameters that carry a single token field.
 */
package com.baidu.newbridge.communication.api;

import com.baidu.newbridge.net.GetParams;

public class ChatInfoParam extends GetParams{

    public String token;
}
