/*
 * Screen for creating a sub-account. It builds the shared sub-account form with no prefilled data,
 * validates it on save, and passes the password, login name, nickname and selected profession to
 * CreateSubAccountPresenter. Demo accounts are stopped with a toast before validation. While the
 * presenter reports an unsaved password, pressing back opens a reminder dialog instead of leaving.
 * Confirming that dialog clears the flag and hands the presenter's stored result to
 * onAccountSaved.
 */
package com.baidu.newbridge.mine.subaccount.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.utils.function.ViewUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.mine.subaccount.model.ProfessionItemData;
import com.baidu.newbridge.mine.subaccount.presenter.CreateSubAccountPresenter;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.newbridge.view.formview.view.FormUiView;

/**
 * 子账户
 */

public class CreateSubAccountActivity extends SubAccountInfoActivity {

    public CreateSubAccountPresenter presenter;

    public TextView managerMsg;

    public static final String INTENT_CREATE_SUBACCOUNT = "INTENT_CREATE_SUBACCOUNT";

    /**
     * Target of the save button's method reference in initActivity.
     */
    private void onSaveClick(View view) {
        submit();
    }

    public final void submit() {
        // Demo accounts get a toast and return before any form validation or request is made.
        if (AccountUtils.getInstance().isDemoAccount()) {
            ToastUtil.showToast("演示版不能新增子账号");
            return;
        }
        // checkValue is false when the form fails validation, and in that case the presenter is
        // never called.
        if (!formView.checkValue()) {
            return;
        }
        // The profession entry holds a ProfessionItemData object rather than a string, so it is
        // read with getValue and cast instead of going through getFormValue.
        presenter.createSubAccount(
                getFormValue("TAG_PASSWORD"),
                getFormValue("TAG_ACCOUNT"),
                getFormValue("TAG_NICKNAME"),
                (ProfessionItemData) formView.getValue("TAG_PROFESSION"));
    }

    /**
     * 密码未保存提示
     */
    public final void showUnsavedDialog() {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前密码未保存，可在子账户详情中重新设置密码");
        builder.setPositiveButton("我知道了", (dialogInterface, i) -> {
            presenter.setPasswordUnsaved(false);
            presenter.onAccountSaved(presenter.getResult());
        });
        builder.create().show();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_create_sub_account;
    }

    @Override
    public void initActivity() {
        super.initActivity();
        setPageLoadingViewGone();
        setSubtitle("新建子账号");
        setTitle("帮助");
        // Created here because initData, submit and onBackPressed all dereference it, so
        // initActivity has to run before any of them.
        presenter = new CreateSubAccountPresenter(this, this);
        formView = (FormUiView) findViewById(R.id.formUiView);
        managerMsg = (TextView) findViewById(R.id.mangerMsg);

        findViewById(R.id.save_btn).setOnClickListener(this::onSaveClick);
        // Tapping the page background hides the soft keyboard that form fields may have opened.
        findViewById(R.id.ac_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtils.hideSoftInput(view);
            }
        });

        // managerMsg is handed to the profession-change handling from SubAccountInfoActivity.
        setOnProfessionChange(managerMsg);
    }


    @Override
    public void initData() {
        setPageLoadingViewGone();
        // Passing null means there is no existing account, so the form starts empty;
        // SubAccountDetailActivity passes a filled SubAccountInfo here instead.
        addFormItems(null);
        formView.setLastLineGone();
        presenter.start();
    }


    @Override
    public void onRightClick() {
        BARouterModel barouterModel = new BARouterModel("subAccount");
        barouterModel.setPage("help");
        BARouter.route(this, barouterModel);
    }

    @Override
    public void onBackPressed() {
        // Back is intercepted only while the presenter reports an unsaved password; otherwise
        // normal back handling closes the page.
        if (presenter.hasUnsavedPassword()) {
            showUnsavedDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
