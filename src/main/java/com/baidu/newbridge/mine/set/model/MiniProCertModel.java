/*
 * Response to the certification check: an int flag isCert and a url.
 */
package com.baidu.newbridge.mine.set.model;

import com.baidu.newbridge.utils.KeepAttr;

public class MiniProCertModel implements KeepAttr {
    public int isCert;
    public String url;
}
