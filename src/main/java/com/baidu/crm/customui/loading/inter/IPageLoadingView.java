/*
 * Base for loading views. initView inflates the subclass's layout without a parent and binds it,
 * but unlike the empty and error bases it keeps no context. setState shows or hides the root and
 * calls showLoading only when the new state is VISIBLE.
 */
package com.baidu.crm.customui.loading.inter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.Map;

public abstract class IPageLoadingView {

    public View rootView;

    public abstract int getLayoutId(Map<String, Object> params);

    public abstract void bindViews(View rootView, Map<String, Object> params);

    public abstract void showLoading(Map<String, Object> params);

    public abstract void setCustomView(View view, int customImgRes);

    public View getView() {
        return rootView;
    }

    public void initView(Context context, Map<String, Object> params) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The root stays detached here; callers add getView() to their own hierarchy.
        rootView = inflater.inflate(getLayoutId(params), null);
        bindViews(rootView, params);
    }

    public void setState(int state, Map<String, Object> params) {
        rootView.setVisibility(state);
        if (state == View.VISIBLE) {
            showLoading(params);
        }
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

}
