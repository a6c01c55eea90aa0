/*
 * Base for error-state views. initView stores the context, inflates the subclass's layout without
 * a parent and hands the root to bindViews, so it must come before any call that uses rootView or
 * context. setState changes the root's visibility and calls updateContent only for VISIBLE.
 */
package com.baidu.crm.customui.loading.inter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.Map;

public abstract class IPageErrorView {

    public Context context;

    public View rootView;

    public abstract int getLayoutId(Map<String, Object> params);

    public abstract void bindViews(View rootView, Map<String, Object> params);

    public abstract void updateContent(String scenario, Map<String, Object> params);

    public abstract void setRetryListener(View.OnClickListener listener);

    public View getView() {
        return rootView;
    }

    public void initView(Context context, Map<String, Object> params) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null parent the root stays detached until the caller adds getView() somewhere.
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
