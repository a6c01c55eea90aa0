/*
 * Base for marketing dialogs that sort by priority and track a showing flag. show() marks the
 * dialog as showing, stores the event listener and hands content binding to the subclass. The
 * outcome goes back to that listener through cancel, close, handleClick or notifyShown. A prepared
 * Dialog can be parked in the dialog field and shown later with showPending.
 */
package com.baidu.crm.marketdialog.dialog;

import android.app.Dialog;
import android.content.Context;

import com.baidu.crm.marketdialog.OnMarketDialogShowListener;
import com.baidu.crm.marketdialog.model.MarketDialogConfigModel;

/**
 * 营销弹框的基类，按优先级排序
 */
@SuppressWarnings("all")
public abstract class MarketBaseDialog implements Comparable<MarketBaseDialog> {

    public boolean showing;

    public boolean cancelable;

    public OnMarketDialogListener listener;

    public MarketDialogConfigModel config;

    public int priority;

    public android.app.Dialog dialog;

    public Context context;

    /**
     * -1 means no custom icon, so MarketDialog falls back to its bundled checkbox drawables.
     */
    public static int defaultCheckedIcon = -1;

    public static int defaultUncheckedIcon = -1;

    public void setShowListener(OnMarketDialogShowListener showListener) {

    }

    /**
     * 显示展示挂起的dialog
     *
     * @return 是否有挂起的dialog
     */
    public boolean showPending() {
        // The field is cleared before showing, so a second call returns false and the same dialog
        // is never shown twice from here.
        if (dialog != null) {
            android.app.Dialog d = dialog;
            dialog = null;
            showDialog(d);
            return true;
        }
        return false;
    }

    /**
     * 优先级相互比较
     *
     * @param another 比较的对象
     * @return 两者优先级之差
     */
    @Override
    public int compareTo(MarketBaseDialog another) {
        // Sorts in ascending priority order: priorities 3 and 5 give -2, so the 3 sorts first.
        return getPriority() - another.getPriority();
    }

    public boolean canShow() {
        return true;
    }

    public MarketDialogConfigModel getConfig() {
        return config;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isSkippable() {
        return false;
    }

    public void cancel() {
        showing = false;
        if (listener != null) {
            listener.onCancel();
        }
    }

    public boolean handleClick() {
        return listener != null && listener.onClick();
    }

    public void close() {
        showing = false;
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * Clears the flag without notifying the listener, unlike cancel and close.
     */
    public void resetShowing() {
        showing = false;
    }

    public void notifyShown() {
        if (listener != null) {
            listener.onShown();
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show(OnMarketDialogListener listener) {
        showing = true;
        this.listener = listener;
        bindContent(context, config);
    }

    public final void showDialog(android.app.Dialog dialog) {
        // A failing show is handled as a cancel, so the listener gets onCancel instead of onShown.
        try {
            dialog.show();
            notifyShown();
        } catch (Exception e) {
            e.printStackTrace();
            cancel();
        }
    }

    public abstract void bindContent(Context context, MarketDialogConfigModel config);
}
