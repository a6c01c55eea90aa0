/*
 * Builds request parameters for the contact screens and sends each one through requestDefault or
 * requestWithFlagAlt from the superclass. A static block runs once when the class loads and binds
 * each parameter class to a server path and to the model the response is parsed into. With that in
 * place, every public method only fills a parameter object. The refresh call sends the data
 * version stored per user under the key that the detail and edit repositories update after a
 * successful add or save.
 */
package com.baidu.newbridge.contact.api;

import android.content.Context;

import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.contact.model.ContactAddNewModel;
import com.baidu.newbridge.contact.model.ContactDetailModel;
import com.baidu.newbridge.contact.model.ContactEditModel;
import com.baidu.newbridge.contact.model.ContactEditResultModel;
import com.baidu.newbridge.contact.model.ContactListModel;
import com.baidu.newbridge.contact.model.ContactRefreshModel;
import com.baidu.newbridge.contact.model.DeleteContactModel;
import com.baidu.newbridge.contact.model.SessionResultModel;
import com.baidu.newbridge.net.BridgeRequest;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;

import java.util.Date;

public class ContactApi extends ContactCommonApi {

    // 注册各请求参数对应的接口地址与返回模型
    static {
        // Registration keys on the parameter class, so each parameter type maps to one path; both
        // add methods below use ContactUpdateContactParam and therefore reach the same addCust
        // path.
        AppRequest.registerClass("ContactApi", ContactListParam.class, AppRequest.buildApiUrl("/bizcrm/acg/queryCustList"),
                ContactListModel.class);
        AppRequest.registerClass("ContactApi", ContactDetailParam.class, AppRequest.buildApiUrl("/bizcrm/acg/queryCustDetail"),
                ContactDetailModel.class);
        AppRequest.registerClass("ContactApi", ContactEditParam.class, AppRequest.buildApiUrl("/bizcrm/acg/saveCustDetail"),
                ContactEditResultModel.class);
        AppRequest.registerClass("ContactApi", ContactListRefreshParam.class, AppRequest.buildApiUrl("/bizcrm/acg/querySyncData"),
                ContactRefreshModel.class);
        AppRequest.registerClass("ContactApi", ContactUpdateContactParam.class, AppRequest.buildApiUrl("/bizcrm/acg/addCust"),
                ContactAddNewModel.class);
        AppRequest.registerClass("ContactApi", DeleteContactParam.class, AppRequest.buildApiUrl("/bizcrm/acg/deleteCust"),
                DeleteContactModel.class);
        AppRequest.registerClass("ContactApi", CreateChatParam.class, AppRequest.buildApiUrl("/im/chat/create"), SessionResultModel.class);
        // The blacklist call registers Void as its model, so no response body is parsed into a
        // model.
        AppRequest.registerClass("ContactApi", ChangeBlackParam.class, AppRequest.buildApiUrl("/bizcrm/acg/dragIntoBlankList"), Void.class);
    }

    public ContactApi(Context context) {
        super(context);
    }

    /**
     * 获取新客列表列表
     *
     * @param callBack 返回数据对象
     */
    public void getContactList(final NetworkRequestCallBack callBack) {
        ContactListParam parm = new ContactListParam();
        // First page: refresh is false and no paging cursor is set.
        parm.param.refresh = false;
        requestDefault(parm, callBack);
    }

    /**
     * 加载更多
     */
    public void loadMoreContacts(long lastTime, long lastId, final NetworkRequestCallBack callBack) {
        ContactListParam parm = new ContactListParam();
        // Next page: refresh is true, and the caller's lastTime and lastId are sent as the paging
        // cursor.
        parm.param.refresh = true;
        parm.param.lastTime = lastTime;
        parm.param.lastId = lastId;
        requestDefault(parm, callBack);
    }

    /**
     * 刷新列表
     */
    public BridgeRequest refreshContacts(Context context, final NetworkRequestCallBack<ContactRefreshModel> callBack) {
        ContactListRefreshParam param = new ContactListRefreshParam();
        // The key joins dataVersion with the current user id, so each account keeps its own
        // version; when nothing is stored, an empty string is sent.
        param.param.dataVersion = PreferencesUtil.getString("dataVersion" + AccountUtils.getInstance().getUserId(), "");
        // Unlike the other methods, this returns the BridgeRequest, so the caller keeps a handle
        // on the request.
        return requestWithFlagAlt(param, false, callBack);
    }

    /**
     * 获取新客详情
     *
     * @param callBack 返回数据对象
     */
    public void getContactDetail(long contactId, final NetworkRequestCallBack callBack) {
        ContactDetailParam parm = new ContactDetailParam();
        parm.param.id = contactId;
        requestDefault(parm, callBack);
    }

    /**
     * 保存联系人编辑
     */
    public void saveContactEdit(ContactEditModel newContactModel, final NetworkRequestCallBack<ContactEditResultModel> callBack) {
        ContactEditParam parm = new ContactEditParam();
        // The edit model itself becomes the request body instead of being copied field by field.
        parm.param = newContactModel;
        requestDefault(parm, callBack);
    }

    /**
     * 添加联系人
     */
    public void addContact(long contactId, final NetworkRequestCallBack callBack) {
        ContactUpdateContactParam parm = new ContactUpdateContactParam();
        parm.param.id = contactId;
        requestDefault(parm, callBack);
    }

    /**
     * 删除联系人
     */
    public void deleteContact(long contactId, final NetworkRequestCallBack callBack) {
        DeleteContactParam deleteParam = new DeleteContactParam();
        deleteParam.param.id = contactId;
        requestDefault(deleteParam, callBack);
    }

    /**
     * 根据 id 添加联系人
     */
    public void addContactById(long contactId, final NetworkRequestCallBack callBack) {
        ContactUpdateContactParam parm = new ContactUpdateContactParam();
        parm.param.id = contactId;
        requestDefault(parm, callBack);
    }

    /**
     * 拖入黑名单
     */
    public void dragIntoBlackList(int dragBlackListWay, String passportIdStr, String id, final NetworkRequestCallBack callBack) {
        ChangeBlackParam changeBlackParam = new ChangeBlackParam();
        // The three values are forwarded exactly as the caller passes them.
        changeBlackParam.param.dragBlackListWay = dragBlackListWay;
        changeBlackParam.param.passportIdStr = passportIdStr;
        changeBlackParam.param.id = id;
        requestDefault(changeBlackParam, callBack);
    }

    /**
     * 获取会话id
     */
    public void createChat(String fromId, String toId, String fromName, String fromHeadPic, String toName, String toHeadPic, final NetworkRequestCallBack<SessionResultModel> callBack) {
        CreateChatParam createChatParam = new CreateChatParam();
        createChatParam.param.fromId = fromId;
        createChatParam.param.toId = toId;
        createChatParam.param.appId = "YOUR_APP_ID";
        // Besides the two parties' ids, names and avatars, the request carries the current account
        // token and the current time in milliseconds since the epoch.
        createChatParam.param.token = AccountUtils.getInstance().getToken();
        createChatParam.param.timeStamp = new Date().getTime();
        createChatParam.param.chatType = 0;
        createChatParam.param.fromName = fromName;
        createChatParam.param.fromHeadPic = fromHeadPic;
        createChatParam.param.toName = toName;
        createChatParam.param.toHeadPic = toHeadPic;
        createChatParam.param.appOsType = "android";
        requestDefault(createChatParam, callBack);
    }
}
