/*
 * Switches a screen between its content view and three status layouts (empty, error, progress)
 * that are looked up once from a root view. setViewShowType maps a BaseView.ViewVisibleType to one
 * show method. Each show method makes one target visible and hides the rest, and the caller passes
 * the content view as hideView on every call. Any view reference may be null, so each step checks
 * it before touching it.
 */
package com.baidu.newbridge.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.hybrid.R;

public class ViewDataStatusHelper {

    private LinearLayout linearLayoutEmpty;

    private LinearLayout linearLayoutError;

    private LinearLayout linearLayoutProgress;
    private TextView errorText;

    public ViewDataStatusHelper(View view) {
        findView(view);
    }

    /**
     * Fields are assigned in order inside the try, so a failed cast (an id bound to a
     * non-LinearLayout) leaves that field and the later ones null; the exception is only printed.
     * error_view is resolved from the app's R class, the other ids from com.baidu.hybrid.R.
     */
    private void findView(View view){
        try {
            if (view != null) {
                linearLayoutEmpty = (LinearLayout) view.findViewById(R.id.empty_view);
                linearLayoutError = (LinearLayout) view.findViewById(com.baidu.crm.app.aipurchase.R.id.error_view);
                linearLayoutProgress = (LinearLayout) view.findViewById(R.id.progress_view);
                errorText = (TextView) view.findViewById(R.id.load_data_error_text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showEmptyView(View hideView) {
        if (hideView != null) {
            hideView.setVisibility(View.GONE);
        }

        if (linearLayoutEmpty != null) {
            linearLayoutEmpty.setVisibility(View.VISIBLE);
        }

        if (linearLayoutProgress != null) {
            linearLayoutProgress.setVisibility(View.GONE);
        }
        if (linearLayoutError != null) {
            linearLayoutError.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty msg falls back to the page_data_loader_error_server string, so the error
     * text is not left blank whenever errorText exists.
     */
    private void showErrorView(View hideView, String msg) {
        if (hideView != null) {
            hideView.setVisibility(View.GONE);
        }
        if (linearLayoutEmpty != null) {
            linearLayoutEmpty.setVisibility(View.GONE);
        }

        if (linearLayoutProgress != null) {
            linearLayoutProgress.setVisibility(View.GONE);
        }

        if(linearLayoutError != null){
            linearLayoutError.setVisibility(View.VISIBLE);
        }

        if (errorText != null) {
            if(TextUtils.isEmpty(msg)){
                msg = errorText.getResources().getString(R.string.page_data_loader_error_server);
            }
            errorText.setText(msg);
        }

    }

    private void showProgressView(View hideView) {
        if (hideView != null) {
            hideView.setVisibility(View.GONE);
        }

        if (linearLayoutProgress != null) {
            linearLayoutProgress.setVisibility(View.VISIBLE);
        }

        if (linearLayoutError != null) {
            linearLayoutError.setVisibility(View.GONE);
        }

        if (linearLayoutEmpty != null) {
            linearLayoutEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Binds only when the error layout exists and contains a load_data_retry view; otherwise the
     * listener is dropped without notice.
     */
    public void setOnErrorBtnClick(View.OnClickListener onClickListener){
        //错误时重新加载页面按钮
        if(linearLayoutError != null && linearLayoutError.findViewById(R.id.load_data_retry) != null){
            linearLayoutError.findViewById(R.id.load_data_retry).setOnClickListener(onClickListener);
        }
    }

    /**
     * PostingView, or a null type, matches no branch and leaves every view's visibility unchanged;
     * the == comparisons mean a null type does not throw.
     */
    public void setViewShowType(BaseView.ViewVisibleType viewVisibleType, View hideView, String msg) {
        if (viewVisibleType == BaseView.ViewVisibleType.DataContent) {
            showDataContentView(hideView);
        } else if (viewVisibleType == BaseView.ViewVisibleType.ErrorView) {
            showErrorView(hideView, msg);
        } else if (viewVisibleType == BaseView.ViewVisibleType.ProgressView) {
            showProgressView(hideView);
        } else if (viewVisibleType == BaseView.ViewVisibleType.EmptyView) {
            showEmptyView(hideView);
        }
    }

    /**
     * Public, unlike the other show methods, so callers can return to the content directly without
     * going through setViewShowType.
     */
    public void showDataContentView(View hideView) {
        if (hideView != null) {
            hideView.setVisibility(View.VISIBLE);
        }

        if (linearLayoutEmpty != null) {
            linearLayoutEmpty.setVisibility(View.GONE);
        }

        if (linearLayoutProgress != null) {
            linearLayoutProgress.setVisibility(View.GONE);
        }

        if (linearLayoutError != null) {
            linearLayoutError.setVisibility(View.GONE);
        }
    }

}
