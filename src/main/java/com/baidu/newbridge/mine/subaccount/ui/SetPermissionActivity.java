/*
 * Permission settings page for one profession. The ProfessionItemData passed under the key data
 * goes to PermissionListPresenter, which loads the permission list. onPermissionSuccess fills
 * PermissionMangerView with the returned function list and shows the profession's name and
 * description. Saving sends the English names of every item whose isShow flag is set, and
 * onEditSuccess then resets the view's change flag.
 */
package com.baidu.newbridge.mine.subaccount.ui;

import android.view.View;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.mine.subaccount.model.PermissionItemData;
import com.baidu.newbridge.mine.subaccount.model.PermissionListModel;
import com.baidu.newbridge.mine.subaccount.model.ProfessionItemData;
import com.baidu.newbridge.mine.subaccount.presenter.PermissionListPresenter;
import com.baidu.newbridge.mine.subaccount.presenter.PermissionListView;
import com.baidu.newbridge.mine.subaccount.view.PermissionMangerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限设置页
 */

public class SetPermissionActivity extends LoadingBaseActivity implements PermissionListView {

    public PermissionMangerView permissionView;

    public PermissionListPresenter presenter;

    /**
     * Set once in initActivity; onPermissionSuccess reads its Chinese name and description from
     * it.
     */
    public ProfessionItemData professionItem;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_set_permission;
    }

    @Override
    public void initActivity() {
        presenter = new PermissionListPresenter(this);
        // The profession is stored both here and in the presenter before initData calls start.
        professionItem = getObjParam("data", ProfessionItemData.class);
        presenter.setProfession(professionItem);
        setSubtitle("权限设置");
        permissionView = (PermissionMangerView) findViewById(R.id.permission_list);
        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.savePermissions(collectEnabledPermissions());
            }
        });
    }

    /**
     * 收集允许的权限item
     */
    public final List<String> collectEnabledPermissions() {
        // Walks the view's current items in order, treating an item with isShow true as enabled.
        // Example: items A (shown), B (hidden) and C (shown) yield [A.enName, C.enName]. If no
        // item is enabled, an empty list is sent.
        List<PermissionItemData> dataList = permissionView.getData();
        List<String> enNameList = new ArrayList<>();
        for (PermissionItemData data : dataList) {
            if (data.isShow()) {
                enNameList.add(data.getEnName());
            }
        }
        return enNameList;
    }

    @Override
    public void initData() {
        presenter.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPermissionSuccess(PermissionListModel data) {
        // The rows come from getFuncList, while the header texts come from professionItem rather
        // than from the response.
        permissionView.setData(data.getFuncList());
        TextView professionView = (TextView) findViewById(R.id.profession);
        TextView descn = (TextView) findViewById(R.id.describe);
        professionView.setText(professionItem.getCnName());
        descn.setText(professionItem.getDescn());
    }

    @Override
    public void onEditSuccess() {
        // Clearing the change flag marks the current selection as saved.
        permissionView.setChange(false);
    }
}
