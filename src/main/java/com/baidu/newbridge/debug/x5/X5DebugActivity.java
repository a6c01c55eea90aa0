/*
 * Debug screen for opening an arbitrary URL in the "h5" module. init wires the title bar's left
 * item to close the screen. The OK button routes to "h5" with INTENT_URL set to the input's
 * current text. Every edit of the input is stored under the preference key "h5debug". The other
 * lifecycle overrides are empty.
 */
package com.baidu.newbridge.debug.x5;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.hybrid.R;
import com.baidu.newbridge.activity.BaseFragActivity;

public class X5DebugActivity extends BaseFragActivity {


    @Override
    public int getLayoutId() {
        return com.baidu.crm.app.aipurchase.R.layout.activity_h5_debug;
    }

    @Override
    public Object getUiScreen() {
        // Returns no screen object.
        return null;
    }

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public void init() {
        // Only the left title-bar item acts, and it closes the screen. The title and right items
        // do nothing.
        BGATitleBar titleBar = findViewById(R.id.bar);
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                finish();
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
        EditText editText = findViewById(R.id.edit);
        PreferencesUtil.getString("h5debug", "");
        editText.setText("http://172.24.129.221:8080/#/studycenter/testvideo");
        findViewById(com.baidu.crm.app.aipurchase.R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BARouterModel barModel = new BARouterModel();
                barModel.setModuleName("h5");
                // The URL is read when OK is clicked, so it includes any edits made before the
                // click.
                barModel.addParams("INTENT_URL", editText.getText().toString());
                BARouter.route(X5DebugActivity.this, barModel);
            }
        });
        // The watcher is attached after the initial setText, so the preset text is not stored.
        // Each later change overwrites the stored value with the full text.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                PreferencesUtil.putString("h5debug", editText.getText().toString());
            }
        });
    }

}
