/*
 * Shows a choice list as a dialog pinned to the bottom of the screen, with a cancel button. The
 * constructor builds the content through initContentView and then places the window at the bottom
 * edge. Every choice button and the cancel button share one click listener. A choice passes its
 * index to the callback as a success response, and cancel only dismisses the dialog. Touching
 * outside the dialog or pressing back cancels it without calling the callback, so the caller gets
 * no response in those cases.
 */
package com.baidu.hybrid.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.hybrid.R;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import java.util.ArrayList;

/**
 * 多按钮操作对话框
 */
public class ActionSheetDialog extends Dialog {

    private Context context;

    /**
     * Dropdown对话框
     * @param container hybrid容器
     * @param callback 结果处理回调
     * @param choices 选项文字列表
     * @param defaultChoice -1表示没有默认选项，否则为对应数组的下标
     */
    public ActionSheetDialog(final HybridContainer container, final BaseAction.AsyncCallback callback,
                             ArrayList<String> choices, int defaultChoice){
        // The dialog uses the component_dialog style and the container's activity context, and
        // initContentView later reads that same context from the field.
        super(container.getActivityContext(), R.style.component_dialog);
        this.context = container.getActivityContext();
        View contentView = initContentView(callback, choices, defaultChoice);
        // 铺满屏幕
        contentView.setMinimumWidth(10000);
        // Bottom gravity with zero x and y offsets pins the window to the bottom edge, and
        // onWindowAttributesChanged applies the edited attributes to the window.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.x = 0;
        layoutParams.y = 0;
        onWindowAttributesChanged(layoutParams);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(contentView);
    }

    /**
     * Inflates the sheet layout, binds the cancel button and adds one item button per choice into
     * comp_container, all using the same listener.
     */
    private View initContentView(final BaseAction.AsyncCallback callback, ArrayList<String> choices, int defaultChoice) {
        View.OnClickListener buttonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button is identified by its id, so it skips the callback; every other
                // click reports the button's tag.
                if(v.getId() != R.id.comp_select_cancel) {
                    if(callback != null){
                        // The tag is the Integer index set during item creation, so tapping the
                        // third choice sends success(2).
                        callback.callback(NativeResponse.success(v.getTag()));
                    }
                }
                dismiss();
            }
        };
        LayoutInflater inflater = LayoutInflater.from(context);
        Resources resources = context.getResources();
        View contentView = inflater.inflate(R.layout.component_actionsheet_dialog, null, false);
        LinearLayout view = (LinearLayout) contentView.findViewById(R.id.comp_container);
        Button button = (Button) contentView.findViewById(R.id.comp_select_cancel);
        // The layout may lack a cancel button, in which case the sheet can still be dismissed by
        // an outside touch or back.
        if (button != null) {
            button.setOnClickListener(buttonListener); // 绑定取消按钮
        }

        // The loop runs from the last index to 0 and inserts each item at position 0, so the items
        // end up in list order ahead of any views the layout already has in comp_container. A null
        // list gives a start index of -1, so no items are added.
        for (int i = (choices == null ? 0 : choices.size()) - 1; i >= 0; i--) { // 倒序插入
            View itemView = inflater.inflate(R.layout.component_actionsheet_item, null, false);
            Button itemButton = (Button) itemView.findViewById(R.id.comp_actionsheet_item);
            if(itemButton != null){
                itemButton.setText(choices.get(i));
                // A defaultChoice of -1, or any value outside the list, matches no index, so every
                // item keeps the normal colour.
                if(i == defaultChoice) {
                    itemButton.setTextColor(resources.getColor(R.color.component_actionsheet_item_highlight));
                } else {
                    itemButton.setTextColor(resources.getColor(R.color.component_actionsheet_item_normal));
                }
                itemButton.setTag(i); // 注入数据
                itemButton.setOnClickListener(buttonListener);
                view.addView(itemView, 0); // 插入第一位
            }
        }

        return contentView;
    }
}
