package com.baidu.hybrid.provider.account;

import com.baidu.hybrid.provider.ActionProvider;

//账户模块
public class AccountProvider extends ActionProvider {
    /**
     * The first argument is the name callers use; renaming it breaks them.
     */
    public AccountProvider() {
        super();
        //(action name, action class)
        //获取bduss token
        addAction("getSecretAccount", GetSecretAccountAction.class);
        //获取二方token
        addAction("getCommonSecretAccount", CommonSecretAccountAction.class);
    }
}
