/*
 * Opens an IM chat with a buyer when the view is tapped. A click fetches chat parameters for
 * passportId and uses them to create a chat session. It then builds a SessionListModel from the
 * same parameters plus the returned session id and routes to the "chat" page. A loading dialog is
 * shown when the first request starts and is dismissed on each success and failure path of both
 * requests. A click does nothing until setPassportId has supplied a non-empty id.
 */
package com.baidu.newbridge.order.im;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.communication.model.SessionListModel;
import com.baidu.newbridge.contact.api.ContactApi;
import com.baidu.newbridge.contact.model.SessionResultModel;
import com.baidu.newbridge.order.im.model.IMParamModel;
import com.baidu.newbridge.order.im.request.ContactBuyerRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

public class ContactBuyerView extends BaseView {

    /**
     * Taken from the inflating context in initView, and used to show and dismiss the loading
     * dialog.
     */
    public BaseFragActivity activity;
    public String passportId;

    public ContactBuyerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactBuyerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // The cast requires the view to be created with a BaseFragActivity context; any other
        // context throws ClassCastException here.
        activity = (BaseFragActivity) context;
        setOnClickListener(v -> {
            onContactClick(context, v);
        });
    }

    private void onContactClick(Context context, View v) {
        // Without an activity or a passport id the click does nothing and no dialog appears.
        if (activity == null || TextUtils.isEmpty(passportId)) {
            return;
        }
        activity.showDialog("");
        ContactBuyerRequest buyerRequest = new ContactBuyerRequest(context);
        buyerRequest.requestIMParam(passportId, new NetworkRequestCallBack<IMParamModel>() {
            @Override
            public void onSuccess(IMParamModel data) {
                if (data != null) {
                    // The dialog stays up here; startChatSession dismisses it once the second
                    // request ends.
                    startChatSession(data);
                } else {
                    ToastUtil.showToast("服务异常");
                    activity.dismissDialog();
                }
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                super.onFail(errNo, errMsg);
                activity.dismissDialog();
            }
        });
    }

    /**
     * The IMParamModel fields passed to createChat are reused by createSessionModel, so the chat
     * page gets the same ids, names and pictures that the session was created with.
     */
    public final void startChatSession(IMParamModel model) {
        ContactApi contactApi = new ContactApi(getContext());
        contactApi.createChat(model.getFromId(), model.getToId(),
                model.getFromName(), model.getFromPic(), model.getToName(),
                model.getToPic(), new NetworkRequestCallBack<SessionResultModel>() {
                    @Override
                    public void onFail(int errNo, String errMsg) {
                        super.onFail(errNo, errMsg);
                        activity.dismissDialog();
                    }

                    @Override
                    public void onSuccess(SessionResultModel data) {
                        if (data != null) {
                            SessionListModel sessionListModel = createSessionModel(model, data.getSessionId());
                            BARouterModel barModel = new BARouterModel("chat");
                            barModel.addParams("data", sessionListModel);
                            barModel.addParams("INTENT_FROM_PUSH", false);
                            BARouter.route(ContactBuyerView.this.getContext(), barModel);
                        } else {
                            ToastUtil.showToast("服务异常");
                        }
                        // Runs after routing and also when the result is null, so the dialog
                        // closes on both branches.
                        activity.dismissDialog();
                    }
                });
    }

    public final SessionListModel createSessionModel(IMParamModel model, String sessionId) {
        SessionListModel sessionListModel = new SessionListModel();
        // fromId is converted to a String while toId is passed as returned; the display name is
        // the other party's name (toName).
        sessionListModel.setFromId(String.valueOf(model.getFromId()));
        sessionListModel.setFromName(model.getFromName());
        sessionListModel.setDisplayName(model.getToName());
        sessionListModel.setToId(model.getToId());
        sessionListModel.setToUserPicUrl(model.getToPic());
        sessionListModel.setFromUserPicUrl(model.getFromPic());
        sessionListModel.setSessionId(sessionId);
        return sessionListModel;
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_contact_buyer;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
        // A non-empty id does not make a hidden view visible again.
        if (TextUtils.isEmpty(passportId)) {
            setVisibility(GONE);
        }
    }
}
