/*
 * Shows a privacy settings screen as a vertical menu of four entries, each opening a document or
 * web page when tapped. initActivity builds the menu once into the LabelView found in the layout
 * given by getLayoutResId, and each entry's click listener is a method reference to one of the
 * private open methods. The first two entries delegate to UserAgreement, and the last two load
 * gateway web pages built from the BridgeGatewayApi base URL.
 */
package com.baidu.newbridge.mine.pri;

import android.view.View;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.label.LabelData;
import com.baidu.crm.customui.label.LabelItemView;
import com.baidu.crm.customui.label.LabelThinLineView;
import com.baidu.crm.customui.label.LabelView;
import com.baidu.crm.customui.label.LabelWideLineView;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.home.utils.ClickConfig;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.utils.user.UserAgreement;

public class PrivacySettingActivity extends LoadingBaseActivity {

    public LabelView labelView;

    private void openUserAgreement(View view) {
        UserAgreement.openUserAgreement(context);
    }

    private void openPrivacyAgreement(View view) {
        UserAgreement.openPrivacyPolicy(context);
    }

    private void openCollectedInfoList(View view) {
        // The page URL is the gateway base plus a fixed path with type=account; a ClickConfig
        // carries the page title.
        String url = BridgeGatewayApi.getBaseUrl() + "/affview/personalinfocollectedcontents?type=account";
        ClickConfig config = new ClickConfig();
        config.setTitle("已收集个人信息清单");
        ClickUtils.openUrl(this, url, config);
    }

    private void openThirdPartyShareList(View view) {
        // Same pattern as openCollectedInfoList, but the title is passed directly instead of
        // through a ClickConfig.
        String url = BridgeGatewayApi.getBaseUrl() + "/affview/thirdpartycollectedlist?type=account";
        ClickUtils.openUrlWithTitle(this, url, "与第三方个人信息共享清单");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initActivity() {
        setSubtitle("隐私设置菜单");
        titleBar.applyDefaultStyle();
        labelView = findViewById(R.id.label_view);
        // The menu starts with a wide divider, then entries alternate with thin dividers, so three
        // thin lines sit between the four entries and none follows the last.
        labelView.addItem(new LabelWideLineView(context));
        LabelData labelData = new LabelData(0, "用户协议", 0);
        labelData.setOnClickListener(this::openUserAgreement);
        labelView.addItem(new LabelItemView(context, labelData));
        labelView.addItem(new LabelThinLineView(context));
        labelData = new LabelData(0, "用户隐私协议", 0);
        labelData.setOnClickListener(this::openPrivacyAgreement);
        labelView.addItem(new LabelItemView(context, labelData));
        labelView.addItem(new LabelThinLineView(context));
        labelData = new LabelData(0, "已收集个人信息清单", 0);
        labelData.setOnClickListener(this::openCollectedInfoList);
        labelView.addItem(new LabelItemView(context, labelData));
        labelView.addItem(new LabelThinLineView(context));
        labelData = new LabelData(0, "与第三方个人信息共享清单", 0);
        labelData.setOnClickListener(this::openThirdPartyShareList);
        labelView.addItem(new LabelItemView(context, labelData));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting;
    }
}
