/*
 * Shows the app's "about" screen: the version label, a button that starts an update check, and
 * links to the user agreement and privacy policy. It plugs into the base activity's onCreate
 * sequence: getLayoutId supplies the layout and loads the title, init wires the two links, then
 * prepareHeaderView and prepareContentView set up the title bar, version text and update button.
 * Each click also records tracking events.
 */
package com.baidu.newbridge.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.baidu.newbridge.utils.update.UpdateUtils;
import com.baidu.newbridge.utils.user.UserAgreement;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 关于页面
 */
public class AboutActivity extends BaseFragActivity {

    /**
     * Set by getLayoutId, which the base onCreate calls before any prepare step.
     */
    public int layoutRes;
    /**
     * Loaded in getLayoutId so that prepareHeaderView, which runs later in onCreate, can show it
     * on the title bar.
     */
    public String title;
    public TextView updateButton;
    public BGATitleBar titleBar;
    /**
     * Created on the first update-button tap and reused on later taps.
     */
    public UpdateUtils updateUtils;
    /**
     * Counts taps on the version text for the life of this activity; it starts at zero again in a
     * new instance.
     */
    public int count = 0;

    /**
     * 页面大布局
     */
    @Override
    public int getLayoutId() {
        // The base class inflates this layout into mainView, so it must be non-zero for the
        // mainView lookups below.
        layoutRes = R.layout.about;
        title = ResourcesManager.getStringById(R.string.bridge_about);
        return layoutRes;
    }

    @Override
    public Object getUiScreen() {
        return this;
    }

    @Override
    public void init() {
        // init runs after setContentView, so findViewById on the activity resolves views of the
        // inflated layout.
        findViewById(R.id.userAgreement).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                UserAgreement.openUserAgreement(AboutActivity.this);
                TrackUtil.trackEvent("about", "\u7528\u6237\u534f\u8bae\u70b9\u51fb");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.privacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                UserAgreement.openPrivacyPolicy(AboutActivity.this);
                TrackUtil.trackEvent("about", "\u9690\u79c1\u534f\u8bae");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void prepareContentView() {
        // mainView was inflated by the base onCreate before this step runs.
        updateButton = (TextView) mainView.findViewById(R.id.update);
        updateButton.setOnClickListener(v -> checkUpdate(v));

        TextView versionView = (TextView) mainView.findViewById(R.id.text_version);
        // On failure getVersion returns an empty string, so the label is blank instead of the
        // screen failing.
        versionView.setText(getVersion());
        versionView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                count = count + 1;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    @Override
    public void prepareFooterView() {
    }

    @Override
    public void prepareHeaderView() {
        // prepareHeaderView runs after getLayoutId, so title is already loaded here.
        titleBar = (BGATitleBar) mainView.findViewById(R.id.abouttitlelayout);
        titleBar.setTitleText(title);
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                // Only the left button acts; it goes through the base onBackPressed, which catches
                // and logs any exception.
                onBackPressed();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {

            }

            @Override
            public void onClickRightSecondaryCtv() {

            }
        });
    }


    @Override
    public void initEvent() {

    }

    /**
     * 获取版本号
     */
    public String getVersion() {
        // Reads versionName of this app's own package; the result is a fixed label followed by
        // that name.
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return "\u7248\u672c\uff1a " + version;

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @SensorsDataInstrumented
    private void checkUpdate(View view) {
        // Lazy creation keeps one UpdateUtils per activity, however many times the button is
        // tapped.
        if (updateUtils == null) {
            updateUtils = new UpdateUtils(this);
        }
        updateUtils.startCheckUpdate(true, false);
        TrackUtil.trackApiEvent("app_31000", "mine_about_version_click");
        TrackUtil.trackEvent("about", "\u68c0\u6d4b\u65b0\u7248\u672c");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 配置改变时
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
    }
}
