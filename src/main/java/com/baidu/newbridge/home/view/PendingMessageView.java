/*
 * The Home strip of waiting enquiries. setData rebuilds one equal-width text entry per
 * InquiryModel and hides the strip when the list is null or empty. Tapping an entry sends its
 * action and name to a new SailTaskRouter.
 */
package com.baidu.newbridge.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.home.model.InquiryModel;
import com.baidu.newbridge.sail.router.SailTaskRouter;

import java.util.List;

/**
 * The pending-message strip of the Home data card: one entry per kind of waiting enquiry with its
 * count; tapping an entry runs its action. Hidden when there is nothing waiting.
 */
public class PendingMessageView extends LinearLayout {

    public PendingMessageView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public PendingMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(List<InquiryModel> list) {
        // Old entries are removed first, so calling setData again replaces the strip instead of
        // adding to it.
        removeAllViews();
        if (ListUtil.isEmpty(list)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // 8dp of padding on every side of each entry, converted to pixels.
        int padding = ScreenUtil.dip2px(getContext(), 8);
        for (InquiryModel model : list) {
            TextView item = new TextView(getContext());
            item.setPadding(padding, padding, padding, padding);
            item.setTextSize(13);
            item.setTextColor(0xFF1F1F1F);
            // Shows the name, a space and the count. For example, a name "A" with count 3 shows as
            // "A 3".
            item.setText(model.getName() + " " + model.getCount());
            // Each tap creates its own router and sends this entry's action and name.
            item.setOnClickListener(v -> new SailTaskRouter().route(getContext(), model.getAction(), model.getName()));
            // Width 0 with weight 1 on every entry splits the strip evenly. Four entries each get
            // a quarter.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
