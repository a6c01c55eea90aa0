/*
 * Hosts a SwanAppEmbedView from the activity's layout, loads a mini-program into it by scheme URL,
 * and passes the activity's lifecycle, key, back, permission, configuration, memory and
 * activity-result events on to that view. init finds the view and works out the URL. Every later
 * callback except onRestart checks embedView for null before using it. When a second SwanActivity
 * is created, it flags the instance already on record through setShouldReLoad, and that instance
 * reloads its URL in onRestart.
 */
package com.baidu.newbridge.application.swan;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.utils.app.ResourcesManager;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.debug.view.Debug;
import com.baidu.searchbox.process.ipc.delegate.activity.ActivityResultDispatcher;
import com.baidu.searchbox.process.ipc.delegate.activity.ActivityResultDispatcherHolder;
import com.baidu.swan.apps.embed.view.SwanAppEmbedView;
import com.baidu.swan.apps.framework.SwanFrameConfig;

public class SwanActivity extends BaseFragActivity implements ActivityResultDispatcherHolder {

    public static final String APP_KEY = "YOUR_SWAN_APP_KEY";
    /**
     * Base scheme for the app's own mini-program; init puts it in front of page paths and uses it
     * alone when no URL is supplied.
     */
    public static final String APP_SWAN_URL = "aipurchase://swan/" + APP_KEY;
    public static final String INTENT_URL = "INTENT_SWAN_URL";
    /**
     * Set to true on an existing instance when another SwanActivity is created; onRestart reloads
     * swanUrl only while it is true.
     */
    public boolean shouldReLoad;
    public SwanAppEmbedView embedView;
    public String swanUrl;

    @Nullable
    @Override
    public ActivityResultDispatcher getResultDispatcher() {
        // Null until init has found the embed view.
        return embedView != null ? embedView.getResultDispatcher() : null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_swan;
    }

    @Override
    public boolean translucentStateBar() {
        return true;
    }

    @Override
    public Object getUiScreen() {
        return null;
    }

    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public void init() {
        embedView = findViewById(R.id.swan_view);
        SwanFrameConfig frameConfig = new SwanFrameConfig();
        frameConfig.c = true;
        frameConfig.a = ResourcesManager.getStatusBarHeight();
        embedView.setFrameConfig(frameConfig);
        swanUrl = getStringParam(INTENT_URL);
        // A page path (Mine's chat management) is a page of the app's own mini-program
        if (TextUtils.isEmpty(swanUrl) || swanUrl.startsWith("/")) {
            // Example: /pages/chat becomes APP_SWAN_URL followed by /pages/chat, and null or an
            // empty string becomes APP_SWAN_URL itself, while a URL that does not start with a
            // slash is loaded unchanged.
            swanUrl = APP_SWAN_URL + (swanUrl == null ? "" : swanUrl);
        }
        embedView.loadAppByScheme(swanUrl, this);
        Debug.getInstance().showIfEnabled(this);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The embed view gets the first claim on the result; the default handling runs only when
        // the view is absent or returns false.
        if (embedView == null || !embedView.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the embed view first; the default back handling runs only when t() returns
        // false or no view exists.
        if (embedView == null || !embedView.t()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (embedView != null) {
            embedView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // An already open instance reloads its page when it is shown again
        Activity topActivity = BaseFragActivity.getActivityByClassName(getClass().getSimpleName());
        // The instanceof test also covers a lookup that finds nothing, since null is never an
        // instance.
        if (topActivity instanceof SwanActivity) {
            ((SwanActivity) topActivity).setShouldReLoad(true);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The embed view is destroyed after the base class teardown has run.
        if (embedView != null) {
            embedView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the key as consumed by the embed view, so the base class does not
        // see it.
        if (embedView == null || !embedView.onKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }
    }

    @Override
    public void onPause() {
        // Each lifecycle relay calls the base class first and then the matching embed view method.
        super.onPause();
        if (embedView != null) {
            embedView.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (embedView != null) {
            embedView.handlePermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Unlike the other callbacks, this one does not check embedView for null; init assigns
        // embedView before it sets swanUrl, so a non-empty swanUrl from init means the view lookup
        // has already run.
        if (!TextUtils.isEmpty(swanUrl) && shouldReLoad) {
            embedView.loadAppByScheme(swanUrl, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (embedView != null) {
            embedView.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (embedView != null) {
            embedView.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (embedView != null) {
            embedView.stop();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (embedView != null) {
            embedView.trimMemory(level);
        }
    }

    /**
     * Called from a newly created SwanActivity's onCreate to mark this instance for a reload on
     * restart.
     */
    public void setShouldReLoad(boolean shouldReLoad) {
        this.shouldReLoad = shouldReLoad;
    }
}
