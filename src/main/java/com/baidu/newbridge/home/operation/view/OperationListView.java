/*
 * Vertical list that builds one inflated card per operation group, with a header (icon and Chinese
 * name) and one row per item. bindGroups rebuilds everything on each call. The done flag switches
 * rows between a to-do style that opens the item's jump path on tap and a finished style with a
 * check image and no navigation.
 */
package com.baidu.newbridge.home.operation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.home.operation.model.OperationListModel;
import com.baidu.newbridge.home.utils.ClickUtils;

import java.util.List;

public class OperationListView extends LinearLayout {

    /**
     * Read only while rows are built; changing it has no effect until bindGroups runs again.
     */
    public boolean done;

    public OperationListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initOrientation(context);
    }

    public OperationListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOrientation(context);
    }

    public final void initOrientation(Context context) {
        setOrientation(LinearLayout.VERTICAL);
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void bindGroups(List<OperationListModel.OperationGroupModel> groups) {
        // Old cards are cleared so repeated binds replace the rows instead of appending them. A
        // null or empty list hides the whole view.
        removeAllViews();
        if (ListUtil.isEmpty(groups)) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }
        // Keeps the divider of the very last item across all groups so it can be handled after the
        // loop.
        View lastLine = null;
        for (OperationListModel.OperationGroupModel g : groups) {
            final View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_operation_group, null, false);
            // The child count only grows when a card is added, so every added card except the
            // first gets 30dp top spacing. For example, with groups A (2 items), B (none) and C (1
            // item), A gets no padding, B is skipped and C is padded.
            if (getChildCount() > 0) {
                rootView.setPadding(0, ScreenUtil.dip2px(getContext(), 30.0f), 0, 0);
            }
            LinearLayout contentLayout = rootView.findViewById(R.id.itemLayout);
            bindGroupHeader(g, rootView);
            // A group with no items is never added, even though its header was already bound.
            if (ListUtil.isEmpty(g.getList())) {
                continue;
            }
            for (OperationListModel.OperationItemModel item : g.getList()) {
                final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_operation_item, null, false);
                TextView group = itemView.findViewById(R.id.operation);
                lastLine = itemView.findViewById(com.baidu.poly.R.id.line);
                TextView name = itemView.findViewById(com.baidu.swan.facade.R.id.name);
                ImageView arrow = itemView.findViewById(R.id.arrow);
                // Done rows get a 40dp finish image in place of the arrow and hide the operation
                // label.
                if (isDone()) {
                    arrow.getLayoutParams().width = ScreenUtil.dip2px(getContext(), 40.0f);
                    arrow.getLayoutParams().height = ScreenUtil.dip2px(getContext(), 40.0f);
                    arrow.setImageResource(R.drawable.img_operation_finish);
                    group.setVisibility(View.GONE);
                } else {
                    group.setVisibility(View.VISIBLE);
                    arrow.setImageResource(R.drawable.arrow_customer_detail);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 分享卡片特殊处理
                        if ("shareIdCard".equals(item.getEnName())) {
                            ClickUtils.openPathWithShareToast(getContext(), item.getJump(), item.getName(), true);
                        } else {
                            ClickUtils.openPath(getContext(), item.getJump(), item.getName());
                        }
                    }
                });
                // A disabled view does not run its click listener, so done rows never navigate.
                itemView.setEnabled(!isDone());
                group.setText(item.getOperateName());
                name.setText(item.getName());
                contentLayout.addView(itemView);
            }
            addView(rootView);
        }
        // The last divider is hidden only in to-do mode. INVISIBLE keeps its space, so the row
        // height is unchanged.
        if (lastLine != null && !isDone()) {
            lastLine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The group layout must contain both the icon and title ids. The icon is loaded from the
     * group's icon string as a URI.
     */
    public final void bindGroupHeader(OperationListModel.OperationGroupModel g, View rootView) {
        AImageView icon = rootView.findViewById(com.necer.R.id.icon);
        TextView title = rootView.findViewById(R.id.groupTitle);
        icon.setImageURI(g.getIcon());
        title.setText(g.getCnName());
    }
}
