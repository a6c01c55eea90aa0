/*
 * Builds per-account storage keys as account name, underscore and class simple name, e.g.
 * "user1_SessionModel".
 */
package com.baidu.newbridge.utils.data.save;

import com.baidu.newbridge.utils.user.AccountUtils;

/**
 * 拼接用户名
 *
 */
public class AccountKey implements SaveKey {

    @Override
    public String getKey(Class clazz) {
        return AccountUtils.getInstance().getAccountName() + "_" + clazz.getSimpleName();
    }
}
