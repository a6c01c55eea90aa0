/*
 * Runs the delete, recover and move flows for material items. A confirmation dialog comes first,
 * and its positive button starts the network work. Multi-item work splits the ids into
 * comma-joined batches and wraps each batch in a Procedure subclass. The batches are queued on a
 * fresh ProcedureManger, whose listener reacts to the overall success or failure. Each flow
 * creates a loading dialog that both callbacks dismiss. On success a flow shows a toast, posts its
 * marker event on the default EventBus and calls the caller's OnOperateListener if it is non-null.
 */
package com.baidu.newbridge.material.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.library.OnProcedureListener;
import com.baidu.crm.library.Procedure;
import com.baidu.crm.library.ProcedureManger;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.material.model.MaterialItemModel;
import com.baidu.newbridge.material.request.MaterialRequest;
import com.baidu.newbridge.utils.function.ProgressLoading;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MaterialOperateUtils {
    /**
     * Only builds the confirmation dialog here. The move itself starts from the dialog's positive
     * button, with ids passed through as a comma-separated string.
     */
    public static void showMoveDialog(Context context, String ids, MaterialItemModel folderModel, OnOperateListener listener) {
        showMoveConfirmDialog(context, folderModel, view -> moveToFolder(context, ids, folderModel, listener, view));
    }

    /**
     * A null item returns silently. An item whose status text equals the in-review label gets a
     * toast instead of a dialog.
     */
    public static void deleteSingle(Context context, String type, MaterialItemModel item, OnOperateListener listener) {
        if (item == null) {
            return;
        }
        if (StringUtil.isEqual("审核中", item.getStatusText())) {
            ToastUtil.showToast("审核中的素材不可删除");
            return;
        }
        // Wrapping the item in a one-element list makes the dialog take its count-based wording
        // with a count of 1. The request itself goes through deleteSingleRequest, which always
        // sends recycle as false whatever the type.
        List<MaterialItemModel> items = new ArrayList<>();
        items.add(item);
        showDeleteConfirmDialog(context, type, items, view -> deleteSingleRequest(context, item, listener, view));
    }

    /**
     * A list that ListUtil reports empty returns before any dialog. The type string picks the
     * dialog wording and, through executeBatchDelete, the recycle flag on every batch.
     */
    public static void deleteMaterials(Context context, String type, List<MaterialItemModel> list, OnOperateListener listener) {
        if (ListUtil.isEmpty(list)) {
            return;
        }
        showDeleteConfirmDialog(context, type, list, view -> executeBatchDelete(context, list, type, listener, view));
    }

    /**
     * The "folder" branch and the default branch fall back to fixed wording for an empty list and
     * otherwise embed list.size(). The "recycle" branch always embeds list.size(), so it needs a
     * non-null list.
     */
    public static void showDeleteConfirmDialog(Context context, String type, List<MaterialItemModel> list, View.OnClickListener listener) {
        CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.setTitle("删除");
        if (StringUtil.isEqual(type, "folder")) {
            if (ListUtil.isEmpty(list)) {
                dialog.setMessage("确定删除1个文件夹及文件夹下所有文件吗？删除后素材将保存至回收站7天");

            } else {
                dialog.setMessage("确定删除" + list.size() + "个文件夹及文件夹下所有文件吗？删除后素材将保存至回收站7天");
            }
        } else if (StringUtil.isEqual(type, "recycle")) {
            dialog.setMessage("确定永久删除" + list.size() + "个素材吗？删除后将不可恢复");
        } else {
            if (ListUtil.isEmpty(list)) {
                dialog.setMessage("确定删除此素材吗？删除后素材将保存至回收站7天");

            } else {
                dialog.setMessage("确定删除" + list.size() + "素材吗？删除后素材将保存至回收站7天");
            }
        }
        // The positive button forwards to onDeleteConfirmed. The negative button has no handler,
        // so cancelling starts no delete.
        dialog.setPositiveButton("确定", (di, which) -> onDeleteConfirmed(listener, di, which));
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    /**
     * Calls the listener with a null View and ignores the dialog and the button index. A null
     * listener makes confirming do nothing.
     */
    public static void onDeleteConfirmed(View.OnClickListener listener, DialogInterface di, int which) {
        if (listener != null) {
            listener.onClick(null);
        }
    }

    /**
     * The loading dialog is created before batching. For example, 120 items give batches 0–49 and
     * 50–99, flushed when i reaches 50 and 100. A final batch of 100–119 is queued after the loop.
     */
    public static void recoverMaterials(Context context, List<MaterialItemModel> list, OnOperateListener listener) {
        AlertDialog loading = ProgressLoading.createLoadingHintDialog(context, null, true);
        ProcedureManger procedureManger = new ProcedureManger();
        StringBuilder ids = new StringBuilder();
        // Ids are sent in batches of at most 50 per request
        for (int i = 0; i < list.size(); i++) {
            MaterialItemModel model = list.get(i);
            // The check runs before appending, so the item at i=50 opens the new batch rather than
            // closing the old one. The i > 0 test keeps an empty batch from being flushed at index
            // 0.
            if (i > 0 && i % 50 == 0) {
                RecoverProcedure procedure = new RecoverProcedure();
                procedure.setIds(ids.toString());
                procedureManger.addProcedure(procedure);
                ids = new StringBuilder();
            }
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(model.getId());
        }
        // Queues the leftover ids. An empty list leaves nothing to flush, so no procedure is
        // added.
        if (ids.length() > 0) {
            RecoverProcedure procedure = new RecoverProcedure();
            procedure.setIds(ids.toString());
            procedureManger.addProcedure(procedure);
        }
        // Failure gets a toast here, unlike move and delete, whose failure paths only dismiss the
        // loading dialog.
        procedureManger.setListener(new OnProcedureListener() {
            @Override
            public void onFail(Object code) {
                loading.dismiss();
                ToastUtil.showToast("恢复失败");
            }

            @Override
            public void onSuccess(Object data) {
                loading.dismiss();
                // RecoverEvent goes to EventBus.getDefault().k before the caller's listener runs.
                RecoverEvent recoverEvent = new RecoverEvent();
                EventBus.getDefault().post(recoverEvent);
                ToastUtil.showToast("恢复成功");
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
        // No request is sent until this call. Each batch's request is made inside its Procedure's
        // execute.
        procedureManger.startNoData();
    }

    /**
     * The view argument is not used. The call goes straight to moveMaterials.
     */
    public static void moveToFolder(Context context, String ids, MaterialItemModel folderModel, OnOperateListener listener, View view) {
        moveMaterials(context, ids, folderModel, listener);
    }

    /**
     * The message reads folderModel.getFileName(), so the target folder must be non-null. The
     * positive button calls listener without a null check, passing a null View.
     */
    public static void showMoveConfirmDialog(Context context, MaterialItemModel folderModel, View.OnClickListener listener) {
        CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.setTitle("素材信息");
        dialog.setMessage("确定将素材移动至「" + folderModel.getFileName() + "」文件夹吗？");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                listener.onClick(null);
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    /**
     * The comma-joined ids are split, then re-joined into batches of up to 50 that all share the
     * target folder id. For example, "a,b" yields one MoveTask with ids "a,b". An empty ids string
     * splits into one empty token, appends nothing and queues no task.
     */
    public static void moveMaterials(Context context, String ids, MaterialItemModel folderModel, OnOperateListener listener) {
        String[] idArr = ids.split(",");
        ProcedureManger procedureManger = new ProcedureManger();
        StringBuilder searchIds = new StringBuilder();
        // Ids are sent in batches of at most 50 per request
        for (int i = 0; i < idArr.length; i++) {
            String id = idArr[i];
            if (i > 0 && i % 50 == 0) {
                MoveTask task = new MoveTask();
                task.setIds(searchIds.toString());
                task.setTargetId(folderModel.getId());
                procedureManger.addProcedure(task);
                searchIds = new StringBuilder();
            }
            if (searchIds.length() > 0) {
                searchIds.append(",");
            }
            searchIds.append(id);
        }
        if (searchIds.length() > 0) {
            MoveTask task = new MoveTask();
            task.setIds(searchIds.toString());
            task.setTargetId(folderModel.getId());
            procedureManger.addProcedure(task);
        }
        // Unlike recover and delete, the loading dialog is created only after the tasks are
        // queued.
        AlertDialog loading = ProgressLoading.createLoadingHintDialog(context, null, true);
        procedureManger.setListener(new OnProcedureListener() {
            @Override
            public void onFail(Object code) {
                // No toast on failure; the listener is not called.
                loading.dismiss();
            }

            @Override
            public void onSuccess(Object data) {
                // On success the toast comes first, then the MoveEvent post, then the caller's
                // listener.
                loading.dismiss();
                ToastUtil.showToast("素材位置移动成功");
                MoveEvent event = new MoveEvent();
                EventBus.getDefault().post(event);
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
        procedureManger.startNoData();
    }

    /**
     * Sends one request for this item's id with recycle false, outside any ProcedureManger. The
     * view argument is not used.
     */
    public static void deleteSingleRequest(Context context, MaterialItemModel item, OnOperateListener listener, View view) {
        AlertDialog loading = ProgressLoading.createLoadingHintDialog(context, null, true);
        MaterialRequest request = new MaterialRequest(context);
        request.deleteMaterial(item.getId(), false, new NetworkRequestCallBack<Void>() {
            @Override
            public void onSuccess(Void data) {
                loading.dismiss();
                ToastUtil.showToast("删除成功");
                // The same DeleteEvent type is posted here and by executeBatchDelete, so
                // subscribers get no hint whether one item or a batch was deleted.
                EventBus.getDefault().post(new DeleteEvent());
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFail(String msg) {
                loading.dismiss();
            }
        });
    }

    /**
     * Batches the same way as recoverMaterials, 50 ids per DeleteTask. Each task's recycle flag is
     * true only when type equals "recycle", and it is computed from the same type for every batch,
     * so all batches agree.
     */
    public static void executeBatchDelete(Context context, List<MaterialItemModel> list, String type, OnOperateListener listener, View view) {
        AlertDialog loading = ProgressLoading.createLoadingHintDialog(context, null, true);
        ProcedureManger procedureManger = new ProcedureManger();
        StringBuilder ids = new StringBuilder();
        // Ids are sent in batches of at most 50 per request
        for (int i = 0; i < list.size(); i++) {
            MaterialItemModel model = list.get(i);
            if (i > 0 && i % 50 == 0) {
                DeleteTask deleteTask = new DeleteTask();
                deleteTask.setIds(ids.toString());
                deleteTask.setRecycle(StringUtil.isEqual(type, "recycle"));
                procedureManger.addProcedure(deleteTask);
                ids = new StringBuilder();
            }
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(model.getId());
        }
        if (ids.length() > 0) {
            DeleteTask deleteTask = new DeleteTask();
            deleteTask.setIds(ids.toString());
            deleteTask.setRecycle(StringUtil.isEqual(type, "recycle"));
            procedureManger.addProcedure(deleteTask);
        }
        procedureManger.setListener(new OnProcedureListener() {
            @Override
            public void onFail(Object code) {
                // Failure only closes the loading dialog, with no toast and no listener call.
                loading.dismiss();
            }

            @Override
            public void onSuccess(Object data) {
                loading.dismiss();
                ToastUtil.showToast("删除成功");
                EventBus.getDefault().post(new DeleteEvent());
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
        procedureManger.startNoData();
    }

    /**
     * Moves one batch. execute sends moveMaterial with the batch ids and target folder id, using
     * the inherited activity as context. Success calls next(), and failure hands the message to
     * deliver().
     */
    public static class MoveTask extends Procedure {
        /**
         * Comma-joined ids, at most 50 per task as moveMaterials builds them.
         */
        public String ids;
        public String targetId;

        @Override
        public void execute(Object o) {
            MaterialRequest request = new MaterialRequest(activity);
            request.moveMaterial(ids, targetId, new NetworkRequestCallBack<Void>() {
                @Override
                public void onSuccess(Void data) {
                    MoveTask.this.next();
                }

                @Override
                public void onFail(String msg) {
                    MoveTask.this.deliver(msg);
                }
            });
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }
    }

    /**
     * Recovers one batch of comma-joined ids, with the same next() on success and deliver(msg) on
     * failure as MoveTask.
     */
    public static class RecoverProcedure extends Procedure {
        public String ids;

        @Override
        public void execute(Object o) {
            MaterialRequest request = new MaterialRequest(activity);
            request.recoverMaterial(ids, new NetworkRequestCallBack<Void>() {
                @Override
                public void onSuccess(Void data) {
                    RecoverProcedure.this.next();
                }

                @Override
                public void onFail(String msg) {
                    RecoverProcedure.this.deliver(msg);
                }
            });
        }

        public void setIds(String ids) {
            this.ids = ids;
        }
    }

    /**
     * Deletes one batch, passing recycle through to deleteMaterial alongside the ids. Success and
     * failure are handed off as in MoveTask.
     */
    public static class DeleteTask extends Procedure {
        public String ids;
        /**
         * True only for batches built when the type is "recycle".
         */
        public boolean recycle;

        @Override
        public void execute(Object o) {
            MaterialRequest request = new MaterialRequest(activity);
            request.deleteMaterial(ids, recycle, new NetworkRequestCallBack<Void>() {
                @Override
                public void onSuccess(Void data) {
                    DeleteTask.this.next();
                }

                @Override
                public void onFail(String msg) {
                    DeleteTask.this.deliver(msg);
                }
            });
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public void setRecycle(boolean recycle) {
            this.recycle = recycle;
        }
    }
}
