/*
 * A debug screen for choosing the gateway domain that network requests use. initActivity fills the
 * edit box with the active domain from BridgeGatewayApi and finds domainGroup, which loadDomains
 * needs before it runs from initData. loadDomains lists the fixed domains plus any saved in
 * DebugDomainListModel as radio buttons, and checking one copies it into the box. On back, a
 * changed domain is written into the shared UrlModel objects and persisted.
 */
package com.baidu.newbridge.debug.domain;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.hybrid.R;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.ProtocolModel;
import com.baidu.newbridge.utils.net.UrlModel;

import java.util.ArrayList;
import java.util.Map;

/**
 * 域名设置页
 */
public class DoMainActivity extends LoadingBaseActivity {

    public RadioGroup domainGroup;
    public EditText currentEdit;
    /**
     * Holds the built-in domains followed by the saved ones. saveCurrentDomain checks this list so
     * that only new entries are added to the stored list.
     */
    public ArrayList<String> domainList = new ArrayList<>();

    /**
     * Only a check fills the box. The uncheck event from the previously selected button is
     * ignored, so the box shows the newly chosen domain.
     */
    private void fillCurrentDomain(String domain, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            currentEdit.setText(domain);
        }
    }

    public final View createDivider() {
        View divider = new View(this);
        // A one-pixel-high, full-width line that separates domain entries.
        divider.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundResource(R.color.label_line);
        return divider;
    }

    public final void loadDomains() {
        domainList.add("https://shop.example");
        domainList.add("http://test-server1.example:8343");
        domainList.add("http://dev-user1.example:8081");
        domainList.add("http://test-server2.example:8081");
        domainList.add("http://dev-user2.example:8011");
        domainList.add("http://test-server3.example:8311");
        domainList.add("http://dev-user3.example:8025");
        domainList.add("http://dev-user4.example:8081");
        domainList.add("http://dev-user3.example:8071");
        // Saved domains are appended after the built-in ones. A null model or an empty saved list
        // adds nothing.
        DebugDomainListModel model = DataManger.getInstance().load(DebugDomainListModel.class);
        if (model != null && !ListUtil.isEmpty(model.getList())) {
            domainList.addAll(model.getList());
        }
        // Each domain adds a button and then a divider, so the group holds two children per
        // domain, with a divider after the last one too.
        for (String s : domainList) {
            RadioButton button = createDomainButton(s);
            domainGroup.addView(button);
            domainGroup.addView(createDivider());
        }
    }

    public final RadioButton createDomainButton(final String domain) {
        RadioButton button = new RadioButton(this);
        // The default radio circle is removed, and the selector drawable is drawn on the left
        // instead.
        button.setButtonDrawable(null);
        Drawable drawable = getResources().getDrawable(com.baidu.crm.app.aipurchase.R.drawable.debug_domain_select_bg);
        // 12dp in pixels is used as the drawable's width and height and as the vertical padding;
        // on a screen with a density of 3 that is 36 px.
        int max = ScreenUtil.dip2px(this, 12.0f);
        drawable.setBounds(0, 0, max, max);
        button.setCompoundDrawables(drawable, null, null, null);
        button.setCompoundDrawablePadding(10);
        button.setBackgroundResource(R.color.white);
        button.setPadding(0, max, 0, max);
        button.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        button.setTag(domain);
        button.setText(domain);
        // The lambda captures domain, so each button reports its own text when it is checked.
        button.setOnCheckedChangeListener((buttonView, isChecked) -> fillCurrentDomain(domain, buttonView, isChecked));
        return button;
    }

    public final void saveCurrentDomain() {
        String input = currentEdit.getText().toString();
        if (!TextUtils.isEmpty(input)) {
            // The stored model is reloaded rather than rebuilt, so the domains saved earlier stay
            // in its list.
            DebugDomainListModel model = DataManger.getInstance().load(DebugDomainListModel.class);
            if (model == null) {
                model = new DebugDomainListModel();
            }
            // The typed value is always recorded as current. It is added to the stored list only
            // if it is in neither the built-in nor the loaded domains, so typing one of the fixed
            // domains updates current without growing the list.
            model.setCurrent(input);
            if (!domainList.contains(input)) {
                model.addDomain(input);
            }
            DataManger.getInstance().saveObject(model);
        }
    }

    @Override
    public void initActivity() {
        domainGroup = findViewById(com.baidu.crm.app.aipurchase.R.id.domain_list);
        currentEdit = findViewById(com.baidu.crm.app.aipurchase.R.id.current);
        currentEdit.setText(BridgeGatewayApi.getDomain());
        try {
            // Moves the cursor to the end of the prefilled text. A failure here is printed and
            // does not stop setup.
            currentEdit.setSelection(currentEdit.getText().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        setSubtitle("测试环境域名");
    }

    @Override
    public void initData() {
        loadDomains();
    }

    @Override
    public int getLayoutResId() {
        return com.baidu.crm.app.aipurchase.R.layout.activity_domain_change;
    }

    @Override
    public void onBackPressed() {
        String domain = currentEdit.getText().toString();
        // Nothing changes when the box is empty or still equals the active domain, so backing out
        // without an edit leaves requests untouched.
        if (!TextUtils.isEmpty(domain) && !StringUtil.isEqual(BridgeGatewayApi.getDomain(), domain)) {
            //更改网关域名
            Map<Class, ProtocolModel> map = AppRequest.getProtocolModels();
            // Each UrlModel is changed in place, so every request that shares these ProtocolModels
            // uses the new domain from now on.
            for (Map.Entry<Class, ProtocolModel> entry : map.entrySet()) {
                ProtocolModel value = entry.getValue();
                UrlModel urlModel = value.urlModel;
                if (urlModel != null) {
                    if (!TextUtils.isEmpty(urlModel.baseUrl) && urlModel.type == 1) {
                        urlModel.baseUrl = domain;
                        urlModel.fullUrl = domain + urlModel.path;
                    }
                }
            }
            saveCurrentDomain();
        }
        // Runs in every case, so the screen closes whether or not the domain changed.
        super.onBackPressed();
    }
}
