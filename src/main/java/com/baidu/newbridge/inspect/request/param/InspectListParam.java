package com.baidu.newbridge.inspect.request.param;

import com.baidu.newbridge.net.GetParams;

/**
 * InspectRequest.queryInspectList: one page (p) of the goods with problem reasonId
 * (/appapi/goods/checkup_list).
 */
public class InspectListParam extends GetParams {
    public String reasonId;
    public String p;
}
