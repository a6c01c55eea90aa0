/*
 * Wraps a bottom-sheet list of key–value options around a SimpleSelectAdapter. The constructor
 * inflates the content once and wires two close buttons. setData loads the entries and marks the
 * one whose key matches. A pick made in the list is forwarded to the caller's listener and then
 * dismisses the sheet. The Dialog itself is built on the first show() and reused after that, and
 * dismiss does nothing until then.
 */
package com.baidu.newbridge.order.refund.view.select;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.crm.customui.dialog.DialogUtils;
import com.baidu.crm.customui.listview.MaxHeightListView;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.StringUtil;
import com.necer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SimpleSelectDialog {

    public Context context;
    public Dialog dialog;
    public View contentView;
    public TextView titleView;
    public MaxHeightListView listView;
    public SimpleSelectAdapter adapter;
    public View.OnClickListener closeListener;

    public SimpleSelectDialog(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context)
                .inflate(com.baidu.crm.app.aipurchase.R.layout.dialog_simple_select_layout, null, false);
        titleView = contentView.findViewById(R.id.title);
        listView = contentView.findViewById(R.id.list_view);
        adapter = new SimpleSelectAdapter(context, new ArrayList<>());
        // Caps the list at half the screen height so long option lists scroll inside the sheet.
        listView.setMaxHeight(ScreenUtil.getScreenHeight(context) / 2);
        listView.setAdapter(adapter);

        contentView.findViewById(com.baidu.crm.app.aipurchase.R.id.close).setOnClickListener(this::onCloseClick);
        contentView.findViewById(com.baidu.crm.app.aipurchase.R.id.bottom_close).setOnClickListener(this::onBottomCloseClick);
    }

    /**
     * Both close buttons behave the same way: dismiss first, then pass the clicked button to the
     * close listener.
     */
    private void onCloseClick(View v) {
        dismiss();
        if (closeListener != null) {
            closeListener.onClick(v);
        }
    }

    private void onBottomCloseClick(View v) {
        dismiss();
        if (closeListener != null) {
            closeListener.onClick(v);
        }
    }

    /**
     * Does nothing before the first show() has built the dialog. Exceptions from dismissing are
     * printed and swallowed.
     */
    public void dismiss() {
        if (dialog == null) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null map is ignored and the previous entries stay. The selected key is compared with
     * StringUtil.isEqual against each key, and the first match becomes the selection. No match, or
     * an empty key, clears it. The list is then copied from the same entrySet().
     */
    public void setData(Map<String, String> data, String selectKey) {
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(selectKey)) {
            boolean isSelect = false;
            for (Map.Entry<String, String> item : data.entrySet()) {
                if (StringUtil.isEqual(selectKey, item.getKey())) {
                    isSelect = true;
                    adapter.setSelectedEntry(item);
                    break;
                }
            }
            if (!isSelect) {
                adapter.setSelectedEntry(null);
            }
        } else {
            adapter.setSelectedEntry(null);
        }
        List<Map.Entry<String, String>> list = new ArrayList<>(data.entrySet());
        adapter.replaceItems(list);

    }

    public void setOnCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setOnSimpleSelectListener(OnSimpleSelectListener simpleSelectListener) {
        // Each pick is reported to the caller and then the sheet is dismissed; with a null
        // listener the sheet is still dismissed.
        adapter.setOnSimpleSelectListener((key, value, isUser) -> notifySelect(simpleSelectListener, key, value, isUser));
    }

    private void notifySelect(OnSimpleSelectListener simpleSelectListener, String key, String value, boolean isUser) {
        if (simpleSelectListener != null) {
            simpleSelectListener.onSelect(key, value, isUser);
        }
        dismiss();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The first call only creates the bottom sheet through DialogUtils and does not call show()
     * here. Later calls re-show the same instance and print any exception.
     */
    public void show() {
        if (dialog == null) {
            dialog = DialogUtils.createBottomSheet(context, contentView);
        } else {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
