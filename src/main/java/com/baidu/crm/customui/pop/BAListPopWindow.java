/*
 * A focusable popup, closable by an outside touch, around a ListView fed by a BAListPopAdapter.
 * setData builds the adapter and gives it a listener that updates the selection, tells
 * popItemSelect and then dismisses. The overridden dismiss sends onDismiss to popItemSelect, so a
 * choice yields onItemSelect followed by onDismiss. Without setData the list has no rows.
 */
package com.baidu.crm.customui.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A list of choices that drops down from a view. Choosing one marks it selected, tells the
 * listener and closes the window.
 */
public class BAListPopWindow extends PopupWindow {

    public final ListView listView;
    public BAListPopAdapter adapter;
    public OnBAPopItemSelect popItemSelect;

    public BAListPopWindow(Context context) {
        super(context);
        listView = new ListView(context);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setData(List<BAListPopItemModel> items) {
        adapter = new BAListPopAdapter(listView.getContext(), items);
        adapter.setOnBAPopItemSelect(new OnBAPopItemSelect() {
            @Override
            public void onItemSelect(BAListPopItemModel itemModel) {
                // Single selection: only the tapped model, compared by identity, stays marked;
                // every other model in the list is cleared.
                for (BAListPopItemModel model : items) {
                    model.setSelected(model == itemModel);
                }
                adapter.notifyDataSetChanged();
                if (popItemSelect != null) {
                    popItemSelect.onItemSelect(itemModel);
                }
                dismiss();
            }

            @Override
            public void onDismiss() {
            }
        });
        listView.setAdapter(adapter);
    }

    public void setOnBAPopItemSelect(OnBAPopItemSelect listener) {
        this.popItemSelect = listener;
    }

    /**
     * Shows below anchor (gravity as in showAsDropDown), moved by x and y pixels.
     */
    public void show(View anchor, int gravity, int x, int y) {
        // WRAP_CONTENT is -2, so for any anchor width of 0 or more this gives the anchor's width.
        setWidth(Math.max(anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        showAsDropDown(anchor, x, y, gravity);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every call to dismiss, including the one after a choice.
        if (popItemSelect != null) {
            popItemSelect.onDismiss();
        }
    }
}
