/*
 * Holds five public string fields as request parameters and takes everything else from GetParams.
 */
package com.baidu.newbridge.hotgoods.request.param;

import com.baidu.newbridge.net.GetParams;

public class ListParam extends GetParams {

    public String p;

    public String s;

    public String q;

    public String categoryId;

    public String type;

}
