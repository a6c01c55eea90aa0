/*
 * Opens the container's input box and streams what the user types back through an asynchronous
 * callback. doAction reads the box's type, placeholder and button text, then passes showInputBox
 * an InputListener wrapping the callback. Text changes report type 1 and the final text type 2,
 * after which the keyboard is hidden through a weakly held Activity.
 */
package com.baidu.hybrid.provider.ui;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;
import com.baidu.hybrid.utils.NoProguard;
import com.baidu.tuan.core.util.Log;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ShowKeyboardAction extends BaseAction {
    public static final String TAG = "ShowKeyboardAction";

    @Override
    public void doAction(final HybridContainer hybridContainer, final JSONObject param, final BaseAction.AsyncCallback callback, Component caller, String method) {

        // These defaults apply when param is null and match what optInt and optString return for
        // missing keys.
        int type = 0;
        String hintText = "";
        String buttonText = "";
        if (param != null) {
            type = param.optInt("type", 0);
            hintText = param.optString("placeholder", "");
            buttonText = param.optString("text", "");
        }
        hybridContainer.showInputBox(type, hintText, buttonText, new InputListener(hybridContainer.getActivityContext(), callback));
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    /**
     * Turns input-box events into success responses of the form {"type": status, "text": message}.
     */
    public static class InputListener implements NoProguard {
        private BaseAction.AsyncCallback callback;
        private WeakReference<Activity> reference;

        public InputListener(Activity context, BaseAction.AsyncCallback callback) {
            this.callback = callback;
            this.reference = new WeakReference<>(context);
        }

        /**
         * Every report, the final one included, is sent as a success; for status 2 the keyboard is
         * hidden only after the callback runs and only while the Activity is still reachable. Any
         * exception, such as a JSONException from put, is logged instead of thrown.
         */
        private void callback(int status, String message) {
            if (callback != null) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("type", status);
                    params.put("text", message);
                    callback.callback(NativeResponse.success(params));
                    if(status == 2){
                        Activity activity = reference.get();
                        if (activity == null) {
                            return;
                        }
                        InputMethodManager mgr =
                                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (mgr != null) {
                            mgr.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }

        public void onTextChanged(String text) {
            callback(1, text);
        }

        public void onFinished(String text) {
            callback(2, text);
        }
    }
}
