/*
 * Process-wide singleton that prepares UI objects ahead of use. It can create a scrolling WebView
 * and keep it in a public field. It can also instantiate fragments by class name and store each
 * one that builds under that name. Every instance method is synchronized on the one instance, so
 * calls from different threads run one at a time.
 */
package com.baidu.hybrid;

import android.content.Context;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.baidu.hybrid.context.view.ScrollWebView;
import com.baidu.tuan.core.util.Log;

import java.util.HashMap;

public class PreloadResource {

    /**
     * Created lazily by getInstance and null until the first call.
     */
    private static PreloadResource sInstance = null;

    public WebView webView;

    private final HashMap<String, Object> resources = new HashMap<String, Object>();

    private PreloadResource() {
    }

    /**
     * Synchronized on the class, so two first calls from different threads cannot create two
     * instances.
     */
    public static synchronized PreloadResource getInstance() {
        if (sInstance == null) {
            sInstance = new PreloadResource();
        }
        return sInstance;
    }

    public synchronized WebView fetchHybridWebView() {
        return null;
    }

    public synchronized <T> T fetchFragment(String className) {
        return null;
    }

    public synchronized void prepareHybridWebView(Context context) {
        webView = new ScrollWebView(context);
        webView.loadUrl("");
    }

    public synchronized void preloadCompFragment(Context context, String className) {
        Fragment fragment = null;
        try {
            // The class is loaded through the context's class loader. A missing class, a class
            // with no accessible no-arg constructor, or a type that is not a Fragment throws here.
            // The exception is only printed, and fragment stays null.
            Class<?> clazz = context.getClassLoader().loadClass(className);
            fragment = (Fragment) clazz.newInstance();
            Log.i("loader", "(Fragment) " + className);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a fragment that was built is stored. A later call with the same class name replaces
        // the earlier entry.
        if (fragment != null) {
            resources.put(className, fragment);
        }
    }
}
