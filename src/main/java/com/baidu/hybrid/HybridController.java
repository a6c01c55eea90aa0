/*
 * Hosts a HybridView inside an Activity and routes the view's container callbacks back to the app.
 * loadUrl() attaches the view with a DefaultEventHandler and loads the page. It then stores the
 * URL's query parameters as JSON in the activity's intent under "_params" and keeps a weak
 * reference to the activity. The handler forwards bridge action calls to the OnHybridCallListener
 * given to setOnHybridCallListener. It also stores the activity-result listener that
 * onActivityResult() relays to, so both listeners live on the outer controller. getContentView()
 * only returns a view after loadUrl() or loadPage() has run.
 */
package com.baidu.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.baidu.hybrid.context.HybridView;
import com.baidu.hybrid.context.LifeCycleListener;
import com.baidu.hybrid.context.OnActivityResultListener;
import com.baidu.hybrid.context.RuntimeJournalRecorder;
import com.baidu.hybrid.context.view.HybridContainerView;
import com.baidu.hybrid.context.view.TitleViewInterface;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.utils.NoProguard;

import java.lang.ref.WeakReference;
import java.util.Set;

import org.json.JSONObject;

public class HybridController implements NoProguard {

    /**
     * Answers actions the page sends to native code; the sync form returns its response directly,
     * the async form reports later through the supplied callback.
     */
    public interface OnHybridCallListener extends NoProguard {
        NativeResponse onHybridActionCall(String action, JSONObject params);

        void onHybridActionAsyncCall(String action, JSONObject params, BaseAction.AsyncCallback callback);
    }

    private HybridView hybridView;
    private OnActivityResultListener onActivityResultListener;
    private OnHybridCallListener hybridCallListener;
    private WeakReference<Activity> weakActivity;

    public HybridController(HybridView hybridView) {
        this.hybridView = hybridView;
    }

    private static String parseParams(String url) {
        try {
            JSONObject jsonObject = new JSONObject();
            Uri uri = Uri.parse(url);
            Set<String> parameters = uri.getQueryParameterNames();
            for (String param : parameters) {
                jsonObject.put(param, uri.getQueryParameter(param));
            }
            return jsonObject.toString();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }

    public void loadPage(String compId, String compPage) {
        loadUrl("internal://internal?compid=" + compId + "&comppage=" + compPage);
    }

    public void loadUrl(String url) {
        Activity activity = hybridView.getActivityContext();
        hybridView.attach(activity, new DefaultEventHandler());
        hybridView.loadPage(url);
        // The extra is written only after loadPage() returns, so code running inside loadPage()
        // does not find this value in the intent yet.
        hybridView.getActivityContext().getIntent().putExtra("_params", parseParams(url));
        // Weak, so the controller does not keep the activity from being collected;
        // getContentView() returns null once it is gone.
        weakActivity = new WeakReference<Activity>(activity);
    }

    /**
     * Does nothing until the page side has registered a listener through
     * DefaultEventHandler.setOnActivityResultListener; the host activity has to forward its own
     * onActivityResult here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (onActivityResultListener != null) {
            onActivityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setOnHybridCallListener(OnHybridCallListener hybridCallListener) {
        this.hybridCallListener = hybridCallListener;
    }

    /**
     * The private constructor means only the controller creates it, in loadUrl(). Back handling,
     * journal recording and a title view are not provided: back() reports false and those getters
     * return null.
     */
    public class DefaultEventHandler implements HybridContainerView.ContainerEventHandler {

        private DefaultEventHandler() {
        }

        @Override
        public void registerLifeCycleListener(LifeCycleListener listener) {
            if (hybridView != null) {
                hybridView.registerLifeCycleListener(listener);
            }
        }

        @Override
        public void removeLifeCycleListener(LifeCycleListener listener) {
            if (hybridView != null) {
                hybridView.removeLifeCycleListener(listener);
            }
        }


        @Override
        public boolean back(boolean reload, boolean windowCallBack) {
            return false;
        }

        @Override
        public RuntimeJournalRecorder getJournalRecorder() {
            return null;
        }

        @Override
        public void setOnActivityResultListener(OnActivityResultListener listener) {
            // Only one listener is kept; a new registration replaces the previous one and null
            // clears it.
            onActivityResultListener = listener;
        }

        @Override
        public void onHybridActionAsyncCall(String actionName, JSONObject params, BaseAction.AsyncCallback callback) {
            // Without a listener the async call is dropped and the callback is never invoked.
            if (hybridCallListener != null) {
                hybridCallListener.onHybridActionAsyncCall(actionName, params, callback);
            }
        }

        @Override
        public NativeResponse onHybridActionCall(String actionName, JSONObject params) {
            // Without a listener the page gets null instead of a response.
            if (hybridCallListener != null) {
                return hybridCallListener.onHybridActionCall(actionName, params);
            }
            return null;
        }

        @Override
        public TitleViewInterface getTitleView() {
            return null;
        }

        @Override
        public View getContentView() {
            if (weakActivity != null && weakActivity.get() != null) {
                return weakActivity.get().getWindow().getDecorView();
            }
            return null;
        }

    }
}
