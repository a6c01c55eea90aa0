/*
 * Carries no fields; its class alone selects the by-user permission path.
 */
package com.baidu.newbridge.mine.subaccount.request;

import com.baidu.newbridge.utils.KeepAttr;

public class PermissionParam implements KeepAttr{
}
