/*
 * Builds a vertical list of permission rows, each a checkbox and a name bound to one
 * PermissionItemData. Tapping a row flips that item's isShow flag and the checkbox together, and
 * marks that some row was clicked. setData keeps the caller's list and appends one row per item,
 * so getData returns that same list carrying whatever flags the user changed.
 */
package com.baidu.newbridge.mine.subaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.mine.subaccount.model.PermissionItemData;

import java.util.List;

public class PermissionMangerView extends LinearLayout {
    /**
     * Set to true by any row tap and never reset in this class, so it means at least one row was
     * tapped since creation.
     */
    public boolean itemClicked;//是否选项被点击
    public Context context;
    public List<PermissionItemData> permissionList;

    public PermissionMangerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PermissionMangerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final View createItemView(final PermissionItemData itemData) {
        // Inflates with a null parent, so the row root's layout attributes are ignored and addView
        // gives it default LinearLayout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.permission_item_layout, null);
        final NoFocusCheckBox checkBox = itemView.findViewById(R.id.checkBox);
        checkBox.setChecked(itemData.isShow());
        TextView name = itemView.findViewById(com.baidu.swan.facade.R.id.name);
        name.setText(itemData.getCnName());
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClicked = true;
                // The checkbox takes the negated flag before the flag itself flips, so both end at
                // the same new value; for example, isShow false leads to a checked box, then
                // isShow true.
                checkBox.setChecked(!itemData.isShow());
                itemData.setIsShow(!itemData.isShow());
            }
        });
        return itemView;
    }

    public void setChange(boolean change) {
    }

    /**
     * Stores the context that createItemView inflates with, so this must run before any row is
     * built.
     */
    public void initView(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
    }

    public List<PermissionItemData> getData() {
        return permissionList;
    }

    /**
     * Rows are appended without removing existing children, so each call adds to the rows already
     * shown.
     */
    public void setData(List<PermissionItemData> permissionList) {
        this.permissionList = permissionList;
        for (PermissionItemData item : permissionList) {
            addView(createItemView(item));
        }
    }
}
