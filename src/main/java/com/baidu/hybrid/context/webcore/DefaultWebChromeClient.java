/*
 * Every boolean callback returns false, every void callback does nothing and
 * getVideoLoadingProgressView returns null. A subclass can override only the callbacks it needs.
 */
package com.baidu.hybrid.context.webcore;

import android.net.Uri;
import android.view.View;

/** An {@link IWebChromeClientProxy} that handles nothing, so the web view's defaults apply. */
public class DefaultWebChromeClient implements IWebChromeClientProxy {
    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
    }

    @Override
    public boolean onJsAlert(IWebCoreProxy view, String url, String message, IJsResultProxy result) {
        // The result is neither confirmed nor cancelled here, which matches the false return: this
        // client doesn't handle the dialog.
        return false;
    }

    @Override
    public boolean onJsPrompt(IWebCoreProxy view, String url, String message, String defaultValue, IJsPromptResultProxy result) {
        return false;
    }

    @Override
    public void onProgressChanged(IWebCoreProxy view, int progress) {
    }

    @Override
    public boolean onShowCustomView(View view, ICustomViewCallback callback) {
        return false;
    }

    @Override
    public boolean onHideCustomView() {
        return false;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return null;
    }

    @Override
    public boolean openFileChooser(IWebCoreProxy view, IValueCallback<Uri> uploadMsg) {
        // All three openFileChooser overloads and onShowFileChooser decline, so this client opens
        // no picker and never calls uploadMsg or filePathCallback.
        return false;
    }

    @Override
    public boolean openFileChooser(IWebCoreProxy view, IValueCallback<Uri> uploadMsg, String acceptType) {
        return false;
    }

    @Override
    public boolean openFileChooser(IWebCoreProxy view, IValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        return false;
    }

    @Override
    public boolean onShowFileChooser(IWebCoreProxy view, IValueCallback<Uri[]> filePathCallback, IFileChooserParams fileChooserParams) {
        return false;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, IGeolocationPermissionsCallback callback) {
    }

    @Override
    public boolean onConsoleMessage(IConsoleMessageProxy consoleMessage) {
        return false;
    }
}
