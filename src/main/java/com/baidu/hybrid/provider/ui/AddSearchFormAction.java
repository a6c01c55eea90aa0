/*
 * Builds an editable search form for the title area and streams user activity back to the page.
 * Every event goes through the one callback as a JSON object whose "type" says what happened: 1 is
 * a text change, 2 the search button, 3 a focus change and 4 the keyboard search key.
 * initSearchView wires the edit field, the clear button and the optional search button from the
 * "placeHolder", "text", "searchText" and "autoFocus" parameters. After 300 ms on the main thread
 * it either focuses the field and shows the keyboard, or clears focus and hides it.
 */
package com.baidu.hybrid.provider.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.hybrid.R;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.context.view.TitleViewInterface;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

public class AddSearchFormAction extends SearchBaseAction {

    @Override
    public void doAction(HybridContainer hybridContainer, JSONObject param,
            BaseAction.AsyncCallback callback, Component component, String provider) {
        if (hybridContainer != null && hybridContainer.checkLifecycle()) {
            TitleViewInterface titleViewInterface = hybridContainer.getTitleView();
            if (titleViewInterface != null) {
                final View view = initSearchView(hybridContainer, param, callback, component,
                        provider);
                if (view != null) {
                    titleViewInterface.setContentView(view);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.component_actionbar_search_form;
    }

    @Override
    public View initSearchView(HybridContainer hybridContainer, JSONObject param,
            final BaseAction.AsyncCallback callback, Component component, String provider) {
        int layoutId = getLayoutId();
        View inflate = null;
        if (layoutId != 0) {
            LayoutInflater inflater = LayoutInflater.from(hybridContainer.getActivityContext());
            // The view is inflated with no parent and stays unattached here; doAction attaches it
            // through setContentView after this method returns.
            inflate = inflater.inflate(layoutId, null, false);

            final EditText editText = inflate.findViewById(R.id.component_edit);
            // The edit field is registered as the container's current focus view before any of its
            // listeners are attached.
            hybridContainer.setCurrentFocusView(editText);
            final ImageView cleanView = inflate.findViewById(R.id.component_delete_iv);
            if (editText != null) {
                //清除按钮点击事件监听
                cleanView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editText.setText("");
                    }
                });
                String placeholder = param.optString("placeHolder");
                if (!TextUtils.isEmpty(placeholder)) {
                    editText.setHint(placeholder);
                }
                String text = param.optString("text");
                if (!TextUtils.isEmpty(text)) {
                    // The preset text is applied before the watcher is attached, so it sends no
                    // type 1 event and does not change the clear button's visibility.
                    editText.setText(text);
                }
                editText.addTextChangedListener(new MyTextWatcher(callback, cleanView));
                // Pressing the keyboard's search key, or sending a null action, reports the
                // current text as a type 4 event.
                editText.setOnEditorActionListener(new OnSearchEditorActionListener(callback));
                // The focus listener reports type 3 and also shows or hides the clear button and
                // the keyboard.
                editText.setOnFocusChangeListener(
                        new OnSearchFocusChangeListener(callback, cleanView, editText));
            }
            TextView textView = inflate.findViewById(R.id.component_right_tv);
            //搜索按钮
            String searchText = param.optString("searchText");
            // With no "searchText" the right-hand button is hidden and gets no listener, so
            // submitting relies on the keyboard action alone.
            if (TextUtils.isEmpty(searchText)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(searchText);
                textView.setOnClickListener(new SearchOnClickListener(editText, callback));
            }

            // optBoolean returns false for a missing key, so the field is unfocused by default.
            boolean autoFocus = param.optBoolean("autoFocus");
            if (autoFocus) {
                //延时
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        //自动获取焦点并弹出软键盘
                        String content = editText.getText().toString();
                        editText.setFocusable(true);
                        editText.setFocusableInTouchMode(true);
                        editText.requestFocus();
                        // The cursor goes to the end of any existing text; for example, "text" set
                        // to "abc" puts the selection at 3.
                        editText.setSelection(TextUtils.isEmpty(content) ? 0 : content.length());
                        InputMethodManager imm = (InputMethodManager) editText.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(editText, 0);
                    }
                }, 300);
            } else {
                // Without autoFocus the cursor still moves to the end and touch focus is allowed,
                // but 300 ms later focus is cleared and the keyboard hidden.
                if (editText != null) {
                    String content = editText.getText().toString();
                    editText.setSelection(TextUtils.isEmpty(content) ? 0 : content.length());
                    editText.setFocusableInTouchMode(true);
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        editText.clearFocus();
                        InputMethodManager imm = (InputMethodManager) editText.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                }, 300);
            }
        }
        return inflate;
    }

    /**
     * Reports each focus change as {"type":3,"hasFocus":...}, then updates the form. Losing focus
     * hides the clear button and hides the keyboard 100 ms later. Gaining focus shows the clear
     * button only when the field already holds text.
     */
    public static class OnSearchFocusChangeListener implements View.OnFocusChangeListener {

        /**
         * 回调
         */
        private BaseAction.AsyncCallback callback;

        private ImageView cleanView;

        private EditText editText;

        public OnSearchFocusChangeListener(BaseAction.AsyncCallback callback, ImageView cleanView,
                EditText editText) {
            this.callback = callback;
            this.cleanView = cleanView;
            this.editText = editText;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // With a null callback, no event is sent, but the clear-button and keyboard handling
            // below still runs.
            if (null != callback) {
                try {
                    // {"type":3,"hasFocus":true}
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", 3);
                    jsonObject.put("hasFocus", hasFocus);
                    callback.callback(NativeResponse.success(jsonObject));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!hasFocus) {
                cleanView.setVisibility(View.GONE);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) editText.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                }, 100);

            } else {
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    cleanView.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Turns the keyboard's search key, or a null action id such as a hardware Enter, into a type 4
     * event carrying the field's text. It returns true only once the event has been sent, which
     * consumes the action. Any other action id, or a failure while building the event, returns
     * false and leaves the default handling in place.
     */
    public static class OnSearchEditorActionListener implements TextView.OnEditorActionListener {

        private BaseAction.AsyncCallback callback;

        public OnSearchEditorActionListener(BaseAction.AsyncCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                try {
                    String elementText = textView.getText().toString();
                    // {"type":4,"text":"蓝牙耳机"}
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", 4);
                    jsonObject.put("text", elementText);
                    callback.callback(NativeResponse.success(jsonObject));
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
            return false;
        }
    }

    /**
     * After every edit, including ones made in code such as the clear button's, sends a type 1
     * event with the whole current text. It then shows the clear button only when the text is
     * non-empty. The other two watcher hooks do nothing.
     */
    public static class MyTextWatcher implements TextWatcher {

        private BaseAction.AsyncCallback callback;

        private ImageView cleanView;

        public MyTextWatcher(BaseAction.AsyncCallback callback, ImageView cleanView) {
            this.callback = callback;
            this.cleanView = cleanView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                String elementText = s.toString();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", 1);
                jsonObject.put("text", elementText);
                callback.callback(NativeResponse.success(jsonObject));
            } catch (Exception e) {
                e.printStackTrace();
            }

            String str = s.toString();
            if (TextUtils.isEmpty(str)) {
                cleanView.setVisibility(View.GONE);
            } else {
                cleanView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends the field's current text as a type 2 event when the search button is tapped. Nothing
     * is sent when it was built with a null field.
     */
    public static class SearchOnClickListener implements View.OnClickListener {

        private EditText editText;

        private BaseAction.AsyncCallback callback;

        public SearchOnClickListener(EditText editText, BaseAction.AsyncCallback callback) {
            this.editText = editText;
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            if (editText != null) {
                try {
                    String elementValue = editText.getText().toString();
                    //{"type":2,"text":"蓝牙耳机"}
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", 2);
                    jsonObject.put("text", elementValue);
                    callback.callback(NativeResponse.success(jsonObject));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

}
