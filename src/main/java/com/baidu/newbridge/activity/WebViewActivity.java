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
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.app.aipurchase.R;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.module.ModuleHandler;
import com.baidu.newbridge.net.ApiHelperGateway;
import com.baidu.newbridge.utils.share.ShareUtils;
import com.baidu.newbridge.utils.tracking.TrackUtil;

/**
 * Web page of route "h5": loads INTENT_URL under the title INTENT_TITLE (or the page's own), with
 * the title bar hidden when INTENT_HIND_TITLEBAR is set; back goes back in the page first.
 * The title bar shows what the caller asks for: a close word (INTENT_SHOW_CLOSE_BTN), a share word
 * that opens the share panel (INTENT_SHOW_SHARE_TOAST), a feedback word that opens the feedback
 * module (INTENT_FEED_BACK) and the right word INTENT_RIGHT_TITLE that opens INTENT_HELP_URL.
 * INTENT_HEAD loads the page with the app's request headers (the signed-in user's User-Info).
 * With INTENT_TRACE_SENSOR_PAGEID, a tap on the bar's words is tracked under that page as
 * INTENT_TRACE_SENSOR_EVENT_START followed by the word.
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
        findViewById(R.id.web_back).setOnClickListener(v -> {
            track(v);
            onBackPressed();
        });
        if (getBooleanParam("INTENT_HIND_TITLEBAR", false)) {
            findViewById(R.id.web_title_bar).setVisibility(View.GONE);
        }
        final String title = getStringParam("INTENT_TITLE");
        titleView.setText(title);
        showButton(R.id.web_close, getBooleanParam("INTENT_SHOW_CLOSE_BTN", false), v -> finish());
        showButton(R.id.web_share, getBooleanParam("INTENT_SHOW_SHARE_TOAST", false), v -> ShareUtils.shareWebPage(
                this, webView, titleView.getText().toString(), titleView.getText().toString(), webView.getUrl()));
        showButton(R.id.web_feedback, getBooleanParam("INTENT_FEED_BACK", false),
                v -> BARouter.route(this, new BARouterModel("FEEDBACK")));
        final String rightTitle = getStringParam("INTENT_RIGHT_TITLE");
        final String helpUrl = getStringParam("INTENT_HELP_URL");
        ((TextView) findViewById(R.id.web_right)).setText(rightTitle);
        showButton(R.id.web_right, !TextUtils.isEmpty(rightTitle) && !TextUtils.isEmpty(helpUrl),
                v -> ClickUtils.openUrlWithTitle(this, helpUrl, rightTitle));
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
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (getBooleanParam("INTENT_HEAD", false)) {
            webView.loadUrl(url, ApiHelperGateway.getDefaultHeaders());
        } else {
            webView.loadUrl(url);
        }
    }

    private void showButton(int id, boolean show, View.OnClickListener onClick) {
        View button = findViewById(id);
        button.setVisibility(show ? View.VISIBLE : View.GONE);
        button.setOnClickListener(v -> {
            track(v);
            onClick.onClick(v);
        });
    }

    /** The tracking the caller asked for: the tapped word under its page id and event start. */
    private void track(View button) {
        TrackUtil.trackEvent(getStringParam("INTENT_TRACE_SENSOR_PAGEID"),
                getStringParam("INTENT_TRACE_SENSOR_EVENT_START") + ((TextView) button).getText());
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
