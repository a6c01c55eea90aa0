/*
 * Carries a single mutable phone string, with no other state or behavior.
 */
package com.baidu.newbridge.home.call.event;

import com.baidu.newbridge.utils.KeepAttr;

public class DeleteBlackListEvent implements KeepAttr {
    public String phone;
}
