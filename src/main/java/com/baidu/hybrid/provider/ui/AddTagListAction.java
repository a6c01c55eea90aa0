/*
 * Renders the "tagList" JSON array string as a centered row of radio buttons, one per entry, and
 * adds it to the title view. The entry at "selectIndex" (default 0) starts checked. The first
 * button gets the left-end background, the last the right-end one and the rest the middle one.
 * Each button's id is its index, so a change of selection reports the new index to the page as the
 * success payload.
 */
package com.baidu.hybrid.provider.ui;

import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.hybrid.R;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.utils.RadioButtonHelper;
import com.baidu.tuan.core.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签列表，对应hybridContainer内titleView中的标签列表
 */
public class AddTagListAction extends UIBaseAction {

    @Override
    public void doAction(final HybridContainer hybridContainer, JSONObject param,
            final BaseAction.AsyncCallback callback, Component component, String provider) {
        // A missing title view only logs and returns without calling back, while a failed
        // lifecycle check reports 50012.
        if (hybridContainer.getTitleView() == null) {
            Log.e("UIProvider", "titleView is null!!");
            return;
        }
        if (!hybridContainer.checkLifecycle()) {
            callback.callback(NativeResponse.fail(50012L, "get context error"));
            return;
        }
        int selectIndex = 0;
        JSONArray jsonArray = null;
        try {
            // "[]" parses but is rejected with -1 in the finally block. A non-numeric
            // "selectIndex" makes getInt throw and reports 60012.
            jsonArray = new JSONArray(param.optString("tagList", ""));
            if (param.has("selectIndex")) {
                selectIndex = param.getInt("selectIndex");
            }
        } catch (Exception e) {
            callback.callback(NativeResponse.fail(60012L, "json parse error"));
            return;
        } finally {
            if (jsonArray == null || jsonArray.length() < 1) {
                callback.callback(NativeResponse.fail(-1L, "json parse invalid"));
                return;
            }
        }

        RadioGroup tagList = RadioButtonHelper.createRadioGroup(hybridContainer.getActivityContext());
        tagList.setGravity(Gravity.CENTER);
        for (int i = 0; i < jsonArray.length(); i++){
            // If reading an entry fails, the button is still created with an empty label so that
            // the indices stay aligned.
            String jsonObject = "";
            try {
                jsonObject = jsonArray.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A selectIndex outside 0 to length-1 leaves every button unchecked at first.
            boolean defaultChecked = selectIndex == i;
            int background = R.drawable.component_radiobutton_background_middle_selector;
            // The first check wins, so with 3 tags the buttons are left, middle, right, and a
            // single tag gets only the left background.
            if(i == 0){
                background = R.drawable.component_radiobutton_background_left_selector;
            } else if (i == (jsonArray.length() - 1)){
                background = R.drawable.component_radiobutton_background_right_selector;
            }
            RadioButton radioButton = RadioButtonHelper.createRadioButton(hybridContainer.getActivityContext(), jsonObject,
                    background, defaultChecked);
            // Using the index as the view id is what lets the listener report positions; for
            // example, tapping the third tag sends 2.
            radioButton.setId(i);
            tagList.addView(radioButton);
        }
        tagList.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                callback.callback(NativeResponse.success(Integer.valueOf(checkedId)));
            }
        });
        hybridContainer.getTitleView().addTagList(tagList);
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
