/*
 * Declares what a page's file input asks for: accepted types, mode, title, filename hint and
 * whether capture is on. It also creates the picker intent and turns that picker's result code and
 * data back into file uris.
 */
package com.baidu.hybrid.context.webcore;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebChromeClient;
import com.baidu.hybrid.context.webcore.IFileChooserParams;

/** What a page's file input asks for. */
public interface IFileChooserParams {
    Intent createIntent();

    String[] getAcceptTypes();

    String getFilenameHint();

    int getMode();

    CharSequence getTitle();

    boolean isCaptureEnabled();

    Uri[] parseResult(int resultCode, Intent data);
}

