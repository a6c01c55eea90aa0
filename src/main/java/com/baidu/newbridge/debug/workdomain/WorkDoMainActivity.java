/*
 * Debug screen for choosing the base URL that requests of URL type 2 are sent to. initActivity
 * fills the input with the current work domain. initData then lists a fixed set of domains plus
 * any saved in DataManger as radio buttons, and checking a button copies its domain into the
 * input. On back press, a non-empty input that differs from the current domain is written into
 * every registered protocol model of type 2 and then saved. loadDomains needs domainRadioGroup,
 * which initActivity assigns.
 */
package com.baidu.newbridge.debug.workdomain;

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

public class WorkDoMainActivity extends LoadingBaseActivity {

    public RadioGroup domainRadioGroup;
    public EditText currentDomainInput;
    public ArrayList<String> domainList = new ArrayList<>();

    /**
     * Builds a separator one pixel tall and as wide as the group, placed after each radio button.
     */
    public final View createDivider() {
        View view = new View(this);
        view.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundResource(R.color.label_line);
        return view;
    }

    public final void loadDomains() {
        domainList.add("https://work.example");
        domainList.add("http://test-server1.example:8345");
        domainList.add("http://dev-host1.example:8071");
        domainList.add("http://test-server2.example:8311");
        domainList.add("http://test-server3.example:8082");
        domainList.add("http://dev-host2.example:8025");
        domainList.add("http://test-server4.example:8092");
        domainList.add("http://test-server3.example:8082");
        domainList.add("http://dev-host2.example:8071");
        // Saved domains go after the fixed ones. A null model or an empty saved list adds nothing.
        DebugWorkDomainListModel model = (DebugWorkDomainListModel) DataManger.getInstance().load(DebugWorkDomainListModel.class);
        if (model != null && !ListUtil.isEmpty(model.getList())) {
            domainList.addAll(model.getList());
        }
        // Adds two children per domain, a button and then a divider, so repeated entries get their
        // own buttons.
        for (final String domain : domainList) {
            RadioButton button = createDomainButton(domain);
            domainRadioGroup.addView(button);
            domainRadioGroup.addView(createDivider());
        }
    }

    public final RadioButton createDomainButton(final String domain) {
        RadioButton button = new RadioButton(this);
        button.setButtonDrawable(null);
        // The same 12dp size is used for the icon bounds and the vertical padding. Bounds must be
        // set because setCompoundDrawables draws with the drawable's existing bounds.
        Drawable drawable = getResources().getDrawable(com.baidu.crm.app.aipurchase.R.drawable.debug_domain_select_bg);
        int size = ScreenUtil.dip2px(this, 12.0F);
        drawable.setBounds(0, 0, size, size);
        button.setCompoundDrawables(drawable, null, null, null);
        button.setCompoundDrawablePadding(10);
        button.setBackgroundResource(R.color.white);
        button.setPadding(0, size, 0, size);
        button.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        button.setTag(domain);
        button.setText(domain);
        // Only checking a button writes the input. Unchecking does nothing, so hand-typed text
        // stays until another button is checked.
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    currentDomainInput.setText(domain);
                }
            }
        });
        return button;
    }

    /**
     * Saves nothing when the input is empty. Otherwise it loads the saved model or creates one,
     * sets the input as current, and passes the domain to addDomain only when no button already
     * shows it.
     */
    public final void saveCurrentDomain() {
        String domain = currentDomainInput.getText().toString();
        if (!TextUtils.isEmpty(domain)) {
            DebugWorkDomainListModel model = (DebugWorkDomainListModel) DataManger.getInstance().load(DebugWorkDomainListModel.class);
            if (model == null) {
                model = new DebugWorkDomainListModel();
            }
            model.setCurrent(domain);
            if (!domainList.contains(domain)) {
                model.addDomain(domain);
            }
            DataManger.getInstance().saveObject(model);
        }
    }

    @Override
    public int getLayoutResId() {
        return com.baidu.crm.app.aipurchase.R.layout.activity_domain_change;
    }

    @Override
    public void initActivity() {
        domainRadioGroup = findViewById(com.baidu.crm.app.aipurchase.R.id.domain_list);
        currentDomainInput = findViewById(com.baidu.crm.app.aipurchase.R.id.current);
        // Starts the input at the active domain, so onBackPressed sees no change unless the user
        // edits or picks one.
        currentDomainInput.setText(BridgeGatewayApi.getWorkDomain());
        try {
            currentDomainInput.setSelection(currentDomainInput.getText().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        setSubtitle("b2bwork测试环境域名");
    }

    @Override
    public void initData() {
        loadDomains();
    }

    @Override
    public void onBackPressed() {
        String text = currentDomainInput.getText().toString();
        // Runs only for a non-empty value that differs from the active domain; otherwise nothing
        // is rewritten or saved.
        if (!TextUtils.isEmpty(text) && !StringUtil.isEqual(BridgeGatewayApi.getWorkDomain(), text)) {
            // 把 domainType 为 2 的接口地址切换到新域名
            for (Map.Entry<Class, ProtocolModel> entry : AppRequest.getProtocolModels().entrySet()) {
                UrlModel urlModel = entry.getValue().urlModel;
                // Entries with no urlModel, an empty baseUrl or a type other than 2 are left
                // alone.
                if (urlModel != null && !TextUtils.isEmpty(urlModel.baseUrl) && urlModel.type == 2) {
                    urlModel.baseUrl = text;
                    urlModel.fullUrl = text + urlModel.path;
                }
            }
            saveCurrentDomain();
        }
        // Called on every path, so the screen always closes whether or not a domain was applied.
        super.onBackPressed();
    }

}
