/*
 * Response to the activity check: an int flag show and a url.
 */
package com.baidu.newbridge.mine.set.model;

import com.baidu.newbridge.utils.KeepAttr;

public class NameCardActiveModel implements KeepAttr {
    public int show;
    public String url;
}
