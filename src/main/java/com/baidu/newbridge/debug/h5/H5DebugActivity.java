/*
 * A debug screen that opens any URL in the app's h5 module. The edit box starts with a fixed test
 * URL and can be filled from a scan started by the title bar's right button. OK routes the box's
 * text to the h5 module with a header flag. Each edit stores the text in preferences under h5debug
 * and logs the cookies that the WebView cookie store holds for it.
 */
package com.baidu.newbridge.debug.h5;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.crm.utils.log.LogUtil;
import com.baidu.hybrid.R;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.scan.OnScanResultListener;
import com.baidu.newbridge.scan.manager.ScanManger;

public class H5DebugActivity extends BaseFragActivity {
    @Override
    public void init() {

        EditText editText = findViewById(R.id.edit);

        BGATitleBar bgaTitleBar = findViewById(R.id.bar);
        // Left closes the screen. Right starts a scan whose result replaces the edit text, which
        // in turn fires the text watcher below.
        bgaTitleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                finish();
            }

            @Override
            public void onClickRightSecondaryCtv() {

            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {

                ScanManger.startScan(H5DebugActivity.this, new OnScanResultListener() {
                    @Override
                    public void onResult(String result) {

                        editText.setText(result);

                    }
                });

            }
        });

        // This value is set before the watcher is attached, so it is neither stored nor logged.
        editText.setText("http://test-server4.example:8081/affview/video");

        findViewById(com.baidu.crm.app.aipurchase.R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BARouterModel BARouterModel = new BARouterModel();
                BARouterModel.setModuleName("h5");
                BARouterModel.addParams("INTENT_HEAD", true);
                // The URL is passed exactly as typed, so an empty box sends an empty string.
                BARouterModel.addParams("INTENT_URL", editText.getText().toString());
                BARouter.route(H5DebugActivity.this, BARouterModel);

            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs on every keystroke, so the preference always holds the latest text,
                // including partly typed URLs.
                PreferencesUtil.putString("h5debug", editText.getText().toString());

                CookieManager cookieManager = CookieManager.getInstance();
                // Cookie acceptance is turned on for the whole app before the lookup. getCookie
                // returns null when no cookie matches the text, and the log then shows that null
                // as it is.
                cookieManager.setAcceptCookie(true);
                String cookie = cookieManager.getCookie(editText.getText().toString());
                LogUtil.logDebug(editText.getText().toString() + "----cookieGlob-----" + cookie);
            }
        });

    }

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public int getLayoutId() {
        return com.baidu.crm.app.aipurchase.R.layout.activity_h5_debug;
    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public Object getUiScreen() {
        return null;
    }
}
