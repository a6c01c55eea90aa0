/*
 * Manages the page-load hint views of a hybrid page: a warning strip in a ViewStub, shown once for
 * two seconds and hidden by a main-looper Handler, and an error view showing the failed URL, which
 * copies it on long press. getWarnTipStubView sets the stub's layout and must be called, with the
 * stub placed in a parent, before the first show, because the stub is inflated only when first
 * made visible. needShowWarnLine arms a single show that showWarnTipViewIfNecessary consumes. It
 * also holds a JavaScript-injection flag that resets to true and can be overridden.
 */
package com.baidu.hybrid.context.view;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.hybrid.R;

/**
 * 错误提示层管理
 */
public class WarnTipViewManager {

    /**
     * The only message sent; every message hides the strip, whatever its code.
     */
    private static final int CLOSE_TIP_VIEW = 0;
    // 报警提示界面显示时间
    private final static int TIP_SHOW_TIME = 2000;
    /**
     * Armed by needShowWarnLine and cleared when the strip is shown, so each arm shows it once.
     */
    private boolean showWarnLine = false;
    /**
     * Reported by getInjectPromise; true after construction or initInjectDev, changed only by
     * setInjectCtrBySecurity.
     */
    private boolean injectJavascript = true;
    // 警告提示层
    private ViewStub warnTipStubView;
    private View warnTipView;
    private Handler handler;

    public WarnTipViewManager(Context context) {
        initInjectDev();
        warnTipStubView = new ViewStub(context);
        // Bound to the context's main looper so the delayed hide runs on the UI thread from any
        // caller thread.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    case CLOSE_TIP_VIEW:
                        setWarnTipViewVisible(View.GONE);
                        break;
                    default:
                        setWarnTipViewVisible(View.GONE);
                }
            }
        };
    }

    private View getWarnTipView() {
        if (warnTipView == null && warnTipStubView != null) {
            // ViewStub.inflate replaces the stub in its parent, so the inflated layout is searched
            // by tag and the result cached to avoid inflating again.
            warnTipView = warnTipStubView.inflate().findViewWithTag("component_tip_warn");
        }
        return warnTipView;
    }

    private void setWarnTipViewVisible(int visibility) {
        final View warnTipView = getWarnTipView();
        if (warnTipView != null) {
            warnTipView.setVisibility(visibility);
        }
    }

    /**
     * Inflated with no parent for the caller to add; returns null when the context is null or
     * inflation yields nothing.
     */
    public View getErrorView(final Context context, final String url) {
        int id = R.layout.component_tip_error;
        View warnView = null;
        if (id > 0 && context != null &&
                (warnView = LayoutInflater.from(context).inflate(id, null)) != null) {

            TextView errorUrlView = (TextView) warnView.findViewWithTag("component_tip_error_url");
            if (errorUrlView != null) {
                // A null or empty URL shows, and copies, an empty string.
                final String loadFailedUrl = TextUtils.isEmpty(url) ? "" : url;
                errorUrlView.setText(loadFailedUrl);

                errorUrlView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Before Honeycomb only android.text.ClipboardManager exists; later
                        // versions use android.content.ClipboardManager with a plain-text clip.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(loadFailedUrl);
                        } else {
                            android.content.ClipboardManager cmb = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText(null, loadFailedUrl);
                            cmb.setPrimaryClip(clip);
                        }
                        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                        // Returning false leaves the long click unconsumed, so other long-click
                        // handling on the view may still run.
                        return false;
                    }
                });
            }
        }
        return warnView;
    }

    public boolean getInjectPromise() {
        return injectJavascript;
    }

    public View getWarnTipStubView() {
        int id = R.layout.component_tip_warn;
        if (id > 0) {
            warnTipStubView.setLayoutResource(id);
        }
        return warnTipStubView;
    }

    public void initInjectDev() {
        showWarnLine = false;
        injectJavascript = true;
    }

    public void needShowWarnLine() {
        showWarnLine = true;
    }

    public void setInjectCtrBySecurity(boolean anInjectJavascript) {
        injectJavascript = anInjectJavascript;
    }

    /**
     * 页面加载错误信息提示
     */
    public void showWarnTipViewIfNecessary() {
        // Each shown strip posts its own hide message, so it disappears 2000 ms after this call.
        if (showWarnLine) {
            showWarnLine = false;
            setWarnTipViewVisible(View.VISIBLE);
            if (handler != null) {
                handler.sendEmptyMessageDelayed(CLOSE_TIP_VIEW, TIP_SHOW_TIME);
            }
        }
    }
}
