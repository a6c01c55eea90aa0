/*
 * Binds each BAListPopItemModel to the platform one-line list row, whose root is a TextView, so
 * the inflated row serves as its own holder. Each bind sets the text, gravity, colour by selection
 * and a minimum height. It also installs a click listener that passes the row's model to
 * popItemSelect; marking the selection is left to that listener.
 */
package com.baidu.crm.customui.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.crm.customui.listview.page.BridgeBaseAdapter;

import java.util.List;

/**
 * Rows of a pop-up list: the chosen row's text is blue, the others dark; a tap on a row goes to
 * the OnBAPopItemSelect.
 */
public class BAListPopAdapter extends BridgeBaseAdapter<BAListPopItemModel> {

    /**
     * Horizontal part of the text gravity; bindView adds CENTER_VERTICAL.
     */
    public int gravity = Gravity.CENTER;
    public boolean inPopWindow = true;
    public OnBAPopItemSelect popItemSelect;

    public BAListPopAdapter(Context context, List<BAListPopItemModel> list) {
        super(context, list);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Rows in a pop-up window are shorter than rows in a dialog.
     */
    public void setInPopWindow(boolean inPopWindow) {
        this.inPopWindow = inPopWindow;
    }

    public void setOnBAPopItemSelect(OnBAPopItemSelect listener) {
        this.popItemSelect = listener;
    }

    @Override
    public int getItemLayout(int position, int viewType) {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public Object createViewHolder(int position, View holderView, ViewGroup parent, int viewType) {
        // The row view is its own holder; bindView casts it back to TextView.
        return holderView;
    }

    @Override
    public void bindView(Object holder, int position, View view, ViewGroup container, int viewType) {
        TextView textView = (TextView) holder;
        final BAListPopItemModel model = getDataList().get(position);
        textView.setText(model.getText());
        textView.setGravity(gravity | Gravity.CENTER_VERTICAL);
        textView.setTextColor(model.isSelected() ? Color.rgb(0x2E, 0x6B, 0xE6) : Color.rgb(0x33, 0x33, 0x33));
        // 40dp or 52dp in pixels: at density 2 that is 80px in a pop-up window and 104px in a
        // dialog.
        textView.setMinHeight((int) ((inPopWindow ? 40 : 52) * context.getResources().getDisplayMetrics().density));
        // Set on every bind, replacing the listener of a recycled row, so a tap reports the model
        // now shown.
        textView.setOnClickListener(v -> {
            if (popItemSelect != null) {
                popItemSelect.onItemSelect(model);
            }
        });
    }
}
