/*
 * Edit screen for an existing sub-account, identified by the long parameter accId. initData asks
 * SubAccountDetailPresenter for the account details. onRequestDetailSuccess copies them into a
 * SubAccountInfo, fills the shared form and sets the status switch. Saving validates the form and
 * sends the password, login name, nickname, profession and a 1/0 status to editSubAccount, along
 * with a flag saying whether the password changed. The switch also swaps the hint text between the
 * enabled and disabled explanations.
 */
package com.baidu.newbridge.mine.subaccount.ui;

import android.view.View;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.SwitchButton;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.mine.subaccount.model.ProfessionItemData;
import com.baidu.newbridge.mine.subaccount.model.SubAccountDetailModel;
import com.baidu.newbridge.mine.subaccount.model.SubAccountInfo;
import com.baidu.newbridge.mine.subaccount.presenter.SubAccountDetailPresenter;
import com.baidu.newbridge.mine.subaccount.presenter.SubAccountDetailView;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.view.formview.view.FormUiView;

/**
 * 子账户详情页
 */
public class SubAccountDetailActivity extends SubAccountInfoActivity implements SubAccountDetailView {

    public SubAccountDetailPresenter presenter;

    public TextView managerMsg;

    public TextView openHintView;

    public SwitchButton statusSwitch;

    public static final String INTENT_ACCOUNTDATA = "INTENT_ACCOUNTDATA";
    public static final String INTENT_ACCID = "accId";


    /**
     * Demo accounts are stopped with a toast, and a form that fails checkValue stops the save
     * without further action.
     */
    public final void submit() {
        if (AccountUtils.getInstance().isDemoAccount()) {
            ToastUtil.showToast("演示版不能编辑子账号");
            return;
        }
        if (!formView.checkValue()) {
            return;
        }
        // Switch on maps to status 1 and off maps to 0, matching how onRequestDetailSuccess reads
        // the status.
        int status = statusSwitch.isChecked() ? 1 : 0;

        boolean isNeedUpdatePassword = true;
        // A password field still holding the eight-asterisk mask is treated as unchanged. Example:
        // an untouched field reads "********", so the mask is sent with isNeedUpdatePassword
        // false; any other text sends true.
        if ("********".equals(getFormValue("TAG_PASSWORD"))) {
            isNeedUpdatePassword = false;
        }

        // The account id is read again from the launch parameters rather than from the loaded
        // detail.
        presenter.editSubAccount(
                getLongParam(INTENT_ACCID),
                getFormValue("TAG_PASSWORD"),
                isNeedUpdatePassword,
                getFormValue("TAG_ACCOUNT"),
                getFormValue("TAG_NICKNAME"),
                (ProfessionItemData) formView.getValue("TAG_PROFESSION"),
                status);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_sub_account;
    }

    @Override
    public void initActivity() {
        super.initActivity();
        setSubtitle("子账号设置");
        setTitle("帮助");
        presenter = new SubAccountDetailPresenter(this, this);
        formView = (FormUiView) findViewById(R.id.formUiView);
        managerMsg = (TextView) findViewById(R.id.mangerMsg);
        openHintView = (TextView) findViewById(R.id.open_hint);
        statusSwitch = (SwitchButton) findViewById(R.id.switchbutton);

        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        statusSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton v, boolean isChecked) {
                // The hint text follows every toggle, showing the login explanation when the
                // switch is on and the disabled explanation when it is off.
                if (isChecked) {
                    openHintView.setText("权限启用后，子账号登录需使用登录名、密码登录");
                } else {
                    openHintView.setText("子账号关闭后，该子账户将不支持登录APP，实时生效");
                }
            }
        });

        setOnProfessionChange(managerMsg);
    }


    @Override
    public void initData() {
        // The form stays unbuilt until the detail response arrives and onRequestDetailSuccess
        // calls addFormItems.
        presenter.requestDetail(getLongParam(INTENT_ACCID));
    }


    @Override
    public void onRightClick() {
        BARouterModel barouterModel = new BARouterModel("subAccount");
        barouterModel.setPage("help");
        BARouter.route(this, barouterModel);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestDetailSuccess(SubAccountDetailModel data) {
        // Only status 1 counts as enabled; any other value leaves the switch off.
        statusSwitch.setChecked(data.getStatus() == 1 ? true : false);
        // The detail model is copied field by field into SubAccountInfo, the type addFormItems
        // takes; any field not set here keeps its default.
        SubAccountInfo info = new SubAccountInfo();
        info.accId = data.getAcctId();
        info.loginName = data.getLoginName();
        info.nickName = data.getNickName();
        info.position = data.getPosition();
        info.status = data.getStatus();
        addFormItems(info);
    }
}
