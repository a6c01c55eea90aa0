/*
 * Request body carrying only the bill ID for one call's detail.
 */
package com.baidu.newbridge.home.call.request;

import com.baidu.newbridge.utils.KeepAttr;

public class CallDetailParam implements KeepAttr {
    
    public String billId;
    
}
