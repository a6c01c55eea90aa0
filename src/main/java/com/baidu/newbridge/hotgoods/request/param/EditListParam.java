/*
 * Holds one public list of string ids as request data, with no behavior.
 */
package com.baidu.newbridge.hotgoods.request.param;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class EditListParam implements KeepAttr {

    public List<String> ids;

}
