package com.baidu.newbridge.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.barouter.BARouter;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.module.ModuleHandler;

/**
 * Web page of route "h5": loads INTENT_URL under the title INTENT_TITLE (or the page's own), with
 * the title bar hidden when INTENT_HIND_TITLEBAR is set; back goes back in the page first.
 */
public class WebViewActivity extends BaseFragActivity {

    public WebView webView;
    public TextView titleView;

    public static void jumpWebViewActivity(Context context, String url, String title) {
        BARouter.route(context, ModuleHandler.buildH5Model(url, title, true, false, false));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void init() {
        titleView = (TextView) findViewById(R.id.web_title);
        webView = (WebView) findViewById(R.id.web_view);
        findViewById(R.id.web_back).setOnClickListener(v -> onBackPressed());
        if (getBooleanParam("INTENT_HIND_TITLEBAR", false)) {
            findViewById(R.id.web_title_bar).setVisibility(View.GONE);
        }
        final String title = getStringParam("INTENT_TITLE");
        titleView.setText(title);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(pageTitle);
                }
            }
        });
        String url = getStringParam("INTENT_URL");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public Object getUiScreen() {
        return this;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void prepareFooterView() {
    }

    @Override
    public void prepareContentView() {
    }

    @Override
    public void prepareHeaderView() {
    }
}
