/*
 * Shows the user's bound phone number masked and lets them change it through the "changePhone"
 * page of "shopInfo". On open, initData masks the number passed in and asks the server whether a
 * change is allowed; if not, the change button is disabled. A successful change updates the shown
 * number and repeats that check. The returned intent is kept and handed back to the caller with
 * RESULT_OK when the user goes back.
 */
package com.baidu.newbridge.mine.set.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.mine.set.api.NameCardInfoRequest;
import com.baidu.newbridge.mine.set.model.CanUpdateModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;

public class ShowPhoneActivity extends LoadingBaseActivity {
    /**
     * The same keys are used to read this screen's parameters, to pass parameters on to the change
     * page, and to read the phone number from its result.
     */
    public static final String INTENT_PHONE_NUMBER_DATA = "phoneNum";
    public static final String INTENT_PHONE_EVENTKEY = "eventKey";
    public TextView oldPhoneView;
    public TextView changePhoneView;

    public String phoneNumber;
    public NameCardInfoRequest nameCardInfoRequest;
    /**
     * Null until a phone change succeeds; onBackPressed returns it only when set.
     */
    public Intent resultIntent;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_old_show_encrypted_phone;
    }

    @Override
    public void initActivity() {
        nameCardInfoRequest = new NameCardInfoRequest(this);
        setSubtitle("绑定手机号");
        changePhoneView = findViewById(R.id.tv_change_encrypted_phone);
        changePhoneView.setOnClickListener(new View.OnClickListener() {
            // After a successful change: store the new number, show it masked, re-check permission
            // with a dialog, and keep the intent to return later.
            private void handlePhoneChange(final int resultCode, final Intent data) {
                if (resultCode == RESULT_OK && data != null) {
                    phoneNumber = data.getStringExtra(INTENT_PHONE_NUMBER_DATA);
                    oldPhoneView.setText(StringUtil.maskPhone(phoneNumber));
                    requestCanUpdate(true);
                    resultIntent = data;
                }
            }

            @Override
            public void onClick(View v) {
                // Demo accounts cannot change the number; they get a toast and no navigation.
                if (AccountUtils.getInstance().isDemoAccount()) {
                    ToastUtil.showToast("演示版不能更换手机号");
                    return;
                }
                BARouterModel barouterModel = new BARouterModel("shopInfo");
                barouterModel.setPage("changePhone");
                barouterModel.addParams(INTENT_PHONE_NUMBER_DATA, phoneNumber);
                // Passes on the eventKey this screen received, unchanged.
                barouterModel.addParams(INTENT_PHONE_EVENTKEY,
                        getStringParam(INTENT_PHONE_EVENTKEY));
                BARouter.routeForResult(context, barouterModel, this::handlePhoneChange);
            }
        });
        oldPhoneView = findViewById(R.id.tv_old_encrypted_phone);
    }

    @Override
    public void initData() {
        String mobile = getStringParam(INTENT_PHONE_NUMBER_DATA);
        phoneNumber = mobile;
        oldPhoneView.setText(StringUtil.maskPhone(mobile));
        showPageLoadingView();
        requestCanUpdate(false);
    }

    /**
     * isPhoneChanged picks the progress feedback. True uses a dialog over the loaded page; false
     * uses the page loading view that initData shows. The button is only ever disabled here, so a
     * later answer of 1 leaves it as it was.
     */
    public final void requestCanUpdate(boolean isPhoneChanged) {
        if (isPhoneChanged) {
            showDialog("");
        }
        nameCardInfoRequest.checkCanUpdate(new NetworkRequestCallBack<CanUpdateModel>() {
            @Override
            public void onSuccess(final CanUpdateModel data) {
                if (isPhoneChanged) {
                    dismissDialog();
                } else {
                    setPageLoadingViewGone();
                }
                // A missing body shows the error page in both modes.
                if (data == null) {
                    showPageErrorView("服务器错误");
                    return;
                }
                if (data.can != 1) {
                    changePhoneView.setEnabled(false);
                }
            }

            @Override
            public void onFail(final String errMsg) {
                // A failed re-check after a change only closes the dialog and keeps the page; a
                // failed first load replaces the page with the error view.
                if (isPhoneChanged) {
                    dismissDialog();
                } else {
                    showPageErrorView(errMsg);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Without a completed change, no result is set here.
        if (resultIntent != null) {
            setResult(RESULT_OK, resultIntent);
        }
        super.onBackPressed();
    }
}
