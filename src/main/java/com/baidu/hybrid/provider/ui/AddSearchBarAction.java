/*
 * Builds a tappable search bar for the container's title area. doAction first checks that the
 * container exists, passes checkLifecycle and has a title view. It then calls initSearchView,
 * which inflates the layout named by getLayoutId, fills the keyword label from the "text"
 * parameter and makes a tap report success through the callback. The built view replaces the title
 * content only when inflation produced a view.
 */
package com.baidu.hybrid.provider.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.hybrid.R;
import com.baidu.hybrid.compmanager.repository.Component;
import com.baidu.hybrid.context.HybridContainer;
import com.baidu.hybrid.context.view.TitleViewInterface;
import com.baidu.hybrid.provider.BaseAction;
import com.baidu.hybrid.provider.NativeResponse;

import org.json.JSONObject;

public class AddSearchBarAction extends SearchBaseAction {

    @Override
    public void doAction(HybridContainer hybridContainer, JSONObject param,
            BaseAction.AsyncCallback callback, Component component, String provider) {
        // When the container is null or checkLifecycle fails, nothing is built and the callback is
        // never invoked, so the page gets no response at all.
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
        return R.layout.component_actionbar_search;
    }

    @Override
    public View initSearchView(HybridContainer hybridContainer, JSONObject param,
            final BaseAction.AsyncCallback callback, Component component, String provider) {
        int layoutId = getLayoutId();
        View inflate = null;
        // A layout id of 0 skips inflation, so null is returned and doAction leaves the title
        // content unchanged.
        if (layoutId != 0) {
            LayoutInflater inflater = LayoutInflater.from(hybridContainer.getActivityContext());
            inflate = inflater.inflate(layoutId, null, false);
            if (inflate != null) {
                TextView keyword = inflate.findViewById(R.id.component_keyword);
                if (keyword != null) {
                    String text = param.optString("text");
                    // optString returns "" for a missing key, so a missing or empty "text" keeps
                    // whatever keyword text the layout itself defines.
                    if (!TextUtils.isEmpty(text)) {
                        keyword.setText(text);
                    }
                    keyword.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap reports a bare success with no data, and it does so for the
                            // same callback every time the label is tapped.
                            callback.callback(NativeResponse.success());
                        }
                    });
                }
            }

        }
        return inflate;
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

}
