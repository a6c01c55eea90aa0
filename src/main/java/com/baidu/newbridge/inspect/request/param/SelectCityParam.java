package com.baidu.newbridge.inspect.request.param;

import com.baidu.newbridge.net.GetParams;

/**
 * InspectRequest.selectCity: provinces and their cities (/s/getLocAjax); no fields.
 */
public class SelectCityParam extends GetParams {
}
