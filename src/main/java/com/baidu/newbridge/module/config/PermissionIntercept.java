/*
 * Limits which modules a sub-account may open. Main accounts, and a null model, always pass.
 * Sub-accounts are refused with a toast for some modules. For enquiry and contact the result
 * depends on granted sub-account permissions. Any module not listed in the switch is allowed.
 */
package com.baidu.newbridge.module.config;

import android.content.Context;

import com.baidu.barouter.intercept.BABaseIntercept;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.mine.subaccount.per.SubPermissionManger;
import com.baidu.newbridge.utils.user.AccountUtils;

public class PermissionIntercept extends BABaseIntercept {

    @Override
    public boolean intercept(Context context, BARouterModel model,
                             ResultCallback resultCallback) {
        if (model == null) {
            return false;
        }
        if (AccountUtils.getInstance().isMainAccount()) {
            return false;
        }
        switch (model.getModuleName()) {
            case "shop":
            case "inspect":
            case "subAccount":
                ToastUtil.showToast("请使用主账号查看");
                // Returning true blocks the route after the toast; no permission can unlock these
                // modules for a sub-account.
                return true;
            case "chat":
                ToastUtil.showToast("子账号不能查看沟通信息，请使用主账号查看");
                return true;
            case "enquiry":
                // Holding either one of the two permissions is enough. The route is blocked only
                // when both are missing.
                if (!SubPermissionManger.hasPermission("func_b2b_sub_acct_direct")
                        && !SubPermissionManger.hasPermission("func_b2b_sub_acct_intellect")) {
                    ToastUtil.showToast("当前子账号没有权限查看询价管理，请联系主账号开通");
                    return true;
                }
                return false;
            case "contact":
                // The "new" page is always open to sub-accounts. For example, contact/new passes
                // even without func_b2b_sub_acct_custome, while any other contact page needs that
                // permission.
                if (StringUtil.isEqual(model.getPage(), "new")) {
                    // 子账号可以新建联系人
                    return false;
                }
                if (SubPermissionManger.hasPermission("func_b2b_sub_acct_custome")) {
                    return false;
                }
                ToastUtil.showToast("当前子账号没有权限查看联系人，请联系主账号开通");
                return true;
        }
        return false;
    }

}
