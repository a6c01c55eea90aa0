/*
 * Contract for whatever hosts a component page. It exposes the component, page name, WebView
 * proxy, activity, fragment and UI helpers that native actions use, along with lifecycle,
 * navigation and activity-result hooks. HybridBridge calls checkLifecycle before touching
 * getWebView and uses getPageLandedMonitor to record page calls.
 */
package com.baidu.hybrid.context;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.view.DialogView;
import com.baidu.hybrid.context.view.TipView;
import com.baidu.hybrid.context.view.TitleViewInterface;
import com.baidu.hybrid.context.webcore.IWebCoreProxy;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.provider.monitor.PageLandedMonitor;
import com.baidu.hybrid.provider.statistic.ApmCompMonitor;
import com.baidu.hybrid.provider.ui.ShowKeyboardAction;

import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * 保存CompPage相关的上下文信息
 */
public interface HybridContainer {
    /**
     * Request codes 1, 4 and 5 are distinct values, so results coming back through
     * startActivityForResult can be told apart.
     */
    int REQUEST_CODE_BIND = 1;
    int NATIVITY_ALBUM_CODE=4;
    int REQUEST_CODE_QRCODE=5;
    public final static int PAGE_BACK_MESSAGE=2;
    Component getComp();

    String getCompPage();


    ApmCompMonitor getCompMonitor();

    IWebCoreProxy getWebView();


    void loadPage(String criteria);

    /**
     * Interface fields are static, so this single counter, starting at zero, is shared by every
     * implementation.
     */
    AtomicLong COUNTERLONG = new AtomicLong(0);

    Activity getActivityContext();


    Fragment getAttachedFragment();

    View getContentView();

    RuntimeJournalRecorder getJournalRecorder();

    TitleViewInterface getTitleView();

    TipView getTipView();

    DialogView getDialogView();

    EditText getCurrentFocusView();

    void setCurrentFocusView(EditText view);

    NativeResponse onHybridActionCall(String action, JSONObject data);

    void onHybridActionAsyncCall(String action, JSONObject data, BaseAction.AsyncCallback callback);

    void showBackView(boolean isShow);

    void showInputBox(int type, String title, String hint, ShowKeyboardAction.InputListener inputListener);

    void registerLifeCycleListener(LifeCycleListener listener);

    void removeLifeCycleListener(LifeCycleListener listener);

    void back(boolean isFinishParent, boolean forceNoAnimation);

    boolean setInjectJsAtPageFinish(boolean injectJsAtPageFinish);

    /**
     * HybridBridge checks this before any WebView access, including inside posted runnables; a
     * false result makes it drop the script or callback.
     */
    boolean checkLifecycle();

    void setBnjsReady();

    void startActivityForResult(Intent intent, int requestCode);
    void startActivity(Intent intent);
    void replaceOnActivityResultListener(OnActivityResultListener listener);
    PageLandedMonitor getPageLandedMonitor();
    void onCompPageLoaded();

    /**
     * No-op base listener, so subclasses override only the events they need; onBack returns false.
     */
    class DefaultLifeCycleListener implements LifeCycleListener {
        @Override
        public void onPause() {

        }

        @Override
        public void onDestroy() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onRefresh(int type) {

        }

        @Override
        public boolean onBack() {
            return false;
        }
    }
}
