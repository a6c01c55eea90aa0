// Stand-in for com.baidu.swan.apps.core.streamload.FileSchemeInterceptor (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.core.streamload;

import android.webkit.MimeTypeMap;

import com.baidu.webkit.sdk.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/** Answers a web view's request for a local file with the file itself, or null when there is none. */
public class FileSchemeInterceptor {
    public static WebResourceResponse interceptFile(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return null;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        try {
            return new WebResourceResponse(mimeType == null ? "application/octet-stream" : mimeType, "UTF-8",
                    new FileInputStream(file));
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
