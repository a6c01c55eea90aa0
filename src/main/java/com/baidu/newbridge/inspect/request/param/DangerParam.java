package com.baidu.newbridge.inspect.request.param;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

/**
 * InspectRequest.queryDanger: whether these categories need a licence (/appapi/license/danger).
 */
public class DangerParam implements KeepAttr {
    public List<String> cateIds;
}
