/*
 * Turns a server-supplied action into a UI effect: a toast, a bottom-sheet dialog titled with the
 * activity name, or opening a link. handleTask builds on route: it may first report the task as
 * finished through SailTaskManger. It then opens the notification settings for task 99, or routes
 * the task's app-side action for any other task.
 */
package com.baidu.newbridge.sail.router;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.crm.app.aipurchase.R;
import com.baidu.crm.customui.dialog.DialogUtils;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.function.NotificationUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.home.utils.ClickUtils;
import com.baidu.newbridge.sail.model.SailActionModel;
import com.baidu.newbridge.sail.model.SailTaskModel;
import com.baidu.newbridge.sail.task.SailTaskManger;

public class SailTaskRouter {

    private void showDialog(Context context, String title, String msg) {
        // The dialog shows the given title and message, with a single confirm button that uses the
        // fixed label.
        View view = LayoutInflater.from(context).inflate(R.layout.sail_bottom_show_dialog, null);
        TextView titleView = view.findViewById(R.id.title);
        titleView.setText(title);
        TextView msgView = view.findViewById(R.id.msg);
        msgView.setText(msg);
        DialogUtils.createBottomSheetText(context, view, "我知道了");
    }

    /**
     * 路由调用
     *
     * @param context 容器
     * @param action  调用事件
     * @param title   活动名称
     */
    public void route(Context context, SailActionModel action, String title) {
        if (action == null) {
            return;
        }
        // Comparing against the constant first means a null type causes no exception; null and
        // unknown types fall through and do nothing.
        if ("toast".equals(action.getType())) {
            ToastUtil.showToast(action.getContent());
        } else if ("dialog".equals(action.getType())) {
            showDialog(context, title, action.getContent());
        } else if ("path".equals(action.getType())) {
            ClickUtils.openLink(context, action.getContent());
        }
    }

    /**
     * 任务处理
     *
     * @param context 容器
     * @param task    任务
     * @param title   任务名称
     */
    public void handleTask(Context context, SailTaskModel task, String title) {
        if (task == null) {
            return;
        }
        // Completion is reported before the action runs, and only when the tags contain
        // "clickFinish"; finishTaskById returns without effect if the id is not in the loaded task
        // list.
        if (!ListUtil.isEmpty(task.getTags()) && task.getTags().contains("clickFinish")) {
            SailTaskManger.getInstance().finishTaskById(task.getId());
        }
        // 99 为通知权限任务
        if (task.getId() == 99) {
            NotificationUtils.openNotificationSettings(context);
        } else if (task.getAction() != null) {
            // Only the app variant of the task's action is routed, and a null app action ends in
            // route's null check.
            route(context, task.getAction().getApp(), title);
        }
    }

}
