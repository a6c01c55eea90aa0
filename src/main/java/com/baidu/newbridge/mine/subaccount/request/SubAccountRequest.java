/*
 * Issues the sub-account management calls: create, edit, list, detail, role list, permission reads
 * and permission edits. The static block pairs each parameter class with an endpoint path and a
 * response model type when the class loads. The public methods then only build a parameter object,
 * fill its reqParam and pass it to requestWithFlag or requestDefault with the caller's callback.
 * Each method is tied to its path through its parameter class, so a new call needs its own class
 * registered here. Results reach callers only through the NetworkRequestCallBack passed in.
 */
package com.baidu.newbridge.mine.subaccount.request;

import android.content.Context;

import com.baidu.crm.lib.account.model.AccountTypeData;
import com.baidu.newbridge.mine.subaccount.model.CreateSubAccountModel;
import com.baidu.newbridge.mine.subaccount.model.PermissionListModel;
import com.baidu.newbridge.mine.subaccount.model.ProfessionListModel;
import com.baidu.newbridge.mine.subaccount.model.SubAccountDetailModel;
import com.baidu.newbridge.mine.subaccount.model.SubAccountListModel;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

public class SubAccountRequest extends AppRequest {

    static {
        // Every entry uses the same group label; only the parameter class, path and model type
        // differ between entries.
        registerClass("子账户管理", CreateSubAccountParam.class,
                buildPrefixedUrl("/acctmgt/addSubAcct"),
                CreateSubAccountModel.class);
        // Create and edit both map to CreateSubAccountModel, so the two methods hand the same
        // model type to their callbacks.
        registerClass("子账户管理", EditSubAccountParam.class,
                buildPrefixedUrl("/acctmgt/editSubAcct"),
                CreateSubAccountModel.class);
        registerClass("子账户管理", SubAccountListParam.class,
                buildPrefixedUrl("/acctmgt/listSubAcct"),
                SubAccountListModel.class);
        registerClass("子账户管理", SubAccountDetailParam.class,
                buildPrefixedUrl("/acctmgt/queryDetailBySubAcctId"),
                SubAccountDetailModel.class);
        registerClass("子账户管理", ProfessionListParam.class,
                buildPrefixedUrl("/acctmgt/queryAllSubRole"),
                ProfessionListModel.class);
        // Void.class registers no response model for the permission update, which matches
        // editRolePermission's untyped callback.
        registerClass("子账户管理", EditPermissionParam.class,
                buildPrefixedUrl("/acctmgt/batchUpdateFunc4Role"),
                Void.class);
        registerClass("子账户管理", PermissionListParam.class,
                buildPrefixedUrl("/acctmgt/queryAllFuncByRole"),
                PermissionListModel.class);
        registerClass("子账户管理", AccountTypeParam.class,
                buildPrefixedUrl("/acctmgt/querySubAcctTypeByLoginName"),
                AccountTypeData.class);
        // Shares PermissionListModel with the role-based lookup above, so one callback type
        // handles both the role's list and the by-user list.
        registerClass("子账户管理", PermissionParam.class,
                buildPrefixedUrl("/acctmgt/queryFuncListByUser"),
                PermissionListModel.class);
    }

    /**
     * The static registrations run when the class is initialised, before this constructor, so a
     * fresh instance can issue any call below.
     */
    public SubAccountRequest(Context context) {
        super(context);
    }

    /**
     * 创建子账户
     *
     * @param loginName  子账号名称
     * @param nickName   子账号昵称
     * @param position   职务
     */
    public void createSubAccount(String loginName, String nickName, String position,
                                 NetworkRequestCallBack<CreateSubAccountModel> callBack) {
        // A new param per call keeps requests from sharing state; reqParam already exists, so its
        // fields are assigned without null checks.
        CreateSubAccountParam param = new CreateSubAccountParam();
        param.reqParam.loginName = loginName;
        param.reqParam.nickName = nickName;
        param.reqParam.position = position;
        // Passes false as the flag, as editSubAccount and queryAccountType also do, whereas list,
        // detail, role and permission-edit calls go through requestDefault.
        requestWithFlag(param, false, callBack);
    }

    /**
     * 编辑子账户
     *
     * @param loginName 子账号名称
     * @param nickName  子账号昵称
     * @param position  职务
     */
    public void editSubAccount(int status, long subAcctId, String loginName, String nickName,
                               String position, NetworkRequestCallBack<CreateSubAccountModel> callBack) {
        EditSubAccountParam param = new EditSubAccountParam();
        param.reqParam.status = status;
        param.reqParam.subAcctId = subAcctId;
        param.reqParam.loginName = loginName;
        param.reqParam.nickName = nickName;
        param.reqParam.position = position;
        requestWithFlag(param, false, callBack);
    }

    /**
     * 账号列表
     */
    public void getSubAccountList(int pageNo, NetworkRequestCallBack<SubAccountListModel> callBack) {
        SubAccountListParam param = new SubAccountListParam();
        // The list parameter has no fields, so nothing beyond its class identifies this request.
        requestDefault(param, callBack);
    }

    /**
     * 查询子账户账号类型
     *
     * @param subAcctName     子账户名称
     */
    public void queryAccountType(String subAcctName, NetworkRequestCallBack<AccountTypeData> callBack) {
        AccountTypeParam param = new AccountTypeParam();
        param.reqParam.subAcctName = subAcctName;
        requestWithFlag(param, false, callBack);
    }

    /**
     * 子账户详情
     *
     * @param subAcctId 子帐号Id
     */
    public void querySubAccountDetail(long subAcctId, NetworkRequestCallBack<SubAccountDetailModel> callBack) {
        SubAccountDetailParam param = new SubAccountDetailParam();
        // The id is stored as given; zero or negative values are not checked here.
        param.reqParam.subAcctId = subAcctId;
        requestDefault(param, callBack);
    }

    /**
     * 子账户职务列表
     */
    public void getProfessionList(NetworkRequestCallBack<ProfessionListModel> callBack) {
        // An empty ProfessionListParam is enough, because its class alone selects the role-list
        // path.
        requestDefault(new ProfessionListParam(), callBack);
    }

    /**
     * 通过角色英文名查询权限列表
     *
     * @param roleEnName 角色英文名
     */
    public void getRolePermissionList(String roleEnName, NetworkRequestCallBack<PermissionListModel> callBack) {
        PermissionListParam param = new PermissionListParam();
        param.reqParam.roleEnName = roleEnName;
        requestDefault(param, callBack);
    }

    /**
     * 权限列表
     */
    public void getPermissionList(NetworkRequestCallBack<PermissionListModel> callBack) {
        // The flag follows whether a callback was given: getPermissionList(null) passes false, and
        // any non-null callback passes true.
        requestWithFlag(new PermissionParam(), callBack != null, callBack);
    }

    /**
     * 编辑权限
     *
     * @param loginId       登录Id
     * @param roleEnName    角色英文名
     * @param funcEnNameList 功能列表
     */
    public void editRolePermission(String loginId, String roleEnName,
                               List<String> funcEnNameList, NetworkRequestCallBack callBack) {
        EditPermissionParam param = new EditPermissionParam();
        // The caller's list is assigned as is, without copying or a null check.
        param.reqParam.funcEnNameList = funcEnNameList;
        param.reqParam.loginId = loginId;
        param.reqParam.roleEnName = roleEnName;
        requestDefault(param, callBack);
    }
}
