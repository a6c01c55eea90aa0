/*
 * Base for empty-state views. initView stores the context, inflates the subclass's layout without
 * a parent and passes the root to bindViews, so it must run before any method that uses rootView
 * or context. setState sets the root's visibility and refreshes content only when that visibility
 * is VISIBLE, so GONE and INVISIBLE states keep the old content.
 */
package com.baidu.crm.customui.loading.inter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.Map;

public abstract class IPageEmptyView {

    public Context context;

    public View rootView;

    public abstract int getLayoutId(Map<String, Object> params);

    public abstract void bindViews(View rootView, Map<String, Object> params);

    public abstract void updateContent(String scenario, Map<String, Object> params);

    public abstract void addCustomView(View customView);

    public abstract void setImage(int imgRes, int width, int height);

    public abstract void setActionListener(View.OnClickListener listener);

    public View getView() {
        return rootView;
    }

    public void initView(Context context, Map<String, Object> params) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the view is not attached to any hierarchy here.
        rootView = inflater.inflate(getLayoutId(params), null);
        bindViews(rootView, params);
    }

    public void setState(int state, String scenario, Map<String, Object> params) {
        rootView.setVisibility(state);
        if (state == View.VISIBLE) {
            updateContent(scenario, params);
        }
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }
}
