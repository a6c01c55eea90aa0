package com.baidu.newbridge.inspect.request.param;

import com.baidu.newbridge.net.GetParams;

/**
 * InspectRequest.getFreight: the seller's freight templates (/appapi/settings/fare); no fields.
 */
public class FreightParam extends GetParams {
}
