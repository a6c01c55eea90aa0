/*
 * Deletes a contact after the user confirms. showDeleteConfirm stops demo accounts and id 0, then
 * shows a dialog whose confirm button calls deleteContact. That method asks the server to delete
 * the contact, showing a loading dialog on BaseFragActivity hosts. The local row is removed and
 * DeleteCallBack.onDeleted called only when the server reports isDel. Cancelling reports onCancel,
 * and failures show a toast without calling the callback.
 */
package com.baidu.newbridge.contact.utils;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.contact.api.ContactApi;
import com.baidu.newbridge.contact.model.ContactItemModel;
import com.baidu.newbridge.contact.model.DeleteContactModel;
import com.baidu.newbridge.contact.repository.ContactDBRepository;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;

/**
 * 删除联系人工具类，加载请求删除网络接口，接口成功后修改数据库的联系人状态删除本次的联系人
 */
public class DeleteUtils {
    /**
     * 删除联系人对话框
     */
    public static void showDeleteConfirm(final Activity activity, final long id, String name, final DeleteCallBack callBack) {
        if (AccountUtils.getInstance().isDemoAccount()) {
            ToastUtil.showToast("演示版不能删除联系人信息");
            return;
        }
        // An id of 0 is treated as no contact and returns silently, with no toast and no callback.
        if (id == 0) {
            return;
        }
        final CustomAlertDialog dialog = new CustomAlertDialog(activity);
        dialog.setTitle("提示");
        // The name is concatenated directly, so a null name shows as "null" in the message.
        dialog.setMessage("将联系人\"" + name + "\"删除，将同时删除与该联系人有关的聊天记录和询盘消息");
        dialog.setPositiveButton("确定", (dialog1, which) -> {
            // The confirm dialog is closed before the request starts, so the loading dialog is the
            // only one shown while it runs.
            dialog.dismiss();
            deleteContact(activity, id, callBack);
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialog.dismiss();
                if (callBack != null) {
                    callBack.onCancel(id);
                }
            }
        });
        dialog.show();
    }

    /**
     * 调用删除的联系方式接口并添加一个弹窗处理
     */
    public static void deleteContact(final Activity activity, final long id, final DeleteCallBack callBack) {
        // Only BaseFragActivity hosts get a loading dialog; other activities show no progress.
        if (activity instanceof BaseFragActivity) {
            ((BaseFragActivity) activity).showDialog("");
        }
        new ContactApi(activity).deleteContact(id, new NetworkRequestCallBack<DeleteContactModel>() {
            @Override
            public void onSuccess(DeleteContactModel deleteContactModel) {
                // A null response or isDel false keeps the local row, shows a toast and skips the
                // callback.
                if (null != deleteContactModel && deleteContactModel.isDel()) {
                    // 删除数据库联系人
                    ContactItemModel itemModel = new ContactItemModel();
                    // Only the id is set, which is enough because the DAO deletes by key.
                    itemModel.setId(id);
                    ContactDBRepository.getInstance().deleteContact(itemModel);
                    if (callBack != null) {
                        callBack.onDeleted(id);
                    }
                } else {
                    ToastUtil.showToast("删除失败");
                }
                // The loading dialog is closed after the callback in both branches.
                if (activity instanceof BaseFragActivity) {
                    ((BaseFragActivity) activity).dismissDialog();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                if (activity instanceof BaseFragActivity) {
                    ((BaseFragActivity) activity).dismissDialog();
                }
                // The server's error text is shown as-is, and the callback is not told.
                ToastUtil.showToast(errorMsg);
            }
        });
    }

    /**
     * Both methods receive the id of the contact the dialog was opened for.
     */
    public interface DeleteCallBack {

        void onCancel(long id);

        void onDeleted(long id);
    }


}
