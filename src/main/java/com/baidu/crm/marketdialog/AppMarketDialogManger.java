/*
 * Shows queued marketing dialogs one at a time. showNextDialog takes the head of dialogQueue, asks
 * canShow whether it may appear, removes it and makes it currentDialog, then shows it with
 * callbacks. A cancel advances to the next dialog, clicks and closes go to clickListener, and in
 * showMode 1 a successful show records the dialog id and empties the queue. showListener can veto
 * any show.
 */
package com.baidu.crm.marketdialog;

import com.baidu.crm.marketdialog.dialog.MarketBaseDialog;
import com.baidu.crm.marketdialog.dialog.OnMarketDialogListener;
import com.baidu.crm.marketdialog.model.MarketDialogConfigModel;
import com.baidu.crm.marketdialog.utils.MarketCacheManger;

import java.util.List;

public class AppMarketDialogManger {
    public OnMarketDialogShowListener showListener;
    public OnMarketDialogClickListener clickListener;
    public List<MarketBaseDialog> dialogQueue;
    public MarketBaseDialog currentDialog;
    public int showMode;

    public final boolean canShow(MarketBaseDialog dialog) {
        // Block while another dialog is pending or on screen; the queue is only tried again when a
        // cancel calls showNextDialog.
        if ((currentDialog != null && currentDialog.showPending()) || (currentDialog != null && currentDialog.isShowing())) {
            return false;
        }
        if (showListener != null && !showListener.canShow()) {
            return false;
        }

        // A dialog that refuses is dropped and the next one is tried; a skippable one is then put
        // back at the head. dialogQueue must be non-null here.
        if (!dialog.canShow()) {
            dialogQueue.remove(dialog);
            showNextDialog();
            if (dialog.isSkippable()) {
                dialogQueue.add(0, dialog);
            }
            return false;
        }

        if (dialog.isShowing()) {
            return false;
        }
        return true;
    }

    public final void showNextDialog() {
        // A null or empty queue means there is nothing to show.
        MarketBaseDialog dialog = dialogQueue != null && dialogQueue.size() != 0 ? dialogQueue.get(0) : null;
        if (dialog == null) {
            return;
        }
        if (!canShow(dialog)) {
            return;
        }

        if (dialogQueue != null) {
            dialogQueue.remove(0);
        }
        currentDialog = dialog;

        final MarketBaseDialog target = dialog;
        // The dialog's own canShow check also defers to the manager's showListener, falling back
        // to the default of true.
        dialog.setShowListener(new OnMarketDialogShowListener() {
            @Override
            public void onShow(MarketDialogConfigModel config) {

            }

            @Override
            public boolean canShow() {
                if (showListener != null && !showListener.canShow()) {
                    return false;
                }
                return super.canShow();
            }
        });

        dialog.show(new OnMarketDialogListener() {
            @Override
            public void onShown() {
                // 模式 1：展示一次后清空队列
                if (showMode == 1) {
                    MarketCacheManger.saveLastShownId(target.getConfig().getDialogId());
                    dialogQueue.clear();
                }
                if (showListener != null) {
                    showListener.onShow(target.getConfig());
                }
            }

            @Override
            public void onCancel() {
                showNextDialog();
            }

            @Override
            public boolean onClick() {
                // Reports the click as handled only when a clickListener exists and returns true.
                return clickListener != null && clickListener.onClick(target.getConfig());
            }

            @Override
            public void onClose() {
                if (clickListener != null) {
                    // The dialog's isCancelable flag is passed as the isCloseButton argument.
                    clickListener.onClose(target.getConfig(), target.isCancelable());
                }
            }
        });
    }
}
