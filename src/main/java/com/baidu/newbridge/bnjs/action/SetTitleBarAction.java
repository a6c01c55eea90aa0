/*
 * Recolours the hybrid container's title bar from page values: background colour, title text
 * colour, and visibility of the bar's last child view.
 */
package com.baidu.newbridge.bnjs.action;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;

import org.json.JSONObject;

/**
 * 设置标题栏颜色
 */
public class SetTitleBarAction extends BaseAction {


    @Override
    public void doAction(HybridContainer hybridContainer, JSONObject jsonObject, AsyncCallback asyncCallback, Component component, String method) {
        // Base handling runs before any styling and also when the payload is null.
        super.doAction(hybridContainer, jsonObject, asyncCallback, component, method);
        if (jsonObject != null) {
            String fontColor = jsonObject.optString("fontColor");
            String bgColor = jsonObject.optString("bgColor");
            int bottomLine = jsonObject.optInt("bottomLine");
            ViewGroup contentView = (ViewGroup) hybridContainer.getTitleView().getContentView();
            if (contentView != null) {
                // One try covers every step, so an unparseable bgColor throws before the title
                // text and bottom line are touched, leaving them as they were; the exception is
                // only printed.
                try {
                    contentView.setBackgroundColor(Color.parseColor(bgColor));
                    TextView tvTitle = contentView.findViewById(R.id.comp_actionbar_title);
                    tvTitle.setTextColor(Color.parseColor(fontColor));
                    // The last child is treated as the bottom line: bottomLine 0, also the default
                    // when absent, hides it, and any other value shows it.
                    if (bottomLine == 0) {
                        contentView.getChildAt(contentView.getChildCount() - 1).setVisibility(View.GONE);
                    } else {
                        contentView.getChildAt(contentView.getChildCount() - 1).setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
