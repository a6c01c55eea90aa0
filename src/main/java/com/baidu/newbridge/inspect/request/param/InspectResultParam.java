package com.baidu.newbridge.inspect.request.param;

import com.baidu.newbridge.net.GetParams;

/**
 * InspectRequest.queryInspectResult: the check-up summary (/appapi/goods/checkup_summary); no fields.
 */
public class InspectResultParam extends GetParams {
}
