// Stand-in for com.baidu.swan.apps.embed.SwanEmbedContainer (the mini-program engine, not in the tree): only the members the tree uses.
package com.baidu.swan.apps.embed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.baidu.searchbox.process.ipc.delegate.activity.ActivityResultDispatcher;
import com.baidu.swan.apps.embed.page.ISwanPageManager;
import com.baidu.swan.apps.framework.SwanFrameConfig;

/**
 * The engine's frame for one embed view: it holds the launched app's data (b), its frame config (p)
 * and its lifecycle state (m start, l resume, j pause, n stop). It shows no pages of its own.
 */
public class SwanEmbedContainer {
    public final ActivityResultDispatcher resultDispatcher = new ActivityResultDispatcher();
    public SwanFrameConfig frameConfig;
    public Bundle launchBundle;
    public Activity activity;
    public boolean started;
    public boolean resumed;
    public boolean finishing;

    public boolean d() {
        return launchBundle != null && !finishing;
    }

    public ActivityResultDispatcher getResultDispatcher() {
        return resultDispatcher;
    }

    public ISwanPageManager getSwanPageManager() {
        return null;
    }

    public void p(SwanFrameConfig config) {
        frameConfig = config;
    }

    public void b(Bundle bundle, Activity activity) {
        this.launchBundle = bundle;
        this.activity = activity;
        this.finishing = false;
    }

    public boolean isBackground() {
        return activity == null || !started;
    }

    public boolean isContainerFinishing() {
        return finishing || (activity != null && activity.isFinishing());
    }

    public void e(Configuration newConfig) {
    }

    public boolean h(int keyCode, KeyEvent event) {
        return false;
    }

    /** Back press: no page stack of its own, so the host handles it. */
    public boolean onBackPressed() {
        return false;
    }

    public boolean c(int requestCode, int resultCode, Intent data) {
        return resultDispatcher.notifyActivityResult(requestCode, resultCode, data);
    }

    public void k(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void m() {
        started = true;
    }

    public void l() {
        resumed = true;
    }

    public void j() {
        resumed = false;
    }

    public void n() {
        started = false;
    }

    public void o(int level) {
    }

    public void destroy() {
        finishing = true;
        started = false;
        resumed = false;
    }
}
