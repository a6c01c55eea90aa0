/*
 * Adds a clickable title to the container's title view through addTagList. A "type" of 2 selects
 * the layout with a right arrow, and any other or missing type selects the centered layout. The
 * text comes from "title", and each tap on the title reports a bare success through the callback.
 * When the title view is missing or the lifecycle check fails, doAction returns without building
 * anything or calling back.
 */
package com.baidu.hybrid.provider.ui;

import android.view.View;
import android.widget.TextView;

import com.baidu.hybrid.R;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.tuan.core.util.Log;

import org.json.JSONObject;

public class SetTitleClickAction extends UIBaseAction {

    /**
     * Also serves as the fallback for a missing "type" and for any type other than ARROW_TYPE.
     */
    private static final int DEFAULT_TYPE = 1; // 默认类型

    private static final int ARROW_TYPE = 2; // 带箭头类型

    private void arrowTypeTitleForClick(HybridContainer container, JSONObject param,
            BaseAction.AsyncCallback callback) {
        setTitleView(ARROW_TYPE, container, param, callback);
    }

    private void defaultTypeSetTitleForClick(HybridContainer container, JSONObject param,
            BaseAction.AsyncCallback callback) {
        setTitleView(DEFAULT_TYPE, container, param, callback);
    }

    private void setTitleView(int type, HybridContainer container, JSONObject param,
            final BaseAction.AsyncCallback callback) {
        // Only DEFAULT_TYPE picks the centered layout, so the arrow layout is used whenever
        // ARROW_TYPE is passed.
        int layoutId = type == DEFAULT_TYPE ? R.layout.comp_web_custom_title_center
                : R.layout.component_ttitle_arrowtype;
        View titleView = View.inflate(container.getActivityContext(), layoutId, null);
        if (titleView != null) {
            String title = param.optString("title", "");
            TextView tvTitle = titleView.findViewById(R.id.title);
            // A missing "title" sets empty text. The layout must contain a view with id title,
            // because tvTitle is used without a null check.
            tvTitle.setText(title);
            // The title goes into the same addTagList slot that the tag-list action uses for its
            // radio group.
            container.getTitleView().addTagList(titleView);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is on the whole inflated title view, so a tap anywhere in it,
                    // arrow included, reports success.
                    callback.callback(NativeResponse.success());
                }
            });
        }
    }

    @Override
    public void doAction(HybridContainer hybridContainer, JSONObject param,
            BaseAction.AsyncCallback callback, Component component, String provider) {
        // Unlike the tag-list action, both early exits here return silently, with no failure sent
        // to the callback.
        if (hybridContainer.getTitleView() == null) {
            Log.e("UIProvider", "hybridContainer is null!!");
            return;
        }
        if (!hybridContainer.checkLifecycle()) {
            return;
        }
        // For example, "type":3 reaches the default branch and gets the centered title, just as a
        // missing type does.
        int type = param.optInt("type", DEFAULT_TYPE);
        switch (type) {
            case DEFAULT_TYPE:
                //默认类型标题，无右侧箭头
                defaultTypeSetTitleForClick(hybridContainer, param, callback);
                break;
            case ARROW_TYPE:
                //类型标题，有右侧箭头
                arrowTypeTitleForClick(hybridContainer, param, callback);
                break;
            default:
                defaultTypeSetTitleForClick(hybridContainer, param, callback);
                break;
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
