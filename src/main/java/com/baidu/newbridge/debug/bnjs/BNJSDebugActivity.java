/*
 * Debug page for opening hybrid component pages. One field holds a web address that is saved to
 * preferences on every edit and restored on the next visit, with a built-in default when nothing
 * is stored. The first button encodes that text as UTF-8 and passes it as the url parameter of a
 * component-scheme link to Pages.open. The second button builds an internal-scheme link from the
 * compId and compPage fields without encoding.
 */
package com.baidu.newbridge.debug.bnjs;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.hybrid.Pages;
import com.baidu.hybrid.R;
import com.baidu.newbridge.activity.BaseFragActivity;

import java.net.URLEncoder;

public class BNJSDebugActivity extends BaseFragActivity {
    @Override
    public int getLayoutId() {
        return com.baidu.crm.app.aipurchase.R.layout.activity_bnjs_debug;
    }

    @Override
    public Object getUiScreen() {
        return null;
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
    public void prepareHeaderView() {

    }

    @Override
    public void init() {
        // Only the left button of the title bar does anything; it closes the page.
        BGATitleBar titleBar = (BGATitleBar) findViewById(com.baidu.crm.app.aipurchase.R.id.title_bar);
        titleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                finish();
            }

            @Override
            public void onClickRightCtv() {

            }

            @Override
            public void onClickRightSecondaryCtv() {

            }

            @Override
            public void onClickTitleCtv() {

            }
        });

        // Read once before the watcher is attached, so the value restored below is the one stored
        // on an earlier visit.
        final String url = PreferencesUtil.getString("BNJS_WEB_CACHE_URL", "");
        // This id comes from com.baidu.hybrid.R, the imported R, while the other ids here use the
        // app's own R class.
        final EditText editText = (EditText) findViewById(R.id.edit);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saves on every change; it also runs when setText below fills the field, so the
                // shown value is written back straight away.
                PreferencesUtil.putString("BNJS_WEB_CACHE_URL", editText.getText().toString());
            }
        });
        // An empty stored value, which includes the "" default when nothing was saved, selects the
        // built-in address.
        if (TextUtils.isEmpty(url)) {
            editText.setText("http://203.0.113.10:8080/#/courseDetail?c=173264927273249");
        } else {
            editText.setText(url);
        }

        findViewById(com.baidu.crm.app.aipurchase.R.id.ok).setOnClickListener(v -> {
            String value = editText.getText().toString();
            String encodeValue = null;
            try {
                // Encoding turns ':', '/', '?', '#' and '&' into percent escapes, so the whole
                // address travels as one parameter value; for example "a&b" becomes "a%26b".
                encodeValue = URLEncoder.encode(value,"UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            final String openUrl = "aipurchase://component?url=" + encodeValue;
            Pages.open(BNJSDebugActivity.this, openUrl);
        });

        findViewById(com.baidu.crm.app.aipurchase.R.id.ok1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String compId = ((EditText) findViewById(com.baidu.crm.app.aipurchase.R.id.compId)).getText().toString();
                String compPage = ((EditText) findViewById(com.baidu.crm.app.aipurchase.R.id.compPage)).getText().toString();
                // compId and compPage are inserted exactly as typed, unlike the encoded value used
                // by the first button.
                final String url = "internal://internal?compid="+ compId + "&comppage=" + compPage;
                Pages.open(BNJSDebugActivity.this, url);
            }
        });
    }
}
