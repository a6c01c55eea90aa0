/*
 * Shows the customer call list screen. init finds the title bar and wires its buttons: the right
 * one opens a text dialog about private calls, and the left one goes back. It then creates the
 * presenter, which builds the paged list inside this activity's main view and starts loading. The
 * activity also serves as the presenter's CallListView, showing a progress dialog when the
 * presenter asks for one. The header, content and footer preparation hooks are left empty.
 */
package com.baidu.newbridge.mine.msgcenter;

import android.view.View;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.mine.msgcenter.presenter.CallListView;
import com.baidu.newbridge.mine.msgcenter.presenter.MessageCenterCallListPresenterImpl;
import com.baidu.crm.customui.dialog.DialogUtils;
import com.baidu.crm.customui.titlebar.BGATitleBar;

/**
 * 客户电话列表
 */

public class MessageCenterCallListActivity extends BaseFragActivity implements CallListView {

    /**
     * Created in init and kept for the activity's life. It owns the page loader and the network
     * API.
     */
    private MessageCenterCallListPresenterImpl presenter;
    BGATitleBar titleBar;

    @Override
    public void init() {
        titleBar = (BGATitleBar) findViewById(R.id.call_titlebar);
        titleBar.setTitleText("客户电话");
        titleBar.getRightCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCallTipDialog();
            }
        });
        titleBar.getLeftCtv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The presenter's page loader sets up its list views inside mainView. This must happen in
        // init, after the layout exists. loadCallList then requests the first page and marks
        // missed-call messages as read.
        presenter = new MessageCenterCallListPresenterImpl(context, mainView, this);
        presenter.loadCallList();
    }

    private void showCallTipDialog() {
        String msg = "客户电话，提醒漏接电话，不错过任何商机。其中客户来电中有部分为隐私电话。隐私电话为保护买卖双方隐私信息，爱采购平台提供的电话服务。";
        com.baidu.crm.customui.dialog.DialogUtils.showMessageDialog(context, msg);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void showProgress() {
        // Called by the presenter just before it dials a number. It shows a dialog with an empty
        // message.
        showDialog("");
    }

    public void dismissProgress() {
        dismissDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_customer_call_list;
    }

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public Object getUiScreen() {
        return null;
    }
}
