/*
 * Builds the share dialog's content view. It inflates the dialog layout, makes the cancel button
 * dismiss the dialog, and fills the content container with one item view per BAShareItemViewData,
 * set between equal-weight spacers. A click on an item passes that item's data to onItemClick.
 */
package com.baidu.crm.te.share.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.crm.te.share.R;
import com.baidu.crm.te.share.data.BAShareItemViewData;
import com.baidu.crm.te.share.view.BAShareItemView;

import java.util.List;

public class BAShareUrlDefaultDialogView extends BAShareBaseDialogView {
    @Override
    public View inflateContent(final Context context, List<BAShareItemViewData> dataList) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.ba_share_dialog_layout, null);
        rootView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout itemContainer = (LinearLayout) rootView.findViewById(R.id.contentView);
        // A spacer goes before each item and one more after the last, so n items get n+1 equal
        // gaps. For example, 3 items give 4 spacers, and an empty list leaves one spacer.
        for (final BAShareItemViewData data : dataList) {
            addSpacer(context, itemContainer);
            addItemView(context, itemContainer, data);
        }
        addSpacer(context, itemContainer);
        return rootView;
    }

    /**
     * 添加分享选项容器之间的空白，使选项可以平均铺满容器并且可以自动适应改变
     */
    public final void addSpacer(Context context, LinearLayout itemContainer) {
        View space = new View(context);
        // Zero width with weight 1 makes every spacer take an equal share of the width left over
        // by the wrap-content items.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 1);
        layoutParams.weight = 1;
        space.setLayoutParams(layoutParams);
        itemContainer.addView(space);
    }
    public final void addItemView(final Context context, LinearLayout itemContainer, final BAShareItemViewData data) {
        BAShareItemView itemView = new BAShareItemView(context);
        // Items keep their natural size, so only the spacers absorb extra room.
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener captures its own final data, so a click reports the item that was
                // tapped.
                onItemClick(context,data);
            }
        });
        itemView.setData(data);
        itemContainer.addView(itemView);
    }

}
