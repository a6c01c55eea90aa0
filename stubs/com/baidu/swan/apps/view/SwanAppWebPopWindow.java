// Stand-in for com.baidu.swan.apps.view.SwanAppWebPopWindow (the mini-program engine, not in the tree): only the members the tree uses.
// A popup over the activity that shows a web page under a title, with a close button.
package com.baidu.swan.apps.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SwanAppWebPopWindow {
    public enum CloseStyle {
        CLOSE_AT_LEFT, CLOSE_AT_RIGHT
    }

    private final Activity activity;
    private final String url;
    private String title;
    private int width = LinearLayout.LayoutParams.MATCH_PARENT;
    private int height = LinearLayout.LayoutParams.WRAP_CONTENT;
    private CloseStyle closeStyle = CloseStyle.CLOSE_AT_LEFT;
    private PopupWindow window;

    public SwanAppWebPopWindow(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public SwanAppWebPopWindow setTitle(String title) {
        this.title = title;
        return this;
    }

    public SwanAppWebPopWindow setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwanAppWebPopWindow setHeight(int height) {
        this.height = height;
        return this;
    }

    public SwanAppWebPopWindow setCloseStyle(CloseStyle closeStyle) {
        this.closeStyle = closeStyle;
        return this;
    }

    public SwanAppWebPopWindow build() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(activity);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        TextView close = new TextView(activity);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        if (closeStyle == CloseStyle.CLOSE_AT_RIGHT) {
            bar.addView(titleView, titleParams);
            bar.addView(close);
        } else {
            bar.addView(close);
            bar.addView(titleView, titleParams);
        }
        content.addView(bar);
        WebView webView = new WebView(activity);
        webView.loadUrl(url);
        content.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        window = new PopupWindow(content, width, height, true);
        return this;
    }

    public void show() {
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
